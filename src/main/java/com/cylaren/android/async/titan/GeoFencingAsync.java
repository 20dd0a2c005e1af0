/*
 * Fetches geo fences near a location. doInBackground turns a GeoFencingRequest into latitude,
 * longitude and maximum query parameters for a GET to the "geofencing" endpoint. onSuccess parses
 * the JSON reply into a GeoFencingResponse for the callback. The request is stored so getParameter
 * can pass it to a retry instance.
 */
package com.cylaren.android.async.titan;

import android.location.Location;

import com.google.gson.reflect.TypeToken;
import com.cylaren.android.cache.titan.ApiUrlCollection;
import com.cylaren.android.model.titan.ApiUrl;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.network.model.titan.GeoFencingResponse;
import com.cylaren.android.util.LogHelper;

import java.util.HashMap;

/**
 * Class GeoFencingAsync. Pull geo fence data.
 * 
 * 
 */
public class GeoFencingAsync extends BaseRetryRestAsyncTask<Object, Void, String> {

    public static final String TAG = GeoFencingAsync.class.getSimpleName();
    private GeoFencingRequest mGeoFencingRequest = null;

    public GeoFencingAsync(Callback callback) {
        super(callback);
        this.mOperationName = "geofencing";
    }

    @Override
    protected Result<String> doInBackground(Object... params) {
        Result<String> result = null;
        ApiUrl apiUrl = ApiUrlCollection.getApiUrl(mOperationName, true);
        if (apiUrl != null) {

            mGeoFencingRequest = (GeoFencingRequest) getSingleParamOrThrow(params);

            if (mGeoFencingRequest != null) {
                // Values are sent as strings. For example, a location at 51.5, -0.12 with a limit
                // of 20 gives latitude "51.5", longitude "-0.12" and maximum "20".
                HashMap<String, String> query = new HashMap<String, String>();
                // The request's location must be non-null, since its coordinates are read without
                // a check.
                Location location = mGeoFencingRequest.mLocation;
                query.put("latitude", Double.toString(location.getLatitude()));
                query.put("longitude", Double.toString(location.getLongitude()));
                query.put("maximum", Integer.toString(mGeoFencingRequest.mRequestLimit));

                result = mClientDynamic.performHttpOperationWithToken("GET", apiUrl.getHost(),
                        apiUrl.getRelativeUrl(), query);
            } else {
                // Logged when no request object is given at all.
                LogHelper.logError(TAG, "No Location.");
            }
        } else {
            LogHelper.logError(TAG, "No ApiUrl for " + mOperationName);
        }
        return result;
    }

    @Override
    protected Object getParameter() {
        return mGeoFencingRequest;
    }

    @Override
    synchronized protected void onSuccess(String jsonResult) {
        TypeToken<GeoFencingResponse> token = new TypeToken<GeoFencingResponse>() { };

        // If parsing yields null, onSuccessCallback reports a failure with a null error instead.
        GeoFencingResponse resultParsed = (GeoFencingResponse) DynamicResultConverter.convertToObject(jsonResult,
                token.getType());

        LogHelper.log(TAG, resultParsed);
        onSuccessCallback(resultParsed);
    }

    /**
     * Class GeoFencingRequest. Used as parameters to send for pulling in geo fences.
     * 
     * 
     */
    public static class GeoFencingRequest {

        /**
         * Public constructor
         * 
         * @param location The location.
         * @param requestLimit Limit for fence request
         */
        public GeoFencingRequest(Location location, int requestLimit) {
            mLocation = location;
            mRequestLimit = requestLimit;
        }

        /**
         * The enclosing task reads these private fields directly. Java allows this because both
         * classes share one top-level class.
         */
        private Location mLocation = null;
        private int mRequestLimit = 0;
    }
}
