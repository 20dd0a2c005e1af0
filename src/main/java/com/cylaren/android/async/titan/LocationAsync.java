/*
 * Posts a batch of LocationEvent objects as one JSON array to the "location" endpoint. The base
 * class's onSuccess passes the raw response string to the callback.
 */
package com.cylaren.android.async.titan;

import com.google.gson.reflect.TypeToken;
import com.cylaren.android.cache.titan.ApiUrlCollection;
import com.cylaren.android.model.titan.ApiUrl;
import com.cylaren.android.model.titan.LocationEvent;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import java.util.ArrayList;

/**
 * Class LocationAsync. Send extended location information.
 * 
 * 
 */
public class LocationAsync extends BaseRetryRestAsyncTask<Object, Void, String> {

    public static final String TAG = LocationAsync.class.getSimpleName();
    /**
     * Kept so getParameter can hand the same list to a retry instance.
     */
    private ArrayList<LocationEvent> mLocationEvents = null;

    public LocationAsync(Callback callback) {
        super(callback);
        this.mOperationName = "location";
    }

    @Override
    protected Result<String> doInBackground(Object... params) {
        Result<String> result = null;
        ApiUrl apiUrl = ApiUrlCollection.getApiUrl(mOperationName, true);
        if (apiUrl != null) {

            mLocationEvents = (ArrayList<LocationEvent>) getSingleParamOrThrow(params);

            // An empty list is treated like a missing one: nothing is sent and null is returned.
            if (mLocationEvents != null && mLocationEvents.size() > 0) {
                // The TypeToken keeps the element type, which erasure would otherwise drop, so
                // Gson serializes each element as a LocationEvent.
                String postData = DynamicResultConverter.convertFromObject(mLocationEvents,
                        new TypeToken<ArrayList<LocationEvent>>() { }.getType());

                result = mClientDynamic.performHttpOperationWithToken("POST", apiUrl.getHost(),
                        apiUrl.getRelativeUrl(), postData);
            } else {
                LogHelper.logError(TAG, "No LocationEvent.");
            }
        } else {
            LogHelper.logError(TAG, "No ApiUrl for " + mOperationName);
        }
        return result;
    }

    @Override
    protected Object getParameter() {
        return mLocationEvents;
    }
}
