package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in member, as the login and validate calls return it.
 */
public class RNMember {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("locale")
    private String mLocaleStr;

    @SerializedName("panel")
    private PanelInfo mPanel;

    public String getEmail() {
        return mEmail;
    }

    public String getLocaleStr() {
        return mLocaleStr;
    }

    public PanelInfo getPanel() {
        return mPanel;
    }
}
