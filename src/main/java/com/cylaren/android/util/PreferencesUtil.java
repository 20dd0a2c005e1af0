/*
 * Reads and writes the app's persistent state as entries in one SharedPreferences, shared by every
 * instance built over it. Simple values have one key each; whole objects are stored as Gson JSON
 * under one key and read back through getObject, which returns a new default instance when the key
 * is absent. Server configuration items are written by saveConfig under a "config_" prefix and
 * read back as numbers by getConfigLong, which the limit and interval checks build on. Every write
 * uses apply(), so the new value is readable at once and reaches disk later.
 */
package com.cylaren.android.util;

import android.content.SharedPreferences;
import android.location.Location;

import com.cylaren.android.model.ConfigurationKey;
import com.cylaren.android.model.FauxAccountInfo;
import com.cylaren.android.network.model.ConfigItem;
import com.cylaren.android.network.model.PanelInfo;
import com.cylaren.android.network.model.RNDeviceSettings;
import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The app's stored state, over the brand's SharedPreferences file (PreferencesModule). Each
 * get/set pair works on one key.
 */
public class PreferencesUtil {

    private static final String AUTH_TOKEN = "auth_token";
    private static final String CURRENT_ENVIRONMENT = "current_environment";
    private static final String CURRENT_APP_VERSION_CODE = "current_app_version_code";
    private static final String IS_FIRST_LOGIN = "is_first_login";
    private static final String LEGAL_AGREED = "legal_agreed";
    private static final String TERMS_AND_CONDITIONS_SHOWN = "terms_and_conditions_shown";
    private static final String USER_EMAIL = "user_email";
    private static final String LOCALE_STR = "locale_str";
    private static final String RESPONDENT_ID = "respondent_id";
    private static final String FIND_SURVEY_URL = "find_survey_url";
    private static final String PANEL_INFO = "panel_info";
    private static final String ACCOUNT_INFO = "account_info";
    private static final String DEVICE_SETTINGS = "device_settings";
    private static final String OPT_IN_PLUS = "opt_in_plus";
    private static final String OPT_IN_PUSH_NOTIFICATIONS = "opt_in_push_notifications";
    private static final String OPT_IN_GEO_LOCATION = "opt_in_geo_location";
    private static final String OPT_IN_SMS = "opt_in_sms";
    private static final String GEO_CONSENT_GIVEN = "geo_consent_given";
    private static final String PUSH_CONSENT_GIVEN = "push_consent_given";
    private static final String GCM_REGISTRATION_TOKEN = "gcm_registration_token";
    private static final String BALANCE_AMOUNT = "balance_amount";
    private static final String CURRENCY_CODE = "currency_code";
    private static final String NUM_SURVEYS_TAKEN = "num_surveys_taken";
    private static final String STS_SURVEY_TAP_COUNT = "sts_survey_tap_count";
    private static final String HAS_ENGAGED_FENCES = "has_engaged_fences";
    private static final String LAST_MEMBER_TOKEN_VALIDATION = "last_member_token_validation";
    private static final String CONFIG_PREFIX = "config_";

    /**
     * 5 * 60 * 1000 = 300,000 ms, which getMessageSyncInterval returns unchanged.
     */
    private static final long MESSAGE_SYNC_INTERVAL_MS = 5 * 60 * 1000;

    private final SharedPreferences mPreferences;
    /**
     * One Gson per instance turns stored objects into JSON and back for putObject and getObject.
     */
    private final Gson mGson = new Gson();

