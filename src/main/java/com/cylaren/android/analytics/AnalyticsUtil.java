package com.cylaren.android.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.cylaren.android.util.LogHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Utility class used to send events to Flurry (Yahoo!) analytics service.
 */
@Singleton
public class AnalyticsUtil {

    /**
     * TAG labels this class's LogHelper output. The only state kept here is the static
     * sVersionName, so every instance shares it whatever the injection scope. Each log method
     * hands its data straight to FlurryAgent.
     */
    public static final String TAG = AnalyticsUtil.class.getSimpleName();

    /**
     * Key Constants
     */
    public static final String KEY_SURVEY_ID = "Project_ID";

    public static final String KEY_STS_SURVEY_URL = "STS_Url";

    public static final String KEY_REASON = "Reason";

    public static final String KEY_MESSAGE = "Message";

    public static final String KEY_RESPONSE = "Response";

    public static final String KEY_RATING = "Rating";

    //This is used to log which endpoint returned 401 response
    public static final String KEY_URL = "url";

    //This event is triggered when Google Play Services are not available on the device
    public static final String EVENT_GOOGLE_PLAY_SERVICES_UNAVAILABLE = "Google_Play_Services_Unavailable";

    /**
     * Navigation Event Constants
     */
    public static final String EVENT_ANSWERS_PAGE_VISIT = "Answers_Page_Visited";

    public static final String EVENT_LOCATION_SERVICES_DISABLED = "Location_Services_Disabled";

    public static final String EVENT_LOCATION_SERVICES_NOT_AUTHORIZED = "Location_Services_Not_Authorized";

    public static final String EVENT_LOCATION_SERVICES_LOW_ACCURACY = "Location_Services_Low_Accuracy_Mode";

    public static final String EVENT_HOME_PAGE_VISIT = "Home_Page_Visited";

    public static final String EVENT_ACCOUNT_BALANCE_SELECTION = "Account_Balanced_Selected";

    public static final String EVENT_MENU_PAGE_VISIT = "Menu_Page_Visited";

    public static final String EVENT_MENU_APP_PREFERENCES_PAGE_VISIT = "App_Preferences_Page_Visited";

    public static final String EVENT_MENU_APP_PREFERENCES_PUSH_TOGGLE = "Push_Notifications_Toggled";

    public static final String EVENT_MENU_APP_PREFERENCES_GEO_TOGGLE = "Geo_Location_Toggled";

    public static final String EVENT_MENU_ACCOUNT_HISTORY_PAGE_VISIT = "Account_History_Page_Visited";

    public static final String EVENT_MENU_HELP_FAQ_PAGE_VISIT = "FAQ_Page_Visited";

    public static final String EVENT_MENU_HELP_TERMS_PAGE_VISIT = "Terms_Page_Visited";

    public static final String EVENT_MENU_CONTACT_US_PAGE_VISIT = "Contact_Us_Page_Visited";

    public static final String EVENT_MENU_CONTACT_US_SUBMIT = "Contact_Us_Response_Submitted";

    public static final String EVENT_MENU_LOGOUT_CONFIRM = "Logout_Confirmed";

    public static final String EVENT_MENU_LOGOUT_CANCEL = "Logout_Canceled";

    public static final String EVENT_MENU_UPGRADE_OPT_IN = "Upgrade_Opt_In";

    public static final String EVENT_MENU_UPGRADE_OPT_OUT = "Upgrade_Opt_Out";

    public static final String EVENT_MENU_UPGRADE_PAGE_VISIT = "Upgrade_Page_Visited";

    public static final String EVENT_MENU_UPGRADE_TERMS_ACCEPT = "Upgrade_Terms_Accepted";

    public static final String EVENT_NOTIFICATION_PERMISSION_ACCEPT = "Notification_Permission_Accepted";

    public static final String EVENT_NOTIFICATION_PERMISSION_DECLINE = "Notification_Permission_Denied";

