/* Stand-in for Google Play services (location): the geofences handed to
 * LocationServices.GeofencingApi.addGeofences. A location inside a fence when it is added counts
 * as entering it. */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GeofencingRequest {
    private final List<Geofence> mGeofences;

    private GeofencingRequest(List<Geofence> geofences) {
        mGeofences = Collections.unmodifiableList(new ArrayList<Geofence>(geofences));
    }

    List<Geofence> getGeofences() {
        return mGeofences;
    }

    public static final class Builder {
        private final List<Geofence> mGeofences = new ArrayList<Geofence>();

        public Builder() {
        }

        public Builder addGeofences(List<Geofence> geofences) {
            mGeofences.addAll(geofences);
            return this;
        }

        /**
         * An empty request is built here, unlike Play services, which throws
         * IllegalArgumentException when no geofence was added.
         */
        public GeofencingRequest build() {
            return new GeofencingRequest(mGeofences);
        }
    }
}
