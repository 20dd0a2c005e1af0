/*
 * Six named geofence operations, in declared ordinal order.
 */
package com.cylaren.android.service.model;

public enum GeofenceVerb {
    RESET,
    LAUNCH,
    REMOVE_MULTIPLE,
    REMOVE_SINGLE,
    KILL_ALL,
    CLEAN_UP
}
