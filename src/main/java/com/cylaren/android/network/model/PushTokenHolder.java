/*
 * Gson body that sends one push token under the key push_token. The constructor stores the token
 * as given, null included.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

public class PushTokenHolder {

    @SerializedName("push_token")
    private String mPushToken;


    public PushTokenHolder(String token) {
        mPushToken = token;
    }


    public String getPushToken() {
        return mPushToken;
    }


    public void setPushToken(String pushToken) {
        mPushToken = pushToken;
    }
}
