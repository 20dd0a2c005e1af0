/*
 * Sends the push registration token string to the server through the shared network client and
 * logs the result. It pairs naturally with a token produced by GCM registration, but it does not
 * fetch or store the token itself.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

public class SendDeviceTokenAsync extends BaseRestAsyncTask<String, Void, Void> {

    public static final String TAG = SendDeviceTokenAsync.class.getSimpleName();

    private static LogHelper sLogHelper = new LogHelper(TAG);

    public SendDeviceTokenAsync() {
    }

    @Override
    protected Result<Void> doInBackground(String... params) {

        // Takes the single token passed to execute; it is logged in full before being sent.
        String token = getSingleParamOrThrow(params);

        sLogHelper.log("Registering device for push with token: " + token);
        return getNetworkClient().sendDeviceToken(token);
    }

    @Override
    protected void onSuccess(Void result) {
        sLogHelper.log("Device token successfully submitted.");
    }

    @Override
    protected void onFailure(RetrofitError error) {
        sLogHelper.logError("Could not submit device token", error);

    }
}
