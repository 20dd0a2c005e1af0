/*
 * Base for the app's activities: it logs each lifecycle callback under the runtime subclass's
 * simple name and passes create, start and stop on to a BaseActivityImpl helper. While the
 * activity is resumed it listens for local logout and app-upgrade broadcasts and resumes pending
 * network work. When a stored auth token needs checking, it also starts one asynchronous
 * revalidation. The logout, upgrade and validation paths end in showLoginScreenWhenReady,
 * showAppUpgradeScreen or showLegal. Those methods start the next screen with the launch intent's
 * action and data and usually finish this one. It also supplies a Foundry layout inflater, sets up
 * a custom action bar, matches Universal Link urls and opens urls in other apps.
 */
package com.cylaren.android.ui.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.cylaren.android.R;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.async.ValidateTokenAsync;
import com.cylaren.android.network.model.LoginResponse;
import com.cylaren.android.network.model.titan.AppUpgradeResponse;
import com.cylaren.android.network.titan.util.ResumeNetworkOperationsUtility;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.ui.appupgrade.AppUpgradeActivity;
import com.cylaren.android.ui.eula.EulaActivity;
import com.cylaren.android.ui.login.CommonPostAuthenticationStrategy;
import com.cylaren.android.ui.login.LoginActivity;
import com.cylaren.android.ui.login.PostAuthenticationStrategy;
import com.cylaren.android.ui.survey.RedirectSurveyActivity;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.titan.UserLogoutHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

import retrofit.client.Response;

import uk.co.josephearl.foundry.FoundryFoundry;
import uk.co.josephearl.foundry.FoundryLayoutInflater;

public class BaseActivity extends FragmentActivity {

    /**
     * Checked only as a prefix, so "https" urls match as well as "http".
     */
    private static final String UNIVERSAL_URL_SCHEME = "http";

    /**
     * BaseActivityImpl is given a reference to this Activity and implements (most of) the same life
     * cycle methods that this class inherits.
     */
    protected final BaseActivityImpl mImpl = new BaseActivityImpl(this);

    /** set by onNewIntent() to hold the latest launch intent */
    protected Intent mNewIntent = null;

    /**
     * Non-null while a token validation is in flight; reValidateMembersToken uses it to avoid
     * starting a second one, and each validation callback sets it back to null.
     */
    protected ValidateTokenAsync mValidateTokenAsync = null;

    /** lazily created by getFoundryLayoutInflater() */
    private FoundryLayoutInflater foundryLayoutInflater;

    /** tag that is used as part of all logs from the instantiating sub-class */
    private String mTag = null;

    /**
     * These three views come from the custom action bar layout and are set in initCustomActionBar;
     * they are null until onCreate has run.
     */
    protected ImageView mActionBarActionButton;
    protected ImageView mActionBarHomeButton;
    protected ImageView mActionBarLogo;

    /**
     * Filled by the injection adapter; note that getPreferencesUtil reads through mImpl rather
     * than this field.
     */
    @Inject
    protected PreferencesUtil mPreferencesUtil;

    @Inject
    protected AnalyticsUtil mAnalyticsUtil;

