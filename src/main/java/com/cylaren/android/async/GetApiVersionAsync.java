/*
 * Fetches the server's API version on a background thread and only logs the outcome, either the
 * version and build date or the error; no result reaches the caller.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.ApiInfo;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

/**
 * AsyncTask to retrieve API version info from the server
 */
public class GetApiVersionAsync extends BaseRestAsyncTask<Void, Void, ApiInfo> {

    /**
     * Hides the base TAG, so the base class's cancel log still uses BaseRestAsyncTask's tag.
     */
    public static final String TAG = GetApiVersionAsync.class.getSimpleName();

    @Override
    protected Result<ApiInfo> doInBackground(Void... params) {
        return getNetworkClient().getApiVersion();
    }

    @Override
    protected void onSuccess(ApiInfo result) {
        LogHelper.log(TAG, "ApiInfo returned: " + result.getVersion() + ",  " + result.getBuildDate());
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "Couldn't get ApiInfo:", error);
    }
}
