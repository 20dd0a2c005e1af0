/*
 * Snapshot of an Android Location, taken once in the constructor and sent as JSON. With no
 * setters, the values stay as captured. Capture time comes from Location.getTime(), in epoch
 * milliseconds.
 */
package com.cylaren.android.network.model;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SendLocationRecord {

    @SerializedName("capture_time")
    private Date mCaptureTime;

    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("location_accuracy_meters")
    private float mAccuracy;

    /**
     * Boxed, but always filled from the float getters, so never null. A Location with no speed or
     * bearing gives 0.0.
     */
    @SerializedName("speed_meters_per_second")
    private Float mSpeed;

    @SerializedName("direction_degrees")
    private Float mDirection;

    @SerializedName("location_mode")
    private String mLocationMode;

    
    
    public SendLocationRecord(Location location) {
        mCaptureTime = new Date(location.getTime());

        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();

        mAccuracy = location.getAccuracy();

        mSpeed = location.getSpeed();
        mDirection = location.getBearing();

        // The provider name, such as "gps" or "network", is what goes out as location_mode.
        mLocationMode = location.getProvider();
    }


    public Date getCaptureTime() {
        return mCaptureTime;
    }


    public double getLongitude() {
        return mLongitude;
    }


    public double getLatitude() {
        return mLatitude;
    }


    public float getAccuracy() {
        return mAccuracy;
    }


    public Float getSpeed() {
        return mSpeed;
    }


    public Float getDirection() {
        return mDirection;
    }


    public String getLocationMode() {
        return mLocationMode;
    }
    
}