    /**
     * Each receiver is created once per activity, so the same object registered in onResume is the
     * one unregistered in onPause and onDestroy.
     */
    private LogoutCompletedReceiver mLogoutCompletedReceiver = new LogoutCompletedReceiver();
    private AppUpgradeNeededHandler mAppUpgradeNeededHandler = new AppUpgradeNeededHandler();

    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    /**
     * The order is super, then mImpl, then the action bar. initCustomActionBar requests a window
     * feature, which Android accepts only before content is set, so subclasses should call
     * setContentView after this returns.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        LogHelper.log(getClassTag(), "onCreate "
                + "{savedInstanceState: " + savedInstanceState + "}");
        super.onCreate(savedInstanceState);
        mImpl.onCreate(savedInstanceState);
        initCustomActionBar();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        LogHelper.log(getClassTag(), "onPostCreate");
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final View parent, final String name,
                             final Context context, final AttributeSet attrs) {
        LogHelper.log(getClassTag(), "onCreateView "
                + "{parent: " + parent + ", name: "
                + name + ", context: " + context
                + ", attrs: " + attrs + "}");
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreatePanelView(final int featureId) {
        LogHelper.log(getClassTag(), "onCreatePanelView "
                + "{featureId: " + featureId + "}");
        return super.onCreatePanelView(featureId);
    }

    @Override
    protected void onApplyThemeResource(final Resources.Theme theme, final int resid,
                                        final boolean first) {
        LogHelper.log(getClassTag(), "onApplyThemeResource "
                + "{theme " + theme + ", resid: " + resid + ", first: " + first + "}");
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    public boolean onCreateThumbnail(final Bitmap outBitmap, final Canvas canvas) {
        LogHelper.log(getClassTag(), "onCreateThumbnail "
                + "{outBitmap: " + outBitmap + ", canvas: " + canvas + "}");
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    @Override
    public void onActionModeFinished(final ActionMode mode) {
        LogHelper.log(getClassTag(), "onActionModeFinished "
                + "{mode: " + mode + "}");
        super.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(final ActionMode mode) {
        LogHelper.log(getClassTag(), "onActionModeStarted "
                + "{mode: " + mode + "}");
        super.onActionModeStarted(mode);
    }

    @Override
    protected void onStart() {
        LogHelper.log(getClassTag(), "onStart");
        super.onStart();
        mImpl.onStart();

        // These crash-report keys record the last lifecycle steps this activity reached.
        Crashlytics.setString("debug crash BaseActivity onStart:", "true");
    }

    @Override
    protected void onResume() {
        LogHelper.log(getClassTag(), "onResume");
        super.onResume();

        Crashlytics.setString("debug crash BaseActivity onResume:", "true");

        // register receivers before resuming the network operations
        LocalBroadcastManager.getInstance(this)
                             .registerReceiver(mLogoutCompletedReceiver,
                                               new IntentFilter(UserLogoutHelper.ACTION_LOGOUT_COMPLETED));

        // Upgrade-needed broadcasts are registered alongside logout ones, before network work
        // resumes, so neither kind is missed.
        LocalBroadcastManager.getInstance(this)
                             .registerReceiver(mAppUpgradeNeededHandler,
                                               new IntentFilter(ResumeNetworkOperationsUtility.ACTION_APPUPGRADE_NEEDED));

        ResumeNetworkOperationsUtility.onResume(getApplicationContext(), this.mPreferencesUtil);
        // Revalidation happens only with a stored token and when preferences flag it as required;
        // mNewIntent is null unless onNewIntent has run, and then showLegal copies no action or
        // data.
        if (this.getPreferencesUtil().getAuthToken() != null && this.getPreferencesUtil().isMemberTokenValidationRequired()){
            reValidateMembersToken(this.mNewIntent);
        }
    }

    @Override
    protected void onPostResume() {
        LogHelper.log(getClassTag(), "onPostResume");
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        LogHelper.log(getClassTag(), "onPause");
        // Network work is paused before the receivers are removed, the reverse of the order used
        // in onResume.
        ResumeNetworkOperationsUtility.onPause();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAppUpgradeNeededHandler);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLogoutCompletedReceiver);
        super.onPause();

        Crashlytics.setString("debug crash BaseActivity onPause:", "true");
    }

    @Override
    protected void onStop() {
        LogHelper.log(getClassTag(), "onStop");
        super.onStop();
        mImpl.onStop();

        Crashlytics.setString("debug crash BaseActivity onStop:", "true");
    }

    @Override
    protected void onChildTitleChanged (final Activity childActivity, final CharSequence title) {
        LogHelper.log(getClassTag(), "onChildTitleChanged "
                + "{childActivity: " + childActivity + ", title: " + title + "}");
        super.onChildTitleChanged(childActivity, title);

    }

    @Override
    protected void onResumeFragments() {
        LogHelper.log(getClassTag(), "onResumeFragments");
        super.onResumeFragments();
    }

    @Override
    protected void onRestart() {
        LogHelper.log(getClassTag(), "onRestart");
        super.onRestart();
    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        LogHelper.log(getClassTag(), "onAttachFragment "
                + "{fragment: " + fragment + "}");
        super.onAttachFragment(fragment);
    }

    @Override
    public void onAttachFragment(final android.support.v4.app.Fragment fragment) {
        LogHelper.log(getClassTag(), "onAttachFragment "
                + "{fragment: " + fragment + "}");
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        LogHelper.log(getClassTag(), "onDestroy");

        // The receivers are unregistered here as well as in onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAppUpgradeNeededHandler);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLogoutCompletedReceiver);

        super.onDestroy();
    }

    @Override
    protected void onTitleChanged(final CharSequence title, final int color) {
        LogHelper.log(getClassTag(), "onTitleChanged "
                + "{title: " + title + ", color: " + color + "}");
        super.onTitleChanged(title, color);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        LogHelper.log(getClassTag(), "onNewIntent() {intent: " + intent + "}");
        super.onNewIntent(intent);

        // setIntent is not called, so getIntent and getLaunchIntent still return the original
        // launch intent; only reValidateMembersToken uses this one.
        mNewIntent = intent;
    }

    @Override
    public void onBackPressed() {
        LogHelper.log(getClassTag(), "onBackPressed");

        // if the default back handling fails, report it and just finish this activity
        try {
            // Any exception from the default back handling is logged and reported. The activity is
            // then finished so that back still leaves the screen.
            super.onBackPressed();
        } catch (Exception e) {
            LogHelper.logError(getClassTag(), "onBackPressed", e);
            // The report wraps only the exception's class and message in a new Exception; the
            // original stack trace and cause are not attached.
            Crashlytics.logException(new Exception(e.getClass() + ", " + e.getMessage()));
            finish();
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(final ActionMode.Callback callback) {
        LogHelper.log(getClassTag(), "onWindowStartingActionMode "
                + "{callback: " + callback + "}");
        return super.onWindowStartingActionMode(callback);
    }

    @Override
    public void onLowMemory() {
        LogHelper.log(getClassTag(), "onLowMemory");
        super.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        LogHelper.log(getClassTag(), "onSaveInstanceState "
                + "{outState: " + outState + "}");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        LogHelper.log(getClassTag(), "onRestoreInstanceState "
                + "{savedInstanceState: " + savedInstanceState + "}");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onUserLeaveHint() {
        LogHelper.log(getClassTag(), "onUserLeaveHint");
        super.onUserLeaveHint();
    }

    @Override
    public Object getSystemService(final String name) {
        // LayoutInflater.from(context) goes through getSystemService, so inflation that uses this
        // activity as context gets the Foundry inflater; other services fall through to the
        // platform.
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getFoundryLayoutInflater();
        }

        return super.getSystemService(name);
    }

    public PreferencesUtil getPreferencesUtil() {
        // This reads the helper's PreferencesUtil, not the injected mPreferencesUtil field.
        return this.mImpl.getPreferencesUtil();
    }

    protected void initCustomActionBar() {
        // The overlay feature lets content draw under the action bar, and the null background
        // leaves the bar transparent.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(null);
        bar.setCustomView(R.layout.layout_actionbar);
        // setDisplayOptions with a single flag replaces all display options, so only the custom
        // view is shown, without a title or home icon.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        mActionBarHomeButton = (ImageView)bar.getCustomView().findViewById(R.id.actionbar_left_button);
        mActionBarActionButton = (ImageView)bar.getCustomView().findViewById(R.id.actionbar_right_button);
        mActionBarLogo = (ImageView)bar.getCustomView().findViewById(R.id.actionbar_logo);

        // The view with id actionbar loses any long-click listener.
        findViewById(R.id.actionbar).setOnLongClickListener(null);
    }

    /**
     *  Shows the legal (EULA) screen, passing on the action and data of the given intent, and
     *  finishes this activity.
     */
    protected void showLegal(final Intent intentToHandle)
    {
        Intent eulaIntent = new Intent(this, EulaActivity.class);
        // If the intent is null, the EULA screen starts with no action or data, only the flag and
        // extra below.
        if (intentToHandle != null) {
            LogHelper.log(getClassTag(), "showLegal, action = " + intentToHandle.getAction() + ", data = " + intentToHandle.getData());
            eulaIntent.setAction(intentToHandle.getAction());
            eulaIntent.setData(intentToHandle.getData());
        }
        eulaIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        eulaIntent.putExtra(EulaActivity.EXTRA_SHOW_MAIN_ACTIVITY, true);
        startActivity(eulaIntent);
        finish();
    }

