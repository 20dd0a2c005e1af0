/* Stand-in for Google Play services (location): reads a geofence transition back from the
 * Intent that LocationServices.GeofencingApi sent through the app's PendingIntent. */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no hasError or getErrorCode, which the Play services event offers, so an error
 * event can never be read from an intent.
 */
public final class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_GEOFENCE_TRANSITION";
    static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.gms.location.EXTRA_TRIGGERING_LOCATION";
    static final String EXTRA_GEOFENCE_IDS = "com.google.android.gms.location.EXTRA_GEOFENCE_IDS";
    static final String EXTRA_GEOFENCE_LATITUDES = "com.google.android.gms.location.EXTRA_GEOFENCE_LATITUDES";
    static final String EXTRA_GEOFENCE_LONGITUDES = "com.google.android.gms.location.EXTRA_GEOFENCE_LONGITUDES";
    static final String EXTRA_GEOFENCE_RADII = "com.google.android.gms.location.EXTRA_GEOFENCE_RADII";
    static final String EXTRA_GEOFENCE_TRANSITION_TYPES = "com.google.android.gms.location.EXTRA_GEOFENCE_TRANSITION_TYPES";
    static final String EXTRA_GEOFENCE_LOITERING_DELAYS = "com.google.android.gms.location.EXTRA_GEOFENCE_LOITERING_DELAYS";

    private final int mTransition;
    private final Location mTriggeringLocation;
    private final List<Geofence> mTriggeringGeofences;

    private GeofencingEvent(int transition, Location triggeringLocation, List<Geofence> triggeringGeofences) {
        mTransition = transition;
        mTriggeringLocation = triggeringLocation;
        mTriggeringGeofences = triggeringGeofences;
    }

    /**
     * Returns null for a null intent. An intent without the transition extras gives an event with
     * transition -1 and null location and geofences.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        Location location = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);
        String[] ids = intent.getStringArrayExtra(EXTRA_GEOFENCE_IDS);
        List<Geofence> geofences = null;
        if (ids != null) {
            double[] latitudes = intent.getDoubleArrayExtra(EXTRA_GEOFENCE_LATITUDES);
            double[] longitudes = intent.getDoubleArrayExtra(EXTRA_GEOFENCE_LONGITUDES);
            float[] radii = intent.getFloatArrayExtra(EXTRA_GEOFENCE_RADII);
            int[] transitionTypes = intent.getIntArrayExtra(EXTRA_GEOFENCE_TRANSITION_TYPES);
            int[] loiteringDelays = intent.getIntArrayExtra(EXTRA_GEOFENCE_LOITERING_DELAYS);
            geofences = new ArrayList<Geofence>(ids.length);
            for (int i = 0; i < ids.length; i++) {
                geofences.add(new CircularGeofence(ids[i],
                        valueAt(latitudes, i), valueAt(longitudes, i),
                        radii != null && i < radii.length ? radii[i] : 0f,
                        transitionTypes != null && i < transitionTypes.length ? transitionTypes[i] : 0,
                        loiteringDelays != null && i < loiteringDelays.length ? loiteringDelays[i] : 0,
                        Geofence.NEVER_EXPIRE, 0));
            }
        }
        return new GeofencingEvent(transition, location, geofences);
    }

    private static double valueAt(double[] values, int index) {
        return values != null && index < values.length ? values[index] : 0d;
    }

    /**
     * Puts a transition into the extras of intent, in the form fromIntent reads.
     */
    static void putExtras(Intent intent, int transition, Location triggeringLocation, List<CircularGeofence> geofences) {
        int count = geofences.size();
        String[] ids = new String[count];
        double[] latitudes = new double[count];
        double[] longitudes = new double[count];
        float[] radii = new float[count];
        int[] transitionTypes = new int[count];
        int[] loiteringDelays = new int[count];
        for (int i = 0; i < count; i++) {
            CircularGeofence geofence = geofences.get(i);
            ids[i] = geofence.requestId;
            latitudes[i] = geofence.latitude;
            longitudes[i] = geofence.longitude;
            radii[i] = geofence.radius;
            transitionTypes[i] = geofence.transitionTypes;
            loiteringDelays[i] = geofence.loiteringDelay;
        }
        intent.putExtra(EXTRA_TRANSITION, transition);
        intent.putExtra(EXTRA_TRIGGERING_LOCATION, triggeringLocation);
        intent.putExtra(EXTRA_GEOFENCE_IDS, ids);
        intent.putExtra(EXTRA_GEOFENCE_LATITUDES, latitudes);
        intent.putExtra(EXTRA_GEOFENCE_LONGITUDES, longitudes);
        intent.putExtra(EXTRA_GEOFENCE_RADII, radii);
        intent.putExtra(EXTRA_GEOFENCE_TRANSITION_TYPES, transitionTypes);
        intent.putExtra(EXTRA_GEOFENCE_LOITERING_DELAYS, loiteringDelays);
    }

    public int getGeofenceTransition() {
        return mTransition;
    }

    public Location getTriggeringLocation() {
        return mTriggeringLocation;
    }

    public List<Geofence> getTriggeringGeofences() {
        return mTriggeringGeofences;
    }
}
