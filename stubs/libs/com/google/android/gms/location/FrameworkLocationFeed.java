/* Stand-in for Google Play services (location): takes locations from the framework
 * android.location.LocationManager (every provider but "passive"), on the main looper, and hands
 * them to a Sink. Used by the fused location and geofencing stand-ins (not public). */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class FrameworkLocationFeed implements android.location.LocationListener {
    private static final String TAG = "GmsLocationFeed";

    interface Sink {
        void onFrameworkLocation(Location location);
    }

    private final Context mAppContext;
    private final LocationManager mLocationManager;
    private final long mMinTimeMs;
    private final Sink mSink;
    private boolean mStarted = false;

    FrameworkLocationFeed(Context context, long minTimeMs, Sink sink) {
        mAppContext = appContext(context);
        mLocationManager = (LocationManager) mAppContext.getSystemService(Context.LOCATION_SERVICE);
        mMinTimeMs = Math.max(0L, minTimeMs);
        mSink = sink;
    }

    static Context appContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }

    /**
     * Whether this feed asks for updates every minTimeMs and, for a non-null context, reads the
     * framework LocationManager of context's application.
     */
    boolean matches(Context context, long minTimeMs) {
        return (context == null || mAppContext == appContext(context))
                && mMinTimeMs == Math.max(0L, minTimeMs);
    }

    /**
     * Registers for every provider except "passive" (which only repeats the others). Returns
     * whether at least one provider took the registration.
     */
    synchronized boolean start() {
        if (mStarted) {
            return true;
        }
        if (mLocationManager == null) {
            Log.w(TAG, "no LocationManager");
            return false;
        }
        for (String provider : providers(mLocationManager)) {
            try {
                mLocationManager.requestLocationUpdates(provider, mMinTimeMs, 0f, this, Looper.getMainLooper());
                mStarted = true;
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for provider " + provider, e);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "provider " + provider + " unavailable", e);
            }
        }
        return mStarted;
    }

    synchronized void stop() {
        if (mStarted && mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(this);
            } catch (SecurityException e) {
                Log.w(TAG, "removeUpdates", e);
            }
        }
        mStarted = false;
    }

    /**
     * The newest last known location of the framework providers, or null.
     */
    static Location lastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) appContext(context)
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : providers(locationManager)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for provider " + provider, e);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "provider " + provider + " unavailable", e);
            }
        }
        return newest;
    }

    private static List<String> providers(LocationManager locationManager) {
        List<String> result = new ArrayList<String>();
        List<String> all = locationManager.getAllProviders();
        if (all != null) {
            for (String provider : all) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    result.add(provider);
                }
            }
            if (result.isEmpty() && all.contains(LocationManager.PASSIVE_PROVIDER)) {
                result.add(LocationManager.PASSIVE_PROVIDER);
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
        if (location != null) {
            mSink.onFrameworkLocation(location);
        }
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
