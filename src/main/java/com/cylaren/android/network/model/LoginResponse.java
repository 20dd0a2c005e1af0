/*
 * Gson model of the login reply: auth token, member, respondent id, a survey-finding URL, nested
 * settings and the terms flag. The Integer and Boolean fields are boxed, so a key missing from the
 * JSON leaves them null. Callers must check them before unboxing.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    public static final String TAG = LoginResponse.class.getSimpleName();



    @SerializedName("token")
    private String mAuthToken;

    @SerializedName("member")
    private RNMember mMember;

    @SerializedName("respondent_id")
    private Integer mRespondentId;

    @SerializedName("find_me_a_survey_url")
    private String mFindSurveyUrl;

    /**
     * Nested as RNSettings, which splits into member settings (user_settings) and device settings
     * (device_settings); either part may be null.
     */
    @SerializedName("settings")
    private RNSettings mSettings;
    
    /**
     * Null means the reply had no terms_accepted key, which is different from an explicit false.
     */
    @SerializedName("terms_accepted")
    private Boolean mTermsAccepted;



    public String getFindSurveyUrl() {
        return mFindSurveyUrl;
    }

    public void setFindSurveyUrl(String findSurveyUrl) {
        mFindSurveyUrl = findSurveyUrl;
    }


    public Boolean getTermsAccepted() {
        return mTermsAccepted;
    }

    public void setTermsAccepted(Boolean termsAccepted) {
        mTermsAccepted = termsAccepted;
    }

    
    public Integer getRespondentId() {
        return mRespondentId;
    }


    public void setRespondentId(Integer respondentId) {
        mRespondentId = respondentId;
    }


    public String getAuthToken() {
        return mAuthToken;
    }


    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }


    public RNMember getMember() {
        return mMember;
    }


    public void setMember(RNMember member) {
        mMember = member;
    }

    public RNSettings getSettings() {
        return mSettings;
    }

    public void setSettings(RNSettings settings) {
        mSettings = settings;
    }
}
