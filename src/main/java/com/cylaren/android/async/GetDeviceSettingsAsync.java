/*
 * Requests the server's settings for this device, identified by an ID derived from the given
 * Context, and only logs whether the request worked.
 */
package com.cylaren.android.async;

import android.content.Context;

import com.cylaren.android.network.model.RNDeviceSettings;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.DeviceUtil;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

/**
 * AsyncTask to retrieve the device's settings from the server
 */
public class GetDeviceSettingsAsync extends BaseRestAsyncTask<Void, Void, RNDeviceSettings> {

    public static final String TAG = GetDeviceSettingsAsync.class.getSimpleName();
    private final Context mContext;

    public GetDeviceSettingsAsync(Context context) {
        super();
        mContext = context;
    }

    @Override
    protected Result<RNDeviceSettings> doInBackground(Void... params) {
        // The device ID is looked up on the background thread, just before the request.
        return getNetworkClient().getDeviceSettings(DeviceUtil.getDeviceId(mContext));
    }

    @Override
    protected void onSuccess(RNDeviceSettings result) {
        // The returned settings are neither stored nor passed on.
        LogHelper.log(TAG, "Device settings returned");
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "Device settings failed");
    }
}
