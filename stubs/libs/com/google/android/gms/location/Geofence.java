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
        private boolean mRegionSet = false;
        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        private int mTransitionTypes = 0;
        private int mLoiteringDelay = -1;
        private long mExpirationDuration = Long.MIN_VALUE;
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
            mRegionSet = true;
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

        public Geofence build() {
            if (mRequestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (!mRegionSet) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            if (mRadius <= 0f) {
                throw new IllegalArgumentException("Invalid radius: " + mRadius);
            }
            if (mLatitude < -90d || mLatitude > 90d || mLongitude < -180d || mLongitude > 180d) {
                throw new IllegalArgumentException("Invalid coordinates: " + mLatitude + "," + mLongitude);
            }
            if (mTransitionTypes == 0) {
                throw new IllegalArgumentException("Transition types not set.");
            }
            if (mExpirationDuration == Long.MIN_VALUE) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            if ((mTransitionTypes & GEOFENCE_TRANSITION_DWELL) != 0 && mLoiteringDelay < 0) {
                throw new IllegalArgumentException("Non-negative loitering delay needed for DWELL.");
            }
            if (mNotificationResponsiveness < 0) {
                throw new IllegalArgumentException("Invalid notification responsiveness: " + mNotificationResponsiveness);
            }
            return new CircularGeofence(mRequestId, mLatitude, mLongitude, mRadius, mTransitionTypes,
                    Math.max(mLoiteringDelay, 0), mExpirationDuration, mNotificationResponsiveness);
        }
    }
}
