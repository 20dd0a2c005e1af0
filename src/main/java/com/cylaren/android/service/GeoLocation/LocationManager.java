package com.cylaren.android.service.GeoLocation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.cylaren.android.async.SendDeviceLocationAsync;
import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.cache.titan.storage.RecentLocationDataAccess;
import com.cylaren.android.model.ConfigurationKey;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.network.model.SendDeviceLocationBody;
import com.cylaren.android.network.model.SendLocationRecord;
import com.cylaren.android.util.GmsUtil;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Tracks the device's location through Play services while geo features are on, hands each
 * location to GeoFenceManager, and keeps each fix until location_submission fixes are sent at once.
 */
public class LocationManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String TAG = LocationManager.class.getSimpleName();
    public static final String ACTION_LOCATION_UPDATE = "com.cylaren.geofence.ACTION_LOCATION_UPDATE";
    private static LogHelper sLogHelper = new LogHelper(TAG);
    private static LocationManager self = null;

    private static final long DEFAULT_STANDARD_INTERVAL_SECONDS = 300;
    private static final long DEFAULT_FASTEST_INTERVAL_SECONDS = 60;

    @Inject
    protected Context mContext;
    @Inject
    protected PreferencesUtil mPreferencesUtil;
    @Inject
    protected android.location.LocationManager mSystemLocationManager;

    private GoogleApiClient mGoogleApiClient = null;
    private GeoFenceManager mGeoFenceManager = null;
    private Location mLastLocation = null;

    public interface LocationCheckerCallback {
        void onResult(boolean locationServiceEnabled);
    }

    private LocationManager() {
        GraphHolder.getInstance().inject(this);
    }

    private static synchronized LocationManager getInstance() {
        if (self == null) {
            self = new LocationManager();
        }
        return self;
    }

    /**
     * Connects to Play services and starts location updates, unless already started or the
     * location permission or Play services are missing.
     */
    public static synchronized void start(Context context, GmsUtil gmsUtil) {
        if (self != null && self.mGoogleApiClient != null) {
            return;
        }
        if (!checkIfPermitted(context) || !gmsUtil.areGooglePlayServicesAvailable()) {
            sLogHelper.logError("Location not started: permission or Play services missing");
            return;
        }
        sLogHelper.log("start");
        // A manager that is not running is made afresh, with the objects of the current graph.
        self = new LocationManager();
        LocationManager manager = self;
        manager.mGoogleApiClient = new GoogleApiClient.Builder(manager.mContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(manager)
                .addOnConnectionFailedListener(manager)
                .build();
        manager.mGoogleApiClient.connect();
    }

    public static synchronized void stop(Context context) {
        LocationManager manager = getInstance();
        if (manager.mGoogleApiClient == null) {
            return;
        }
        sLogHelper.log("stop");
        if (manager.mGeoFenceManager != null) {
            manager.mGeoFenceManager.release();
            manager.mGeoFenceManager = null;
        }
        if (manager.mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(manager.mGoogleApiClient, manager);
        }
        manager.mGoogleApiClient.disconnect();
        manager.mGoogleApiClient = null;
    }

    public static Location getLastLocation() {
        return getInstance().mLastLocation;
    }

    public static boolean checkIfPermitted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports whether the GPS or the network location provider is on.
     */
    public static void checkIfEnabled(LocationCheckerCallback callback) {
        android.location.LocationManager systemLocationManager = getInstance().mSystemLocationManager;
        callback.onResult(systemLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || systemLocationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Requests updates again so that newly saved intervals take effect.
     */
    public static synchronized void onConfigurationUpdated() {
        LocationManager manager = getInstance();
        if (manager.mGoogleApiClient != null && manager.mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(manager.mGoogleApiClient, manager);
            manager.requestLocationUpdates();
        }
    }

    /**
     * The provider a location is taken to come from: GPS while it is on, else the network.
     */
    public static String determineLocationMode() {
        return getInstance().mSystemLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                ? android.location.LocationManager.GPS_PROVIDER : android.location.LocationManager.NETWORK_PROVIDER;
    }

    @Override
    public synchronized void onConnected(Bundle bundle) {
        sLogHelper.log("onConnected");
        if (mGoogleApiClient == null) {
            return;
        }
        mGeoFenceManager = GeoFenceManager.getInstance(mContext, mGoogleApiClient);
        requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        sLogHelper.log("onConnectionSuspended, cause = " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        sLogHelper.logError("onConnectionFailed, result = " + connectionResult);
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        sLogHelper.logLocation(location, "onLocationChanged");
        mLastLocation = location;
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_LOCATION_UPDATE));
        if (mGeoFenceManager != null) {
            mGeoFenceManager.attemptGeoFencesUpdate(location);
        }
        submitRecentLocations(location);
    }

    /**
     * Keeps the fix; once location_submission fixes are kept, sends them oldest first and drops
     * them, as failed sends are not retried.
     */
    private void submitRecentLocations(Location location) {
        RecentLocationDataAccess recentLocationDataAccess = new RecentLocationDataAccess(new DatabaseManager(mContext));
        recentLocationDataAccess.replace(location);
        if (recentLocationDataAccess.getCount() < mPreferencesUtil.getConfigLong(ConfigurationKey.LOCATION_SUBMISSION, 0)) {
            return;
        }
        Location[] locations = recentLocationDataAccess.query();
        ArrayList<SendLocationRecord> records = new ArrayList<>();
        for (Location recentLocation : locations) {
            records.add(new SendLocationRecord(recentLocation));
        }
        SendDeviceLocationBody body = new SendDeviceLocationBody();
        body.setLocations(records);
        new SendDeviceLocationAsync().executeInParallel(body);
        recentLocationDataAccess.delete(locations[locations.length - 1].getTime(), true);
    }

    private void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(mPreferencesUtil.getConfigLong(
                ConfigurationKey.LOCATION_STANDARD_INTERVAL_SECONDS, DEFAULT_STANDARD_INTERVAL_SECONDS)));
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(mPreferencesUtil.getConfigLong(
                ConfigurationKey.LOCATION_FASTEST_INTERVAL_SECONDS, DEFAULT_FASTEST_INTERVAL_SECONDS)));
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
    }
}
