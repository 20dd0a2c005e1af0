/* Stand-in for Google Maps Android API: the latitude/longitude rectangle spanned by the points
 * given to its Builder. */
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    private LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2d,
                (southwest.longitude + northeast.longitude) / 2d);
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    public static final class Builder {
        private boolean mEmpty = true;
        private double mSouth;
        private double mWest;
        private double mNorth;
        private double mEast;

        public Builder() {
        }

        public Builder include(LatLng point) {
            if (mEmpty) {
                mSouth = point.latitude;
                mNorth = point.latitude;
                mWest = point.longitude;
                mEast = point.longitude;
                mEmpty = false;
            } else {
                mSouth = Math.min(mSouth, point.latitude);
                mNorth = Math.max(mNorth, point.latitude);
                mWest = Math.min(mWest, point.longitude);
                mEast = Math.max(mEast, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (mEmpty) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}
