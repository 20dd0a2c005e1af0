/*
 * Declares a log folder, file names and a timestamp format, but both static entry points have
 * empty bodies, so calls to log or logLocation have no effect.
 */
package com.cylaren.android.util;

import android.location.Location;

/**
 * File logging; currently disabled.
 */
public class LogFileWriter {
    private static final String TAG = LogFileWriter.class.getSimpleName();

    private static final String FORMAT = "MM-dd HH:mm:ss.SSS";
    private static String PATH = "/CylaRenLog";
    private static String FILENAME = "log.vop.4.2.8.txt";
    private static String FILENAME_LOCATION = "locations.vop.4.2.8.csv";

    public static void log(String tag, String statement) {
    }

    public static void logLocation(Location location) {
    }
}
