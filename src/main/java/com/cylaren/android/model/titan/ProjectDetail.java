/*
 * Holds a project as shown to the user: its link, title, description, credit, time to take, when
 * to show it and whether it was an invitation. It has no Gson names, so it is built through its
 * constructor. It is tied either to a fence or to an expiration time. The two setters keep at most
 * one of these set, and whichever setter ran last wins.
 */
package com.cylaren.android.model.titan;

import java.util.Date;

public class ProjectDetail
{
    private static final String TAG = ProjectDetail.class.getSimpleName();
    private Date mWhenToShowTime;
    private Integer mTimeToTake;
    private Float mCredit;
    private String mDescription;
    private String mTitle;
    private String mUrl;
    private long mProjectId;
    private Long mTetheredGeoFenceId;
    private boolean mIsInvited = false;
    private Date mExpirationTime;

    /**
     * The whenToShowTime argument is epoch milliseconds and is wrapped in a Date. The credit and
     * timeToTake arguments are boxed here.
     */
    public ProjectDetail(long projectId, String url, String title, String description, float credit, int timeToTake,
            long whenToShowTime, boolean isInvited)
    {
        mProjectId = projectId;
        mUrl = url;
        mTitle = title;
        mDescription = description;
        mCredit = credit;
        mTimeToTake = timeToTake;
        mWhenToShowTime = new Date(whenToShowTime);
        mIsInvited = isInvited;
    }

    @Override
    public String toString()
    {
        return TAG + "={" +
                "projectId='" + mProjectId + "\'" +
                ", url='" + mUrl + "\'" +
                ", title='" + mTitle + "\'" +
                ", credit='" + mCredit + "\'" +
                ", description='" + mDescription + "\'" +
                ", timeToTake='" + mTimeToTake + "\'," +
                "\nwhenToShowTime='" + mWhenToShowTime + "\'" +
                ", tetheredGeoFenceId='" + mTetheredGeoFenceId + "\'" +
                ", expirationTime='" + mExpirationTime + "\'" +
                ", isInvited='" + mIsInvited + "\'" +
                "}";
    }

    /**
     * Clears any fence tie. For example, calling setTetheredGeoFenceId(7) and then this leaves the
     * fence id null.
     */
    public void setExpirationTime(long expirationTime)
    {
        mExpirationTime = new Date(expirationTime);
        mTetheredGeoFenceId = null;
    }

    /**
     * Clears any expiration time, the mirror of setExpirationTime.
     */
    public void setTetheredGeoFenceId(long tetheredGeoFenceId)
    {
        mTetheredGeoFenceId = tetheredGeoFenceId;
        mExpirationTime = null;
    }

    public long getProjectId()
    {
        return mProjectId;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public Float getCredit()
    {
        return mCredit;
    }

    public Integer getTimeToTake()
    {
        return mTimeToTake;
    }

    public Date getWhenToShowTime()
    {
        return mWhenToShowTime;
    }

    public Date getExpirationTime()
    {
        return mExpirationTime;
    }

    public Long getTetheredGeoFenceId()
    {
        return mTetheredGeoFenceId;
    }

    public boolean getIsInvited()
    {
        return mIsInvited;
    }
}
