/*
 * Gson body holding only the device id, sent under the key device_id.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

public class LogoutRecord {

    @SerializedName("device_id")
    private String mDeviceId;


    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }
}
