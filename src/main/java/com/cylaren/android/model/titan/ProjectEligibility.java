/*
 * Gives a project the device may offer, filled by Gson since there is no constructor. It carries
 * the fence it belongs to, its expiration and a delay in seconds. The triggering time has no
 * serialized name and is set locally. getWhenToShowTime combines that time and the delay into the
 * moment to show the project.
 */
package com.cylaren.android.model.titan;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ProjectEligibility
{
    private static final String TAG = ProjectEligibility.class.getSimpleName();
    @SerializedName("credit")
    private Float mCredit;
    @SerializedName("delayTime")
    private Integer mDelayTime;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("expirationTime")
    private Date mExpirationTime;
    @SerializedName("geofenceId")
    private Long mGeoFenceId;
    @SerializedName("projectId")
    private Long mProjectId;
    @SerializedName("timeToTake")
    private Integer mTimeToTake;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mUrl;
    /**
     * This is set through setTriggeringTime when the fence event fires. It is not part of the JSON
     * mapping.
     */
    private Date mTriggeringTime;

    @Override
    public String toString()
    {
        String result = TAG + "={" +
                "projectId='" + mProjectId + "\'" +
                ", triggeringTime='" + mTriggeringTime + "\'" +
                ", delayTime='" + mDelayTime + "\'" +
                ", geofenceId='" + mGeoFenceId + "\'" +
                ", expirationTime='" + mExpirationTime + "\'" +
                ", whenToShowTime='" + getWhenToShowTime() + "\'" +
                "\n, url='" + getUrl() + "\'" +
                ",title ='" + mTitle + "\'" +
                ", description='" + mDescription + "\'" +
                ", credit='" + mCredit + "\'" +
                ", timeToTake='" + mTimeToTake + "\'" +
                "}";

        return result;
    }

    public Long getProjectId()
    {
        return mProjectId;
    }

    public Long getGeoFenceId()
    {
        return mGeoFenceId;
    }

    public Date getExpirationTime()
    {
        return mExpirationTime;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public Float getCredit()
    {
        return mCredit;
    }

    public Integer getTimeToTake()
    {
        return mTimeToTake;
    }

    public void setTriggeringTime(long triggeringTime)
    {
        mTriggeringTime = new Date(triggeringTime);
    }

    /**
     * The base is the triggering time if it is known, and otherwise the current time. The delay in
     * seconds is then added. For example, a triggering time of 10000 ms and a delay of 30 give
     * 40000 ms. Without a triggering time, the result moves with each call. Without a delay, the
     * stored triggering Date itself is returned.
     */
    public Date getWhenToShowTime()
    {
        Date result = new Date(System.currentTimeMillis());
        if (mTriggeringTime != null)
        {
            result = mTriggeringTime;
        }
        if (mDelayTime != null)
        {
            // Multiplying by 1000L does the arithmetic in long, so a large delay in seconds cannot
            // overflow int.
            result = new Date(result.getTime() + (mDelayTime * 1000L));
        }

        return result;
    }
}
