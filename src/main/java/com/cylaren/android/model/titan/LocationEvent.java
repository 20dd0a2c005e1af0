/*
 * Snapshots an Android Location into a serializable event. It keeps the time, the coordinates, the
 * optional accuracy, speed and bearing, and the provider as the "location mode". GeoFenceEvent
 * stores these as entry and exit data and compares against getLocalTime. The fields are protected
 * so subclasses can fill or read them directly.
 */
package com.cylaren.android.model.titan;

import android.location.Location;

import com.google.gson.annotations.SerializedName;
import com.cylaren.android.util.ValueConversionUtility;

import java.util.Date;

public class LocationEvent
{
    @SuppressWarnings({"unused"})
    private static final String TAG = LocationEvent.class.getSimpleName();
    @SerializedName("localTime")
    protected Date mLocalTime;
    @SerializedName("latitude")
    protected Double mLatitude;
    @SerializedName("longitude")
    protected Double mLongitude;
    @SerializedName("locationAccuracy")
    protected Float mLocationAccuracy;
    @SerializedName("speed")
    protected Float mSpeed;
    @SerializedName("direction")
    protected Float mDirection;
    @SerializedName("locationMode")
    protected String mLocationMode;

    /**
     * Accuracy, speed and bearing are copied only when the Location reports having them. Otherwise
     * they stay null, so 0 is not mistaken for a real reading.
     */
    public LocationEvent(Location location)
    {
        mLocalTime = new Date(location.getTime());
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        if (location.hasAccuracy())
        {
            mLocationAccuracy = location.getAccuracy();
        }
        if (location.hasSpeed())
        {
            mSpeed = location.getSpeed();
        }
        if (location.hasBearing())
        {
            mDirection = location.getBearing();
        }
        mLocationMode = location.getProvider();
    }

    @Override
    public String toString()
    {
        return this.toString(false);
    }

    /**
     * With true, the class prefix is omitted, which is how GeoFenceEvent embeds this text. The
     * time is formatted with its time zone, and this relies on mLocalTime being set, as the
     * constructor always does.
     */
    public String toString(boolean dataOnly)
    {
        String result = "{" +
                "localTime='" + ValueConversionUtility.dateTimeToStringWithTimeZone(mLocalTime.getTime()) + "\'" +
                ", latitude='" + mLatitude + "\'" +
                ", longitude='" + mLongitude + "\'" +
                ", locationAccuracy='" + mLocationAccuracy + "\'," +
                "\nspeed='" + mSpeed + "\'" +
                ", direction='" + mDirection + "\'" +
                ", locationMode='" + mLocationMode + "\'" +
                "}";
        if (!dataOnly)
        {
            result = TAG + "=" + result;
        }

        return result;
    }

    /**
     * Converts the stored Date back to epoch milliseconds, and returns null if no time is held.
     */
    public Long getLocalTime()
    {
        Long result = null;
        if (mLocalTime != null)
        {
            result = mLocalTime.getTime();
        }

        return result;
    }

    public Double getLatitude()
    {
        return mLatitude;
    }

    public Double getLongitude()
    {
        return mLongitude;
    }

    public Float getLocationAccuracy()
    {
        return mLocationAccuracy;
    }

    public Float getSpeed()
    {
        return mSpeed;
    }

    public Float getDirection()
    {
        return mDirection;
    }

    public String getLocationMode()
    {
        return mLocationMode;
    }
}
