/*
 * Posts a batch of device locations, wrapped in one SendDeviceLocationBody, through the shared
 * network client and logs the outcome. The task keeps no state of its own; the success and failure
 * hooks only log.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.Result;
import com.cylaren.android.network.model.SendDeviceLocationBody;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

/**
 * Sends device locations to the server.
 */
public class SendDeviceLocationAsync extends BaseRestAsyncTask<SendDeviceLocationBody, Void, Void> {

    public static final String TAG = SendDeviceLocationAsync.class.getSimpleName();

    /**
     * One static logger tagged with the class name serves every instance.
     */
    private static LogHelper sLogHelper = new LogHelper(TAG);

    @Override
    protected Result<Void> doInBackground(SendDeviceLocationBody... params) {

        SendDeviceLocationBody body = getSingleParamOrThrow(params);

        // Logs the batch size before sending; the body's location list must be non-null for this
        // line to run.
        sLogHelper.log("Sending " + body.getLocations().size() + " locations");

        return getNetworkClient().sendDeviceLocation(body);
    }

    @Override
    protected void onSuccess(Void result) {
        sLogHelper.log("Location sent successfully");
    }

    @Override
    protected void onFailure(RetrofitError error) {
        sLogHelper.logError("Location could not be sent:", error);
    }

}
