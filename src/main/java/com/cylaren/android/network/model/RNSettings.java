/*
 * Groups the member settings, read from user_settings, and the device settings, read from
 * device_settings. LoginResponse holds it under settings. Either part is null when its key is
 * missing.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

public class RNSettings {

    @SerializedName("user_settings")
    private RNMemberSettings mMemberSettings;

    @SerializedName("device_settings")
    private RNDeviceSettings mDeviceSettings;

    

    public RNMemberSettings getMemberSettings() {
        return mMemberSettings;
    }

    public void setMemberSettings(RNMemberSettings memberSettings) {
        this.mMemberSettings = memberSettings;
    }

    public RNDeviceSettings getDeviceSettings() {
        return mDeviceSettings;
    }

    public void setDeviceSettings(RNDeviceSettings deviceSettings) {
        this.mDeviceSettings = deviceSettings;
    }
}
