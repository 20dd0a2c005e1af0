/*
 * Names the configuration settings and maps each one to its string key. fromString looks up a
 * constant by that key, not by the constant's name, and returns null for any unknown or null key.
 */
package com.cylaren.android.model;

import java.util.HashMap;

public enum ConfigurationKey {
    LOCATION_UPDATE("location_update"),
    LOCATION_FASTEST_INTERVAL_SECONDS("location_fastest_interval_seconds"),
    LOCATION_STANDARD_INTERVAL_SECONDS("location_standard_interval_seconds"),
    DISTANCE_FROM_GEOFENCE_METERS("distance_from_geofence_meters"),
    LOCATION_SUBMISSION("location_submission"),
    GEOFENCE_UPDATE("geo_fence_update"),
    BEHAVIOR_UPDATE("behavior_update"),
    BEHAVIOR_SUBMISSION("behavior_submission"),
    /**
     * The key differs from the constant name, so fromString("find_survey_tap_limit") is what
     * yields this constant.
     */
    STS_SURVEY_TAP_LIMIT("find_survey_tap_limit"),
    VALIDATION_INTERVAL_SECONDS("validation_interval");

    private String mKey;

    ConfigurationKey(String key) {
        this.mKey = key;
    }
    public String getKey() {
        return mKey;
    }
    private static final HashMap<String, ConfigurationKey> MAP = new HashMap<>();

    static {
        for (ConfigurationKey val : values()) {
            MAP.put(val.mKey, val);
        }
    }

    public static ConfigurationKey fromString(String string) {
        return MAP.get(string);
    }
}
