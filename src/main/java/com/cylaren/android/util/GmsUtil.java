package com.cylaren.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;

import javax.inject.Singleton;

/**
 * Checks the status of Google Play Services on the device.
 */
@Singleton
public class GmsUtil {
    public static final String TAG = GmsUtil.class.getSimpleName();
    /**
     * getAdIdInfo calls that take longer than this are logged as errors.
     */
    private final static long TIME_INTERVAL_LONG_OPERATION_THRESHOLD_MS = 3000;
    private static LogHelper sLogHelper = new LogHelper(TAG);

    private final Context mContext;

    public GmsUtil(Context context) {
        mContext = context;
    }

    /**
     * Checks whether Google Play Services are available for use on this device.
     *
     * @return true if Google Play Services are available, false otherwise
     */
    public boolean areGooglePlayServicesAvailable() {
        // Only SUCCESS counts as available; update-required and disabled both return false.
        return (getGooglePlayServicesStatus() == ConnectionResult.SUCCESS);
    }

    /**
     * Checks the current status of Google Play Services on the device.  Result may be one of:
     * <ul>
     * <li>{@link ConnectionResult#SUCCESS}</li>
     * <li>{@link ConnectionResult#SERVICE_MISSING}</li>
     * <li>{@link ConnectionResult#SERVICE_VERSION_UPDATE_REQUIRED}</li>
     * <li>{@link ConnectionResult#SERVICE_DISABLED}</li>
     * </ul>
     *
     * @return the resulting status code from GooglePlayServices
     */
    public int getGooglePlayServicesStatus() {
        LogHelper.log(TAG, "Checking Google Play Services availability");
        int googlePlayStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        LogHelper.log(TAG, getLogMessage(googlePlayStatus));
        return googlePlayStatus;
    }

    public String getLogMessage(int statusCode) {
        String msg = "Google Play Services ";
        switch (statusCode) {
            case ConnectionResult.SUCCESS:
                msg = "Google Play Services are available.";
                break;
            case ConnectionResult.SERVICE_MISSING:
                msg += "are missing.  ";
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                msg += "Google Play services need to be updated.  ";
                break;
            case ConnectionResult.SERVICE_DISABLED:
                msg += "Google Play services are disabled.";
                break;
            default:
                msg = "Unknown result code (" + statusCode + ")";
                break;
        }
        return msg;
    }

    /**
     * Returns null on any failure. AdvertisingIdClient blocks and throws IllegalStateException
     * when called on the main thread, so this must run on a background thread.
     */
    public AdvertisingIdClient.Info getAdIdInfo() {
        AdvertisingIdClient.Info result = null;
        long startTime = System.currentTimeMillis();

        try {
            result = AdvertisingIdClient.getAdvertisingIdInfo(mContext.getApplicationContext());
            sLogHelper.log("getAdIdInfo, isLimitAdTrackingEnabled = " + result.isLimitAdTrackingEnabled() + ", Id = " + result.getId());
        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // catch dangerous exceptions
            sLogHelper.logError("unable to get AdvertisingIdClient.Info", e);
        } catch (Exception e) {
            // catch and report undocumented exceptions
            sLogHelper.logError("unable to get AdvertisingIdClient.Info, undocumented exception", e);
            Crashlytics.logException(e);
        }

        // This runs on both success and failure paths, so slow failures are timed too.
        sLogHelper.logTimeTaken("getAdIdInfo", startTime, TIME_INTERVAL_LONG_OPERATION_THRESHOLD_MS);
        return result;
    }

    /**
     * This method gives you a Dialog box that you can show to your user, prompting them to take proper
     * action regarding Google Play Services.  You should pass in the result code that you receive from
     * the GooglePlayServices instance.  The Dialog box should typically be launched from within an
     * Activity.
     *
     */
    private Dialog getGooglePlayServicesErrorDialog(Activity activity, int googlePlayStatus) {
        // This uses request code 0, so the calling activity cannot tell this dialog's result apart
        // by code.
        return GooglePlayServicesUtil.getErrorDialog(googlePlayStatus, activity, 0);
    }

    /**
     * This method returns the google play dialog for the current Google Play Services status
     */
    public Dialog getGooglePlayServicesErrorDialog(Activity activity) {
        // This queries the current status again rather than taking one from the caller.
        return getGooglePlayServicesErrorDialog(activity, getGooglePlayServicesStatus());
    }

    /**
     * This method prepares and immediately shows the necessary google play dialog
     */
    public void showErrorDialog(int errorCode, Activity activity, int requestCode) {
        getErrorDialog(errorCode, activity, requestCode).show();
    }

    /**
     * This method returns a dialog for the specific google play services error code
     */
    public Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return GooglePlayServicesUtil.getErrorDialog(errorCode, activity, requestCode);
    }
}
