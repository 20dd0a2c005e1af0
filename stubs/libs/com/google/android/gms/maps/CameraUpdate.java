/* Stand-in for Google Maps Android API: a camera move made by CameraUpdateFactory and applied
 * by GoogleMap.moveCamera. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** Width and height in dp of the whole world at zoom 0 (Web Mercator tiles). */
    private static final double WORLD_SIZE_DP = 256d;

    private static final int KIND_POSITION = 0;
    private static final int KIND_BOUNDS = 1;
    private static final int KIND_ZOOM_BY = 2;
    private static final int KIND_ZOOM_TO = 3;

    private final int mKind;
    private final CameraPosition mPosition;
    private final LatLngBounds mBounds;
    private final int mPadding;
    private final float mZoom;

    private CameraUpdate(int kind, CameraPosition position, LatLngBounds bounds, int padding, float zoom) {
        mKind = kind;
        mPosition = position;
        mBounds = bounds;
        mPadding = padding;
        mZoom = zoom;
    }

    static CameraUpdate toPosition(CameraPosition position) {
        if (position == null) {
            throw new NullPointerException("cameraPosition must not be null");
        }
        return new CameraUpdate(KIND_POSITION, position, null, 0, 0f);
    }

    static CameraUpdate toBounds(LatLngBounds bounds, int padding) {
        if (bounds == null) {
            throw new NullPointerException("bounds must not be null");
        }
        return new CameraUpdate(KIND_BOUNDS, null, bounds, padding, 0f);
    }

    static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(KIND_ZOOM_BY, null, null, 0, amount);
    }

    static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(KIND_ZOOM_TO, null, null, 0, zoom);
    }

    /**
     * The camera position after this update, from current, on a map view of the given size in
     * pixels (0 when not laid out yet) and density.
     */
    CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density) {
        switch (mKind) {
            case KIND_POSITION:
                return CameraPosition.fromLatLngZoom(mPosition.target, clampZoom(mPosition.zoom));
            case KIND_BOUNDS:
                return CameraPosition.fromLatLngZoom(mBounds.getCenter(),
                        fitZoom(current.zoom, widthPx, heightPx, density));
            case KIND_ZOOM_BY:
                return CameraPosition.fromLatLngZoom(current.target, clampZoom(current.zoom + mZoom));
            default:
                return CameraPosition.fromLatLngZoom(current.target, clampZoom(mZoom));
        }
    }

    /**
     * The largest zoom at which the bounds fit in the view less the padding; the current zoom
     * when the view has no size yet.
     */
    private float fitZoom(float currentZoom, int widthPx, int heightPx, float density) {
        if (density <= 0f) {
            density = 1f;
        }
        double widthDp = (widthPx - 2d * mPadding) / density;
        double heightDp = (heightPx - 2d * mPadding) / density;
        if (widthDp <= 0d || heightDp <= 0d) {
            return clampZoom(currentZoom);
        }
        LatLng southwest = mBounds.southwest;
        LatLng northeast = mBounds.northeast;
        double longitudeSpan = northeast.longitude - southwest.longitude;
        if (longitudeSpan < 0d) {
            longitudeSpan += 360d;
        }
        double xFraction = longitudeSpan / 360d;
        double yFraction = (mercatorY(northeast.latitude) - mercatorY(southwest.latitude)) / (2d * Math.PI);
        double zoom = MAX_ZOOM;
        if (xFraction > 0d) {
            zoom = Math.min(zoom, log2(widthDp / (WORLD_SIZE_DP * xFraction)));
        }
        if (yFraction > 0d) {
            zoom = Math.min(zoom, log2(heightDp / (WORLD_SIZE_DP * yFraction)));
        }
        return clampZoom((float) zoom);
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-85.05112878d, Math.min(85.05112878d, latitude));
        return Math.log(Math.tan(Math.PI / 4d + Math.toRadians(clamped) / 2d));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2d);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
