/* Stand-in for Google Play services (base): availability check, error texts and the error
 * dialog. The stand-in services are part of the app, so they are always available. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                return "Google Play services is available.";
            case ConnectionResult.SERVICE_MISSING:
                return "Google Play services is missing on this device.";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "Google Play services needs to be updated.";
            case ConnectionResult.SERVICE_DISABLED:
                return "Google Play services is disabled.";
            default:
                return "Unknown Google Play services error (" + errorCode + ").";
        }
    }

    public static boolean isUserRecoverableError(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
                return true;
            default:
                return false;
        }
    }

    /**
     * A plain dialog showing the text for errorCode, dismissed with OK. requestCode is not used,
     * as there is nothing to install or enable.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Always builds a dialog, even for SUCCESS or an unknown code, where Play services may
        // return null.
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
