/*
 * Shows a fixed "looking for a survey" card and, when its button is tapped, hands a survey URL to
 * the hosting activity. onViewCreated() fills the card text and icon from resources and attaches
 * the click listener. A tap checks connectivity through the injected NetworkUtil: with a
 * connection it logs the click, disables the button and calls showSurveyFragment() with the URL
 * stored by setSurveyUrl(); without one it shows a short toast. The button is enabled again in
 * onResume(). setSurveyUrl() should be called before the user can tap, otherwise null is passed to
 * the host.
 */
package com.cylaren.android.ui.survey.landing;

import android.os.Bundle;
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
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.sdk.util.NetworkUtil;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

public class SurveyStsLandingFragment extends BaseBackPressFragment {

    /**
     * Simple class name, usable as a tag when logging or managing this fragment.
     */
    public static final String TAG = SurveyStsLandingFragment.class.getSimpleName();

    private static final NumberFormat CURRENCY_FORMATTER = NumberFormat.getCurrencyInstance(
            Locale.getDefault());

    /**
     * The annotated view fields are filled by the view injector after inflation and are null
     * before that.
     */
    @InjectView(R.id.surveyLanding_time_textView)
    TextView mTimeTextView;
    @InjectView(R.id.surveyLanding_title_textView)
    TextView mTitleTextView;
    @InjectView(R.id.surveyLanding_value_textView)
    TextView mValueTextView;
    @InjectView(R.id.surveyLanding_description_textView)
    TextView mDescriptionTextView;
    @InjectView(R.id.surveyLanding_icon_imageView)
    ImageView mIconImageView;
    @InjectView(R.id.surveyLanding_takeSurvey_button)
    Button mTakeSurveyButton;
    /**
     * Stays null until setSurveyUrl() is called; it is passed unchanged to showSurveyFragment().
     */
    private String mStsSurveyURL;
    private TakeSurveyButtonListener mTakeSurveyButtonListener;

    /**
     * Callback to for communication back to the hosting Activity.
     */
    @Callback
    MainActivityCallback mCallback;

    /**
     * Set by the inject adapter; the click listener needs it, so injection must happen before the
     * first tap.
     */
    @Inject
    NetworkUtil mNetworkUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves it to the container to attach the inflated view.
        return inflater.inflate(R.layout.item_survey_sts_landing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Value and time are cleared, and only title, description and button get the fixed
        // "looking for survey" strings.
        mValueTextView.setText("");
        mTimeTextView.setText("");
        mTitleTextView.setText(R.string.sts_looking_for_survey_title);
        mDescriptionTextView.setText(R.string.sts_looking_for_survey_message);
        mTakeSurveyButton.setText(R.string.sts_looking_for_survey_button);
        
        // Kept in a field so the same listener instance stays tied to this fragment for as long as
        // the view exists.
        mTakeSurveyButtonListener = new TakeSurveyButtonListener();
        mTakeSurveyButton.setOnClickListener(mTakeSurveyButtonListener);
        mIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.sts_green));
    }

    @Override
    public void configureActionBar() {
        super.configureActionBar();
        // Replaces whatever listener the host's home button had, so the button returns to the home
        // fragment while this fragment configures the action bar.
        mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show home
                mCallback.showHomeFragment();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the disabling done in onSurveySelected(), so the button works again when the user
        // comes back to this screen.
        mTakeSurveyButton.setEnabled(true);
    }

    private class TakeSurveyButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The network check happens on every tap; without a connection the button stays
            // enabled and the user only sees a toast.
            if (mNetworkUtil.isNetworkConnected(getActivity())) {
                onSurveySelected();
            } else {
                Toast.makeText(getActivity(), R.string.survey_error_no_network,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Respond to a survey being tapped.
     *
     */
    private void onSurveySelected() {
        mAnalyticsUtil.logClickedFindSurvey();
        // Disabled before navigating so a second tap cannot open the survey twice; onResume()
        // enables it again.
        mTakeSurveyButton.setEnabled(false);
        mCallback.showSurveyFragment(mStsSurveyURL);
    }

    /**
     * Only stores the URL; the card text is not changed.
     */
    public void setSurveyUrl(String url) {
        mStsSurveyURL = url;
    }
}
