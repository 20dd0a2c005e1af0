/*
 * Gson body carrying a list of SendLocationRecord entries under the key locations; the list is
 * sent as set, null included.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SendDeviceLocationBody {

    @SerializedName("locations")
    private ArrayList<SendLocationRecord> mLocations;


    public ArrayList<SendLocationRecord> getLocations() {
        return mLocations;
    }


    public void setLocations(ArrayList<SendLocationRecord> locations) {
        mLocations = locations;
    }
}
