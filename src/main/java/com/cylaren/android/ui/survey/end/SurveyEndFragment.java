/*
 * Shows the result screen after a survey: a message for screen-outs or full quotas, the credited
 * amount for completions, and a button back home. The caller passes in the project and the
 * disposition through the two setters before the fragment resumes; onResume then fills the views
 * from them or, with no project, returns home. onCreate raises the stored survey count that
 * shouldOfferUpgradeToPlus reads in onResume to decide on the upgrade dialog. The action bar gets
 * a close button to home and a help button that opens a feedback or FAQ dialog, with each choice
 * logged.
 */
package com.cylaren.android.ui.survey.end;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.model.CurrencyCode;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.model.titan.SurveyTracking;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.ui.dialog.BlurDialog;
import com.cylaren.android.util.CurrencyFormatHelper;
import com.cylaren.android.util.LogHelper;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class SurveyEndFragment extends BaseBackPressFragment {
	public static final String TAG = SurveyEndFragment.class.getSimpleName();
	private static LogHelper sLogHelper = new LogHelper(TAG);

	@Inject CurrencyFormatHelper mCurrencyFormatHelper;
	@Callback MainActivityCallback mCallback;
	@InjectView(R.id.survey_end_message) TextView mMessageTextView;
	@InjectView(R.id.survey_end_home_button) Button mHomeButton;
	@InjectView(R.id.survey_end_amount_text) TextView mAmountTextView;
	@InjectView(R.id.survey_end_currency_text) TextView mEndCurrencyTextView;
	@InjectView(R.id.amount_container) LinearLayout mAmountContainer;

	/**
	 * Set only through setDispositionType and compared against the SurveyTracking constants in
	 * setupSurveyEndViews.
	 */
	private Integer mDispositionType;
	/**
	 * Null until setProjectDetail is called; onResume treats null as the signal to leave for the
	 * home screen.
	 */
	private ProjectDetail mProjectDetail = null;
	
	/*
	 * Plus 
	 */
	private static final int MINIMUM_SURVEYS_TO_SHOW_PLUS_INVITE = 3;
	/**
	 * First invite at exactly the 3rd survey, then every 10 surveys after it (13, 23, 33 and so
	 * on).
	 */
	private static final int SHOW_PLUS_INVITE_CONSECUTIVE = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Counted once per survey, before onResume, so shouldOfferUpgradeToPlus sees a total that
		// already includes this survey. A recreated view or a restored fragment is not counted.
		if (savedInstanceState == null) {
			mPreferencesUtil.incrementNumSurveysTaken();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_survey_end, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the currency label is set here; the amount depends on mProjectDetail and is filled
		// in onResume.
		final CurrencyCode currencyCode = mCurrencyFormatHelper.getCurrencyCode();
		mEndCurrencyTextView.setText(currencyCode.getLabel());

		mHomeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.showHomeFragment();
			}
		});		
	}

	@Override
	public void onResume() {
		super.onResume();
        mCallback.dismissProgressDialog();
		// This runs on every resume, so coming back to this fragment with the same stored count
		// can show the invite dialog again.
		if (mProjectDetail != null) {
			setupSurveyEndViews();
			if (shouldOfferUpgradeToPlus()) {
				showPlusInvite();
			}
		} else {
			sLogHelper.logError("mProjectDetail is null");
			// Go back home on the next message loop pass instead of during onResume
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					mCallback.showHomeFragment();
				}
			});
		}
	}
	
	// Disposition types: 1 = completed, 2 = screened out, 3 = over quota
	private void setupSurveyEndViews() {
		// Stays 0 for every outcome other than a completion, so only completed surveys show a
		// credit.
		float rewardAmount = 0;
		if (mDispositionType == SurveyTracking.SURVEY_DISPOSITION_COMPLETE) {
			mMessageTextView.setVisibility(View.GONE);
			mAnalyticsUtil.logSurveyCompleted(Long.toString(mProjectDetail.getProjectId()));
			rewardAmount = mProjectDetail.getCredit();
		} else if (mDispositionType == SurveyTracking.SURVEY_DISPOSITION_SCREEN_OUT) {
			mMessageTextView.setVisibility(View.VISIBLE);
			mMessageTextView.setText(R.string.survey_end_screen_out);
		} else if (mDispositionType == SurveyTracking.SURVEY_DISPOSITION_OVER_QUOTA) {
			mMessageTextView.setVisibility(View.VISIBLE);
			mMessageTextView.setText(R.string.survey_end_over_quota);
			mAnalyticsUtil.logSurveyQuotaFull(Long.toString(mProjectDetail.getProjectId()));
		} else {
			mMessageTextView.setVisibility(View.GONE);
		}

		mAmountTextView.setText(mCurrencyFormatHelper.formatNoLabel(rewardAmount));
		// INVISIBLE keeps the container's space in the layout. A completion with credit 0 hides
		// it, and so does any screen-out; nothing here makes it visible again.
		if ((mDispositionType != SurveyTracking.SURVEY_DISPOSITION_COMPLETE) || (rewardAmount == 0)) {
			mAmountContainer.setVisibility(View.INVISIBLE);    	
		}		
	}

	/**
	 * Both action bar buttons get new icons and listeners here, and each listener replaces the one
	 * set before.
	 */
	@Override public void configureActionBar() {
		mCallback.getActionBarActionButton().setVisibility(View.GONE);
		mCallback.getActionBarHomeButton().setImageDrawable(getResources().getDrawable(R.drawable.nav_close));
		mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mCallback.showHomeFragment();
			}
		});
		
		mCallback.getActionBarActionButton().setVisibility(View.VISIBLE);
		mCallback.getActionBarActionButton().setImageDrawable(getResources().getDrawable(R.drawable.nav_help));
		mCallback.getActionBarActionButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submit Feedback
				final Runnable submitFeedback = new Runnable() {
					@Override
					public void run() {
						mCallback.showContactUsFragment(mProjectDetail.getProjectId(), false);
					}
				};
				// FAQs
				final Runnable showFaq = new Runnable() {
					@Override
					public void run() {
						mCallback.showFaqFragment();
					}
				};
				// The logger maps the dialog's top, bottom and close buttons to feedback, FAQ and
				// cancel events, and the two runnables follow their labels in the same order.
				BlurDialog blurDialog = new BlurDialog(new BlurDialog.FlurryLogger() {
					@Override
					public void logEvents(BlurDialog.FlurryAction action) {
						String projectId = Long.toString(mProjectDetail.getProjectId());
						if(!StringUtils.isEmpty(projectId)){
							if (action == BlurDialog.FlurryAction.TOP_BUTTON) {
								mAnalyticsUtil.logSurveyHelpFeedback(projectId);
							} else if (action == BlurDialog.FlurryAction.BOTTOM_BUTTON) {
								mAnalyticsUtil.logSurveyHelpFAQ(projectId);
							} else if (action == BlurDialog.FlurryAction.CLOSE_BUTTON) {
								mAnalyticsUtil.logSurveyHelpCancel(projectId);
							}
						}
					}
				}, getActivity(), R.string.need_help_question, R.string.need_help_info, 
						R.string.submit_feedback, R.string.help_and_faq, 
						submitFeedback, showFaq, true);
				blurDialog.show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back leads home, the same as the home button and the close button.
		mCallback.showHomeFragment();
	}

	/**
	 * Must be called before the fragment resumes; a new instance starts with this null and goes
	 * home.
	 */
	public void setProjectDetail(ProjectDetail projectDetail) {
		this.mProjectDetail = projectDetail;
	}
	
	public void setDispositionType(int dispositionType) {
		this.mDispositionType = dispositionType;
	}
	
	/*
	 * Plus
	 */
	
	private boolean shouldOfferUpgradeToPlus(){
		boolean offeringPlus = false;
		sLogHelper.log("Inside shouldOfferUpgradeToPlus already optedIn:" 
				+ mPreferencesUtil.getOptInPlus() );
		// Users who have already opted in never get the invite.
		if(!mPreferencesUtil.getOptInPlus()){
			int surveysTakenCount = mPreferencesUtil.getNumSurveysTaken();
			int mod = -1;
			// mod stays -1 for counts up to the minimum, so those never match mod == 0. Example: a
			// count of 4 gives (4-3)%10 = 1, so no invite; 13 gives 0, so invite; 3 is caught by
			// the equality test instead.
			if( surveysTakenCount > MINIMUM_SURVEYS_TO_SHOW_PLUS_INVITE){
				mod = (surveysTakenCount - MINIMUM_SURVEYS_TO_SHOW_PLUS_INVITE) % SHOW_PLUS_INVITE_CONSECUTIVE;
			}
			sLogHelper.log("surveysTaken count:" + surveysTakenCount + "  mod: " + mod);
			if(surveysTakenCount == MINIMUM_SURVEYS_TO_SHOW_PLUS_INVITE || mod == 0){
				offeringPlus = true;
			}
		}
		return offeringPlus;
	}
	
	/**
	 * Because it is not cancelable, only the two buttons close it; the positive one opens the
	 * upgrade screen and the negative one just dismisses.
	 */
	private void showPlusInvite(){
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(R.string.survey_post_dialog_upgrade_to_plus_title)
			.setMessage(R.string.survey_post_dialog_upgrade_to_plus_message)
			.setPositiveButton(R.string.survey_post_dialog_upgrade_to_plus_button_label_positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mCallback.showUpgradeToPlusFragment(true);
				}})
			.setNegativeButton(R.string.survey_post_dialog_upgrade_to_plus_button_label_negative, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Do nothing
				}})
			.setCancelable(false);
		alert.show();
	}

}
