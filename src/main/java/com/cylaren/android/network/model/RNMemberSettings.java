/*
 * Member opt-in flags for plus, push notifications, geo location and SMS. Each getter turns a null
 * field into false, so callers can unbox without a null check. Setters store null as given, and
 * the matching getter then reports false.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

public class RNMemberSettings {

    @SerializedName("plus")
    private Boolean mOptedInPlus;

    @SerializedName("push_notifications")
    private Boolean mOptedInPushNotifications;

    @SerializedName("geo_location")
    private Boolean mOptedInGeoLocation;


    @SerializedName("sms")
    private Boolean mOptedInSms;



    public Boolean getOptedInGeoLocation() {
        // For example, a JSON object with no geo_location key leaves the field null, and this
        // returns false, the same as an explicit false.
        return (mOptedInGeoLocation == null) ? (false) : (mOptedInGeoLocation);
    }

    public void setOptedInGeoLocation(Boolean optedInGeoLocation) {
        this.mOptedInGeoLocation = optedInGeoLocation;
    }

    public Boolean getOptedInPlus() {
        return (mOptedInPlus == null) ? (false) : (mOptedInPlus);
    }

    public void setOptedInPlus(Boolean optedInPlus) {
        this.mOptedInPlus = optedInPlus;
    }

    public Boolean getOptedInPushNotifications() {
        return (mOptedInPushNotifications == null) ? (false) : (mOptedInPushNotifications);
    }

    public void setOptedInPushNotifications(Boolean optedInPushNotifications) {
        this.mOptedInPushNotifications = optedInPushNotifications;
    }

    public Boolean getOptedInSms() {
        return (mOptedInSms == null) ? (false) : (mOptedInSms);
    }

    public void setOptedInSms(Boolean optedInSms) {
        this.mOptedInSms = optedInSms;
    }
}