    /**
     * Waits until the network operations are finished, then shows the app upgrade screen if an
     * upgrade is available, otherwise the login screen.
     */
    protected void showLoginScreenWhenReady() {
        // check again shortly if the network is still busy
        if (ResumeNetworkOperationsUtility.isWorking()) {
            // This polls every 100 ms through a Handler on the calling thread's looper until the
            // network work stops, with no limit on the number of retries; each retry is a new
            // post, not a deeper call.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    showLoginScreenWhenReady();
                }
            }, 100L);
        } else {
            // hook to determine if a soft/hard upgrade has been detected on this version of the app
            AppUpgradeResponse appUpgradeResponse = ResumeNetworkOperationsUtility.getAppUpgradeResponse();
            // An upgrade screen is shown only when a response exists and flags a hard or soft
            // upgrade; a null response, or one with neither flag, goes to login.
            if (appUpgradeResponse != null &&
                (appUpgradeResponse.getHardUpgrade() || appUpgradeResponse.getSoftUpgrade())) {
                showAppUpgradeScreen(appUpgradeResponse);
            } else {
                showLoginScreen();
            }
        }
    }

    protected void showLoginScreen() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        Intent launchIntent = getLaunchIntent();
        // The action and data come from getLaunchIntent, so an activity reopened from recents does
        // not hand its old url to the login screen.
        loginIntent.setAction(launchIntent.getAction());
        loginIntent.setData(launchIntent.getData());
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(loginIntent);
        finish();
    }

    protected void showHomeScreen()
    {
        final Intent homeIntent = new Intent(this, MainActivity.class);
        final Intent launchIntent = getLaunchIntent();
        if (launchIntent != null) {
            LogHelper.log(getClassTag(), "showHomeScreen, action = " + launchIntent.getAction() + ", data = " + launchIntent.getData());
        }
        homeIntent.setAction(launchIntent.getAction());
        homeIntent.setData(launchIntent.getData());
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(homeIntent);
        finish();
        // The transition is overridden right after finish, so the home screen slides in from the
        // right.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    protected void showAppUpgradeScreen(AppUpgradeResponse appUpgradeResponse) {
        Intent appUpgradeIntent = new Intent(this, AppUpgradeActivity.class);
        Intent launchIntent = getLaunchIntent();

        // Hard takes precedence: a response with both flags set starts the hard-upgrade action.
        if (appUpgradeResponse.getHardUpgrade()) {
            appUpgradeIntent.setAction(AppUpgradeActivity.ACTION_HARD_UPGRADE);
        } else {
            appUpgradeIntent.setAction(AppUpgradeActivity.ACTION_SOFT_UPGRADE);
        }

        // The upgrade url from the response becomes the intent's data, parsed as a Uri.
        appUpgradeIntent.setData(Uri.parse(appUpgradeResponse.getUpgradeUrl()));
        appUpgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        // pass on the url the app was launched with
        appUpgradeIntent.putExtra(AppUpgradeActivity.EXTRA_UNIVERSAL_LINK_URL, launchIntent.getDataString());
        startActivity(appUpgradeIntent);

        // finish currently showing activity ONLY if a soft-upgrade is available AND you
        // are NOT logged-in, a hard upgrade will always finish the activity regardless if you are logged-in
        // or not.
        if (mPreferencesUtil.getAuthToken() == null || appUpgradeResponse.getHardUpgrade()) {
            finish();
        }
    }

    protected void updateCurrentFragmentOnSettingChange() {
        // The fragment in main_content is cast to BaseFragment, and refreshing is skipped when no
        // fragment is there.
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (currentFragment != null)
            currentFragment.updateOnSettingChange();
    }

    /**
     * Returns the intent this activity was launched with. If it carries the
     * FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY flag (launched from the recent apps list),
     * its url data is removed first.
     *
     * @return the launch intent
     */
    protected Intent getLaunchIntent() {
        boolean isLaunchedFromRecentList = false;
        Intent launchIntent = getIntent();
        // This masks the flags and tests the single bit; for example, flags with
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY set plus other bits still give true.
        if ((launchIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            isLaunchedFromRecentList = true;
        }
        LogHelper.log(getClassTag(), "getLaunchIntent, flags = " + launchIntent.getFlags() + ", isLaunchedFromRecentList = " + isLaunchedFromRecentList);
        if (isLaunchedFromRecentList) {
            // The replacement is the same getIntent() object with its url data possibly cleared,
            // not a copy.
            launchIntent = removeUrlFromLaunchIntent();
        }
        return launchIntent;
    }

    /**
     * Changes the activity's own intent in place and stores it with setIntent, so later getIntent
     * calls see no data. The data is cleared only when it starts with "http" (which also covers
     * https) or with the custom url scheme. Other data, or null data (StringUtils.startsWith
     * returns false for null), is left alone.
     */
    protected Intent removeUrlFromLaunchIntent() {
        Intent launchIntent = getIntent();
        String dataString = launchIntent.getDataString();
        if (StringUtils.startsWith(dataString, UNIVERSAL_URL_SCHEME) ||
            StringUtils.startsWith(dataString, getString(R.string.custom_url_scheme))) {
            launchIntent.setData(null);
            setIntent(launchIntent);
        }
        return launchIntent;
    }

    /**
     * Checks whether the data of the given intent is a Universal Link.
     *
     * @return true if the intent's data string matches a Universal Link
     */
    protected boolean matchUniversalLink(Intent intentToMatch)
    {
        boolean matchesUniversalId = false;
        // A null intent gives false without reading any data.
        if (intentToMatch != null) {
            final String urlStringToMatch = intentToMatch.getDataString();
            matchesUniversalId = matchUniversalLink(urlStringToMatch);
        }
        return matchesUniversalId;
    }

    protected boolean matchUniversalLink(final String urlStringToMatch)
    {
        boolean matchesUniversalId = false;
        // isBlank is true for null, empty or whitespace-only strings, so those all give false.
        if (!StringUtils.isBlank(urlStringToMatch)) {
            final String urlToCompare = "://" + getString(R.string.universal_url_host);
            final String urlToCompareTest = "://" + getString(R.string.universal_url_host_test);
            if (StringUtils.startsWith(urlStringToMatch.toLowerCase(), UNIVERSAL_URL_SCHEME) &&
                    (StringUtils.contains(urlStringToMatch, urlToCompare) ||
                        StringUtils.contains(urlStringToMatch, urlToCompareTest))) {
                matchesUniversalId = true;
            }
        }
        return matchesUniversalId;
    }

    protected boolean launchUrlInExternalBrowser(String url) {
        LogHelper.log(getClassTag(), "launchUrlInExternalBrowser, url = " + url);
        boolean result = false;

        Intent extIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        List<Intent> intentList = new ArrayList<Intent>();
        // Both this prefix and each candidate package name are lowercased, so the filter below
        // ignores case.
        String ownPackagePrefix = getString(R.string.package_prefix).toLowerCase();
        PackageManager pm = getPackageManager();

        LogHelper.log(getClassTag(), "clearing preference on " + getPackageName());
        try {
            // This clears any default-handler choices stored for this app's own package; a
            // SecurityException leaves them unchanged and the method continues.
            pm.clearPackagePreferredActivities(getPackageName());
        }
        catch(SecurityException ex) {
            // ignored, the preferred activities are simply left as they are
        }

        // add every other application that can handle this intent to the custom chooser
        List<ResolveInfo> homeApplicationList = pm.queryIntentActivities(extIntent, 0);
        // Any handler whose package name contains this app's prefix is skipped, so the app never
        // offers itself.
        for (ResolveInfo ri : homeApplicationList) {
            String packageName = ri.activityInfo.packageName.toLowerCase();
            if(packageName.contains(ownPackagePrefix)) {
                continue;
            }
            LogHelper.log(getClassTag(), "adding " + packageName + " to custom chooser");
            // Each target gets its own explicit-component VIEW intent for the same url.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
            intentList.add(intent);
        }

        // One handler is started directly. With several, the last is removed to become the
        // chooser's main target and the rest go in EXTRA_INITIAL_INTENTS, so each appears once.
        // For example, handlers A, B and C give a chooser for C with A and B as initial intents.
        if (intentList.size() > 0) {
            if (intentList.size() == 1) {
                this.startActivity(intentList.get(0));
            } else {
                final Intent intent = Intent.createChooser(intentList.remove(intentList.size() - 1), null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Intent[intentList.size()]));
                this.startActivity(intent);
            }
            result = true;
        } else {
            // With no other handler, the url is passed to RedirectSurveyActivity as a VIEW intent;
            // both branches set result to true.
            Intent redirectIntent = new Intent(this, RedirectSurveyActivity.class);
            redirectIntent.setAction(Intent.ACTION_VIEW);
            redirectIntent.setData(Uri.parse(url));
            this.startActivity(redirectIntent);
            result = true;
        }

        return result;
    }

    protected void logoutUser() {
        // The launch url is cleared before logout, so a later login screen built from
        // getLaunchIntent carries no stale link.
        removeUrlFromLaunchIntent();
        UserLogoutHelper.logout(getApplicationContext(), false, mPreferencesUtil);
    }

    private LayoutInflater getFoundryLayoutInflater() {
        // Created on first request and reused afterwards; FoundryFoundry is given this activity's
        // asset manager.
        if (foundryLayoutInflater == null) {
            foundryLayoutInflater = new FoundryLayoutInflater(this, new FoundryFoundry(getAssets()));
        }

        return foundryLayoutInflater;
    }

    /**
     * Asynchronously validates the members token. If valid then either shows the legal screen or updates
     * the current fragment. If the token is rejected with a 401, logs the user out.
     */
    private void reValidateMembersToken(final Intent intent){

        // Only one validation runs at a time. A call made while one is pending is ignored,
        // including the intent it passed.
        if (mValidateTokenAsync == null) {
            mValidateTokenAsync = new ValidateTokenAsync(new ValidateTokenAsync.Callback() {

                @Override
                public void onValidToken(LoginResponse response) {
                    // After the shared post-authentication steps finish, terms explicitly set to
                    // false clear the legal flag and show the EULA, which finishes this activity.
                    // A null or true value refreshes the current fragment instead.
                    new CommonPostAuthenticationStrategy(new PostAuthenticationStrategy.Callback() {
                        @Override
                        public void onPostAuthFinished() {
                            if (response.getTermsAccepted() != null && !response.getTermsAccepted()) {
                                getPreferencesUtil().setLegalAgreed(false);
                                showLegal(intent);
                            } else {
                                updateCurrentFragmentOnSettingChange();
                            }
                            // The in-flight marker is cleared only after post-authentication
                            // finishes, so a resume in between does not start another validation.
                            mValidateTokenAsync = null;
                        }
                    }).onPostAuthentication(BaseActivity.this, response);
                }

                @Override
                public void onInvalidToken(Response response) {
                    // Only a 401 clears the stored token and logs out. A null response or any
                    // other status just clears the marker, so the next qualifying onResume tries
                    // again.
                    if (response != null && response.getStatus() == 401) {
                        // the session token has been rejected
                        getPreferencesUtil().setAuthToken(null);
                        logoutUser();
                    }
                    mValidateTokenAsync = null;
                }
            });
            // executeInParallel starts the check, and its callbacks later run the branches above.
            mValidateTokenAsync.executeInParallel();
        }
    }

    /**
     * The runtime class's simple name is cached, so a subclass named FooActivity logs every
     * callback under "FooActivity".
     */
    private String getClassTag() {
        if (mTag == null) {
            mTag = this.getClass().getSimpleName();
        }
        return mTag;
    }

    private class LogoutCompletedReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            // A missing extra counts as false. The session-expired toast appears only for
            // unauthorized logouts, and in both cases network work resumes and the login screen is
            // shown once that work is idle.
            Boolean isUnauthorizedAccess = intent.getBooleanExtra(UserLogoutHelper.EXTRA_UNAUTHORIZED_ACCESS, false);
            LogHelper.log(getClassTag(), "LogoutCompletedReceiver.onReceive, isUnauthorizedAccess = " + isUnauthorizedAccess);
            if (isUnauthorizedAccess) {
                Toast.makeText(getApplicationContext(), R.string.session_expired, Toast.LENGTH_SHORT).show();
            }
            ResumeNetworkOperationsUtility.onResume(getApplicationContext(), mPreferencesUtil);
            showLoginScreenWhenReady();
        }
    }

    private class AppUpgradeNeededHandler extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The upgrade details are read from ResumeNetworkOperationsUtility, not from the
            // broadcast intent, and a null response is ignored.
            AppUpgradeResponse appUpgradeResponse = ResumeNetworkOperationsUtility.getAppUpgradeResponse();
            LogHelper.log(getClassTag(), "AppUpgradeNeededHandler.onReceive, " + appUpgradeResponse);
            if (appUpgradeResponse != null) {
                showAppUpgradeScreen(appUpgradeResponse);
            }
        }
    }
}
