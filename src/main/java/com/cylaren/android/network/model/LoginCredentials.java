package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the email, password and panel id to the shared device fields.
 */
public class LoginCredentials extends BaseCredentials {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("password")
    private String mPassword;

    @SerializedName("panel_id")
    private String mPanelId;

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPanelId(String panelId) {
        mPanelId = panelId;
    }
}
