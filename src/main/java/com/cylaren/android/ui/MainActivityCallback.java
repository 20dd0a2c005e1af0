package com.cylaren.android.ui;

import android.app.ProgressDialog;

import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.network.model.Message;

import java.util.List;

/**
 * Navigation calls for the main screen, plus action bar access and back press registration through
 * the parent interfaces.
 */
public interface MainActivityCallback extends ActionBarAccessor, OnBackPressedRegistrar {

    void showSettingsFragment();

    void showHomeFragment();

    void showTermsAndConditionsFragment(boolean isFromSignUp, boolean isPostSubmit);

    void showFaqFragment();

    void showAppPreferencesFragment();

    void showAccountInfoFragment();

    void showContactUsFragment(Long projectId, boolean isFromNotification);

    void showStsSurveyLandingFragment(String surveyUrl);

    void showSurveyFragment(String surveyUrl);

    /**
     * Overload that also passes the project id with the survey URL.
     */
    void showSurveyFragment(String surveyUrl, long projectId);

    void showSurveyEndPage(ProjectDetail projectDetail, int status);

    void requestLocationPermission();

    void showMessageList();

    void showMessageDetail(Message messageObj);

    void showUpgradeToPlusFragment(boolean isFromSurvey);

    void showSurveyLandingPageFragment(boolean isFromNotification, List<ProjectDetail> projectDetails, int index, boolean fromRefresh);

    void showAccountHistoryFragment();

    /**
     * Pairs with dismissProgressDialog, which takes no argument.
     */
    void showProgressDialog(ProgressDialog progressDialog);

    void dismissProgressDialog();
}
