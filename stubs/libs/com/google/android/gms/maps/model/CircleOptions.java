/* Stand-in for Google Maps Android API: a circle to draw with GoogleMap.addCircle (center,
 * radius in meters, colours as ARGB ints, stroke width in pixels, z-index). */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng mCenter = null;
    private double mRadius = 0d;
    private float mStrokeWidth = 10f;
    private int mStrokeColor = 0xff000000;
    private int mFillColor = 0x00000000;
    private float mZIndex = 0f;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }
}
