/*
 * Sends an app upgrade request to the endpoint registered under "applicationupgrade" and parses
 * the JSON reply into an AppUpgradeResponse for the callback. doInBackground looks up the URL,
 * serializes the single request parameter and issues a PUT. The request is kept in a field. When
 * the base class retries after a failure, getParameter hands that same request to the new instance
 * it builds through the public Callback constructor.
 */
package com.cylaren.android.async.titan;

import com.google.gson.reflect.TypeToken;
import com.cylaren.android.cache.titan.ApiUrlCollection;
import com.cylaren.android.model.titan.ApiUrl;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.network.model.titan.AppUpgradeRequest;
import com.cylaren.android.network.model.titan.AppUpgradeResponse;
import com.cylaren.android.util.LogHelper;

/**
 * Class AppUpgradeAsync. Sends an app upgrade request and parses the response.
 * 
 * 
 */
public class AppUpgradeAsync extends BaseRetryRestAsyncTask<Object, Void, String> {

    public static final String TAG = AppUpgradeAsync.class.getSimpleName();
    /**
     * Set in doInBackground and returned by getParameter for a retry. It stays null until the task
     * runs.
     */
    private AppUpgradeRequest mAppUpgradeRequest = null;

    public AppUpgradeAsync(Callback callback) {
        super(callback);
        this.mOperationName = "applicationupgrade";
    }

    @Override
    protected Result<String> doInBackground(Object... params) {
        Result<String> result = null;
        ApiUrl apiUrl = ApiUrlCollection.getApiUrl(mOperationName, true);
        if (apiUrl != null) {

            mAppUpgradeRequest = (AppUpgradeRequest) getSingleParamOrThrow(params);

            if (mAppUpgradeRequest != null) {
                String postData = DynamicResultConverter.convertFromObject(mAppUpgradeRequest,
                        new TypeToken<AppUpgradeRequest>() { }.getType());

                // Calls performHttpOperation, not the performHttpOperationWithToken variant used
                // by the other tasks in this package.
                result = mClientDynamic.performHttpOperation("PUT", apiUrl.getHost(), apiUrl.getRelativeUrl(), postData);
            } else {
                LogHelper.logError(TAG, "No AppUpgradeRequest.");
            }
        } else {
            LogHelper.logError(TAG, "No ApiUrl for " + mOperationName);
        }
        return result;
    }

    @Override
    protected Object getParameter() {
        return mAppUpgradeRequest;
    }

    @Override
    synchronized protected void onSuccess(String jsonResult) {
        TypeToken<AppUpgradeResponse> token = new TypeToken<AppUpgradeResponse>() { };

        // If parsing yields null, onSuccessCallback reports a failure with a null error instead of
        // a success.
        AppUpgradeResponse resultParsed = (AppUpgradeResponse) DynamicResultConverter.convertToObject(jsonResult, token
                .getType());

        LogHelper.log(TAG, resultParsed);
        onSuccessCallback(resultParsed);
    }

}
