/* Stand-in for the CylaRen SDK logger (the app maker's own library, not available here): logs through android.util.Log.println. */
package com.cylaren.sdk.util;

import android.util.Log;

public final class Logger {

    public enum LogLevel {
        ESSENTIAL
    }

    private Logger() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "Logger" : tag, String.valueOf(message));
    }
}
