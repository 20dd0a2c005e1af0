/*
 * Gson model for the geofencing reply, which is a distance for the next check plus an array of
 * geofences. Callers get the fences as a new ArrayList, so changing that list leaves the stored
 * array as it was.
 */
package com.cylaren.android.network.model.titan;

import com.google.gson.annotations.SerializedName;
import com.cylaren.android.model.titan.GeoFence;

import java.util.ArrayList;
import java.util.Arrays;

public class GeoFencingResponse {
    private static final String TAG = GeoFencingResponse.class.getSimpleName();

    @SerializedName("nextCheckDistance")
    private Integer mNextCheckDistance;
    @SerializedName("geofences")
    private GeoFence[] mGeoFences;

    public GeoFencingResponse(int nextCheckDistance, GeoFence[] geoFences) {
        mNextCheckDistance = nextCheckDistance;
        mGeoFences = geoFences;
    }

    /**
     * Each fence goes on its own indented line via GeoFence.toString(true). A null array prints as
     * the text null.
     */
    public String toString() {
        String geoFences = null;
        if (mGeoFences != null) {
            geoFences = "[";
            for (GeoFence geoFence : mGeoFences) {
                geoFences += "\n    " + geoFence.toString(true);
            }
            geoFences += "]";
        }

        return TAG + "={nextCheckDistance='" + mNextCheckDistance + "\ngeofences='" + geoFences + "'}";
    }

    public Integer getNextCheckDistance() {
        return mNextCheckDistance;
    }
    public ArrayList<GeoFence> getGeoFences() {
        // Returns an empty list, never null, when the JSON had no geofences. A two-fence array
        // gives a two-element list in the same order.
        ArrayList<GeoFence> geoFences = new ArrayList<>(); // default empty
        if (mGeoFences != null) {
            geoFences = new ArrayList<>(Arrays.asList(mGeoFences));
        }
        return geoFences;
    }
}
