/* Stand-in for Google Play services (base): thrown when Google Play services is not available
 * and cannot be repaired. Checked, and not an IOException. */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    private static final long serialVersionUID = 1L;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super(GooglePlayServicesUtil.getErrorString(errorCode));
    }
}
