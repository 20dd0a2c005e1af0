package com.cylaren.android;

/**
 * Static Feature Control Flag
 *
 * Code tagged with {@link com.cylaren.android.FeatureFlag} should be considered as tech debt.
 * There might be a conditional check on any given feature flag defined, as the code with the check
 * will be taken out together with the clean up of the feature flag.
 */
public class FeatureFlag {

    /**
     * Switch {@link com.cylaren.android.FeatureFlag}
     * Titan app upgrade handling.
     */
    public static final boolean SWITCH_TITAN_APP_UPGRADE = true;

    /**
     * Switch {@link com.cylaren.android.FeatureFlag}
     * Force logout user when a hard upgrade is needed.
     */
    public static final boolean SWITCH_LOGOUT_ON_HARD_UPGRADE = false;

    /**
     * Switch {@link com.cylaren.android.FeatureFlag}
     * Workaround for the Android 6 universal link issue.
     */
    public static final boolean SWITCH_UI_WORKAROUND_ANDROID_6_UNIVERSAL_LINK_ISSUE = true;

    /**
     * Switch {@link com.cylaren.android.FeatureFlag}
     * Displays a spinner whenever user opens a page with Pull-To-Refresh feature.
     */
    public static final boolean SWITCH_UI_IMPROVEMENT_PULL_TO_REFRESH = true;

    /**
     * Switch {@link com.cylaren.android.FeatureFlag}
     * Listview background auto update.
     */
    public static final boolean SWITCH_UI_LISTVIEW_AUTO_UPDATE = true;

    /**
     * Switch {@link com.cylaren.android.FeatureFlag}
     * Geo Fence self monitoring for dwell / geo enter
     */
    public static final boolean SWITCH_GEO_FENCE_SELF_DWELL_MONITORING = true;

    /**
     * Switch {@link com.cylaren.android.FeatureFlag}
     * Run the geofence manager as a foreground process.
     */
    public static final boolean SWITCH_GEO_MANAGER_RUN_AS_FOREGROUND = false;

    /**
     * Switch {@link com.cylaren.android.FeatureFlag}
     * Show a landing page for geo surveys.
     */
    public static final boolean SWITCH_GEO_SURVEY_SHOW_LANDING_PAGE = false;

    /**
     * Feature Flag Switch is used to control Geo Location Feature changes
     * 1. Once the value is TRUE
     * <br> The flow of execution with Existing Geo Fence code & Location code will be executed
     * 2. Once the value is FALSE
     * <br> The flow of execution with Location code will NOT be executed
     */
    public static final boolean SWITCH_GEO_LEGACY_LOCATION_TRACKING = true;

    /**
     * Feature Flag Switch is used to control the Location Data Uploading Configuration
     * 1. Once the value is TRUE
     * <br> Location data tracking uploading module will be activated;
     * 2. Once the value is FALSE
     * <br> Location data tracking uploading module will be idle;
     */
    public static final boolean SWITCH_GEO_FENCE_TRACKING_UPLOADER = false;

    /**
     * Workaround for iControl New Geo Fence Refresh Bug
     */
    public static final boolean SWITCH_WORKAROUND_ICONTROL_NEW_GEO_BUG = true;

    /**
     * Obtain advertisingId from user if and only if they allow it
     */
    public static final boolean SWITCH_ADVERTISER_ID_RESPECT_SETTING = false;

    /**
     * Turn off the Debug Notification.
     */
    public static final boolean SWITCH_DISABLE_DEBUG_NOTIFICATION = false;

    /**
     * Handle delayed session setting update when the setting screen is swiped back
     * */
    public static final boolean SWITCH_UI_HANDLE_DELAY_SESSION_SETTING_UPDATE = true;

    /**
     * Flag to determine whether to skip or not to skip request validation before intercepting the request
     */
    public static final boolean SWITCH_WEBVIEW_SHOULD_INTERCEPT_REQUEST_VALIDATOR = false;

    /**
     * Messaging API implementation variants.
     */
    public static final boolean SWITCH_MESSAGING_API_IMPLEMENTATION_UTILIZE_CACHE = true;
    /**
     * These are static final constants, so they are inlined into every class that reads them.
     * Classes that use a flag must be recompiled when its value changes, and branches on a false
     * flag are fixed out at build time.
     */
    public static final boolean SWITCH_MESSAGING_API_IMPLEMENTATION_DETAIL_WITH_CAROUSEL = true;
    /**
     * All three messaging API variants are enabled in this build: cache use, detail with carousel,
     * and sync state update. Code paths that depend on them assume each one is on.
     */
    public static final boolean SWITCH_MESSAGING_API_IMPLEMENTATION_SYNC_STATE_UPDATE = true;
}
