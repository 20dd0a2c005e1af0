/*
 * Runs an app-upgrade check when the app resumes, throttled by the time since the last pause, and
 * keeps the result in static state shared by all callers. onPause records the pause time. onResume
 * either skips or calls checkApplicationUpgrade, which runs at most one AppUpgradeAsync at a time.
 * If the server asks for an upgrade and an auth token is stored, a local broadcast tells
 * listeners, who can read the stored response through getAppUpgradeResponse.
 */
package com.cylaren.android.network.titan.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cylaren.android.ConstDef;
import com.cylaren.android.async.titan.AppUpgradeAsync;
import com.cylaren.android.async.titan.BaseRetryRestAsyncTask;
import com.cylaren.android.network.model.titan.AppUpgradeRequest;
import com.cylaren.android.network.model.titan.AppUpgradeResponse;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.ValueConversionUtility;

public class ResumeNetworkOperationsUtility {
    public static final String TAG = ResumeNetworkOperationsUtility.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);

    public static final String ACTION_APPUPGRADE_NEEDED = "com.cylaren.network.ACTION_APPUPGRADE_NEEDED";

    /**
     * Zero until the first onPause, so a resume before any pause sees a very large elapsed time.
     */
    private static long sLastPauseTime = 0;
    private static AppUpgradeAsync sAppUpgradeAsync = null;
    private static AppUpgradeResponse sAppUpgradeResponse = null;

    public static void onResume(final Context context, final PreferencesUtil preferencesUtil) {
        long timeElapsed = System.currentTimeMillis() - sLastPauseTime;
        // Skips only when an earlier check succeeded and the pause was shorter than the threshold.
        // With no stored response, even a 1 ms pause proceeds.
        if (sAppUpgradeResponse != null && timeElapsed < ConstDef.TIME_INTERVAL_THRESHOLD_RESUME_MS) {
            sLogHelper.logError("ignoring attemptOperations, last performed " + ValueConversionUtility.timeInMsToString(timeElapsed) + " ago.");
        } else {
            sLogHelper.logError("proceeding with attemptOperations...");
            checkApplicationUpgrade(context, preferencesUtil);
        }
    }

    public static void onPause() {
        sLastPauseTime = System.currentTimeMillis();
    }

    public static boolean isWorking() {
        return sAppUpgradeAsync != null;
    }

    public static AppUpgradeResponse getAppUpgradeResponse() {
        return sAppUpgradeResponse;
    }

    public static void resetAppUpgradeResponse() {
        sAppUpgradeResponse = null;
    }

    private static void checkApplicationUpgrade(final Context context, final PreferencesUtil preferencesUtil) {
        // If a task is already running, no second one starts. The callback clears this field on
        // success or failure, which also makes isWorking() return false.
        if (sAppUpgradeAsync == null) {
            // Clearing the old result first means getAppUpgradeResponse returns null while the
            // check is running.
            sAppUpgradeResponse = null;
            sAppUpgradeAsync = new AppUpgradeAsync(new BaseRetryRestAsyncTask.Callback() {
                @Override
                public void onFinish(boolean succeed, Object result) {
                    if (succeed) {
                        sAppUpgradeResponse = (AppUpgradeResponse) result;
                        if (sAppUpgradeResponse.getHardUpgrade() || sAppUpgradeResponse.getSoftUpgrade()) {
                            sLogHelper.logError("App is required to be upgraded to " + sAppUpgradeResponse.getNewAppVersion());

                            // With no stored auth token the response is still kept, but no
                            // broadcast is sent.
                            if (preferencesUtil.getAuthToken() != null) {
                                if (sAppUpgradeResponse.getHardUpgrade()) {
                                }

                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_APPUPGRADE_NEEDED));
                            }
                        }
                    }

                    sAppUpgradeAsync = null;
                }
            });
            sAppUpgradeAsync.executeInParallel(new AppUpgradeRequest());
        }
    }
}
