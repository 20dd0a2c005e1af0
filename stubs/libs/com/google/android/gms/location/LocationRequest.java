/* Stand-in for Google Play services (location): parameters of a location update request. */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Play services starts priority at PRIORITY_BALANCED_POWER_ACCURACY, while this stub starts at
     * high accuracy.
     */
    private int mPriority = PRIORITY_HIGH_ACCURACY;
    private long mInterval = 60L * 60L * 1000L;
    private long mFastestInterval = mInterval / 6;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + mPriority + ", interval=" + mInterval
                + "ms, fastestInterval=" + mFastestInterval + "ms}";
    }
}
