/* Stand-in for Google Play services (location): the Geofence built by Geofence.Builder (not
 * public). */
package com.google.android.gms.location;

final class CircularGeofence implements Geofence {
    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final int transitionTypes;
    final int loiteringDelay;
    final long expirationDuration;
    final int notificationResponsiveness;

    CircularGeofence(String requestId, double latitude, double longitude, float radius, int transitionTypes,
            int loiteringDelay, long expirationDuration, int notificationResponsiveness) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
        this.loiteringDelay = loiteringDelay;
        this.expirationDuration = expirationDuration;
        this.notificationResponsiveness = notificationResponsiveness;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "Geofence[" + requestId + " CIRCLE lat/lng=" + latitude + "," + longitude + " radius=" + radius
                + "m transitions=" + transitionTypes + " loiteringDelay=" + loiteringDelay + "ms]";
    }
}
