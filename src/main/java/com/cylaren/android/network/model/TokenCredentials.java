/*
 * Adds the auth token, under token, to the inherited device fields; Gson writes both in one
 * object.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

public class TokenCredentials extends BaseCredentials {


    @SerializedName("token")
    private String mAuthToken;


    public String getAuthToken() {
        return mAuthToken;
    }


    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }

}
