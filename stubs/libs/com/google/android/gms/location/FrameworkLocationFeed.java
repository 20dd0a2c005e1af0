/* Stand-in for Google Play services (location): takes locations from the framework
 * android.location.LocationManager (every provider but "passive"), on the main looper, and hands
 * them to a Sink. Used by the fused location and geofencing stand-ins (not public). */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class FrameworkLocationFeed implements android.location.LocationListener {

    interface Sink {
        void onFrameworkLocation(Location location);
    }

    private final Context mAppContext;
    private final LocationManager mLocationManager;
    private final long mMinTimeMs;
    private final Sink mSink;
    private boolean mStarted = false;

    FrameworkLocationFeed(Context context, long minTimeMs, Sink sink) {
        mAppContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mAppContext.getSystemService(Context.LOCATION_SERVICE);
        mMinTimeMs = Math.max(0L, minTimeMs);
        mSink = sink;
    }

    /**
     * Whether this feed asks for updates every minTimeMs and, for a non-null context, reads the
     * framework LocationManager of context's application.
     */
    boolean matches(Context context, long minTimeMs) {
        return (context == null || mAppContext == context.getApplicationContext())
                && mMinTimeMs == Math.max(0L, minTimeMs);
    }

    /**
     * Registers for every provider except "passive" (which only repeats the others). Returns
     * whether there was a provider to register for.
     */
    synchronized boolean start() {
        if (!mStarted) {
            for (String provider : providers(mLocationManager)) {
                mLocationManager.requestLocationUpdates(provider, mMinTimeMs, 0f, this, Looper.getMainLooper());
                mStarted = true;
            }
        }
        return mStarted;
    }

    synchronized void stop() {
        if (mStarted) {
            mLocationManager.removeUpdates(this);
        }
        mStarted = false;
    }

    /**
     * The newest last known location of the framework providers, or null.
     */
    static Location lastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : providers(locationManager)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private static List<String> providers(LocationManager locationManager) {
        List<String> result = new ArrayList<String>();
        for (String provider : locationManager.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                result.add(provider);
            }
        }
        return result;
    }

    @Override
    public void onLocationChanged(Location location) {
        synchronized (this) {
            if (!mStarted) {
                return;
            }
        }
        mSink.onFrameworkLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
