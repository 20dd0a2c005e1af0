/*
 * Copies the user's identity and settings from PreferencesUtil into Crashlytics crash-report
 * metadata: identifier, email, locale, opt-in flags, survey URL and panel info.
 */
package com.cylaren.android.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsUtility {

    public static void setupVariables(Context context, PreferencesUtil prefs) {
        // All steps share one try block, so an exception at any step silently skips every value
        // after it. For example, a null panel info fails on toString.
        try {
            Crashlytics.setUserIdentifier("PamID : " + prefs.getRespondentId() + " DeviceID : " + DeviceUtil.getDeviceId(context));
            Crashlytics.setUserEmail(prefs.getUserEmail());
            Crashlytics.setUserName(prefs.getUserEmail());

            Crashlytics.setString("locale:", prefs.getLocaleStr());
            Crashlytics.setString("OptIn-Plus:", String.valueOf(prefs.getOptInPlus()));
            Crashlytics.setString("OptIn-Push:", String.valueOf(prefs.getOptInPushNotifications()));
            Crashlytics.setString("OptIn-Geo", String.valueOf(prefs.getOptInGeoLocation()));
            Crashlytics.setString("FindSurveyUrl", prefs.getFindSurveyUrl());
            Crashlytics.setString("PanelInfo", prefs.getPanelInfo().toString());

        } catch (Exception e) {
            // Do nothing
        }
    }

}
