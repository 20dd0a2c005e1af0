/*
 * Inflates the answers layout and logs a page visit each time the view is created. Once the view
 * exists, it makes links in the additional text clickable.
 */
package com.cylaren.android.ui.answers;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.cylaren.android.R;
import com.cylaren.android.ui.base.BaseFragment;

public class AnswersFragment extends BaseFragment {

    public static final String TAG = AnswersFragment.class.getSimpleName();
    @InjectView(R.id.answers_additional_textView)
    TextView mAdditionalTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAnalyticsUtil.logLoginAnswersPageVisit();
        return inflater.inflate(R.layout.fragment_answers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LinkMovementMethod lets taps on links inside the text be followed; without it, link
        // spans are drawn but do not react to taps.
        mAdditionalTextView.setMovementMethod(new LinkMovementMethod());
    }
}
