/* Stand-in for Crashlytics (crash reporting service, not available here): logs to android.util.Log. */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    /**
     * Only writes to logcat; Crashlytics also keeps the message to send with a crash report.
     */
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "setUserIdentifier: " + identifier);
    }

    public static void setUserEmail(String email) {
        Log.d(TAG, "setUserEmail: " + email);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "setUserName: " + name);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, "setString: " + key + " = " + value);
    }

    public static void setBool(String key, boolean value) {
        Log.d(TAG, "setBool: " + key + " = " + value);
    }
}
