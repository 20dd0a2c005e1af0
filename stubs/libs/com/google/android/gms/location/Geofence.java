/* Stand-in for Google Play services (location): a circular region watched by
 * LocationServices.GeofencingApi, and its Builder. */
package com.google.android.gms.location;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String mRequestId = null;
        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        private int mTransitionTypes = 0;
        private int mLoiteringDelay = -1;
        private long mExpirationDuration = NEVER_EXPIRE;
        private int mNotificationResponsiveness = 0;

        public Builder() {
        }

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            mLoiteringDelay = loiteringDelayMs;
            return this;
        }

        /**
         * Milliseconds from when the geofence is added until it is dropped, or NEVER_EXPIRE.
         */
        public Builder setExpirationDuration(long durationMillis) {
            mExpirationDuration = durationMillis;
            return this;
        }

        public Builder setNotificationResponsiveness(int notificationResponsivenessMs) {
            mNotificationResponsiveness = notificationResponsivenessMs;
            return this;
        }

        /**
         * Nothing is checked in this stub, unlike Play services, which throws
         * IllegalArgumentException when the request id, circular region, transition types or
         * expiration duration were not set.
         */
        public Geofence build() {
            return new CircularGeofence(mRequestId, mLatitude, mLongitude, mRadius, mTransitionTypes,
                    Math.max(mLoiteringDelay, 0), mExpirationDuration, mNotificationResponsiveness);
        }
    }
}
