/*
 * Describes a circular fence by id, centre coordinates and radius, as read from or written to JSON
 * through the Gson names. It can also turn its centre into an Android Location for distance
 * checks.
 */
package com.cylaren.android.model.titan;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

public class GeoFence
{
    @SuppressWarnings({"unused"})
    private static final String TAG = GeoFence.class.getSimpleName();
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;
    @SerializedName("radius")
    private Integer mRadius;
    @SerializedName("id")
    private Long mId;

    public GeoFence(long id, double latitude, double longitude, int radius)
    {
        mId = id;
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
    }

    @Override
    public String toString()
    {
        return this.toString(false);
    }

    /**
     * Passing true drops the "GeoFence=" prefix, so the text can be embedded inside another
     * object's string form.
     */
    public String toString(boolean dataOnly)
    {
        String result = "{" +
                "id='" + mId + "\'" +
                ", latitude='" + mLatitude + "\'" +
                ", longitude='" + mLongitude + "\'" +
                ", radius='" + mRadius + "\'" +
                "}";
        if (!dataOnly)
        {
            result = TAG + "=" + result;
        }

        return result;
    }

    public Long getId()
    {
        return mId;
    }

    public Double getLatitude()
    {
        return mLatitude;
    }

    public Double getLongitude()
    {
        return mLongitude;
    }

    public Integer getRadius()
    {
        return mRadius;
    }

    /**
     * The provider name is "GeoFence-" plus the id, which keeps each fence's Location
     * distinguishable. The radius is not carried over. Setting the coordinates unboxes both
     * Doubles, so they must be present.
     */
    public Location getLocation()
    {
        Location result = new Location(TAG + "-" + getId());
        result.setLatitude(getLatitude());
        result.setLongitude(getLongitude());

        return result;
    }
}
