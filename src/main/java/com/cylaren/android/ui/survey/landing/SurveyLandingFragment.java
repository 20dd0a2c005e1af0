/*
 * Shows the details of one survey page and starts that survey. The pager adapter calls
 * setProjectDetail and setCallback before the fragment's view exists. onViewCreated then fills the
 * bound views from the detail and wires the take-survey button, or, with no detail, sends the user
 * to the home screen. A click checks the network, then disables the button, asks the pager to stop
 * paging, and asks the main activity callback to open the survey by its URL and project id.
 */
package com.cylaren.android.ui.survey.landing;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.util.CurrencyFormatHelper;
import com.cylaren.android.util.ProjectUtility;
import com.cylaren.sdk.util.NetworkUtil;

import javax.inject.Inject;

public class SurveyLandingFragment extends BaseBackPressFragment {

    public static final String TAG = SurveyLandingFragment.class.getSimpleName();

    @Inject
    protected NetworkUtil mNetworkUtil;

    @Inject
    protected CurrencyFormatHelper mCurrencyFormatHelper;

    @Inject
    protected AnalyticsUtil mAnalyticsUtil;

    @Callback
    protected MainActivityCallback mCallback;

    @InjectView(R.id.surveyLanding_time_textView)
    protected TextView mTimeTextView;

    @InjectView(R.id.surveyLanding_title_textView)
    protected TextView mTitleTextView;

    @InjectView(R.id.surveyLanding_value_textView)
    protected TextView mValueTextView;

    @InjectView(R.id.surveyLanding_description_textView)
    protected TextView mDescriptionTextView;

    @InjectView(R.id.surveyLanding_icon_imageView)
    protected ImageView mIconImageView;

    @InjectView(R.id.surveyLanding_takeSurvey_button)
    protected Button mTakeSurveyButton;


    /**
     * Set before onViewCreated; null here means there is no survey to show.
     */
    private ProjectDetail mProjectDetail;

    private TakeSurveyButtonListener mTakeSurveyButtonListener;

    /**
     * Must be set through setCallback before the button is clicked, because onSurveySelected calls
     * it without a null check.
     */
    private LandingFragmentCallback mLandingFragmentCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_survey_landing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mProjectDetail != null) {
            mValueTextView.setText(mCurrencyFormatHelper.getFormattedLabel(mProjectDetail));
            mTitleTextView.setText(mProjectDetail.getTitle());
            mTimeTextView.setText(ProjectUtility.getProjectTimeString(getActivity(), mProjectDetail));
            mDescriptionTextView.setText(mProjectDetail.getDescription());
            // Lets a long description scroll inside its own TextView.
            mDescriptionTextView.setMovementMethod(new ScrollingMovementMethod());
            mIconImageView.setImageResource(R.drawable.ic_survey_active);
            mTakeSurveyButtonListener = new TakeSurveyButtonListener();
            mTakeSurveyButton.setOnClickListener(mTakeSurveyButtonListener);
            
            // An expired survey still shows its details, but its button stays disabled so it
            // cannot be started.
            mTakeSurveyButton.setEnabled(!ProjectUtility.isExpired(mProjectDetail));

            mAnalyticsUtil.logSurveyViewed(Long.toString(mProjectDetail.getProjectId()));
        } else {
            // The switch to the home screen is posted so it runs after onViewCreated returns,
            // instead of changing screens inside this lifecycle callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mCallback.showHomeFragment();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setProjectDetail(ProjectDetail projectDetail) {
        this.mProjectDetail = projectDetail;
    }

    private void onSurveySelected() {
        // Disabling the button first keeps a second tap from opening the survey twice before the
        // screen changes.
        mTakeSurveyButton.setEnabled(false);
        mLandingFragmentCallback.disableScroll();
        mCallback.showSurveyFragment(this.mProjectDetail.getUrl(), this.mProjectDetail.getProjectId());
    }

    public void setCallback(LandingFragmentCallback callback) {
        this.mLandingFragmentCallback = callback;
    }

    private class TakeSurveyButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a connection only a short toast is shown, and the button stays enabled so
            // the user can retry.
            if (mNetworkUtil.isNetworkConnected(getActivity())) {
                onSurveySelected();
            } else {
                Toast.makeText(getActivity(), R.string.survey_error_no_network, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Implemented by the pager host so that a page can lock or unlock swiping between surveys.
     */
    public interface LandingFragmentCallback {
        public void disableScroll();
        public void enableScroll();
    }
}
