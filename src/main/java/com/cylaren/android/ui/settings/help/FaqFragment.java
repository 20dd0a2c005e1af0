/*
 * Shows the help FAQ screen. onCreateView logs a page visit and inflates the layout, then
 * onViewCreated makes the links inside every row of the injected container clickable. The action
 * bar home button leaves the screen through onBackPressed.
 */
package com.cylaren.android.ui.settings.help;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.cylaren.android.R;
import com.cylaren.android.ui.base.BaseBackPressFragment;

public class FaqFragment extends BaseBackPressFragment
{
    public static final String TAG = FaqFragment.class.getSimpleName();

    @InjectView(R.id.faq_content_container)
    LinearLayout mContentLinearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Analytics
        mAnalyticsUtil.logMenuHelpFAQPageVisit();

        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Make links work
        LinkMovementMethod linkMovementMethod = new LinkMovementMethod();

        // For each text view in the faq linear layout - make links work within the text
        for (int i = 0; i < mContentLinearLayout.getChildCount(); i++)
        {
            // Every direct child of the container must be a TextView, or this cast throws
            // ClassCastException. One LinkMovementMethod instance is shared by all rows, and an
            // empty container simply skips the loop.
            TextView childView = (TextView) mContentLinearLayout.getChildAt(i);
            childView.setMovementMethod(linkMovementMethod);
        }
    }

    @Override
    protected void configureActionBar()
    {
        super.configureActionBar();
        mActionBarAccessor.getActionBarHomeButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }
}
