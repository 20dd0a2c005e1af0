/*
 * Opens a survey page in a LocalWebViewFragment, using the data string of the intent that launched
 * the activity. onCreate keeps that intent in mNewIntent, and onResume consumes it once, so later
 * resumes do not reload the page. Back presses go first to a single listener that the fragment can
 * register, and that listener can fall back to default handling through superOnBackPressed. A
 * layout listener keeps a placeholder view as tall as the custom action bar view.
 */
package com.cylaren.android.ui.survey;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cylaren.android.R;
import com.cylaren.android.ui.OnBackPressedListener;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.ui.webview.LocalWebViewFragment;
import com.cylaren.android.util.LogHelper;

public class RedirectSurveyActivity extends BaseActivity implements LocalWebViewFragment.LocalWebViewCallback {

    public static final String TAG = RedirectSurveyActivity.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);
    private OnBackPressedListener mOnBackPressedListener;
    private int mActionBarHeight = 0;
    /**
     * Runs on each global layout pass and rewrites the placeholder height only when the measured
     * action bar height differs from mActionBarHeight. This matters because setLayoutParams
     * triggers another layout pass, so an unconditional update would keep re-running. For example,
     * a change from 0 to 96 updates the placeholder once, and the next pass sees 96 and does
     * nothing.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            View rootView = findViewById(R.id.main_content);

            if (rootView != null) {
                int newActionBarHeight = getActionBar().getCustomView().getHeight();

                if (mActionBarHeight != newActionBarHeight) {
                    sLogHelper.log("onGlobalLayout, oldActionBarHeight = "
                            + mActionBarHeight + ", newActionBarHeight = " + newActionBarHeight);

                    View placeHolder = findViewById(R.id.actionbar_placeholder);
                    ViewGroup.LayoutParams layoutParams = placeHolder.getLayoutParams();
                    mActionBarHeight = newActionBarHeight;

                    sLogHelper.log("onGlobalLayout, updating placeHolder height to "
                            + mActionBarHeight);
                    layoutParams.height = mActionBarHeight;
                    placeHolder.setLayoutParams(layoutParams);
                }
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity);

        mNewIntent = getIntent();

    }


    @Override
    protected void onResume() {
        super.onResume();

        handleSurveyRequest();
    }


    @Override
    public ImageView getActionBarHomeButton() {
        return mActionBarHomeButton;
    }

    @Override
    public ImageView getActionBarActionButton() {
        return mActionBarActionButton;
    }

    @Override
    public ImageView getActionBarLogo() {
        return mActionBarLogo;
    }


    @Override
    public void onBackPressed() {
        // Only one listener is held, and registering a new one replaces the earlier one. With none
        // registered, the default back handling runs.
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }


    @Override
    public void registerOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
    }

    @Override
    public void unregisterAllOnBackPressedListeners() {
        mOnBackPressedListener = null;
    }

    @Override
    public void superOnBackPressed() {
        super.onBackPressed();
    }

    private void handleSurveyRequest() {
        if (mNewIntent != null) {
            String surveyUrl = mNewIntent.getDataString();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            LocalWebViewFragment fragment = new LocalWebViewFragment();
            fragment.setUrl(surveyUrl);
            fragment.setIsSurvey(true);
            ft.replace(R.id.main_content, fragment, SurveyFragment.TAG);
            // Allows the commit even if the activity state has already been saved. In that case
            // the replacement can be lost when the activity is restored from saved state.
            ft.commitAllowingStateLoss();
            mNewIntent = null;
        }
    }

}
