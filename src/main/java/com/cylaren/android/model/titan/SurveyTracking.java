/*
 * Carries a survey result for one project, with a disposition code and optional coordinates, to be
 * serialized through the Gson names. The location can come with the constructor or be added later
 * through setLocation.
 */
package com.cylaren.android.model.titan;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

public class SurveyTracking
{
    /**
     * The status values 10 and 30 and the disposition values 1 to 3 are plain ints. The
     * constructors accept any int as the disposition without checking it against these.
     */
    public static final int SURVEY_STATUS_INVITED = 10;
    public static final int SURVEY_STATUS_STARTED = 30;
    public static final int SURVEY_DISPOSITION_COMPLETE = 1;
    public static final int SURVEY_DISPOSITION_SCREEN_OUT = 2;
    public static final int SURVEY_DISPOSITION_OVER_QUOTA = 3;
    private static final String TAG = SurveyTracking.class.getSimpleName();
    @SerializedName("projectId")
    private Long mProjectId;
    @SerializedName("disposition")
    private Integer mDisposition;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;

    public SurveyTracking(long projectId, int disposition)
    {
        this(projectId, disposition, null);
    }

    /**
     * A null location leaves both coordinates null.
     */
    public SurveyTracking(long projectId, int disposition, Location location)
    {
        mProjectId = projectId;
        mDisposition = disposition;
        if (location != null)
        {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
        }
    }

    @Override
    public String toString()
    {
        String result = TAG + "={" +
                "projectId='" + mProjectId + "\'" +
                ", disposition='" + mDisposition + "\'" +
                ", latitude='" + mLatitude + "\'" +
                ", longitude='" + mLongitude + "\'" +
                "}";

        return result;
    }

    public void setLocation(double latitude, double longitude)
    {
        mLatitude = latitude;
        mLongitude = longitude;
    }
}
