/* Stand-in for Google Play services (base): connection status codes and the result handed to
 * GoogleApiClient.OnConnectionFailedListener. */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private final int mStatusCode;

    public ConnectionResult(int statusCode) {
        mStatusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + mStatusCode + ", message="
                + GooglePlayServicesUtil.getErrorString(mStatusCode) + "}";
    }
}