    public static final String EVENT_LOCATION_SERVICES_PERMISSION_ACCEPT = "Location_Services_Permission_Accepted";

    public static final String EVENT_LOCATION_SERVICES_PERMISSION_DECLINE = "Location_Services_Permission_Denied";

    /**
     * GooglePlayServicesError Event Constants
     */
    public static final String EVENT_GP_SERVICE_UPDATE_OR_INSTALLATION_REQUIRED = "GooglePlay_Service_Error_UpdateOrInstallation_Required";

    public static final String EVENT_GP_SERVICE_INSTALLATION_REQ_CANCELLED = "GooglePlay_Service_Installation_Dialog_Cancelled_By_User";

    public static final String EVENT_GP_SERVICE_USER_UNRECOVERABLE_ERROR = "GooglePlay_Service_Error_UserUnRecoverable";

    /**
     * UnAuthorizedResponseFromServer Event Constants
     */
    public static final String EVENT_UNAUTHORIZED_RESPONSE_FROM_SERVER = "Unauthorized_Response_From_Server";

    /**
     * Reason Constants
     */
    public static final String REASON_FORCE_UPGRADE = "Force_Upgrade";

    public static final String REASON_NOT_LOGGED_IN = "Not_Logged_In";

    /**
     * Event Constants
     */
    public final static String EVENT_SURVEY_START = "Survey_Started";

    public final static String EVENT_SURVEY_HELP_CANCEL = "Survey_Help_Canceled";

    public final static String EVENT_SURVEY_HELP_FAQ = "Survey_Help_FAQ_Selected";

    public final static String EVENT_SURVEY_HELP_FEEDBACK = "Survey_Help_Feedback_Selected";

    public final static String EVENT_SURVEY_CLOSE_EXIT = "Survey_Close_Exited";

    public final static String EVENT_SURVEY_CLOSE_CANCEL = "Survey_Close_Canceled";

    public final static String EVENT_SURVEY_COMPLETE_COMPLETE = "Completed_Survey_Complete";

    public final static String EVENT_SURVEY_COMPLETE_QUOTA_FULL = "Completed_Survey_Quota_Full";

    public final static String EVENT_SURVEY_COMPLETE_PAGE_VISIT = "Survey_Complete_Page_Visited";

    public final static String EVENT_SURVEY_COMPLETE_RATING = "Survey_Rated";

    public final static String EVENT_SURVEY_COMPLETE_POOR_RATING_MESSAGE = "Survey_Poor_Rating_Message";

    public final static String EVENT_SURVEY_COMPLETE_APP_STORE_RESPONSE = "Survey_App_Store_Rating_Response";

    public final static String EVENT_VIEWED_SURVEY = "Viewed_Survey";

    public final static String EVENT_CLICKED_FIND_SURVEY = "clicked_find_survey";

    public final static String EVENT_CLICKED_FIND_SURVEY_NAV = "clicked_find_survey_nav";

    public final static String EVENT_CLICKED_FIND_SURVEY_PANEL = "clicked_find_survey_panel";

    public final static String EVENT_FIND_SURVEY_PANEL_SUPPRESSED = "find_survey_panel_suppressed";

    public final static String EVENT_STS_PANEL_SHOWN = "sts_panel_shown";

    public final static String EVENT_STS_TIMEOUT = "STS_timeout";

    // unexpected STS Error
    public final static String EVENT_STS_SESSION_ERROR = "STS_session_error";

    public final static String EVENT_STS_SURVEY_START = "STS_Survey_Started";

    public final static String EVENT_STS_SURVEY_HELP_CANCEL = "STS_Survey_Help_Canceled";

    public final static String EVENT_STS_SURVEY_HELP_FAQ = "STS_Survey_Help_FAQ_Selected";

    public final static String EVENT_STS_SURVEY_HELP_FEEDBACK = "STS_Survey_Help_Feedback_Selected";

    public final static String EVENT_GEO_STAY_TIMER_START = "Stay_Timer_Start";

