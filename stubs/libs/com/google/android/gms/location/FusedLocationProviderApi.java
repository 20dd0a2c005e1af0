/* Stand-in for Google Play services (location): the fused location provider. Location updates
 * come from the framework android.location.LocationManager; mock locations set while connected
 * are handed on like real ones, and in mock mode only mock locations are. Every location
 * handed on also goes to the geofencing stand-in. */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The GoogleApiClient passed to these methods is never checked for a connection in this stub,
 * unlike Play services, which throws IllegalStateException when it is not connected.
 */
public final class FusedLocationProviderApi {

    private final class Request implements FrameworkLocationFeed.Sink {
        final GoogleApiClient mClient;
        final LocationListener mListener;
        final FrameworkLocationFeed mFeed;

        Request(GoogleApiClient client, LocationRequest locationRequest, LocationListener listener) {
            mClient = client;
            mListener = listener;
            mFeed = new FrameworkLocationFeed(client.getContext(), locationRequest.getInterval(), this);
        }

        @Override
        public void onFrameworkLocation(Location location) {
            if (isMockMode()) {
                return;
            }
            if (deliver(this, location)) {
                LocationServices.GeofencingApi.onLocation(location);
            }
        }
    }

    private final List<Request> mRequests = new ArrayList<Request>();
    private GoogleApiClient mMockModeClient = null;

    FusedLocationProviderApi() {
    }

    /**
     * Starts handing framework locations to listener on the main looper, asking the framework
     * for one every request interval. A listener already registered is registered anew.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener) {
        Request newRequest = new Request(client, request, listener);
        Request oldRequest;
        synchronized (this) {
            oldRequest = remove(listener);
            mRequests.add(newRequest);
        }
        if (oldRequest != null) {
            oldRequest.mFeed.stop();
        }
        if (newRequest.mFeed.start()) {
            return result(true, "location updates requested");
        }
        return result(false, "no framework location provider could be used");
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        Request request;
        synchronized (this) {
            request = remove(listener);
        }
        if (request != null) {
            request.mFeed.stop();
        }
        return result(true, "location updates removed");
    }

    /**
     * While mock mode is on, framework locations are not handed on; mock locations are. Mock mode
     * ends when it is turned off or the client that turned it on disconnects.
     */
    public PendingResult<Status> setMockMode(GoogleApiClient client, boolean isMockMode) {
        synchronized (this) {
            if (isMockMode) {
                mMockModeClient = client;
            } else {
                mMockModeClient = null;
            }
        }
        return result(true, "mock mode " + (isMockMode ? "on" : "off"));
    }

    /**
     * Hands location, as a new location coming in, to every registered listener and to
     * geofencing, posted to the main looper.
     */
    public PendingResult<Status> setMockLocation(GoogleApiClient client, Location location) {
        // Mock locations are handed on here whether or not mock mode is on, while Play services
        // needs setMockMode(client, true) called first.
        final Location mockLocation = new Location(location);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Request> requests;
                synchronized (FusedLocationProviderApi.this) {
                    requests = new ArrayList<Request>(mRequests);
                }
                for (Request request : requests) {
                    deliver(request, mockLocation);
                }
                LocationServices.GeofencingApi.onLocation(mockLocation);
            }
        });
        return result(true, "mock location set");
    }

    synchronized boolean isMockMode() {
        return mMockModeClient != null;
    }

    /**
     * Drops the requests and the mock mode of a client that disconnected.
     */
    void onClientDisconnected(GoogleApiClient client) {
        List<Request> removed = new ArrayList<Request>();
        synchronized (this) {
            Iterator<Request> iterator = mRequests.iterator();
            while (iterator.hasNext()) {
                Request request = iterator.next();
                if (request.mClient == client) {
                    iterator.remove();
                    removed.add(request);
                }
            }
            if (mMockModeClient == client) {
                mMockModeClient = null;
            }
        }
        for (Request request : removed) {
            request.mFeed.stop();
        }
    }

    /**
     * Hands a copy of location to the request's listener if the request is still registered.
     */
    private boolean deliver(Request request, Location location) {
        synchronized (this) {
            if (!mRequests.contains(request)) {
                return false;
            }
        }
        request.mListener.onLocationChanged(new Location(location));
        return true;
    }

    private Request remove(LocationListener listener) {
        Iterator<Request> iterator = mRequests.iterator();
        while (iterator.hasNext()) {
            Request request = iterator.next();
            if (request.mListener == listener) {
                iterator.remove();
                return request;
            }
        }
        return null;
    }


    static PendingResult<Status> result(boolean success, String message) {
        return new PendingResult<Status>(new Status(success ? 0 : 13, message));
    }
}
