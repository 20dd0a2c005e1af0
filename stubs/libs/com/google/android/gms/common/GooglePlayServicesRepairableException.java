/* Stand-in for Google Play services (base): thrown when Google Play services is not available
 * but the user can repair it. Checked, and not an IOException. */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    private static final long serialVersionUID = 1L;

    public GooglePlayServicesRepairableException(int errorCode) {
        super(GooglePlayServicesUtil.getErrorString(errorCode));
    }
}
