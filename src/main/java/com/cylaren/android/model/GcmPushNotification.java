/*
 * Holds a push message as Gson deserializes it, with each field filled from the JSON key in its
 * SerializedName annotation. Gson parses timestamp into a Date using its configured date format,
 * and an absent survey_id leaves the int at 0.
 */
package com.cylaren.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GcmPushNotification {
    /**
     * The class's simple name, kept as a constant.
     */
    public static final String TAG = GcmPushNotification.class.getSimpleName();
    @SerializedName("message")
    private String mMessage;
    @SerializedName("sound")
    private String mSound;
    @SerializedName("timestamp")
    private Date mTimestamp;
    @SerializedName("survey_id")
    private int mSurveyId;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public Date getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.mTimestamp = timestamp;
    }

    public int getSurveyId() { return mSurveyId; }

    public void setSurveyId(int surveyId) { this.mSurveyId = surveyId; }

    public String getSound() {
        return mSound;
    }

    public void setSound(String sound) {
        this.mSound = sound;
    }
}
