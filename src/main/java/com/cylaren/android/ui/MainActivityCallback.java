/*
 * Navigation and dialog operations a host screen offers to its fragments. It also inherits action
 * bar view access and back-press listener registration from its two parent interfaces.
 */
package com.cylaren.android.ui;

import android.app.ProgressDialog;

import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.network.model.Message;

import java.util.List;

public interface MainActivityCallback extends ActionBarAccessor, OnBackPressedRegistrar {

    void showSettingsFragment();

    void showHomeFragment();

    void showTermsAndConditionsFragment(boolean entering, boolean isPlusOptIn);

    void showFaqFragment();

    void showAppPreferencesFragment();

    void showAccountInfoFragment();

    void showContactUsFragment(Long projectId, boolean isSTS);

    void showStsSurveyLandingFragment(String surveyUrl);

    void showSurveyFragment(String surveyUrl);

    /**
     * Overload that also carries the survey's project id. The single-argument form supplies none.
     */
    void showSurveyFragment(String surveyUrl, long projectId);

    void showSurveyEndPage(ProjectDetail projectDetail, int status);

    void requestLocationPermission();

    void showMessageList();

    void showMessageDetail(Message messageObj);

    void showUpgradeToPlusFragment(boolean entering);

    /**
     * position indexes into projectDetails, and allowScroll is passed through to the landing page.
     */
    void showSurveyLandingPageFragment(boolean entering, List<ProjectDetail> projectDetails, int position, boolean allowScroll);

    void showAccountHistoryFragment();

    /**
     * The caller builds the dialog. dismissProgressDialog takes no argument, so it acts on
     * whatever dialog the implementation holds.
     */
    void showProgressDialog(ProgressDialog progressDialog);

    void dismissProgressDialog();
}
