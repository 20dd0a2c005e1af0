/* Stand-in for Google Play services (base): an API a GoogleApiClient is built with (e.g.
 * LocationServices.API). The API is told when a client using it disconnects, so it can drop
 * that client's registrations. */
package com.google.android.gms.common.api;

public class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    /**
     * Called by GoogleApiClient.disconnect() for every API the client was built with.
     */
    protected void onClientDisconnected(GoogleApiClient client) {
    }

    @Override
    public String toString() {
        return mName;
    }
}
