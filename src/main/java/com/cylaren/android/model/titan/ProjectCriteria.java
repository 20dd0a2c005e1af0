/*
 * Gives the rule that makes a project eligible at a fence: the fence id, the transition that
 * triggers it, and how long to stay and wait. The trigger is stored in its JSON string form and
 * converted back to GeoFenceManager.eTransitionType when read. The two durations are kept in
 * seconds and exposed in milliseconds.
 */
package com.cylaren.android.model.titan;

import com.google.gson.annotations.SerializedName;
import com.cylaren.android.service.GeoLocation.GeoFenceManager;

import java.util.concurrent.TimeUnit;

public class ProjectCriteria
{
    private static final String TAG = ProjectCriteria.class.getSimpleName();
    @SerializedName("geofenceId")
    private Long mGeofenceId;
    @SerializedName("trigger")
    private String mTrigger;
    @SerializedName("stayTime")
    private Integer mStayTime;
    @SerializedName("delayTime")
    private Integer mDelayTime;

    /**
     * The transition enum is turned into its trigger string at once, so the serialized form always
     * holds the string.
     */
    public ProjectCriteria(long geoFenceId, GeoFenceManager.eTransitionType triggeringType, int stayTime, int delayTime)
    {
        mGeofenceId = geoFenceId;
        mTrigger = GeoFenceManager.eTransitionType.toTriggerType(triggeringType);
        mStayTime = stayTime;
        mDelayTime = delayTime;
    }

    @Override
    public String toString()
    {
        return TAG + "={" +
                "geofenceId='" + mGeofenceId + "\'" +
                ", trigger='" + getTriggerTransitionType() + "\'" +
                ", stayTime='" + mStayTime + "\'" +
                ", delayTime='" + mDelayTime + "\'" +
                "}";
    }

    public Long getGeoFenceId()
    {
        return mGeofenceId;
    }

    public String getTrigger()
    {
        return mTrigger;
    }

    public GeoFenceManager.eTransitionType getTriggerTransitionType()
    {
        return GeoFenceManager.eTransitionType.convert(mTrigger);
    }

    /**
     * A stay time of 90 seconds gives 90000. A missing value gives 0.
     */
    public long getStayTimeInMilliSec()
    {
        long result = 0;
        if (mStayTime != null)
        {
            result = TimeUnit.SECONDS.toMillis(mStayTime);
        }

        return result;
    }

    /**
     * This follows the same seconds-to-milliseconds rule as the stay time, and a missing value
     * also gives 0.
     */
    public long getDelayTimeInMilliSec()
    {
        long result = 0;
        if (mDelayTime != null)
        {
            result = TimeUnit.SECONDS.toMillis(mDelayTime);
        }

        return result;
    }
}
