/*
 * Pushes one RNDeviceSettings object to the server through the shared network client. Success and
 * failure are only logged, and nothing is kept on the device after the call.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.RNDeviceSettings;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

public class UpdateDeviceSettingsAsync extends BaseRestAsyncTask<RNDeviceSettings, Void, Void> {

    public final static String TAG = UpdateDeviceSettingsAsync.class.getSimpleName();

    @Override
    protected Result<Void> doInBackground(RNDeviceSettings... params) {
        // Each execution expects exactly one settings object, which is passed on unchanged.
        RNDeviceSettings deviceSettings = getSingleParamOrThrow(params);

        return getNetworkClient().updateDeviceSettings(deviceSettings);
    }

    @Override
    protected void onSuccess(Void result) {
        LogHelper.log(TAG, "Successfully updated device settings");
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "Unable to update device settings:", error);

    }
}
