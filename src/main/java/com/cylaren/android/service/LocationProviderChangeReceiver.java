package com.cylaren.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.util.DeviceSettingsHelper;
import com.cylaren.android.util.LogHelper;

import javax.inject.Inject;

/**
 * Monitors changes in Location Providers to consider if the "stay enabled" logic should be initiated
 */
public class LocationProviderChangeReceiver extends BroadcastReceiver
{
    public static final String TAG = LocationProviderChangeReceiver.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);
    /**
     * Static, so the debounce is shared by every instance of this receiver. Starting at 0 lets the
     * first broadcast through.
     */
    private static long mLastReceivedTime = 0;
    @Inject
    LocationManager mLocationManager;
    @Inject
    DeviceSettingsHelper mDeviceSettingsHelper;

    public LocationProviderChangeReceiver()
    {
        sLogHelper.log("instantiated");
        // Inject if the field has the @Inject annotation

        GraphHolder.getInstance().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        sLogHelper.log("Broadcast Received");

        long time = System.currentTimeMillis();
        sLogHelper.log("time: "+time);

        // ignore duplicate requests received within a second
        if (System.currentTimeMillis() - mLastReceivedTime > 1000L)
        {
            // Updated only when a change is handled, so a burst of broadcasts within one second of
            // the last handled one makes a single call.
            mLastReceivedTime =  System.currentTimeMillis();
            mDeviceSettingsHelper.onLocationProviderChange(mLocationManager);
        }
    }
}
