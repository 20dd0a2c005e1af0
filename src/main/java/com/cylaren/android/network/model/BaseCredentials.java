/*
 * Carries the device and app details sent with a credentials body, each written by Gson under its
 * snake_case key. Being abstract, it is only built through subclasses such as TokenCredentials,
 * which add their own keys beside these. Fields start null, except mIsAppUpdated, which sends
 * false until set. setAdIdInfo is the only way to fill the two advertising fields.
 */
package com.cylaren.android.network.model;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.annotations.SerializedName;

public abstract class BaseCredentials {

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("device_name")
    private String mDeviceInfo;

    @SerializedName("os_version")
    private String mOSVersion;

    @SerializedName("app_version")
    private String mAppVersion;

    @SerializedName("timezone")
    private String mTimeZone;

    /**
     * Being a primitive, this is always present in the JSON. The object fields are left out while
     * null under Gson's default settings.
     */
    @SerializedName("is_app_updated")
    private boolean mIsAppUpdated;

    @SerializedName("carrier_name")
    private String mCarrierName;

    @SerializedName("mcc_mnc")
    private String mMccMnc;


    /**
     * Boxed so it stays null until setAdIdInfo receives non-null info; callers of
     * getAdTrackingAllowed must check before unboxing.
     */
    @SerializedName("ad_tracking_allowed")
    private Boolean mAdTrackingAllowed;

    @SerializedName("advertiser_id")
    private String mAdId;



    public String getDeviceId() {
        return mDeviceId;
    }


    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }


    public String getDeviceInfo() {
        return mDeviceInfo;
    }


    public void setDeviceInfo(String deviceInfo) {
        mDeviceInfo = deviceInfo;
    }


    public String getOSVersion() {
        return mOSVersion;
    }


    public void setOSVersion(String OSVersion) {
        mOSVersion = OSVersion;
    }


    public String getAppVersion() {
        return mAppVersion;
    }


    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }


    public String getTimeZone() {
        return mTimeZone;
    }


    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }


    public boolean isAppUpdated() {
        return mIsAppUpdated;
    }


    public void setAppUpdated(boolean isAppUpdated) {
        mIsAppUpdated = isAppUpdated;
    }


    public String getCarrierName() {
        return mCarrierName;
    }


    public void setCarrierName(String carrierName) {
        mCarrierName = carrierName;
    }


    public String getMccMnc() {
        return mMccMnc;
    }


    public void setMccMnc(String mccMnc) {
        mMccMnc = mccMnc;
    }


    public Boolean getAdTrackingAllowed() {
        return mAdTrackingAllowed;
    }


    public String getAdId() {
        return mAdId;
    }


    /**
     * Null info leaves both advertising fields unchanged. Otherwise tracking is allowed exactly
     * when limit-ad-tracking is off, so isLimitAdTrackingEnabled() true gives false, and the id is
     * copied from the info.
     */
    public void setAdIdInfo(AdvertisingIdClient.Info adIdInfo) {
        if (adIdInfo != null) {
            mAdTrackingAllowed = !adIdInfo.isLimitAdTrackingEnabled();

            if (!mAdTrackingAllowed) {}
            mAdId = adIdInfo.getId();
        }
    }
    
}