    public final static String EVENT_GEO_DELAY_LAUNCH_TIMER_START = "Delay_Launch_Timer_Start";

    public final static String EVENT_GEOFENCE_ENTER = "Geofence_Enter";

    public final static String EVENT_SURVEY_PUSH = "Survey_Push";

    public final static String EVENT_GEOFENCE_EXIT = "Geofence_Exit";

    public final static String EVENT_SURVEY_SELECTION = "Survey_Selected";

    /*
     * Message Analytics Events
     */
    public final static String EVENT_MESSAGE_TAP = "Message_tap";

    public final static String EVENT_MESSAGE_READ = "Message_read";

    public final static String EVENT_MESSAGE_DELETE_TAP = "Message_delete_tap";

    public final static String EVENT_MESSAGE_DELETE_CONFIRM = "Message_delete_confirm";

    public final static String EVENT_MESSAGE_DELETE_CANCEL = "Message_delete_cancel";

    /*
     * Universal Link Analytics Events
     */
    public final static String EVENT_UNIVERSAL_LINK_HANDLED = "Universal_Link_Handled";

    public final static String EVENT_UNIVERSAL_LINK_REDIRECTED = "Universal_Link_Redirected";

    public final static String EVENT_UNIVERSAL_LINK_ERROR = "Universal_Link_Error";

    /**
     * The version name of the application
     */
    private static String sVersionName;

    /**
     * Starts a session with analytics service
     *
     * @param context the application context
     * @param token   the flurry analytics token
     */
    public final void startSession(final Context context, final String token) {
        // Runs first so that sVersionName is filled before it is handed to Flurry a few lines
        // below; otherwise the first session would get a null version name.
        setVersionName(context);

        // The same token is passed here and again to onStartSession, so both calls always agree.
        FlurryAgent.init(context, token);

        FlurryAgent.setVersionName(sVersionName);
        FlurryAgent.setReportLocation(true);
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogLevel(Log.VERBOSE);
        FlurryAgent.setLogEvents(true);

        // If a session is restarted within 5000 ms (5 seconds) of ending, Flurry treats it as the
        // same session, so quick screen switches don't split it into many short sessions.
        FlurryAgent.setContinueSessionMillis(5000L);
        FlurryAgent.onStartSession(context, token);
    }

    /**
     * Sets the version name
     *
     * @param context {@link Context} the application context
     */
    private void setVersionName(final Context context) {
        // The package lookup runs only while sVersionName is null, so it normally happens once per
        // process. If the package reports a null versionName, the lookup repeats on every
        // startSession.
        if (sVersionName == null) {
            try {
                // Flag 0 asks for no optional PackageInfo fields, because only versionName is
                // read.
                final PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                sVersionName = packageInfo.versionName;
            } catch (final PackageManager.NameNotFoundException e) {
                // Reached only if the app's own package name can't be resolved. "UNKNOWN" is then
                // reported as the version and kept for the rest of the process.
                sVersionName = "UNKNOWN";
            }
        }
    }

    /**
     * Ends the session of analytics service
     *
     * @param context the application context
     */
    public final void endSession(final Context context) {
        FlurryAgent.onEndSession(context);
        LogHelper.log(TAG, "Flurry Session Ended");
    }

    /**
     * Builds a one-entry map under the key "Project_ID". String.valueOf turns a null id into the
     * text "null", so the map never holds a null value. For example, id "12345" gives
     * {Project_ID=12345}.
     */
    private Map getSurveyIdMap(final String id) {
        final Map<String, String> issuesMap = new HashMap<>();
        issuesMap.put(KEY_SURVEY_ID, String.valueOf(id));
        return issuesMap;
    }

    /**
     * Same shape as getSurveyIdMap, keyed "STS_Url". A null url is sent as the text "null".
     */
    private Map getSurveyUrlMap(final String url) {
        final Map<String, String> issuesMap = new HashMap<>();
        issuesMap.put(KEY_STS_SURVEY_URL, String.valueOf(url));
        return issuesMap;
    }

