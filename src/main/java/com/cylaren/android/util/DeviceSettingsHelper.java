package com.cylaren.android.util;

import android.location.LocationManager;

import com.cylaren.android.async.UpdateDeviceSettingsAsync;
import com.cylaren.android.network.model.RNDeviceSettings;

import javax.inject.Inject;

/**
 * Manages saving and persisting the Device Settings
 */
public class DeviceSettingsHelper {
    public static final String TAG = DeviceSettingsHelper.class.getSimpleName();

    @Inject
    PreferencesUtil mPreferencesUtil;

    public DeviceSettingsHelper() {
    }

    /**
     * If a change in location provider occurred, check to see if that change is gps or network and
     * update RNDeviceSettings accordingly if needed. Then send the new settings asynchronously.
     */
    public void onLocationProviderChange(LocationManager locationManager) {
        boolean isLocationGpsEnabledNew = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isLocationNetworkEnabledNew = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        RNDeviceSettings deviceSettings = mPreferencesUtil.getDeviceSettings();

        boolean geoLocationActivatedOld = deviceSettings.getGeoLocationActivated();
        boolean geoLocationActivatedNew = (isLocationGpsEnabledNew || isLocationNetworkEnabledNew);

        // Settings are persisted and sent only when the combined flag flips. Persisting first
        // keeps the local copy current even if the async update fails.
        if (geoLocationActivatedOld != geoLocationActivatedNew) {
            // Because the old and new values differ, the negation here equals
            // geoLocationActivatedNew.
            deviceSettings.setGeoLocationActivated(!geoLocationActivatedOld);
            mPreferencesUtil.persistDeviceSettings(deviceSettings);
            new UpdateDeviceSettingsAsync().executeInParallel(deviceSettings);
        }
    }

    /**
     * Save and persist the provided device settings
     */
    public void persistDeviceSettings(RNDeviceSettings deviceSettings) {
        mPreferencesUtil.persistDeviceSettings(deviceSettings);
    }
}
