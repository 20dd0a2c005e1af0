package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's API version and build date.
 */
public class ApiInfo {

    @SerializedName("version")
    private String mVersion;

    @SerializedName("build_date")
    private String mBuildDate;

    public String getVersion() {
        return mVersion;
    }

    public String getBuildDate() {
        return mBuildDate;
    }
}
