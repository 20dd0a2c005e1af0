/*
 * Device-level switches for geo location and push notifications, read from device_settings within
 * RNSettings. Getters return the boxed value as read, so null means the key was absent.
 * RNMemberSettings, by contrast, turns null into false.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

public class RNDeviceSettings {

    @SerializedName("geo_location")
    private Boolean mGeoLocationActivated;

    @SerializedName("push_notifications")
    private Boolean mPushNotificationsActivated;



    public Boolean getGeoLocationActivated() {
        return mGeoLocationActivated;
    }

    public void setGeoLocationActivated(Boolean geoLocationActivated) {
        this.mGeoLocationActivated = geoLocationActivated;
    }

    public Boolean getPushNotificationsActivated() {
        return mPushNotificationsActivated;
    }

    public void setPushNotificationsActivated(Boolean pushNotificationsActivated) {
        this.mPushNotificationsActivated = pushNotificationsActivated;
    }
}
