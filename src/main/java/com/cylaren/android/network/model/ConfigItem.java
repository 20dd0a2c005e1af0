package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * One device configuration value; its key is one of ConfigurationKey's.
 */
public class ConfigItem {

    @SerializedName("key")
    private String mKey;

    @SerializedName("value")
    private String mValue;

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
