/*
 * Gson model of a recent activity reply: a list of SurveyActivity entries under survey_activity,
 * null when that key is absent.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecentActivityResponse {

    @SerializedName("survey_activity")
    private ArrayList<SurveyActivity> mActivities;


    public ArrayList<SurveyActivity> getActivities() {
        return mActivities;
    }


    public void setActivities(ArrayList<SurveyActivity> activities) {
        mActivities = activities;
    }
}
