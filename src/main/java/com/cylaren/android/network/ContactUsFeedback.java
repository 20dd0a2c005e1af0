/*
 * Holds a feedback request for Gson. Each @SerializedName gives the JSON key used in place of the
 * field name, and the accessors only read and write the fields.
 */
package com.cylaren.android.network;

import com.google.gson.annotations.SerializedName;

public class ContactUsFeedback
{
    @SerializedName("comment")
    private String mComment;

    @SerializedName("app_language")
    private String mAppLanguage;

    /**
     * reason and survey_id use boxed types, so an unset value is null rather than zero, and Gson
     * by default leaves null fields out of the JSON.
     */
    @SerializedName("reason")
    private Integer mReason;

    @SerializedName("survey_id")
    private Long mSurveyId;

    @SerializedName("source")
    private String mSource;

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public String getAppLanguage() {
        return mAppLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        mAppLanguage = appLanguage;
    }

    public Integer getReason() {
        return mReason;
    }

    public void setReason(Integer reason) {
        mReason = reason;
    }

    public Long getSurveyId() {
        return mSurveyId;
    }

    public void setSurveyId(Long surveyId) {
        mSurveyId = surveyId;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }
}
