/* Stand-in for the CylaRen SDK behaviour service (the app maker's own library, not available here): a sticky Service that only logs; isRunning() is true between onCreate and onDestroy. */
package com.cylaren.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class BehaviorService extends Service {
    private static final String TAG = "BehaviorService";

    private static final String EXTRA_META_VERSION = "com.cylaren.sdk.service.extra.META_VERSION";
    private static final String EXTRA_START_TIME = "com.cylaren.sdk.service.extra.START_TIME";

    private static volatile boolean sRunning = false;

    public static void start(Context context, String metaVersion, long startTime) {
        Intent intent = new Intent(context, BehaviorService.class);
        intent.putExtra(EXTRA_META_VERSION, metaVersion);
        intent.putExtra(EXTRA_START_TIME, startTime);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, BehaviorService.class));
    }

    public static boolean isRunning() {
        return sRunning;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sRunning = true;
        Log.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Log.d(TAG, "onStartCommand: metaVersion=" + intent.getStringExtra(EXTRA_META_VERSION)
                    + ", startTime=" + intent.getLongExtra(EXTRA_START_TIME, -1L));
        } else {
            Log.d(TAG, "onStartCommand: restarted");
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        sRunning = false;
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }
}
