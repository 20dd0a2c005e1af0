/*
 * Posts one SurveyTracking object as JSON to the "surveytracking" endpoint. There is no onSuccess
 * override, so the raw response string goes to the callback. The object is stored so that a retry
 * instance created by the base class after a failed call re-sends it.
 */
package com.cylaren.android.async.titan;

import com.google.gson.reflect.TypeToken;
import com.cylaren.android.cache.titan.ApiUrlCollection;
import com.cylaren.android.model.titan.ApiUrl;
import com.cylaren.android.model.titan.SurveyTracking;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

/**
 * Class SurveyTrackingAsync. Send data to track a survey for a given fence.
 * 
 * 
 */
public class SurveyTrackingAsync extends BaseRetryRestAsyncTask<Object, Void, String> {

    public static final String TAG = SurveyTrackingAsync.class.getSimpleName();
    /**
     * Null until doInBackground runs. getParameter returns it for retries.
     */
    private SurveyTracking mSurveyTracking = null;

    public SurveyTrackingAsync(Callback callback) {
        super(callback);
        this.mOperationName = "surveytracking";
    }

    @Override
    protected Result<String> doInBackground(Object... params) {
        Result<String> result = null;
        ApiUrl apiUrl = ApiUrlCollection.getApiUrl(mOperationName, true);
        if (apiUrl != null) {

            mSurveyTracking = (SurveyTracking) getSingleParamOrThrow(params);

            if (mSurveyTracking != null) {
                // The TypeToken fixes the declared type that Gson uses when serializing.
                String postData = DynamicResultConverter.convertFromObject(mSurveyTracking,
                        new TypeToken<SurveyTracking>() { }.getType());

                result = mClientDynamic.performHttpOperationWithToken("POST", apiUrl.getHost(),
                        apiUrl.getRelativeUrl(), postData);
            } else {
                // When no object is given, nothing is sent and null is returned.
                LogHelper.logError(TAG, "No SurveyTracking.");
            }
        } else {
            LogHelper.logError(TAG, "No ApiUrl for " + mOperationName);
        }
        return result;
    }

    @Override
    protected Object getParameter() {
        return mSurveyTracking;
    }
}
