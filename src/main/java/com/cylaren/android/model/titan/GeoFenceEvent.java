/*
 * Records one visit to a fence. It is created at entry with the entry LocationEvent, given an exit
 * event later, and can carry a qualified time that must lie within the visit. The order of setters
 * matters: the exit bound only applies if setExitEvent ran before setQualifiedTime.
 */
package com.cylaren.android.model.titan;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GeoFenceEvent
{
    private static final String TAG = GeoFenceEvent.class.getSimpleName();
    @SerializedName("geofenceId")
    private Long mGeoFenceId;
    @SerializedName("qualifiedTime")
    private Date mQualifiedTime;
    @SerializedName("entryData")
    private LocationEvent mEntryData;
    @SerializedName("exitData")
    private LocationEvent mExitData;

    public GeoFenceEvent(long geoFenceId, LocationEvent entryEvent)
    {
        mGeoFenceId = geoFenceId;
        mEntryData = entryEvent;
    }

    @Override
    public String toString()
    {
        String entryEventObject = null;
        String exitEventObject = null;
        if (mEntryData != null)
        {
            entryEventObject = mEntryData.toString(true);
        }
        if (mExitData != null)
        {
            exitEventObject = mExitData.toString(true);
        }

        return TAG + "={" +
                "geofenceId='" + mGeoFenceId + "\'" +
                ", qualifiedTime='" + mQualifiedTime + "," +
                "\nentryEvent='" + entryEventObject + "," +
                "\nexitEvent='" + exitEventObject;
    }

    /**
     * The check runs only here. Calling setExitEvent afterwards does not re-check an already
     * stored time.
     */
    public void setQualifiedTime(long qualifiedTime)
    {
        mQualifiedTime = new Date(qualifiedTime);
        validateQualifiedTime();
    }

    public void setExitEvent(LocationEvent exitEvent)
    {
        mExitData = exitEvent;
    }

    public Long getGeoFenceId()
    {
        return mGeoFenceId;
    }

    /**
     * Returns epoch milliseconds, or null when the time was never set or was rejected.
     */
    public Long getQualifiedTime()
    {
        Long result = null;
        if (mQualifiedTime != null)
        {
            result = mQualifiedTime.getTime();
        }

        return result;
    }

    public LocationEvent getEntryData()
    {
        return mEntryData;
    }

    public LocationEvent getExitData()
    {
        return mExitData;
    }

    /**
     * Suppose the entry time is 1000 and the exit time is 5000. A qualified time of 500 or 6000 is
     * cleared to null, and 3000 is kept. Without an exit event, only the lower bound applies. The
     * entry event must be set and must have a time, because its Long is unboxed.
     */
    private void validateQualifiedTime()
    {
        if (mQualifiedTime != null)
        {
            long qualifiedTime = mQualifiedTime.getTime();
            if (qualifiedTime < mEntryData.getLocalTime())
            {
                mQualifiedTime = null;
            }

            if (mExitData != null && qualifiedTime > mExitData.getLocalTime())
            {
                mQualifiedTime = null;
            }
        }
    }
}
