/*
 * Gson body reporting an error for one survey: its id and status, the device position and the
 * error text. The constructor sets every field without checks, so null strings pass through as
 * given. The setters allow later changes.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

public class DeviceError {

    @SerializedName("survey_id")
    private int mSurveyId;

    @SerializedName("survey_status")
    private int mSurveyStatus;

    @SerializedName("latitude")
    private String mLat;

    /**
     * Latitude and longitude are strings, so they go out in whatever text form the caller
     * formatted them.
     */
    @SerializedName("longitude")
    private String mLon;

    @SerializedName("error")
    private String mError;

    public DeviceError(int surveyId, int surveyStatus, String lat, String lon, String error) {
        mSurveyId = surveyId;
        mSurveyStatus = surveyStatus;

        mLat = lat;
        mLon = lon;

        mError = error;
    }


    public int getSurveyId() {
        return mSurveyId;
    }


    public void setSurveyId(int surveyId) {
        mSurveyId = surveyId;
    }


    public int getSurveyStatus() {
        return mSurveyStatus;
    }


    public void setSurveyStatus(int surveyStatus) {
        mSurveyStatus = surveyStatus;
    }


    public String getLat() {
        return mLat;
    }


    public void setLat(String lat) {
        mLat = lat;
    }


    public String getLon() {
        return mLon;
    }


    public void setLon(String lon) {
        mLon = lon;
    }


    public String getError() {
        return mError;
    }


    public void setError(String error) {
        mError = error;
    }
}
