/* Stand-in for Google Maps Android API: the map of a MapFragment. Keeps the circles drawn on it
 * (see getCircles) and the camera position; camera moves are reported to the
 * OnCameraChangeListener from the main looper, once the camera has settled. */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<CircleOptions> mCircles = new ArrayList<CircleOptions>();
    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0d, 0d), CameraUpdate.MIN_ZOOM);
    private int mMapType = MAP_TYPE_NORMAL;
    private OnCameraChangeListener mOnCameraChangeListener = null;
    private boolean mCameraChangePending = false;

    private final Runnable mReportCameraChange = new Runnable() {
        @Override
        public void run() {
            OnCameraChangeListener listener;
            CameraPosition position;
            synchronized (GoogleMap.this) {
                mCameraChangePending = false;
                listener = mOnCameraChangeListener;
                position = mCameraPosition;
            }
            if (listener != null) {
                listener.onCameraChange(position);
            }
        }
    };

    GoogleMap() {
    }

    public synchronized CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public synchronized void setMapType(int type) {
        mMapType = type;
    }

    public synchronized void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    /**
     * Removes everything drawn on the map.
     */
    public synchronized void clear() {
        mCircles.clear();
    }

    /**
     * Draws a circle: its options are kept.
     */
    public synchronized void addCircle(CircleOptions options) {
        // Nothing is returned here, unlike Google Maps, whose addCircle returns the Circle drawn
        // so that it can be changed or removed later.
        mCircles.add(options);
    }

    /**
     * Moves the camera at once; the listener hears of it from the main looper, once for moves
     * made together.
     */
    public void moveCamera(CameraUpdate update) {
        synchronized (this) {
            mCameraPosition = update.apply(mCameraPosition);
            if (mCameraChangePending) {
                return;
            }
            mCameraChangePending = true;
        }
        mMainHandler.post(mReportCameraChange);
    }

    /**
     * The circles drawn since the last clear(), in drawing order.
     */
    public synchronized List<CircleOptions> getCircles() {
        return Collections.unmodifiableList(new ArrayList<CircleOptions>(mCircles));
    }

    @Override
    public synchronized String toString() {
        return "GoogleMap{mapType=" + mMapType + ", camera=" + mCameraPosition + ", circles=" + mCircles.size() + "}";
    }
}
