package com.cylaren.android.util;

import android.content.Context;
import android.os.Build;

import com.cylaren.android.Brand;
import com.cylaren.android.BuildConfig;
import com.cylaren.android.Constants;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.network.model.BaseCredentials;
import com.cylaren.android.network.model.LoginCredentials;
import com.cylaren.android.network.model.LoginResponse;
import com.cylaren.android.network.model.LogoutRecord;
import com.cylaren.android.network.model.TokenCredentials;

import javax.inject.Inject;

/**
 * Service that contains all the work that
 * should occur whether the member is logging in or logging out
 */
public class LoginHelper {

    public static final String TAG = LoginHelper.class.getSimpleName();

    private static final String PLATFORM_VERSION = ".2.";

    @Inject
    protected PreferencesUtil mPreferencesUtil;

    @Inject
    protected Context mContext;

    @Inject
    protected AppInfoHelper mAppInfoHelper;

    /**
     * The constructor injects its own fields through the shared graph, so a helper made with plain
     * new is ready to use. When the adapter builds one, the fields are assigned a second time.
     */
    public LoginHelper() {
        GraphHolder.getInstance().inject(this);
    }


    public TokenCredentials getTokenCredentials() {
        // Token credentials carry the same device and version fields as a password login, plus the
        // auth token last stored in preferences.
        TokenCredentials tc = populateBaseCredentials(new TokenCredentials());

        tc.setAuthToken(mPreferencesUtil.getAuthToken());

        return tc;
    }

    public LoginCredentials getCredentials(final String email, final String password) {
        return getCredentials(email, password,null);
    }

    /**
     * The panelId argument is used only for the VOP brand. Every other brand ignores it and sends
     * its own panel id, and the two-argument overload passes null.
     */
    public LoginCredentials getCredentials(final String email, final String password, String panelId) {
        LoginCredentials lc = populateBaseCredentials(new LoginCredentials());
        lc.setEmail(email);
        lc.setPassword(password);

        //Log in with either the custom panelID (if it's a VOP apk) or the standard
        //panelId.
        if (Constants.BRAND == Brand.VOP) {
            lc.setPanelId(panelId);
        } else {
            lc.setPanelId(Constants.BRAND.getPanelId());

        }

        return lc;
    }

    /**
     * Persist the user's session from the LoginResponse.
     *
     * @param response
     */
    public void persistSession(final LoginResponse response) {

        // The response, its member and the member's locale must be non-null, or this throws
        // partway through the writes.
        mPreferencesUtil.setLastMemberTokenValidationDatetime();

        //Persist the version code the session was stored with
        mPreferencesUtil.setCurrentAppVersionCode(mAppInfoHelper.getVersionCode());

        mPreferencesUtil.setUserEmail(response.getMember().getEmail());

        // A two-letter locale gets the panel's country code appended to it
        if(response.getMember().getLocaleStr().length() ==2) {
            // A two-letter locale is combined with the panel's country code: "en" with "US" is
            // stored as "en-US". Longer locales are kept as they are.
            mPreferencesUtil.setLocaleStr(response.getMember().getLocaleStr() + "-" + response.getMember().getPanel().getCountryCode());
        } else {
            mPreferencesUtil.setLocaleStr(response.getMember().getLocaleStr());
        }
        mPreferencesUtil.setAuthToken(response.getAuthToken());
        mPreferencesUtil.setRespondentId(response.getRespondentId());
        mPreferencesUtil.setFindSurveyUrl(response.getFindSurveyUrl());
        mPreferencesUtil.setPanelInfo(response.getMember().getPanel());
        // This runs after every preference write so it is set up with the values just stored.
        CrashlyticsUtility.setupVariables(mContext, mPreferencesUtil);
    }

    /**
     * Create the LogoutRecord object, used in the POST request for logging user out.
     *
     * @return LogoutRecord holding the device id, sent in the logout request.
     */
    public LogoutRecord getLogoutRecord() {
        LogoutRecord lr = new LogoutRecord();

        lr.setDeviceId(DeviceUtil.getDeviceId(mContext));

        return lr;
    }

    private <T extends BaseCredentials> T populateBaseCredentials(T base)
    {
        base.setDeviceId(DeviceUtil.getDeviceId(mContext));
        base.setDeviceInfo(DeviceUtil.getDeviceName());
        base.setOSVersion("Android " + Build.VERSION.RELEASE);
        // The app is reported as updated on a first login as well as after an upgrade.
        base.setAppUpdated(mPreferencesUtil.getIsFirstLogin() || mAppInfoHelper.isUpgraded());

        // The version is built as "4.2.8", then ".2.", then the brand suffix, giving
        // "4.2.8.2.<suffix>".
        base.setAppVersion(BuildConfig.VERSION_NAME + PLATFORM_VERSION + Constants.BRAND.getApiVersionSuffix());
        base.setTimeZone(DateUtil.formattedTimeZone());

        base.setCarrierName(DeviceUtil.getCarrierName(mContext));
        base.setMccMnc(DeviceUtil.getCarrierMccMnc(mContext));

        return base;
    }
}
