/* Stand-in for FlurryAgent (analytics service, not available here): logs every call to android.util.Log. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void init(Context context, String apiKey) {
        Log.d(TAG, "init: " + apiKey);
    }

    public static void setVersionName(String versionName) {
        Log.d(TAG, "setVersionName: " + versionName);
    }

    public static void setReportLocation(boolean reportLocation) {
        Log.d(TAG, "setReportLocation: " + reportLocation);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "setLogEnabled: " + enabled);
    }

    public static void setLogLevel(int level) {
        Log.d(TAG, "setLogLevel: " + level);
    }

    public static void setLogEvents(boolean logEvents) {
        Log.d(TAG, "setLogEvents: " + logEvents);
    }

    public static void setContinueSessionMillis(long millis) {
        Log.d(TAG, "setContinueSessionMillis: " + millis);
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "onStartSession: " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession");
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId: " + userId);
    }

    public static void setLocation(float latitude, float longitude) {
        Log.d(TAG, "setLocation: " + latitude + ", " + longitude);
    }

    public static void logEvent(String eventId) {
        Log.d(TAG, "logEvent: " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d(TAG, "logEvent: " + eventId + " " + parameters);
    }

    public static void logEvent(String eventId, boolean timed) {
        Log.d(TAG, "logEvent: " + eventId + " timed=" + timed);
    }
}
