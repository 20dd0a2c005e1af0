package com.cylaren.android;

import java.util.concurrent.TimeUnit;

/**
 * App-wide constant definition for types/classes
 */
public class ConstDef {

    // titan
    public static final String ENDPOINT_DEV  = "https://titan-dev.panel-app.example";
    /**
     * Titan host for the QA environment, next to the dev and prod hosts.
     */
    public static final String ENDPOINT_QA   = "https://titan-qa.panel-app.example";
    public static final String ENDPOINT_PROD = "https://titan.panel-app.example";
    public static final int PLATFORM_TYPE_IOS     = 1;
    public static final int PLATFORM_TYPE_ANDROID = 2;

    // PERMISSION REQUEST CODE
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    // GEOFENCE
    public static final int GEOFENCE_REQUEST_LIMIT = 20; // geofence max hard limit

    // NETWORK RETRY
    public static final int  DEFAULT_RETRY_ATTEMPT = 3;
    /**
     * 30 seconds, which is 30,000 ms.
     */
    public static final long DEFAULT_RETRY_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    // TIME INTERVAL MILLIS
    public static final long TIME_INTERVAL_UI_DELAY_MS = 500; // 500 Milliseconds
    /**
     * 5 minutes, which is 300,000 ms.
     */
    public static final long TIME_INTERVAL_THRESHOLD_RESUME_MS = TimeUnit.MINUTES.toMillis(5); // 5 minute
    public static final long TIME_INTERVAL_PERMISSION_REQUEST_MS = TimeUnit.MINUTES.toMillis(5); // 5 minute
    public static final long TIME_INTERVAL_UI_AUTO_UPDATE = TimeUnit.SECONDS.toMillis(30);
    /**
     * 5 seconds, which is 5,000 ms.
     */
    public static final long TIME_INTERVAL_GEOFENCE_ALERT_RESPONSE = TimeUnit.SECONDS.toMillis(5);
}
