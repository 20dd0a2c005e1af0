package com.cylaren.android.network;

import com.cylaren.android.CylaRenApplication;

import retrofit.Endpoint;

/**
 * Provides the base URL for Retrofit to use when executing network requests.
 * Retrofit asks CylaRenEndpoint every time an HTTP request is made, and the
 * URL returned is the application's current endpoint.
 */
public class CylaRenEndpoint implements Endpoint {
    @Override
    public String getUrl() {
        // Nothing is cached here, so switching the application's current endpoint needs no adapter
        // rebuild.
        return CylaRenApplication.getCurrentEndPoint();
    }

    @Override
    public String getName() {
        return CylaRenApplication.getCurrentEnvironment();
    }
}
