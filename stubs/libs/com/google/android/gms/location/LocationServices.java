/* Stand-in for Google Play services (location): entry point to the fused location and
 * geofencing stand-ins. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    public static final Api API = new Api("LocationServices.API") {
        @Override
        protected void onClientDisconnected(GoogleApiClient client) {
            FusedLocationApi.onClientDisconnected(client);
            GeofencingApi.onClientDisconnected(client);
        }
    };

    private LocationServices() {
    }
}
