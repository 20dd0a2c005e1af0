/*
 * Fetches the project criteria for one geo fence id. It appends the id to the "projectcriteria"
 * URL, sends a GET with no body, and parses the JSON reply into a ProjectCriteria for the
 * callback. The id is stored so that a retry started by the base class after a failure requests
 * the same fence.
 */
package com.cylaren.android.async.titan;

import com.google.gson.reflect.TypeToken;
import com.cylaren.android.cache.titan.ApiUrlCollection;
import com.cylaren.android.model.titan.ApiUrl;
import com.cylaren.android.model.titan.ProjectCriteria;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

/**
 * Class ProjectCriteriaAsync. Retrieves the project criteria for a given geo fence.
 * 
 * 
 */
public class ProjectCriteriaAsync extends BaseRetryRestAsyncTask<Object, Void, String> {

    public static final String TAG = ProjectCriteriaAsync.class.getSimpleName();
    private Long mGeoFenceId = null;

    public ProjectCriteriaAsync(Callback callback) {
        super(callback);
        this.mOperationName = "projectcriteria";
    }

    @Override
    protected Result<String> doInBackground(Object... params) {
        Result<String> result = null;
        ApiUrl apiUrl = ApiUrlCollection.getApiUrl(mOperationName, true);
        if (apiUrl != null) {
            // The single parameter must be a Long, otherwise the cast throws ClassCastException.
            mGeoFenceId = (Long) getSingleParamOrThrow(params);

            if (mGeoFenceId != null) {

                LogHelper.log(TAG, "Getting ProjectCriteria for GeoFenceId = " + mGeoFenceId);

                String relativeUrl = apiUrl.getRelativeUrl();
                // For example, a relative URL of /criteria and an id of 42 become /criteria/42.
                relativeUrl += "/" + mGeoFenceId;
                result = mClientDynamic.performHttpOperationWithToken("GET", apiUrl.getHost(), relativeUrl,
                        null);
            } else {
                // A missing id is written only to the normal log, not the error log, and null is
                // returned.
                LogHelper.log(TAG, "no GeoFenceId.");
            }
        } else {
            LogHelper.logError(TAG, "No ApiUrl for " + mOperationName);
        }
        return result;
    }

    @Override
    protected Object getParameter() {
        return mGeoFenceId;
    }

    @Override
    synchronized protected void onSuccess(String jsonResult) {
        TypeToken<ProjectCriteria> token = new TypeToken<ProjectCriteria>() { };

        // If parsing yields null, onSuccessCallback turns it into a failure.
        ProjectCriteria resultParsed = (ProjectCriteria) DynamicResultConverter.convertToObject(jsonResult,
                token.getType());

        LogHelper.log(TAG, resultParsed);
        onSuccessCallback(resultParsed);
    }
}
