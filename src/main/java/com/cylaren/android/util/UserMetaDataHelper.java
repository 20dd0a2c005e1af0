package com.cylaren.android.util;

import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.async.UpdateMemberSettingsAsync;
import com.cylaren.android.network.model.RNMemberSettings;

import javax.inject.Inject;

/**
 * When a user logs into the app sometimes there is
 * certain userMetaData that we wish to save. This class
 * helps us house that data.
 */
public class UserMetaDataHelper {

    public static final String TAG = UserMetaDataHelper.class.getSimpleName();

    // static so the value is shared by every injected instance
    private static boolean sIsFirstLogin = false;

    @Inject
    protected PreferencesUtil mPreferencesUtil;

    @Inject
    protected AnalyticsUtil mAnalyticsUtil;


    /**
     * The flag lives only in memory and is shared by every instance. It starts false on each
     * process start.
     */
    public boolean isFirstLogin() {
        return sIsFirstLogin;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        sIsFirstLogin = isFirstLogin;
    }

    /**
     * Clears the first-login flag in memory and in preferences, then sends the stored member
     * settings to the API in the background.
     */
    public void persistUserMetaData() {
        // Reset the first login value
        sIsFirstLogin = false;

        // store the key value in our preferences that we wish to remember
        mPreferencesUtil.setIsFirstLoginFalse();

        // call the API and persist current settings.
        UpdateMemberSettingsAsync update = new UpdateMemberSettingsAsync();
        // This sends whatever member settings are stored at call time, without waiting for the
        // request to finish.
        update.executeInParallel(new RNMemberSettings[]{mPreferencesUtil.getMemberSettings()});
    }
}
