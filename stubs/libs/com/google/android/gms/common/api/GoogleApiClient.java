/* Stand-in for Google Play services (base): client for the stand-in APIs. connect() succeeds
 * at once and reports onConnected from the main looper; disconnect() drops the client's
 * registrations with its APIs. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context mContext;
        private final List<Api> mApis = new ArrayList<Api>();
        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addApi(Api api) {
            mApis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            // Builds a client even when no API was added, where Play services throws
            // IllegalArgumentException.
            return new GoogleApiClient(this);
        }
    }

    private final Context mContext;
    private final List<Api> mApis;
    private final List<ConnectionCallbacks> mConnectionCallbacks;
    // Kept like the real client; connecting to the stand-in services never fails.
    private final List<OnConnectionFailedListener> mFailedListeners;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mConnected = false;
    private Runnable mPendingOnConnected = null;

    private GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mApis = new ArrayList<Api>(builder.mApis);
        mConnectionCallbacks = new ArrayList<ConnectionCallbacks>(builder.mConnectionCallbacks);
        mFailedListeners = new ArrayList<OnConnectionFailedListener>(builder.mFailedListeners);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Marks the client connected and posts onConnected(null) to every ConnectionCallbacks on the
     * main looper. Does nothing when already connected.
     */
    public synchronized void connect() {
        if (mConnected) {
            return;
        }
        // isConnected is true from here on, before onConnected is delivered; in Play services it
        // stays false until the connection completes.
        mConnected = true;
        mPendingOnConnected = new Runnable() {
            @Override
            public void run() {
                synchronized (GoogleApiClient.this) {
                    if (mPendingOnConnected != this) {
                        return;
                    }
                    mPendingOnConnected = null;
                }
                for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        };
        mMainHandler.post(mPendingOnConnected);
    }

    /**
     * Marks the client disconnected, cancels a not yet delivered onConnected and has every API
     * drop what this client registered (location updates, geofences, mock mode).
     */
    public void disconnect() {
        synchronized (this) {
            if (mPendingOnConnected != null) {
                mMainHandler.removeCallbacks(mPendingOnConnected);
                mPendingOnConnected = null;
            }
            if (!mConnected) {
                return;
            }
            mConnected = false;
        }
        for (Api api : mApis) {
            api.onClientDisconnected(this);
        }
    }

    public synchronized boolean isConnected() {
        return mConnected;
    }
}
