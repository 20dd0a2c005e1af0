/*
 * Fills a DeviceError with the most recently stored device location and posts it through the
 * shared network client. mPreferencesUtil is injected, so the instance must go through its Dagger
 * adapter before it is executed.
 */
package com.cylaren.android.async;

import android.location.Location;

import com.cylaren.android.network.model.DeviceError;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class SendDeviceStatusAsync extends BaseRestAsyncTask<DeviceError, Void, Void> {

    public static final String TAG = SendDeviceStatusAsync.class.getSimpleName();

    /**
     * Package-private so the generated adapter in the same package can assign it directly.
     */
    @Inject
    PreferencesUtil mPreferencesUtil;

    public SendDeviceStatusAsync() {
    }

    @Override
    protected Result<Void> doInBackground(DeviceError... params) {

        DeviceError deviceError = getSingleParamOrThrow(params);

        // A recent location must already be stored. Coordinates are sent as Double.toString text,
        // for example 47.6 becomes "47.6".
        Location recentDeviceLocation = mPreferencesUtil.getRecentLocation();
        deviceError.setLat(Double.toString(recentDeviceLocation.getLatitude()));
        deviceError.setLon(Double.toString(recentDeviceLocation.getLongitude()));

        return getNetworkClient().sendDeviceErrors(deviceError);
    }

    @Override
    protected void onSuccess(Void result) {
        LogHelper.log(TAG, "Device status sent successfully");
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "Failed to send device status: ", error);
    }
}
