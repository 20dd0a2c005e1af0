/*
 * Hosts the app's main screen, swapping fragments in the R.id.main_content container in response
 * to launch intents, custom actions, custom-scheme URLs and calls from its fragments. onCreate
 * picks the first fragment from the auth token, the legal-agreement flag and the launch intent,
 * and may leave that intent in mNewIntent; onResume then handles a hard upgrade, a missing login
 * or that pending intent, and clears mNewIntent on every path. Every show method goes through
 * replaceFragment, which skips a replacement when a fragment of the same class is already
 * displayed unless forced. A show of the home fragment that fails with IllegalStateException is
 * retried from onPostResume through the mShowHomeFragmentOnResume flag.
 */
package com.cylaren.android.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cylaren.android.ConstDef;
import com.cylaren.android.R;
import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.cache.titan.storage.ProjectDataAccess;
import com.cylaren.android.model.FauxAccountInfo;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.network.MessageCenter;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.network.model.titan.AppUpgradeResponse;
import com.cylaren.android.network.titan.util.ResumeNetworkOperationsUtility;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.ui.home.HomeFragment;
import com.cylaren.android.ui.message.MessageDetailPagerFragment;
import com.cylaren.android.ui.message.MessageListFragment;
import com.cylaren.android.ui.settings.SettingsFragment;
import com.cylaren.android.ui.settings.accounthistory.AccountHistoryFragment;
import com.cylaren.android.ui.settings.accountinfo.AccountInfoFragment;
import com.cylaren.android.ui.settings.contactus.ContactUsFragment;
import com.cylaren.android.ui.settings.help.FaqFragment;
import com.cylaren.android.ui.settings.preferences.PreferencesFragment;
import com.cylaren.android.ui.settings.upgradetoplus.UpgradeToPlusFragment;
import com.cylaren.android.ui.survey.SurveyFragment;
import com.cylaren.android.ui.survey.end.SurveyEndFragment;
import com.cylaren.android.ui.survey.landing.SurveyLandingPagerFragment;
import com.cylaren.android.ui.survey.landing.SurveyStsLandingFragment;
import com.cylaren.android.ui.termsandconditions.TermsAndConditionsFragment;
import com.cylaren.android.ui.webview.LocalWebViewFragment;
import com.cylaren.android.util.DevelopmentUtil;
import com.cylaren.android.util.GmsUtil;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.UserMetaDataHelper;
import com.cylaren.android.util.ValueConversionUtility;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Implements the callback interfaces of its fragments, so they can ask this one object for
 * navigation, progress dialogs, the location permission prompt, logout and back-press handling.
 */