    public PreferencesUtil(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public void clear() {
        // Removes every key, config_ entries included, so all getters return their defaults
        // afterwards; for example getIsFirstLogin() becomes true again.
        mPreferences.edit().clear().apply();
    }

    public String getAuthToken() {
        return mPreferences.getString(AUTH_TOKEN, null);
    }

    public void setAuthToken(String authToken) {
        mPreferences.edit().putString(AUTH_TOKEN, authToken).apply();
    }

    public String getCurrentEnvironment() {
        return mPreferences.getString(CURRENT_ENVIRONMENT, null);
    }

    public void setCurrentEnvironment(String environment) {
        mPreferences.edit().putString(CURRENT_ENVIRONMENT, environment).apply();
    }

    public int getCurrentAppVersionCode() {
        return mPreferences.getInt(CURRENT_APP_VERSION_CODE, 0);
    }

    public void setCurrentAppVersionCode(int versionCode) {
        mPreferences.edit().putInt(CURRENT_APP_VERSION_CODE, versionCode).apply();
    }

    public boolean getIsFirstLogin() {
        // Defaults to true, so a fresh install counts as a first login until setIsFirstLoginFalse
        // runs; only clear() brings it back to true.
        return mPreferences.getBoolean(IS_FIRST_LOGIN, true);
    }

    public void setIsFirstLoginFalse() {
        mPreferences.edit().putBoolean(IS_FIRST_LOGIN, false).apply();
    }

    public boolean getLegalAgreed() {
        return mPreferences.getBoolean(LEGAL_AGREED, false);
    }

    public void setLegalAgreed(boolean legalAgreed) {
        mPreferences.edit().putBoolean(LEGAL_AGREED, legalAgreed).apply();
    }

    public void setTermsAndConditionsShown(boolean shown) {
        mPreferences.edit().putBoolean(TERMS_AND_CONDITIONS_SHOWN, shown).apply();
    }

    public String getUserEmail() {
        return mPreferences.getString(USER_EMAIL, null);
    }

    public void setUserEmail(String email) {
        mPreferences.edit().putString(USER_EMAIL, email).apply();
    }

    public String getLocaleStr() {
        return mPreferences.getString(LOCALE_STR, null);
    }

    public void setLocaleStr(String localeStr) {
        mPreferences.edit().putString(LOCALE_STR, localeStr).apply();
    }

    public int getRespondentId() {
        // 0 means no respondent id has been stored.
        return mPreferences.getInt(RESPONDENT_ID, 0);
    }

    public void setRespondentId(int respondentId) {
        mPreferences.edit().putInt(RESPONDENT_ID, respondentId).apply();
    }

    public String getFindSurveyUrl() {
        return mPreferences.getString(FIND_SURVEY_URL, null);
    }

    public void setFindSurveyUrl(String url) {
        mPreferences.edit().putString(FIND_SURVEY_URL, url).apply();
    }

    public PanelInfo getPanelInfo() {
        // Never null: a missing entry yields a new PanelInfo from its no-argument constructor.
        return getObject(PANEL_INFO, PanelInfo.class);
    }

    public void setPanelInfo(PanelInfo panelInfo) {
        putObject(PANEL_INFO, panelInfo);
    }

    public FauxAccountInfo getAccountInfo() {
        return getObject(ACCOUNT_INFO, FauxAccountInfo.class);
    }

    public void setAccountInfo(FauxAccountInfo accountInfo) {
        putObject(ACCOUNT_INFO, accountInfo);
    }

    /**
     * Settings that were never stored read with both flags off.
     */
    public RNDeviceSettings getDeviceSettings() {
        // getObject gives a new default instance when nothing is stored, so both flags are set to
        // false below rather than left as that constructor sets them.
        RNDeviceSettings deviceSettings = getObject(DEVICE_SETTINGS, RNDeviceSettings.class);
        // Checked separately because getObject does not tell whether its result came from storage.
        if (!mPreferences.contains(DEVICE_SETTINGS)) {
            deviceSettings.setGeoLocationActivated(false);
            deviceSettings.setPushNotificationsActivated(false);
        }
        return deviceSettings;
    }

    public void persistDeviceSettings(RNDeviceSettings deviceSettings) {
        putObject(DEVICE_SETTINGS, deviceSettings);
    }

    /**
     * Built from the four opt-in keys, so a change to one of them shows here.
     */
    public RNMemberSettings getMemberSettings() {
        // A new object on each call; changing it stores nothing until it is passed to
        // persistMemberSettings.
        RNMemberSettings memberSettings = new RNMemberSettings();
        memberSettings.setOptedInPlus(getOptInPlus());
        memberSettings.setOptedInPushNotifications(getOptInPushNotifications());
        memberSettings.setOptedInGeoLocation(getOptInGeoLocation());
        memberSettings.setOptedInSms(getOptInSms());
        return memberSettings;
    }

    public void persistMemberSettings(RNMemberSettings memberSettings) {
        // Four separate apply() calls, one per flag; each new value is read back at once by
        // getMemberSettings.
        setOptInPlus(memberSettings.getOptedInPlus());
        setOptInPushNotifications(memberSettings.getOptedInPushNotifications());
        setOptInGeoLocation(memberSettings.getOptedInGeoLocation());
        setOptInSms(memberSettings.getOptedInSms());
    }

    public boolean getOptInPlus() {
        return mPreferences.getBoolean(OPT_IN_PLUS, false);
    }

    public void setOptInPlus(boolean optIn) {
        mPreferences.edit().putBoolean(OPT_IN_PLUS, optIn).apply();
    }

    public boolean getOptInPushNotifications() {
        return mPreferences.getBoolean(OPT_IN_PUSH_NOTIFICATIONS, false);
    }

    public void setOptInPushNotifications(boolean optIn) {
        mPreferences.edit().putBoolean(OPT_IN_PUSH_NOTIFICATIONS, optIn).apply();
    }

    public boolean getOptInGeoLocation() {
        return mPreferences.getBoolean(OPT_IN_GEO_LOCATION, false);
    }

    public void setOptInGeoLocation(boolean optIn) {
        mPreferences.edit().putBoolean(OPT_IN_GEO_LOCATION, optIn).apply();
    }

    public boolean getOptInSms() {
        return mPreferences.getBoolean(OPT_IN_SMS, false);
    }

    public void setOptInSms(boolean optIn) {
        mPreferences.edit().putBoolean(OPT_IN_SMS, optIn).apply();
    }

    public boolean getGeoConsentGiven() {
        return mPreferences.getBoolean(GEO_CONSENT_GIVEN, false);
    }

    public void setGeoConsentGiven() {
        // One-way: this setter and setPushConsentGiven only ever write true, and only clear()
        // resets them to false.
        mPreferences.edit().putBoolean(GEO_CONSENT_GIVEN, true).apply();
    }

    public boolean getPushConsentGiven() {
        return mPreferences.getBoolean(PUSH_CONSENT_GIVEN, false);
    }

    public void setPushConsentGiven() {
        mPreferences.edit().putBoolean(PUSH_CONSENT_GIVEN, true).apply();
    }

    public String getGcmRegistrationToken() {
        return mPreferences.getString(GCM_REGISTRATION_TOKEN, null);
    }

    public void setGcmRegistrationToken(String token) {
        mPreferences.edit().putString(GCM_REGISTRATION_TOKEN, token).apply();
    }

    /**
     * Null until a balance has been fetched.
     */
    public Double getBalanceAmount() {
        String amount = mPreferences.getString(BALANCE_AMOUNT, null);
        // Stored as the text from Double.toString, so setBalanceAmount(12.5) saves "12.5" and this
        // returns 12.5; the boxed Double lets null mean no balance yet.
        return (amount == null) ? null : Double.valueOf(amount);
    }

    public void setBalanceAmount(double amount) {
        mPreferences.edit().putString(BALANCE_AMOUNT, Double.toString(amount)).apply();
    }

    public void setCurrencyCode(String currencyCode) {
        mPreferences.edit().putString(CURRENCY_CODE, currencyCode).apply();
    }

    public int getNumSurveysTaken() {
        return mPreferences.getInt(NUM_SURVEYS_TAKEN, 0);
    }

    public void incrementNumSurveysTaken() {
        // Reads the current count and writes it plus one, so 3 becomes 4; on an empty file the
        // first call stores 1.
        mPreferences.edit().putInt(NUM_SURVEYS_TAKEN, getNumSurveysTaken() + 1).apply();
    }

    public void incrementStsSurveyTapCount() {
        // The same read-and-add on its own key, which isStsFindSurveyDisplayWithinThreshold
        // compares with the configured limit.
        mPreferences.edit().putInt(STS_SURVEY_TAP_COUNT, mPreferences.getInt(STS_SURVEY_TAP_COUNT, 0) + 1).apply();
    }

    /**
     * True while the survey taps stay below the configured limit; with no limit configured there
     * is none.
     */
    public boolean isStsFindSurveyDisplayWithinThreshold() {
        // With no limit stored, Long.MAX_VALUE keeps the result true; with a limit of 3, counts 0,
        // 1 and 2 give true and the third increment to 3 gives false.
        long limit = getConfigLong(ConfigurationKey.STS_SURVEY_TAP_LIMIT, Long.MAX_VALUE);
        return mPreferences.getInt(STS_SURVEY_TAP_COUNT, 0) < limit;
    }

    public void setHasEngagedFences(boolean hasEngagedFences) {
        mPreferences.edit().putBoolean(HAS_ENGAGED_FENCES, hasEngagedFences).apply();
    }

    public void setLastMemberTokenValidationDatetime() {
        // Wall-clock milliseconds, measured against the current time in
        // isMemberTokenValidationRequired.
        mPreferences.edit().putLong(LAST_MEMBER_TOKEN_VALIDATION, System.currentTimeMillis()).apply();
    }

    /**
     * True once the configured validation interval (seconds, none by default) has passed since
     * the last validation.
     */
    public boolean isMemberTokenValidationRequired() {
        // The configured seconds become milliseconds, so 3600 becomes 3,600,000; with nothing
        // configured the interval is 0.
        long intervalMs = getConfigLong(ConfigurationKey.VALIDATION_INTERVAL_SECONDS, 0) * 1000;
        // A timestamp never stored reads as 0, so the first check is true; an interval of 0 makes
        // every check true while the current time is not earlier than the stored one.
        return System.currentTimeMillis() - mPreferences.getLong(LAST_MEMBER_TOKEN_VALIDATION, 0) >= intervalMs;
    }

    public long getMessageSyncInterval() {
        return MESSAGE_SYNC_INTERVAL_MS;
    }

    /**
     * The last location LocationManager has seen, or an empty one before any.
     */
    public Location getRecentLocation() {
        Location location = LocationManager.getLastLocation();
        // Callers never receive null; before any fix they get a fresh Location with latitude and
        // longitude 0.
        return (location == null) ? new Location("") : location;
    }

    public void saveConfig(ArrayList<ConfigItem> config) {
        // One editor for the whole list, so all items are applied together by one apply(); a key
        // repeated in the list keeps its last value, and stored keys missing from the list stay as
        // they were.
        SharedPreferences.Editor editor = mPreferences.edit();
        for (ConfigItem item : config) {
            // The prefix keeps server keys apart from the app's own keys above; getConfigLong adds
            // the same prefix when reading.
            editor.putString(CONFIG_PREFIX + item.getKey(), item.getValue());
        }
        editor.apply();
    }

    public long getBehaviorUpdateInterval() {
        // 0 when the item is missing or not a whole number, and likewise for
        // getBehaviorSubmissionCount.
        return getConfigLong(ConfigurationKey.BEHAVIOR_UPDATE, 0);
    }

    public long getBehaviorSubmissionCount() {
        return getConfigLong(ConfigurationKey.BEHAVIOR_SUBMISSION, 0);
    }

    /**
     * A configured value read as a whole number, or the default when it is absent or not a number.
     */
    public long getConfigLong(ConfigurationKey key, long defaultValue) {
        try {
            // A missing key gives null and Long.parseLong(null) throws NumberFormatException, so
            // an absent value and a malformed one such as "12.5" or "abc" both fall to the
            // default.
            return Long.parseLong(mPreferences.getString(CONFIG_PREFIX + key.getKey(), null));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private <T> T getObject(String key, Class<T> type) {
        // Gson's fromJson returns null for a null string, which is how a missing key reaches the
        // fallback below.
        T object = mGson.fromJson(mPreferences.getString(key, null), type);
        if (object == null) {
            try {
                // The type needs an accessible no-argument constructor; any reflective failure is
                // rethrown as IllegalStateException.
                object = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }

    private void putObject(String key, Object object) {
        // The whole object becomes one JSON string that replaces any earlier value under the key.
        mPreferences.edit().putString(key, mGson.toJson(object)).apply();
    }
}
