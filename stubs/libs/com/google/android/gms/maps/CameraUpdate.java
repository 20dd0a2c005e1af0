/* Stand-in for Google Maps Android API: a camera move made by CameraUpdateFactory and applied
 * by GoogleMap.moveCamera. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private static final int KIND_POSITION = 0;
    private static final int KIND_BOUNDS = 1;
    private static final int KIND_ZOOM_BY = 2;
    private static final int KIND_ZOOM_TO = 3;

    private final int mKind;
    private final CameraPosition mPosition;
    private final LatLngBounds mBounds;
    private final float mZoom;

    private CameraUpdate(int kind, CameraPosition position, LatLngBounds bounds, float zoom) {
        mKind = kind;
        mPosition = position;
        mBounds = bounds;
        mZoom = zoom;
    }

    static CameraUpdate toPosition(CameraPosition position) {
        return new CameraUpdate(KIND_POSITION, position, null, 0f);
    }

    /** Centres the bounds; the stand-in draws nothing, so the zoom is kept. */
    static CameraUpdate toBounds(LatLngBounds bounds) {
        return new CameraUpdate(KIND_BOUNDS, null, bounds, 0f);
    }

    static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(KIND_ZOOM_BY, null, null, amount);
    }

    static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(KIND_ZOOM_TO, null, null, zoom);
    }

    /** The camera position after this update, from current. */
    CameraPosition apply(CameraPosition current) {
        switch (mKind) {
            case KIND_POSITION:
                return CameraPosition.fromLatLngZoom(mPosition.target, clampZoom(mPosition.zoom));
            case KIND_BOUNDS:
                return CameraPosition.fromLatLngZoom(mBounds.getCenter(), current.zoom);
            case KIND_ZOOM_BY:
                return CameraPosition.fromLatLngZoom(current.target, clampZoom(current.zoom + mZoom));
            default:
                return CameraPosition.fromLatLngZoom(current.target, clampZoom(mZoom));
        }
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
