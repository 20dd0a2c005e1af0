/*
 * Posts a single GeoFenceEvent as JSON to the "geofencetracking" endpoint. Every call to
 * onFailureCallback reports the failure to Crashlytics as well as to the callback. There is no
 * onSuccess override here, so the base class hands the raw response string to the callback.
 */
package com.cylaren.android.async.titan;

import com.crashlytics.android.Crashlytics;
import com.google.gson.reflect.TypeToken;
import com.cylaren.android.cache.titan.ApiUrlCollection;
import com.cylaren.android.model.titan.ApiUrl;
import com.cylaren.android.model.titan.GeoFenceEvent;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

/**
 * Class GeoFenceTrackingAsync. Track a user's entry into a geo fence.
 * 
 * 
 */
public class GeoFenceTrackingAsync extends BaseRetryRestAsyncTask<Object, Void, String> {

    public static final String TAG = GeoFenceTrackingAsync.class.getSimpleName();
    /**
     * Holds the event given to execute. A retry instance, built by the base class with the same
     * callback, re-sends this event.
     */
    private GeoFenceEvent mGeoFenceEvent = null;

    public GeoFenceTrackingAsync(Callback callback) {
        super(callback);
        this.mOperationName = "geofencetracking";
    }

    @Override
    protected Result<String> doInBackground(Object... params) {
        Result<String> result = null;
        ApiUrl apiUrl = ApiUrlCollection.getApiUrl(mOperationName, true);
        if (apiUrl != null) {

            mGeoFenceEvent = (GeoFenceEvent) getSingleParamOrThrow(params);

            if (mGeoFenceEvent != null) {
                String postData = DynamicResultConverter.convertFromObject(mGeoFenceEvent,
                        new TypeToken<GeoFenceEvent>() { }.getType());

                result = mClientDynamic.performHttpOperationWithToken("POST", apiUrl.getHost(),
                        apiUrl.getRelativeUrl(), postData);
            } else {
                LogHelper.logError(TAG, "No GeoFenceEvent.");
            }
        } else {
            LogHelper.logError(TAG, "No ApiUrl for " + mOperationName);
        }
        return result;
    }

    @Override
    protected Object getParameter() {
        return mGeoFenceEvent;
    }

    /**
     * Also runs when a success result is null. In that case the exception is null, so the logged
     * message stays "unknown error".
     */
    @Override
    protected void onFailureCallback(RetrofitError exception) {
        // The callback is notified before the Crashlytics report is made.
        super.onFailureCallback(exception);
        String message = "unknown error";

        if (exception != null) {
            message = exception.toString();
        }
        Crashlytics.logException(new Exception("GeoFenceTrackingAsync, " + message));
    }
}
