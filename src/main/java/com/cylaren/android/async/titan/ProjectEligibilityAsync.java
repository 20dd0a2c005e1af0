/*
 * Fetches project eligibility for one geo fence id with a GET to the "projecteligibility" URL plus
 * "/" and the id. The reply is parsed into a ProjectEligibility. Before parsing, each empty JSON
 * string in the reply is replaced with the number 0. The id is kept for getParameter so that a
 * retry instance requests the same fence.
 */
package com.cylaren.android.async.titan;

import com.google.gson.reflect.TypeToken;
import com.cylaren.android.cache.titan.ApiUrlCollection;
import com.cylaren.android.model.titan.ApiUrl;
import com.cylaren.android.model.titan.ProjectEligibility;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import org.apache.commons.lang.StringUtils;

/**
 * Class ProjectEligibilityAsync. Retrieves the project eligibility for a given geo fence.
 * 
 * 
 */
public class ProjectEligibilityAsync extends BaseRetryRestAsyncTask<Object, Void, String> {

    public static final String TAG = ProjectEligibilityAsync.class.getSimpleName();
    private Long mGeoFenceId = null;

    public ProjectEligibilityAsync(Callback callback) {
        super(callback);
        this.mOperationName = "projecteligibility";
    }

    @Override
    protected Result<String> doInBackground(Object... params) {
        Result<String> result = null;
        ApiUrl apiUrl = ApiUrlCollection.getApiUrl(mOperationName, true);
        if (apiUrl != null) {
            // A parameter that is not a Long makes this cast throw ClassCastException.
            mGeoFenceId = (Long) getSingleParamOrThrow(params);

            if (mGeoFenceId != null) {

                LogHelper.log(TAG, "Getting ProjectEligibility for GeoFenceId = " + mGeoFenceId);

                String relativeUrl = apiUrl.getRelativeUrl();
                relativeUrl += "/" + mGeoFenceId;
                result = mClientDynamic.performHttpOperationWithToken("GET", apiUrl.getHost(), relativeUrl,
                        null);
            } else {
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
        TypeToken<ProjectEligibility> token = new TypeToken<ProjectEligibility>() { };

        // empty string values are replaced with 0 before parsing
        if (!StringUtils.isEmpty(jsonResult) && jsonResult.contains("\"\"")) {
            LogHelper.logError(TAG, "replacing \"\" with 0 >> " + jsonResult);
            // Each pair of adjacent quotes is replaced. For example, {"score":"","name":"a"}
            // becomes {"score":0,"name":"a"}.
            jsonResult = jsonResult.replace("\"\"", "0");
        }

        // A null parse result reaches the callback as a failure with a null error.
        ProjectEligibility resultParsed = (ProjectEligibility) DynamicResultConverter.convertToObject(jsonResult,
                token.getType());

        LogHelper.log(TAG, resultParsed);
        onSuccessCallback(resultParsed);
    }
}