    /**
     * Unlike the id and url helpers, the reason is stored without conversion, so a null reason
     * becomes a null map value.
     */
    private Map getUniversalLinkRedirectedMap(final String reason) {
        final Map<String, String> map = new HashMap<>();
        map.put(KEY_REASON, reason);
        return map;
    }

    /**
     * Sets the user id for a user session on Flurry
     *
     * @param pamId the revelant pam id to be used for Flurry
     */
    public final void setUser(final String pamId) {
        FlurryAgent.setUserId(pamId);
    }

    /**
     * Sets the location and updates it to flurry analytics session
     *
     * @param location the current location
     */
    public final void updateLocation(final Location location) {
        // location must be non-null because it is read directly. The double-to-float cast keeps
        // about 7 significant digits. For example, 51.5074123 is stored to within about 0.000004
        // degrees (under half a metre), and values near 180 lose up to a couple of metres.
        final float latitude = (float) location.getLatitude();
        final float longitude = (float) location.getLongitude();

        FlurryAgent.setLocation(latitude, longitude);
    }

    /**
     * Logs the GOOGLE_PLAY_SERVICES_UNAVAILABLE event on Flurry. Use to log times when app is denied due to Google Play Services Unavailable
     */
    public final void logGooglePlayServicesUnavailable() {
        FlurryAgent.logEvent(EVENT_GOOGLE_PLAY_SERVICES_UNAVAILABLE);
    }

    /**
     * Logs the answers page visit event
     */
    public final void logLoginAnswersPageVisit() {

        FlurryAgent.logEvent(EVENT_ANSWERS_PAGE_VISIT);
    }

    /**
     * Logs the Location Services disabled event
     */
    public final void logLocationServicesDisabled() {
        FlurryAgent.logEvent(EVENT_LOCATION_SERVICES_DISABLED);
    }

    /**
     * Logs the home page visit event
     */
    public final void logHomePageVisit() {
        FlurryAgent.logEvent(EVENT_HOME_PAGE_VISIT);
    }

    /**
     * Logs Account Balance selected
     */
    public final void logAccountBalanceSelection() {
        FlurryAgent.logEvent(EVENT_ACCOUNT_BALANCE_SELECTION);
    }

    /**
     * Logs when the user accepts the notification permission
     */
    public final void logNotificationPermissionAccepted() {
        FlurryAgent.logEvent(EVENT_NOTIFICATION_PERMISSION_ACCEPT);
    }

    /**
     * Logs when the user declines the notification permission
     */
    public final void logNotificationPermissionDenied() {
        FlurryAgent.logEvent(EVENT_NOTIFICATION_PERMISSION_DECLINE);
    }

    /**
     * Logs when the user accepts location services
     */
    public final void logLocationServicesPermissionAccepted() {
        FlurryAgent.logEvent(EVENT_LOCATION_SERVICES_PERMISSION_ACCEPT);
    }

    /**
     * Logs when the user declines location services
     */
    public final void logLocationServicesPermissionDenied() {
        FlurryAgent.logEvent(EVENT_LOCATION_SERVICES_PERMISSION_DECLINE);
    }

    /**
     * Logs the opt in to the upgrade in the menu
     */
    public final void logMenuUpgradeOptIn() {
        FlurryAgent.logEvent(EVENT_MENU_UPGRADE_OPT_IN);
    }

    /**
     * Logs the opt out of the upgrade in the menu
     */
    public final void logMenuUpgradeOptOut() {
        FlurryAgent.logEvent(EVENT_MENU_UPGRADE_OPT_OUT);
    }