public final class MainActivity extends BaseActivity implements MainActivityCallback,
        SettingsFragment.SettingsCallback, AccountInfoFragment.AccountInfoCallback,
        TermsAndConditionsFragment.TermsAndConditionsCallback, LocalWebViewFragment.LocalWebViewCallback {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Read only in onCreate's default branch with a default of true, so a launch intent that lacks
     * this extra marks the user as a first login.
     */
    public static final String EXTRA_IS_FIRST_LOGIN = "EXTRA_IS_FIRST_LOGIN";

    /**
     * Read by handleShowSurveyIntent with a default of 0 when the extra is absent.
     */
    public static final String EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID";

    /**
     * Checked in both onCreate and onResume, so a survey landing request is honoured on a fresh
     * launch and on a pending intent.
     */
    public static final String ACTION_SHOW_SURVEY_LANDING = "com.cylaren.activity.start_survey_landing";

    public static final String ACTION_SHOW_HOME_FRAGMENT = "com.cylaren.activity.show_home_fragment";

    /**
     * Shared by all instances because it is static; every log line is written under TAG.
     */
    private static LogHelper sLogHelper = new LogHelper(TAG);

    /**
     * Paths are compared by matchLaunchUrl after the custom_url_scheme string and "://" are put in
     * front, so LAUNCH_URL_FAQ matches only the exact data string scheme + "://home/faq".
     */
    private static final String LAUNCH_URL_HOME = "home";

    private static final String LAUNCH_URL_PREFERENCES = LAUNCH_URL_HOME + "/preferences";

    private static final String LAUNCH_URL_FAQ = LAUNCH_URL_HOME + "/faq";

    private static final String LAUNCH_URL_UPGRADE = LAUNCH_URL_HOME + "/upgrade";

    /**
     * Injected fields are read in onCreate right after super.onCreate, so injection must be done
     * by the time that call returns.
     */
    @Inject protected PreferencesUtil mPreferencesUtil;

    @Inject protected UserMetaDataHelper mUserMetaDataHelper;

    @Inject protected AnalyticsUtil mAnalyticsUtil;

    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity;
     * handleShowSurveyIntent uses it to defer fragment changes until the current callback returns.
     */
    private Handler mHandler = new Handler();

    /**
     * Holds at most one listener: registering replaces the previous one, and onBackPressed uses
     * the default behaviour only while this is null.
     */
    private OnBackPressedListener mOnBackPressedListener;

    private ProgressDialog mProgressDialog;

    /**
     * Starts at 0, so the first call to requestLocationPermission sees an elapsed time equal to
     * the whole current epoch time and always passes the interval check.
     */
    private long mLastPermissionRequest = 0;

    /**
     * Set when showHomeFragment catches IllegalStateException, then read and reset in
     * onPostResume, so a failed home show is retried once.
     */
    private boolean mShowHomeFragmentOnResume = false;

    /**
     * Set in onDestroy and checked by handleLaunchUrl, which can still run later from a delayed
     * retry posted by handleLaunchUrlWhenReady.
     */
    private boolean mIsDestroyed = false;

    /**
     * Last height written to the placeholder; starting at 0 means the first layout pass with a
     * non-zero bar height always writes it.
     */
    private int mActionBarHeight = 0;

    /**
     * Copies the height of the action bar's custom view onto the placeholder view only when that
     * height differs from mActionBarHeight, so the many later layout passes do no work.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View contentView = findViewById(R.id.main_content);
            // Layout passes before the main content view exists are ignored.
            if (contentView != null) {
                int newActionBarHeight = getActionBar().getCustomView().getHeight();
                if (mActionBarHeight != newActionBarHeight) {
                    sLogHelper.log("onGlobalLayout, oldActionBarHeight = " + mActionBarHeight +
                            ", newActionBarHeight = " + newActionBarHeight);

                    View placeHolderView = findViewById(R.id.actionbar_placeholder);
                    ViewGroup.LayoutParams layoutParams = placeHolderView.getLayoutParams();

                    // Stored before the write, so the layout pass caused by setLayoutParams finds
                    // equal heights and stops.
                    mActionBarHeight = newActionBarHeight;

                    sLogHelper.log("onGlobalLayout, updating placeHolder height to " + mActionBarHeight);
                    // For example, if a rotation shrinks the bar from 56 to 48 pixels, the
                    // placeholder is set to 48 and the next pass sees 48 == 48 and returns.
                    layoutParams.height = mActionBarHeight;
                    placeHolderView.setLayoutParams(layoutParams);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity);

        // Being logged in means only that a token is stored, not that it is valid; when it is null
        // onCreate shows nothing and onResume sends the user to login.
        boolean isLogin = mPreferencesUtil.getAuthToken() != null;
        // A user with a token who has not agreed to the legal terms gets the legal screen instead
        // of any fragment, with the launch intent passed along.
        boolean needEula = !mPreferencesUtil.getLegalAgreed();

        if (isLogin) {
            if (!needEula) {

                // If we don't have any saved instances of the fragments, start up as normal.
                //
                if (savedInstanceState == null) {

                    // Try and handle the intent which launched us.  This may be one of our custom actions,
                    // or one of our universal links.  If it's neither, possibly we're being launched
                    // from the launcher and we don't need to do anything except load the default
                    // main fragment.
                    //
                    Intent launchIntent = getLaunchIntent();
                    // A null launch intent falls back to the home fragment.
                    if (launchIntent != null) {
                        String action = launchIntent.getAction();
                        String dataString = launchIntent.getDataString();
                        sLogHelper.log("MainActivity.onCreate(), action = " + action + ", data = " + dataString);

                        // StringUtils.equals treats a null action as unequal, so an intent without
                        // an action reaches the default branch.
                        if (StringUtils.equals(action, ACTION_SHOW_SURVEY_LANDING)) {
                            handleShowSurveyIntent(launchIntent);
                        }
                        else if (StringUtils.equals(action, ACTION_SHOW_HOME_FRAGMENT)) {
                            showHomeFragment();
                        }
                        else {
                            // Only this default branch records the first-login flag and keeps the
                            // intent in mNewIntent, so a custom-scheme URL or universal link is
                            // handled by onResume once home is shown.
                            mUserMetaDataHelper.setIsFirstLogin(launchIntent.getBooleanExtra(EXTRA_IS_FIRST_LOGIN, true));
                            showHomeFragment();

                            // Set new intent so we can restore any previous state.  Note this could be a universal
                            // link intent requesting a specific survey be displayed.
                            //
                            mNewIntent = launchIntent;
                        }
                    }
                    else {
                        showHomeFragment();
                    }
                }

            } else {
                // This branch does not check savedInstanceState, so the legal screen is requested
                // again on each recreation while the terms are not agreed.
                showLegal(getLaunchIntent());
            }
        }
    }

    /**
     * A hard upgrade takes priority: while one is pending, neither the login check nor the pending
     * intent is handled, and the intent is still dropped by the final clear.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!handleHardUpgradeIfNeeded()) {
            // Checked on every resume, so a token removed while the activity was in the background
            // sends the user to login.
            if ((mPreferencesUtil.getAuthToken() == null)) {
                showLoginScreenWhenReady();
            }
            else if (mNewIntent != null) {

                // Process the pending intent using our own intent action handler mechanism,
                // rather than asking for the launch intent.
                //
                String action = mNewIntent.getAction();
                String dataString = mNewIntent.getDataString();
                sLogHelper.log("onResume, intent action = " + action + ", data = " + dataString);

                // A pending intent with a null action is not handled and is discarded by the final
                // clear.
                if (action != null) {

                    // Check for one of our custom intents.
                    //
                    if (StringUtils.equals(action, ACTION_SHOW_SURVEY_LANDING)) {
                        handleShowSurveyIntent(mNewIntent);
                    }
                    else if (StringUtils.equals(action, ACTION_SHOW_HOME_FRAGMENT)) {
                        showHomeFragment();
                    }
                    else {
                        // Any other action, such as ACTION_VIEW for a custom-scheme URL or
                        // universal link, waits in handleLaunchUrlWhenReady until pending token or
                        // network work is done.
                        handleLaunchUrlWhenReady(mNewIntent);
                    }
                }
            }
        }
        // Clearing on every path makes sure a pending intent is handled at most once, even when it
        // was skipped.
        mNewIntent = null;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after the fragments have resumed, when a fragment transaction that failed earlier
        // can be committed; the flag is reset either way so the retry happens only once.
        if (mShowHomeFragmentOnResume) {
            showHomeFragment();
        }
        mShowHomeFragmentOnResume = false;
    }

    @Override
    protected void onDestroy() {
        // MessageCenter is torn down and the dialog reference dropped before super.onDestroy;
        // mIsDestroyed keeps later delayed URL handling from adding fragments.
        MessageCenter.destroy();
        mProgressDialog = null;
        mIsDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Reapply the language settings before the new configuration is processed.
        //
        CylaRenApplication.processLanguageSettings();
        
        super.onConfigurationChanged(newConfig);

        // The view heights could have shifted.  Ensure that the placeholder view for the action bar
        // maintains the correct height by using a global layout listener.
        //
        sLogHelper.log("onConfigurationChanged, new orientation = " + newConfig.orientation);
        // Changing configuration moves the action bar height, so the listener re-syncs the
        // placeholder on the next layout pass.
        findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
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

        // A registered listener fully replaces default back handling; it can call
        // superOnBackPressed to fall through to the framework behaviour.
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Only the location request code is handled; grantResults is ignored and
            // LocationManager.checkIfPermitted reads the real permission state instead.
            case ConstDef.LOCATION_PERMISSION_REQUEST_CODE: {
                boolean permissionIsValid = LocationManager.checkIfPermitted(this);
                sLogHelper.log("onRequestPermissionsResult = " + permissionIsValid);
                if (permissionIsValid) {
                    // Location updates start only once the permission is confirmed.
                    LocationManager.start(this, new GmsUtil(this));
                }
                break;
            }
        }
    }

    @Override
    public void showSettingsFragment() {
        // Reusing a fragment found by tag lets replaceFragment see the same class when settings is
        // already shown and skip the transaction.
        SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager()
                .findFragmentByTag(SettingsFragment.TAG);

        if (fragment == null) {
            fragment = new SettingsFragment();
        }

        replaceFragment(fragment, SettingsFragment.TAG, true, R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Clears the whole back stack and puts home in as the root without adding it to the stack, so
     * back from home goes to the default activity behaviour.
     */
    @Override
    public void showHomeFragment() {
        try {
            HomeFragment fragment = (HomeFragment) getSupportFragmentManager()
                    .findFragmentByTag(HomeFragment.TAG);

            if (fragment == null) {
                fragment = new HomeFragment();
            }

            clearFragmentBackstack();
            replaceFragment(fragment, HomeFragment.TAG, false, null, null);
        }
        catch (IllegalStateException e) {
            sLogHelper.logError("showHomeFragment", e);
            mShowHomeFragmentOnResume = true;
        }
    }

    @Override
    public void showUpgradeToPlusFragment(boolean entering) {
        UpgradeToPlusFragment fragment = (UpgradeToPlusFragment) getSupportFragmentManager().findFragmentByTag(UpgradeToPlusFragment.TAG);

        if (fragment == null) {
            fragment = new UpgradeToPlusFragment();
        }

        int inAnim = R.anim.in_from_left;
        int outAnim = R.anim.out_to_right;

        // When entering, the new fragment slides in from the right; otherwise the animations are
        // reversed, so it slides in from the left.
        if (entering) {
            inAnim = R.anim.in_from_right;
            outAnim = R.anim.out_to_left;
        }

        replaceFragment(fragment, UpgradeToPlusFragment.TAG, true, inAnim, outAnim);
    }

    @Override
    public void showTermsAndConditionsFragment(boolean entering, boolean isPlusOptIn) {
        TermsAndConditionsFragment fragment = (TermsAndConditionsFragment) getSupportFragmentManager().findFragmentByTag(TermsAndConditionsFragment.TAG);

        if (fragment == null) {
            fragment = new TermsAndConditionsFragment();
        }

        // Set on a reused fragment as well as on a new one, so the latest opt-in flag always wins.
        fragment.setIsPlusOptIn(isPlusOptIn);

        int inAnim = R.anim.in_from_left;
        int outAnim = R.anim.out_to_right;

        if (entering) {
            inAnim = R.anim.in_from_right;
            outAnim = R.anim.out_to_left;
        }

        replaceFragment(fragment, TermsAndConditionsFragment.TAG, true, inAnim, outAnim);
    }

    @Override
    public void showContactUsFragment(Long projectId, boolean isSTS) {
        ContactUsFragment fragment = (ContactUsFragment) getSupportFragmentManager().findFragmentByTag(ContactUsFragment.TAG);

        if (fragment == null) {
            fragment = new ContactUsFragment();
        }

        // Project id and the STS flag are set before the transaction, including on a reused
        // fragment.
        fragment.setProjectId(projectId);
        fragment.setSTS(isSTS);

        replaceFragment(fragment, ContactUsFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void showFaqFragment() {
        FaqFragment fragment = (FaqFragment) getSupportFragmentManager().findFragmentByTag(FaqFragment.TAG);

        if (fragment == null) {
            fragment = new FaqFragment();
        }

        replaceFragment(fragment, FaqFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void showSurveyLandingPageFragment(boolean entering, List<ProjectDetail> projectDetails, int position, boolean allowScroll) {
        SurveyLandingPagerFragment fragment = (SurveyLandingPagerFragment) getSupportFragmentManager().findFragmentByTag(SurveyLandingPagerFragment.TAG);

        if (fragment == null) {
            fragment = new SurveyLandingPagerFragment();
        }

        fragment.setProjectDetails(projectDetails);
        fragment.setPosition(position);

        // allowScroll switches paging on or off each call, since a reused fragment may still hold
        // the last setting.
        if (allowScroll) {
            fragment.enableScroll();
        }
        else {
            fragment.disableScroll();
        }

        int inAnim = R.anim.in_from_left;
        int outAnim = R.anim.out_to_right;

        if (entering) {
            inAnim = R.anim.in_from_right;
            outAnim = R.anim.out_to_left;
        }

        replaceFragment(fragment, SurveyLandingPagerFragment.TAG, true, inAnim, outAnim);
    }

    @Override
    public void showStsSurveyLandingFragment(String findSurveyURL) {
        SurveyStsLandingFragment fragment = (SurveyStsLandingFragment) getSupportFragmentManager().findFragmentByTag(SurveyStsLandingFragment.TAG);

        if (fragment == null) {
            fragment = new SurveyStsLandingFragment();
        }

        fragment.setSurveyUrl(findSurveyURL);
        replaceFragment(fragment, SurveyStsLandingFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void showSurveyFragment(String url) {
        // Always a new instance and a forced replace, so a new survey URL replaces a survey that
        // is already showing.
        SurveyFragment fragment = new SurveyFragment();
        fragment.setSurvey(url, null);
        replaceFragment(fragment, SurveyFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left, true);
    }

    @Override
    public void showSurveyFragment(String url, long projectId) {
        // Same as the URL-only overload, but passes the project id to setSurvey instead of null.
        SurveyFragment fragment = new SurveyFragment();
        fragment.setSurvey(url, projectId);
        replaceFragment(fragment, SurveyFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left, true);
    }

    @Override
    public void showAppPreferencesFragment() {
        PreferencesFragment fragment = (PreferencesFragment) getSupportFragmentManager().findFragmentByTag(PreferencesFragment.TAG);

        if (fragment == null) {
            fragment = new PreferencesFragment();
        }

        replaceFragment(fragment, PreferencesFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void showAccountHistoryFragment() {
        AccountHistoryFragment fragment = (AccountHistoryFragment) getSupportFragmentManager().findFragmentByTag(AccountHistoryFragment.TAG);

        if (fragment == null) {
            fragment = new AccountHistoryFragment();
        }

        replaceFragment(fragment, AccountHistoryFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void showSurveyEndPage(ProjectDetail projectDetail, int dispositionType) {
        // Clearing first leaves the end page directly above the fragment that remains after the
        // pops, so back returns there instead of into the finished survey.
        clearFragmentBackstack();
        SurveyEndFragment fragment = (SurveyEndFragment) getSupportFragmentManager().findFragmentByTag(SurveyEndFragment.TAG);

        if (fragment == null) {
            fragment = new SurveyEndFragment();
        }

        fragment.setProjectDetail(projectDetail);
        fragment.setDispositionType(dispositionType);

        replaceFragment(fragment, SurveyEndFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void showAccountInfoFragment() {
        AccountInfoFragment fragment = (AccountInfoFragment) getSupportFragmentManager().findFragmentByTag(AccountInfoFragment.TAG);

        if (fragment == null) {
            fragment = new AccountInfoFragment();
        }

        replaceFragment(fragment, AccountInfoFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void showMessageList() {
        MessageListFragment fragment = (MessageListFragment) getSupportFragmentManager().findFragmentByTag(MessageListFragment.TAG);

        if (fragment == null) {
            fragment = new MessageListFragment();
        }
        // Removes any message detail entries first, so going back to the list does not leave stale
        // detail screens underneath it.
        clearMessageDetailBackStack();

        // Forced, so the list is re-committed even when a MessageListFragment is the current
        // fragment.
        replaceFragment(fragment, MessageListFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left, true);
    }

    @Override
    public void showMessageDetail(Message message) {
        // A new detail fragment is forced in for each message, so every detail opened is added to
        // the back stack as its own entry.
        MessageDetailPagerFragment fragment = new MessageDetailPagerFragment();

        fragment.setCurrentMessage(message);

        replaceFragment(fragment, MessageDetailPagerFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left, true);
    }

    @Override
    public void showProgressDialog(ProgressDialog pd) {
        // Any earlier dialog is dismissed first, so only one progress dialog is tracked at a time.
        dismissProgressDialog();

        // While finishing, the dialog is not shown and mProgressDialog stays null after the
        // dismiss above.
        if (!isFinishing()) {
            mProgressDialog = pd;
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Safe on null, so callers can dismiss without knowing whether a dialog is showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    public void requestLocationPermission() {
        long currentTime = System.currentTimeMillis();
        long timeElapsed = currentTime - mLastPermissionRequest;

        sLogHelper.log("requestLocationPermission, timeElapsed = " + ValueConversionUtility.timeInMsToString(timeElapsed));

        // Requests closer together than TIME_INTERVAL_PERMISSION_REQUEST_MS are dropped without a
        // prompt.
        if (timeElapsed >= ConstDef.TIME_INTERVAL_PERMISSION_REQUEST_MS) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ConstDef.LOCATION_PERMISSION_REQUEST_CODE);

            // The timestamp changes only when a request is actually sent, so dropped calls do not
            // push the next allowed time further out.
            mLastPermissionRequest = currentTime;
        }
    }

    @Override
    public void logout() {
        // The dialog cannot be cancelled, so the user must choose yes or no; yes shows a
        // non-cancellable progress dialog that showLoginScreen later dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.logout_dialog_header))
                .setMessage(R.string.logout_confirm_message)
                .setPositiveButton(R.string.general_yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAnalyticsUtil.logMenuLogoutConfirm();

                                ProgressDialog pd = new ProgressDialog(MainActivity.this);
                                pd.setIndeterminate(true);
                                pd.setCancelable(false);
                                pd.setMessage("Logging Out");
                                showProgressDialog(pd);
                                logoutUser();
                            }
                        })
                .setNegativeButton(R.string.general_no,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAnalyticsUtil.logMenuLogoutCancel();
                                dialog.dismiss();
                            }
                        })
                .setCancelable(false);

        builder.show();
    }

    @Override
    public void saveAccountInfo(FauxAccountInfo info) {
        // Stores the info through the preferences helper, then shows a not-yet-implemented toast.
        getPreferencesUtil().setAccountInfo(info);
        DevelopmentUtil.getNotYetImplementedToast(this).show();
    }

    @Override
    public void registerOnBackPressedListener(
            OnBackPressedListener onBackPressedListener) {
        // A later registration overwrites an earlier one rather than stacking.
        mOnBackPressedListener = onBackPressedListener;
    }

    @Override
    public void unregisterAllOnBackPressedListeners() {
        mOnBackPressedListener = null;
    }

    @Override
    public void superOnBackPressed() {
        // Calls the framework back handling directly, skipping the listener check in
        // onBackPressed.
        super.onBackPressed();
    }

    @Override
    public void handleUrl(String url) {
        LocalWebViewFragment fragment = (LocalWebViewFragment) getSupportFragmentManager().findFragmentByTag(LocalWebViewFragment.TAG);

        if (fragment == null) {
            fragment = new LocalWebViewFragment();
        }

        // The URL is set on a reused web view fragment too; if one is already displayed,
        // replaceFragment skips the transaction.
        fragment.setUrl(url);

        replaceFragment(fragment, LocalWebViewFragment.TAG, true, R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void sendIntent(Intent intent) {
        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws when nothing can handle the intent; the intent is only logged in that case.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
        else {
            sLogHelper.logError("Cannot handle intent: " + intent);
        }
    }

    @Override
    protected void showLoginScreen() {
        // Dismissing first removes the logout progress dialog before the login screen replaces
        // this one.
        dismissProgressDialog();
        super.showLoginScreen();
    }

    private void handleLaunchUrlWhenReady(final Intent intent) {

        // Retry every 100 ms while token validation, or network resume operations for a universal link,
        // are still in progress.  Afterwards the URL is handled only if the legal terms have been agreed to.
        //
        if (matchUniversalLink(intent) && ResumeNetworkOperationsUtility.isWorking() || mValidateTokenAsync != null) {
            // Each retry makes a new Handler on the current thread and checks again 100 ms later,
            // with no limit on the number of retries.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    handleLaunchUrlWhenReady(intent);
                }
            }, 100);
        }
        else if (mPreferencesUtil.getLegalAgreed()) {

            // If we require a hard upgrade, the URL is not handled.
            //
            AppUpgradeResponse appUpgradeResponse = ResumeNetworkOperationsUtility.getAppUpgradeResponse();
            // A null upgrade response counts as no upgrade, so the URL is handled.
            if ((appUpgradeResponse == null) || (!appUpgradeResponse.getHardUpgrade())) {
                handleLaunchUrl(intent);
            }
        }
    }

    private void handleLaunchUrl(Intent intent) {

        // Only ACTION_VIEW intents are looked at; the exact custom-scheme paths are tried before
        // the universal link check, and each handled branch removes the URL so it is not handled
        // twice.
        if (intent != null && StringUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            if (matchLaunchUrl(intent, LAUNCH_URL_HOME)) {
                showHomeFragment();
                removeUrlFromLaunchIntent();
            }
            else if (matchLaunchUrl(intent, LAUNCH_URL_FAQ)) {
                showFaqFragment();
                removeUrlFromLaunchIntent();
            }
            else if (matchLaunchUrl(intent, LAUNCH_URL_PREFERENCES)) {
                showAppPreferencesFragment();
                removeUrlFromLaunchIntent();
            }
            else if (matchLaunchUrl(intent, LAUNCH_URL_UPGRADE)) {
                showUpgradeToPlusFragment(true);
                removeUrlFromLaunchIntent();
            }

            // If we get here, this may be a universal link, and we should bring up the web survey view.
            // However, first check to ensure that we aren't in the middle of being destroyed,
            // otherwise we could throw an exception when adding a fragment.
            //
            else if (matchUniversalLink(intent) && !mIsDestroyed && !isFinishing()) {
                showSurveyFragment(intent.getDataString());
                removeUrlFromLaunchIntent();
                // Analytics is logged only after the survey is shown and the URL removed.
                mAnalyticsUtil.logUniversalLinkHandled();
            }
        }
    }

    private boolean matchLaunchUrl(Intent intent, String desiredPath) {
        boolean match = false;

        if (intent != null && desiredPath != null) {
            String dataString = intent.getDataString();
            if (dataString != null) {
                String compare = getString(R.string.custom_url_scheme) + "://" +
                        desiredPath;

                // Exact equality, so "<scheme>://home/faq/" or a query string such as "?x=1" does
                // not match any path.
                if (StringUtils.equals(dataString, compare)) {
                    match = true;
                }
            }
        }
        return match;
    }

    private void handleShowSurveyIntent(Intent intent) {
        // With no extra the id is 0, which matches only a project whose id is 0.
        long projectId = intent.getLongExtra(EXTRA_PROJECT_ID, 0l);

        sLogHelper.log("handleShowSurveyIntent, projectId = " + projectId);

        int position = -1;

        // The projects are loaded from the local database on the calling thread.
        final ProjectDetail[] projectDetails = new ProjectDataAccess(new DatabaseManager(this)).query(false);

        // Linear scan; the first project with the matching id gives the carousel position.
        for (int i = 0; i < projectDetails.length; i++) {
            if (projectDetails[i].getProjectId() == projectId) {
                position = i;
                break;
            }
        }

        final int finalPosition = position;

        if (finalPosition >= 0) {
            // Posted to the handler so the fragment change runs after the current onCreate or
            // onResume returns.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    sLogHelper.log("Starting landing page carousel with " + projectDetails.length + " surveys, will select position: " + finalPosition);
                    // The carousel opens on the found survey, with the entering animation and
                    // paging turned off.
                    showSurveyLandingPageFragment(true, Arrays.asList(projectDetails), finalPosition, false);
                }
            });
        }
        else {
            sLogHelper.logError("Something went wrong, the expected survey is not available.");
            // A missing project falls back to the home fragment, also posted.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    showHomeFragment();
                }
            });
        }
    }

    private boolean handleHardUpgradeIfNeeded() {
        boolean isDoingHardUpgrade = false;
        AppUpgradeResponse appUpgradeResponse = ResumeNetworkOperationsUtility.getAppUpgradeResponse();

        if (appUpgradeResponse != null && appUpgradeResponse.getHardUpgrade()) {
            showAppUpgradeScreen(appUpgradeResponse);
            // The launch URL is removed so it is not handled after the upgrade screen.
            removeUrlFromLaunchIntent();
            isDoingHardUpgrade = true;
        }
        return isDoingHardUpgrade;
    }

    private void clearFragmentBackstack() {
        final FragmentManager fm = getSupportFragmentManager();
        // Each popBackStackImmediate pops one entry synchronously, so the count drops by one per
        // pass and the loop ends when the stack is empty.
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }

    private void replaceFragment(BaseFragment fragment, String tag, boolean addToBackStack, Integer enterAnimation, Integer exitAnimation) {
        replaceFragment(fragment, tag, addToBackStack, enterAnimation, exitAnimation, false);
    }

    private void replaceFragment(BaseFragment fragment, String tag, boolean addToBackStack, Integer enterAnimation, Integer exitAnimation, boolean forceReplace) {
        // Read before the transaction so the class comparison uses the fragment now displayed.
        final BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);

        // Ensure screen orientation is set to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // only replace the fragment being displayed if it is different
        // the exception being if replacing the current is desired
        if (forceReplace || currentFragment == null || !currentFragment.getClass().equals(fragment.getClass())) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // animations are only applied when both are set
            if (enterAnimation != null && exitAnimation != null) {
                ft.setCustomAnimations(enterAnimation, exitAnimation);
            }

            ft.replace(R.id.main_content, fragment, tag);

            if (addToBackStack) {
                // The tag doubles as the back stack entry name, which clearMessageDetailBackStack
                // relies on to pop by name.
                ft.addToBackStack(tag);
            }

            // Allowing state loss keeps a commit after state saving from throwing, but that
            // transaction may be lost if the activity is recreated.
            ft.commitAllowingStateLoss();
        }
    }

    private void clearMessageDetailBackStack() {
        String tag = MessageDetailPagerFragment.TAG;
        // Pops only when a detail fragment exists; the inclusive flag removes the entry named with
        // that tag together with every entry above it.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            getSupportFragmentManager()
                    .popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
