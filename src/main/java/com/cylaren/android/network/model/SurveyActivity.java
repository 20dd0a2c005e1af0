/*
 * One entry of recent survey activity: survey name, reward and submission date, each null when its
 * key is missing from the JSON.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SurveyActivity {

    @SerializedName("survey_external_name")
    private String mExternalName;

    @SerializedName("survey_reward")
    private Double mReward;

    /**
     * Read as a java.util.Date, so it goes through whatever Date adapter is registered on the Gson
     * in use.
     */
    @SerializedName("survey_submission_date")
    private Date mSubmissionDate;


    public String getExternalName() {
        return mExternalName;
    }


    public void setExternalName(String externalName) {
        mExternalName = externalName;
    }


    public Double getReward() {
        return mReward;
    }


    public void setReward(Double reward) {
        mReward = reward;
    }


    public Date getSubmissionDate() {
        return mSubmissionDate;
    }


    public void setSubmissionDate(Date submissionDate) {
        mSubmissionDate = submissionDate;
    }
}
