/*
 * Request body for an app upgrade check, serialised by Gson under the given names. Every field
 * gets its value when the object is built, from build and device constants, so a bare new instance
 * is ready to send.
 */
package com.cylaren.android.network.model.titan;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.cylaren.android.BuildConfig;
import com.cylaren.android.ConstDef;
import com.cylaren.android.Constants;

public class AppUpgradeRequest {
    private static final String TAG = AppUpgradeRequest.class.getSimpleName();

    @SerializedName("platformType")
    private Integer mPlatformType = ConstDef.PLATFORM_TYPE_ANDROID;
    @SerializedName("brandId")
    private Integer mBrandId = Integer.parseInt(Constants.BRAND.getApiVersionSuffix());
    @SerializedName("appVersion")
    private String mAppVersion = BuildConfig.VERSION_NAME;
    @SerializedName("osVersion")
    private String mOsVersion = Build.VERSION.RELEASE;

    public String toString() {
        return TAG + "={platformType='" + mPlatformType + "', brandId='" + mBrandId + "', appVersion='" + mAppVersion + "'osVersion='" + mOsVersion + "'}";
    }
}
