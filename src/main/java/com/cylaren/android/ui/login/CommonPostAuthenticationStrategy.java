/*
 * Runs the follow-up work after a successful login. onPostAuthentication first injects this
 * object's own fields, then records the respondent id for analytics, persists the session and the
 * device and member settings, starts a background configuration fetch, notifies the
 * member-settings helper, and starts push-token handling. It then reports completion through the
 * callback. The configuration result arrives later on onGetConfigSuccess or onGetConfigFailed, and
 * push registration also finishes asynchronously, so both can complete after onPostAuthFinished
 * has fired.
 */
package com.cylaren.android.ui.login;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.async.GetConfigurationAsync;
import com.cylaren.android.async.RegisterWithGcmAsync;
import com.cylaren.android.async.SendDeviceTokenAsync;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.network.model.ConfigItem;
import com.cylaren.android.network.model.LoginResponse;
import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.cylaren.android.util.DeviceSettingsHelper;
import com.cylaren.android.util.GmsUtil;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.LoginHelper;
import com.cylaren.android.util.MemberSettingsHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.sdk.config.Configurator;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class CommonPostAuthenticationStrategy implements GetConfigurationAsync.Callback, PostAuthenticationStrategy {

    public static final String TAG = CommonPostAuthenticationStrategy.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);

    @Inject
    protected PreferencesUtil mPreferencesUtil;

    @Inject
    protected LoginHelper mLoginHelper;

    @Inject
    protected AnalyticsUtil mAnalyticsUtil;

    @Inject
    protected GmsUtil mGmsUtil;

    @Inject
    protected DeviceSettingsHelper mDeviceSettingsHelper;

    @Inject
    protected MemberSettingsHelper mMemberSettingsHelper;

    private final PostAuthenticationStrategy.Callback mCallback;

    /**
     * The constructor only stores the callback; the injected fields stay null until
     * onPostAuthentication runs.
     */
    public CommonPostAuthenticationStrategy(PostAuthenticationStrategy.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onPostAuthentication(Context context, LoginResponse loginResponse) {

        // Injection has to come first, since every injected field used below and in the config
        // callbacks is null before this call.
        GraphHolder.getInstance().inject(this);
        mAnalyticsUtil.setUser(String.valueOf(loginResponse.getRespondentId()));
        mLoginHelper.persistSession(loginResponse);
        mDeviceSettingsHelper.persistDeviceSettings(loginResponse.getSettings().getDeviceSettings());
        RNMemberSettings memberSettings = loginResponse.getSettings().getMemberSettings();
        // When member settings are absent, only the persisting step is skipped; onSettingsChange
        // below still receives the null value.
        if (memberSettings != null) {
            mPreferencesUtil.persistMemberSettings(memberSettings);
        }
        // The fetch runs concurrently and reports back to this object, so its callbacks may run
        // after onPostAuthFinished.
        new GetConfigurationAsync(this).executeInParallel();
        mMemberSettingsHelper.onSettingsChange(memberSettings);
        handlePushToken(context);
        // This fires without waiting for the configuration fetch or the push registration to
        // finish.
        mCallback.onPostAuthFinished();

    }

    @Override
    public void onGetConfigSuccess(ArrayList<ConfigItem> config) {
        sLogHelper.log("onGetConfigSuccess");
        mPreferencesUtil.saveConfig(config);
        // The behaviour interval and submission count are read back from preferences, so
        // saveConfig has to run before this line for the new values to apply.
        Configurator.getInstance().configureBehavior(mPreferencesUtil.getBehaviorUpdateInterval(), mPreferencesUtil.getBehaviorSubmissionCount());
        LocationManager.onConfigurationUpdated();
    }

    @Override
    public void onGetConfigFailed(RetrofitError error) {
        // On failure the error is only logged; nothing is saved and Configurator is not
        // reconfigured.
        sLogHelper.logError("onGetConfigFailed", error);
    }

    private void handlePushToken(Context context) {

        // A null stored token means the device has not registered yet; otherwise the existing
        // token is sent again on every login.
        if (mPreferencesUtil.getGcmRegistrationToken() == null) {
            int gpConnectionStatus = mGmsUtil.getGooglePlayServicesStatus();
            if (gpConnectionStatus == ConnectionResult.SUCCESS) {
                // Registration runs on the thread-pool executor, and the token it returns is sent
                // to the server from the callback.
                new RegisterWithGcmAsync(context, mPreferencesUtil, new RegisterWithGcmAsync.Callback() {
                    @Override
                    public void onRegistrationComplete(String registrationToken) {
                        new SendDeviceTokenAsync().executeInParallel(registrationToken);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            } else {
                sLogHelper.logError("Can't register device for push, Google Play Services not available.");
                // The Play Services status code is passed to analytics, and no token is sent in
                // this case.
                mAnalyticsUtil.logLocationServicesNotAuthorized(gpConnectionStatus);
            }
        } else {
            sLogHelper.log("Device already registered for push");
            new SendDeviceTokenAsync().executeInParallel(mPreferencesUtil.getGcmRegistrationToken());
        }
    }
}