    /**
     * Logs when the survey is started
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyStart(final String projectId) {
        // Every survey event built with getSurveyIdMap carries the same single Project_ID
        // parameter, so they can all be filtered by that one key.
        FlurryAgent.logEvent(EVENT_SURVEY_START, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the survey help is selected from the FAQ option
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyHelpFAQ(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_HELP_FAQ, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the survey help is selected from the Feedback option
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyHelpFeedback(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_HELP_FEEDBACK, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the survey help cancel button is selected
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyHelpCancel(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_HELP_CANCEL, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the survey close is selected from the close survey prompt
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyCloseExit(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_CLOSE_EXIT, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the survey continue is selected from the close survey prompt
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyCloseCancel(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_CLOSE_CANCEL, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the survey is rated
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyRated(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_COMPLETE_RATING, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the survey feedback is provided
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyPoorRatingMessage(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_COMPLETE_POOR_RATING_MESSAGE, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the user responds to the app store feedback prompt
     *
     * @param response, survey project ID
     */
    public final void logSurveyAppStoreRatingResponse(final String response) {
        FlurryAgent.logEvent(EVENT_SURVEY_COMPLETE_APP_STORE_RESPONSE, getSurveyIdMap(response));
    }

    /**
     * Logs when the survey complete page is viewed
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyCompletePageVisited(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_COMPLETE_PAGE_VISIT, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the user completes a survey
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyCompleted(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_COMPLETE_COMPLETE, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the user encounters a quota full while taking the survey
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyQuotaFull(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_COMPLETE_QUOTA_FULL, getSurveyIdMap(projectId));
    }

    /**
     * Logs when STS service times out.
     *
     * @param stsSurveyURL, STS survey url
     */
    public final void logStsTimeout(final String stsSurveyURL) {
        // STS events carry the survey URL under STS_Url instead of a project id.
        FlurryAgent.logEvent(EVENT_STS_TIMEOUT, getSurveyUrlMap(stsSurveyURL));
    }

    /**
     * Logs when STS session throws unexpected error
     *
     * @param errorCode, Session faultCode
     */
    public final void logStsSessionError(final String errorCode) {
        final Map<String, String> issuesMap = new HashMap<>();
        issuesMap.put(KEY_SURVEY_ID, String.valueOf(errorCode));
        FlurryAgent.logEvent(EVENT_STS_SESSION_ERROR, issuesMap);
    }

    /**
     * Logs when the STS survey help is selected from the FAQ option
     */
    public void logStsSurveyHelpFAQ(final String stsSurveyURL) {
        FlurryAgent.logEvent(EVENT_STS_SURVEY_HELP_FAQ, getSurveyUrlMap(stsSurveyURL));
    }

    /**
     * Logs when the STS survey help is selected from the Feedback option
     */
    public void logStsSurveyHelpFeedback(final String stsSurveyURL) {
        FlurryAgent.logEvent(EVENT_STS_SURVEY_HELP_FEEDBACK, getSurveyUrlMap(stsSurveyURL));
    }

    /**
     * Logs when the STS survey help is canceled
     *
     * @param stsSurveyURL, STS survey url
     */
    public void logStsSurveyHelpCancel(final String stsSurveyURL) {
        FlurryAgent.logEvent(EVENT_STS_SURVEY_HELP_CANCEL, getSurveyUrlMap(stsSurveyURL));
    }

    /**
     * Logs when a universal link is handled in the current session. The intent that was triggered from the universal survey link was handled in the current session.
     */
    public void logUniversalLinkHandled() {
        FlurryAgent.logEvent(EVENT_UNIVERSAL_LINK_HANDLED);
    }

    /**
     * Logs when a universal link is redirected.
     *
     * @param redirectReason, the reason for the redirect
     */
    public void logUniversalLinkRedirected(final String redirectReason) {
        // The reason is stored under KEY_REASON ("Reason") exactly as given, null included.
        FlurryAgent.logEvent(EVENT_UNIVERSAL_LINK_REDIRECTED, getUniversalLinkRedirectedMap(redirectReason));
    }

    /**
     * Logs when an error in handling a universal survey link occurs.
     */
    public void logUniversalLinkError() {
        FlurryAgent.logEvent(EVENT_UNIVERSAL_LINK_ERROR);
    }

