/*
 * Holds the server's answer to an upgrade check. Gson fills it through the serialized names, or
 * code builds it from a hard-upgrade flag and a URL. Getters return the boxed values as stored, so
 * a field missing from the JSON reads as null.
 */
package com.cylaren.android.network.model.titan;

import com.google.gson.annotations.SerializedName;

public class AppUpgradeResponse {
    private static final String TAG = AppUpgradeResponse.class.getSimpleName();

    @SerializedName("softUpgrade")
    private Boolean mSoftUpgrade;
    @SerializedName("hardUpgrade")
    private Boolean mHardUpgrade;
    @SerializedName("upgradeUrl")
    private String mUpgradeUrl;
    @SerializedName("newAppVersion")
    private String mNewAppVersion;

    /**
     * The two flags are always opposites here: true gives hard=true and soft=false. newAppVersion
     * stays null on this path.
     */
    public AppUpgradeResponse(boolean isHardUpgrade, String upgradeUrl) {
        mHardUpgrade = isHardUpgrade;
        mSoftUpgrade = !isHardUpgrade;
        mUpgradeUrl = upgradeUrl;
    }

    public String toString() {
        return TAG + "={softUpgrade='" + mSoftUpgrade + "', hardUpgrade='" + mHardUpgrade  + "', upgradeUrl='" + mUpgradeUrl + "', newAppVersion='" + mNewAppVersion + "'}";
    }

    public Boolean getSoftUpgrade() {
        return mSoftUpgrade;
    }
    public Boolean getHardUpgrade() {
        return mHardUpgrade;
    }
    public String getUpgradeUrl() {
        return mUpgradeUrl;
    }
    public String getNewAppVersion() {
        return mNewAppVersion;
    }
}
