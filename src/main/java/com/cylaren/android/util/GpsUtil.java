package com.cylaren.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

public class GpsUtil {
    public final static String TAG = GpsUtil.class.getSimpleName();

    /**
     * Determines if the gps on/off settings are enabled on this device.
     * @param context The context.
     * @return True if the gps on/off settings are enabled, false otherwise.
     */
    public static boolean isGpsEnabled(final Context context) {
        // Both the GPS hardware feature and the enabled provider are required. A device without
        // GPS hardware always reports false.
        boolean isEnabled = false;

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        PackageManager pm = context.getPackageManager();

        if (pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isEnabled = true;
        }

        return isEnabled;
    }

    /**
     * Launches the system location settings.
     * @param context The activity.
     */
    public static void launchLocationSettings(Context context) {
        Intent intent = new Intent();
        // Opens the system location source settings screen. The context must be able to start
        // activities.
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