    /**
     * Logs when the find survey button on the home page is clicked
     */
    public final void logClickedFindSurvey() {
        FlurryAgent.logEvent(EVENT_CLICKED_FIND_SURVEY);
    }

    /**
     * Logs when the find survey panel on the home page is clicked
     */
    public final void logClickedFindSurveyPanel() {
        FlurryAgent.logEvent(EVENT_CLICKED_FIND_SURVEY_PANEL);
    }

    /**
     * Logs when the find survey panel on the home page is suppressed
     */
    public final void logFindSurveyPanelSuppressed() {
        FlurryAgent.logEvent(EVENT_FIND_SURVEY_PANEL_SUPPRESSED);
    }

    /**
     * Logs when sts panel is shown on the home page
     */
    public final void logStsPanelShown() {
        FlurryAgent.logEvent(EVENT_STS_PANEL_SHOWN);
    }

    /**
     * Logs when the find survey button on the survey panel is clicked
     */
    public final void logClickedFindSurveyNav(final String surveyUrl) {
        FlurryAgent.logEvent(EVENT_CLICKED_FIND_SURVEY_NAV, getSurveyUrlMap(surveyUrl));
    }

    /**
     * Logs when the geo stay timer starts
     *
     * @param projectId, survey project ID
     */
    public final void logGeoStayTimerStart(final String projectId) {
        FlurryAgent.logEvent(EVENT_GEO_STAY_TIMER_START, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the geo delay launch timer starts
     *
     * @param projectId, survey project ID
     */
    public final void logGeoDelayLaunchTimerStart(final String projectId) {
        FlurryAgent.logEvent(EVENT_GEO_DELAY_LAUNCH_TIMER_START, getSurveyIdMap(projectId));
    }

    /**
     * Logs a geofence enter event
     *
     * @param projectId, the project id that triggered the geofence enter
     */
    public final void logGeoFenceEnter(final String projectId) {
        FlurryAgent.logEvent(EVENT_GEOFENCE_ENTER, getSurveyIdMap(projectId));
    }

    /**
     * Logs a geofence exit event
     *
     * @param projectId, the project id that triggered the geofence exit
     */
    public final void logGeoFenceExit(final String projectId) {
        FlurryAgent.logEvent(EVENT_GEOFENCE_EXIT, getSurveyIdMap(projectId));
    }

    /**
     * Logs the survey push event
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyPush(final String projectId) {
        FlurryAgent.logEvent(EVENT_SURVEY_PUSH, getSurveyIdMap(projectId));
    }

    /**
     * Logs when the user clicks a survey
     *
     * @param projectId, survey project ID
     */
    public final void logSurveyViewed(final String projectId) {
        FlurryAgent.logEvent(EVENT_VIEWED_SURVEY, getSurveyIdMap(projectId));

    }

    /**
     * Logs when location services not authorized because Google Location services are not authorized.
     *
     * @param googlePlayServicesErrorCode - general error code associated with failure of location service operation
     */
    public final void logLocationServicesNotAuthorized(int googlePlayServicesErrorCode) {

        // The int code is sent as decimal text under the literal key "GooglePlayServicesError";
        // for example, code 2 is sent as "2". The key is not one of the constants above, so
        // renaming those constants leaves it unchanged.
        final Map<String, String> issuesMap = new HashMap<>();
        String googlePlayServicesErrorString = String.valueOf(googlePlayServicesErrorCode);
        issuesMap.put("GooglePlayServicesError", googlePlayServicesErrorString);
        FlurryAgent.logEvent(EVENT_LOCATION_SERVICES_NOT_AUTHORIZED, issuesMap);
    }

    /**
     * Logs when location services are in the low accuracy mode.
     *
     * @param locationMode - type of mode location services is in
     */
    public final void logLocationServicesInLowAccuracyMode(int locationMode) {

        // The mode is sent as decimal text under the literal key "LocationError"; for example, 3
        // is sent as "3".
        final Map<String, String> issuesMap = new HashMap<>();
        String locationModeErrorString = String.valueOf(locationMode);
        issuesMap.put("LocationError", locationModeErrorString);
        FlurryAgent.logEvent(EVENT_LOCATION_SERVICES_LOW_ACCURACY, issuesMap);
    }

    /**
     * Logs when Google Play Service Update Or Installation Required and not performed
     *
     * @param googlePlayServicesErrorCode - errorCode
     */
    public final void logGooglePlayServiceUpdateOrInstallationRequired(int googlePlayServicesErrorCode) {

        // Each Google Play Services event uses its own literal parameter key rather than a shared
        // one. Reports that read these codes must use the key that belongs to each event.
        final Map<String, String> issuesMap = new HashMap<>();
        String googlePlayServicesErrorString = String.valueOf(googlePlayServicesErrorCode);
        issuesMap.put("GooglePlayServiceUpdateOrInstallationRequired", googlePlayServicesErrorString);
        FlurryAgent.logEvent(EVENT_GP_SERVICE_UPDATE_OR_INSTALLATION_REQUIRED, issuesMap);
    }

    /**
     * Logs when Google Play Service installation request canceled by the user
     *
     * @param googlePlayServicesErrorCode - errorCode
     */
    public final void logGooglePlayServiceInstallationRequestCanceled(int googlePlayServicesErrorCode) {

        // The code is sent as decimal text under a key used only by this event.
        final Map<String, String> issuesMap = new HashMap<>();
        String googlePlayServicesErrorString = String.valueOf(googlePlayServicesErrorCode);
        issuesMap.put("GooglePlayServiceInstallationRequestCanceled", googlePlayServicesErrorString);
        FlurryAgent.logEvent(EVENT_GP_SERVICE_INSTALLATION_REQ_CANCELLED, issuesMap);
    }

    /**
     * Logs when Google Play Service returned a user unrecoverable error code
     *
     * @param googlePlayServicesErrorCode - errorCode
     */
    public final void logGooglePlayServiceUserUnrecoverableError(int googlePlayServicesErrorCode) {

        // The code is sent as decimal text under a key used only by this event.
        final Map<String, String> issuesMap = new HashMap<>();
        String googlePlayServicesErrorString = String.valueOf(googlePlayServicesErrorCode);
        issuesMap.put("GooglePlayServiceUserUnrecoverableError", googlePlayServicesErrorString);
        FlurryAgent.logEvent(EVENT_GP_SERVICE_USER_UNRECOVERABLE_ERROR, issuesMap);
    }

    /**
     * Logs when the menu is visited
     */
    public final void logMenuPageVisit() {
        FlurryAgent.logEvent(EVENT_MENU_PAGE_VISIT);
    }


    /**
     * Logs when the confirm logout is clicked
     */
    public final void logMenuLogoutConfirm() {
        FlurryAgent.logEvent(EVENT_MENU_LOGOUT_CONFIRM);
    }

    /**
     * Logs when the cancel logout is clicked
     */
    public final void logMenuLogoutCancel() {
        FlurryAgent.logEvent(EVENT_MENU_LOGOUT_CANCEL);
    }

    /**
     * Logs when the app preferences page is visited
     */
    public final void logMenuAppPreferencesPageVisit() {
        FlurryAgent.logEvent(EVENT_MENU_APP_PREFERENCES_PAGE_VISIT);
    }

    /**
     * Logs when the push toggle is clicked
     *
     * @param isToggled boolean defining if the toggle is on or off
     */
    public final void logMenuAppPreferencesPushToggle(final boolean isToggled) {
        FlurryAgent.logEvent(EVENT_MENU_APP_PREFERENCES_PUSH_TOGGLE, Collections.singletonMap(KEY_RESPONSE, String.valueOf(isToggled)));
    }

    /**
     * Logs when the geo location toggle is clicked
     *
     * @param isToggled boolean defining if the toggle is on or off
     */
    public final void logMenuAppPreferencesGeoToggle(final boolean isToggled) {
        FlurryAgent.logEvent(EVENT_MENU_APP_PREFERENCES_GEO_TOGGLE, Collections.singletonMap(KEY_RESPONSE, String.valueOf(isToggled)));
    }

    /**
     * Logs when the account history page is visited
     */
    public final void logMenuAccountHistoryPageVisit() {
        FlurryAgent.logEvent(EVENT_MENU_ACCOUNT_HISTORY_PAGE_VISIT);
    }


    /**
     * Logs when the upgrade page is visited
     */
    public final void logMenuUpgradePageVisit() {
        FlurryAgent.logEvent(EVENT_MENU_UPGRADE_PAGE_VISIT);
    }

    /**
     * Logs when the upgrade terms are accepted
     */
    public final void logMenuUpgradeTermsAccept() {
        FlurryAgent.logEvent(EVENT_MENU_UPGRADE_TERMS_ACCEPT);
    }

    /**
     * Logs when the help faq page is visited
     */
    public final void logMenuHelpFAQPageVisit() {
        FlurryAgent.logEvent(EVENT_MENU_HELP_FAQ_PAGE_VISIT);
    }

    /**
     * Logs when the help terms page is visited
     */
    public final void logMenuHelpTermsPageVisit() {
        FlurryAgent.logEvent(EVENT_MENU_HELP_TERMS_PAGE_VISIT);
    }

    /**
     * Logs when the contact us page is visited
     */
    public final void logMenuContactUsPageVisit() {
        FlurryAgent.logEvent(EVENT_MENU_CONTACT_US_PAGE_VISIT);
    }

    /**
     * Logs when the contact us is submitted
     *
     * @param reason, the reason for the response
     */
    public final void logMenuContactUsSubmitReason(final String reason, final String message) {
        // A null reason or message stays null in the map.
        final Map<String, String> issuesMap = new HashMap<>(2);
        issuesMap.put(KEY_REASON, reason);
        issuesMap.put(KEY_MESSAGE, message);
        FlurryAgent.logEvent(EVENT_MENU_CONTACT_US_SUBMIT, issuesMap);
    }

    /**
     * Logs when a message is tapped
     *
     */
    public final void logMessageTap() {
        FlurryAgent.logEvent(EVENT_MESSAGE_TAP);
    }

    /**
     * Logs when a message is read
     *
     */
    public final void logMessageRead() {
        FlurryAgent.logEvent(EVENT_MESSAGE_READ);
    }

    /**
     * Logs when a user taps a message to delete
     *
     */
    public final void logMessageDeleteTap() {
        FlurryAgent.logEvent(EVENT_MESSAGE_DELETE_TAP);
    }

    /**
     * Logs when a user confirms to delete a message
     *
     */
    public final void logMessageDeleteConfirm() {
        FlurryAgent.logEvent(EVENT_MESSAGE_DELETE_CONFIRM);
    }

    /**
     * Logs when a user cancels deleting a message
     *
     */
    public final void logMessageDeleteCancel() {
        FlurryAgent.logEvent(EVENT_MESSAGE_DELETE_CANCEL);
    }

    /**
     * Logs when a 401 unauthorized response is received from a server
     *
     * @param url the endpoint that returned the response
     */
    public final void logUnauthorizedResponse(final String url) {
        // The endpoint is attached under KEY_URL ("url") so that each 401 can be traced back to
        // the endpoint that returned it.
        FlurryAgent.logEvent(EVENT_UNAUTHORIZED_RESPONSE_FROM_SERVER, getUnauthorizedResponseMap(url));
    }

    /**
     * The url is stored as given, null included, unlike getSurveyUrlMap, which converts a null
     * into text.
     */
    private Map getUnauthorizedResponseMap(String url) {
        final Map<String, String> issuesMap = new HashMap<>();
        issuesMap.put(KEY_URL, url);

        return issuesMap;
    }
}
