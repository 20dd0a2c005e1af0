/* Stand-in for the CylaRen SDK configurator (the app maker's own library, not available here): a singleton that keeps the log level and behaviour settings it is given. */
package com.cylaren.sdk.config;

import android.util.Log;

import com.cylaren.sdk.util.Logger;

public final class Configurator {
    private static final String TAG = "Configurator";

    private static final Configurator INSTANCE = new Configurator();

    private volatile Logger.LogLevel mLogLevel;
    private volatile long mBehaviorUpdateInterval;
    private volatile long mBehaviorSubmissionCount;

    private Configurator() {
    }

    public static Configurator getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(Logger.LogLevel logLevel) {
        mLogLevel = logLevel;
        Log.d(TAG, "setLogLevel: " + logLevel);
    }

    /**
     * Both values are taken as long so that int or long (boxed or not) preference values fit.
     */
    public void configureBehavior(long updateInterval, long submissionCount) {
        mBehaviorUpdateInterval = updateInterval;
        mBehaviorSubmissionCount = submissionCount;
        Log.d(TAG, "configureBehavior: updateInterval=" + updateInterval
                + ", submissionCount=" + submissionCount);
    }
}
