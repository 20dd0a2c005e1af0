/* Stand-in for Google Maps Android API: makes the CameraUpdates GoogleMap.moveCamera applies. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return CameraUpdate.toPosition(cameraPosition);
    }

    /**
     * Centers on the bounds; the zoom and the padding are left as they are.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Google Maps instead picks the greatest zoom at which the bounds, less the padding, fit
        // the map.
        return CameraUpdate.toBounds(bounds);
    }

    public static CameraUpdate zoomOut() {
        return CameraUpdate.zoomBy(-1f);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return CameraUpdate.zoomTo(zoom);
    }
}
