/* Stand-in for Google Play services (location): geofencing. Keeps the added geofences with
 * their PendingIntent, follows the device location (its own framework LocationManager feed, the
 * fused location feed and mock locations) and sends the PendingIntent with the transition
 * extras GeofencingEvent reads when a location enters or leaves a fence, or stays inside it for
 * the loitering delay. */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingApi {
    private static final String TAG = "GmsGeofencing";

    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_INSIDE = 1;
    private static final int STATE_OUTSIDE = 2;

    private static final class Fence {
        final GoogleApiClient mClient;
        final CircularGeofence mGeofence;
        final PendingIntent mPendingIntent;
        /** SystemClock.elapsedRealtime() at which the fence expires, or -1 for never. */
        final long mExpiresAt;
        int mState = STATE_UNKNOWN;
        Handler mDwellHandler = null;
        Runnable mDwellRunnable = null;

        Fence(GoogleApiClient client, CircularGeofence geofence, PendingIntent pendingIntent) {
            mClient = client;
            mGeofence = geofence;
            mPendingIntent = pendingIntent;
            mExpiresAt = geofence.expirationDuration < 0
                    ? -1L : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }

        boolean hasType(int transition) {
            return (mGeofence.transitionTypes & transition) != 0;
        }

        void cancelDwell() {
            if (mDwellRunnable != null) {
                mDwellHandler.removeCallbacks(mDwellRunnable);
                mDwellHandler = null;
                mDwellRunnable = null;
            }
        }
    }

    private final List<Fence> mFences = new ArrayList<Fence>();
    private FrameworkLocationFeed mFeed = null;
    private Location mLastLocation = null;

    private final FrameworkLocationFeed.Sink mFeedSink = new FrameworkLocationFeed.Sink() {
        @Override
        public void onFrameworkLocation(Location location) {
            if (!LocationServices.FusedLocationApi.isMockMode()) {
                onLocation(location);
            }
        }
    };

    GeofencingApi() {
    }

    /**
     * Adds the request's geofences (replacing any with the same request id) and checks them
     * against the last known location, on the main looper: a fence that location is inside of
     * counts as entered.
     */
    public PendingResult<Status> addGeofences(final GoogleApiClient client, GeofencingRequest request,
            PendingIntent pendingIntent) {
        // No limit on the number of geofences is kept here, unlike Play services, which allows at
        // most 100 per app and fails with GEOFENCE_TOO_MANY_GEOFENCES beyond that.
        synchronized (this) {
            for (Geofence geofence : request.getGeofences()) {
                CircularGeofence circularGeofence = (CircularGeofence) geofence;
                removeWhere(null, null, circularGeofence.requestId);
                mFences.add(new Fence(client, circularGeofence, pendingIntent));
            }
            updateFeed(client.getContext());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Location location;
                synchronized (GeofencingApi.this) {
                    location = mLastLocation;
                }
                if (location == null && !LocationServices.FusedLocationApi.isMockMode()) {
                    location = FrameworkLocationFeed.lastKnownLocation(client.getContext());
                }
                if (location != null) {
                    onLocation(location);
                }
            }
        });
        return FusedLocationProviderApi.result(true, "geofences added");
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        synchronized (this) {
            removeWhere(null, pendingIntent, null);
            updateFeed(null);
        }
        return FusedLocationProviderApi.result(true, "geofences removed");
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> geofenceRequestIds) {
        synchronized (this) {
            for (String requestId : geofenceRequestIds) {
                removeWhere(null, null, requestId);
            }
            updateFeed(null);
        }
        return FusedLocationProviderApi.result(true, "geofences removed");
    }

    /**
     * Drops the geofences a client that disconnected added.
     */
    void onClientDisconnected(GoogleApiClient client) {
        // Play services keeps geofences registered after their client disconnects, until they
        // expire or are removed, while this stub drops them at once.
        synchronized (this) {
            removeWhere(client, null, null);
            updateFeed(null);
        }
    }

    /**
     * Checks every geofence against a location coming in and sends the PendingIntents of those it
     * entered (ENTER) or left (EXIT). Entering a DWELL fence starts its loitering delay.
     */
    void onLocation(Location location) {
        Map<PendingIntent, List<Fence>> exited = new LinkedHashMap<PendingIntent, List<Fence>>();
        Map<PendingIntent, List<Fence>> entered = new LinkedHashMap<PendingIntent, List<Fence>>();
        synchronized (this) {
            mLastLocation = new Location(location);
            long now = SystemClock.elapsedRealtime();
            Iterator<Fence> iterator = mFences.iterator();
            while (iterator.hasNext()) {
                Fence fence = iterator.next();
                if (fence.mExpiresAt >= 0 && now >= fence.mExpiresAt) {
                    fence.cancelDwell();
                    iterator.remove();
                    continue;
                }
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        fence.mGeofence.latitude, fence.mGeofence.longitude, distance);
                boolean inside = distance[0] <= fence.mGeofence.radius;
                if (inside && fence.mState != STATE_INSIDE) {
                    fence.mState = STATE_INSIDE;
                    if (fence.hasType(Geofence.GEOFENCE_TRANSITION_ENTER)) {
                        group(entered, fence);
                    }
                    if (fence.hasType(Geofence.GEOFENCE_TRANSITION_DWELL)) {
                        scheduleDwell(fence);
                    }
                } else if (!inside && fence.mState != STATE_OUTSIDE) {
                    boolean wasInside = fence.mState == STATE_INSIDE;
                    fence.mState = STATE_OUTSIDE;
                    fence.cancelDwell();
                    if (wasInside && fence.hasType(Geofence.GEOFENCE_TRANSITION_EXIT)) {
                        group(exited, fence);
                    }
                }
            }
            if (mFences.isEmpty()) {
                updateFeed(null);
            }
        }
        send(Geofence.GEOFENCE_TRANSITION_EXIT, location, exited.values());
        send(Geofence.GEOFENCE_TRANSITION_ENTER, location, entered.values());
    }

    private void scheduleDwell(final Fence fence) {
        fence.cancelDwell();
        fence.mDwellHandler = new Handler(Looper.getMainLooper());
        fence.mDwellRunnable = new Runnable() {
            @Override
            public void run() {
                Location location;
                synchronized (GeofencingApi.this) {
                    if (fence.mDwellRunnable != this || !mFences.contains(fence)
                            || fence.mState != STATE_INSIDE) {
                        return;
                    }
                    fence.mDwellHandler = null;
                    fence.mDwellRunnable = null;
                    location = mLastLocation;
                }
                List<Fence> fences = new ArrayList<Fence>();
                fences.add(fence);
                List<List<Fence>> groups = new ArrayList<List<Fence>>();
                groups.add(fences);
                send(Geofence.GEOFENCE_TRANSITION_DWELL, location, groups);
            }
        };
        fence.mDwellHandler.postDelayed(fence.mDwellRunnable, fence.mGeofence.loiteringDelay);
    }

    private static void group(Map<PendingIntent, List<Fence>> groups, Fence fence) {
        List<Fence> fences = groups.get(fence.mPendingIntent);
        if (fences == null) {
            fences = new ArrayList<Fence>();
            groups.put(fence.mPendingIntent, fences);
        }
        fences.add(fence);
    }

    /**
     * Sends each group's PendingIntent once, with the transition, the location and the group's
     * geofences as extras. A cancelled PendingIntent has its geofences dropped.
     */
    private void send(int transition, Location location, Collection<List<Fence>> groups) {
        for (List<Fence> fences : groups) {
            PendingIntent pendingIntent = fences.get(0).mPendingIntent;
            List<CircularGeofence> geofences = new ArrayList<CircularGeofence>();
            for (Fence fence : fences) {
                geofences.add(fence.mGeofence);
            }
            Intent fillIn = new Intent();
            GeofencingEvent.putExtras(fillIn, transition, new Location(location), geofences);
            Context context = fences.get(0).mClient.getContext();
            try {
                pendingIntent.send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, "PendingIntent cancelled, dropping its geofences", e);
                synchronized (this) {
                    removeWhere(null, pendingIntent, null);
                    updateFeed(null);
                }
            }
        }
    }

    /**
     * Removes the fences matching every non-null argument.
     */
    private void removeWhere(GoogleApiClient client, PendingIntent pendingIntent, String requestId) {
        Iterator<Fence> iterator = mFences.iterator();
        while (iterator.hasNext()) {
            Fence fence = iterator.next();
            if ((client == null || fence.mClient == client)
                    && (pendingIntent == null || fence.mPendingIntent.equals(pendingIntent))
                    && (requestId == null || fence.mGeofence.requestId.equals(requestId))) {
                fence.cancelDwell();
                iterator.remove();
            }
        }
    }

    /**
     * Keeps the own framework location feed running while there are fences, asking for a
     * location as often as the most responsive fence wants one. context is that of a client just
     * adding fences, or null to keep the current feed's.
     */
    private void updateFeed(Context context) {
        if (mFences.isEmpty()) {
            if (mFeed != null) {
                mFeed.stop();
                mFeed = null;
            }
            return;
        }
        long minTime = Long.MAX_VALUE;
        for (Fence fence : mFences) {
            minTime = Math.min(minTime, fence.mGeofence.notificationResponsiveness);
        }
        if (context == null) {
            if (mFeed != null && mFeed.matches(null, minTime)) {
                return;
            }
            context = mFences.get(mFences.size() - 1).mClient.getContext();
        }
        if (mFeed != null && mFeed.matches(context, minTime)) {
            return;
        }
        if (mFeed != null) {
            mFeed.stop();
        }
        mFeed = new FrameworkLocationFeed(context, minTime, mFeedSink);
        // Adding geofences still reports success here when no provider could be started, unlike
        // Play services, which fails with GEOFENCE_NOT_AVAILABLE when location is not available.
        if (!mFeed.start()) {
            Log.w(TAG, "no framework location provider could be used; only mock locations will be checked");
        }
    }
}
