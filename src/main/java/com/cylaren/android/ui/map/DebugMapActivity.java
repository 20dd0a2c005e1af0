package com.cylaren.android.ui.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.cylaren.android.R;
import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.model.titan.GeoFence;
import com.cylaren.android.service.GeoLocation.GeoFenceManager;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.cylaren.android.util.LogHelper;

import java.util.Map;

/**
 * GeoLocation Debug Map Activity.
 * Displays a Google map showing the most recent Location Fix, the radius of the current Geofence,
 * and the known geofences.
 *
 * Contains functionality to monitor most recent Location update or Geofence Event by receiving and
 * handling the associated broadcast.
 *
 */
public class DebugMapActivity extends Activity
{
	/**
	 * Tag for every log line from this screen; it is also the provider name given to mock
	 * Locations built here.
	 */
	private static final String TAG = DebugMapActivity.class.getSimpleName();
	private static LogHelper sLogHelper = new LogHelper(TAG);

	// Default Zoom level for map
	private static final int DEFAULT_ZOOM = 16;

	// default colors for drawing circles on map
	private static final int COLOR_BLUE = 0xFF0000b0;
	/**
	 * Colors are ARGB ints. Alpha 0x40 is about 25% opaque, so overlapping circles and map labels
	 * stay visible. Gray's 0xc0 is about 75%.
	 */
	private static final int COLOR_TRANSPARENT_BLUE = 0x400000b0;
	private static final int COLOR_TRANSPARENT_RED = 0x40b00000;
	private static final int COLOR_TRANSPARENT_YELLOW = 0x40b0b000;
	private static final int COLOR_TRANSPARENT_GREEN = 0x4000b000;
	private static final int COLOR_TRANSPARENT_GRAY = 0xc0808080;

	// Button to set simulated Mock Location to the System
	@InjectView(R.id.setLocationButton)
	protected Button mSetLocationButton;

	// Button to disable use of simulated Mock Location on the System
	@InjectView(R.id.unsetLocationButton)
	protected Button mUnsetLocationButton;

	// Static TextView to display information about the most recent Location/Geofence updates
	@InjectView(R.id.detailInfoPanel)
	protected TextView mDetailInfoPanel;

	// handle to Google Map drawn on Activity
	private GoogleMap mGoogleMap = null;

	// handle to Google GoogleApiClient service
	private GoogleApiClient mGoogleApiClient = null;

	// handle to listener for Google GoogleApiClient service connections
	private GoogleApiConnectionListener mConnectionListener = new GoogleApiConnectionListener();

	// handle to observers for local broadcasts
	private LocationUpdateObserver mLocationUpdateObserver = new LocationUpdateObserver();
	private GeoFenceEventObserver mGeoFenceEventObserver = new GeoFenceEventObserver();

	/**
	 * Stroke width in pixels for the location dot. onCreate replaces this default with a value
	 * scaled to the screen.
	 */
	private int mMarkerStroke = 10;

	// Listener to catch and handle camera change events from map
	private CameraChangeListener mCameraChangeListener = new CameraChangeListener();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("DEBUG MAP");
		setContentView(R.layout.layout_debug_map);
		ButterKnife.inject(this);

		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapFragment);

		// set the stroke of the marker to 2% of screen width
		Point displaySize = new Point();
		getWindowManager().getDefaultDisplay().getSize(displaySize);
		// Integer division, so a 1080 px wide screen gives a 21 px stroke.
		mMarkerStroke = displaySize.x / 50;

		// for non-prod builds, enable the ability to set a Mock Location for the system to use
		if (!CylaRenApplication.isProductionBuild())
		{
			mSetLocationButton.setTextColor(Color.WHITE);
			mSetLocationButton.setBackgroundColor(COLOR_TRANSPARENT_GRAY);
			mSetLocationButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					sLogHelper.log("mSetMockLocationButton.onClick()");

					// read current location of the Map center, and set mock location to that
					Location location = new Location(TAG);
					// The mock fix is placed at whatever point the camera currently centers on,
					// not at the last real fix.
					LatLng cameraLocation = mGoogleMap.getCameraPosition().target;
					location.setLatitude(cameraLocation.latitude);
					location.setLongitude(cameraLocation.longitude);

					location.setAccuracy(5.0f);
					location.setTime(System.currentTimeMillis());
					// setElapsedRealtimeNanos exists only from API 17, hence the check for greater
					// than 16.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
					{
						location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
					}
					setMockLocation(location);
				}
			});
			mUnsetLocationButton.setTextColor(Color.WHITE);
			mUnsetLocationButton.setBackgroundColor(COLOR_TRANSPARENT_GRAY);
			mUnsetLocationButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					sLogHelper.log("mUnsetMockLocationButton.onClick()");
					disableMockLocation();
				}
			});
		}
		else
		{
			// INVISIBLE rather than GONE, so the buttons still take their space in the layout.
			mSetLocationButton.setVisibility(View.INVISIBLE);
			mUnsetLocationButton.setVisibility(View.INVISIBLE);
		}

		mDetailInfoPanel.setTextColor(Color.WHITE);
		mDetailInfoPanel.setBackgroundColor(COLOR_TRANSPARENT_GRAY);

		mGoogleMap = mapFragment.getMap();
		mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

		mGoogleMap = mapFragment.getMap();
		mGoogleMap.setOnCameraChangeListener(mCameraChangeListener);

		// Create Google Play services API client
		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(mConnectionListener).addOnConnectionFailedListener(mConnectionListener).build();
		// Connection is asynchronous. Mock calls are skipped until onConnected runs.
		mGoogleApiClient.connect();
	}

	/**
	 * Guards every mock-location call. While not connected they do nothing and report nothing.
	 */
	private boolean isConnected()
	{
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}

	@Override
	protected void onResume()
	{
		// Receivers are registered only while resumed and removed in onPause. The redraw below
		// shows any updates missed while paused.
		super.onResume();

		// Register for Location update broadcast
		LocalBroadcastManager.getInstance(this).registerReceiver(mLocationUpdateObserver, new IntentFilter(LocationManager.ACTION_LOCATION_UPDATE));

		// Register for GeoFence event broadcast
		LocalBroadcastManager.getInstance(this).registerReceiver(mGeoFenceEventObserver, new IntentFilter(GeoFenceManager.ACTION_FENCE_EVENT_DETECTED));

		doUpdateMap();
	}

	@Override
	protected void onPause()
	{
		// Deregister for Location and GeoFenceEvent broadcast
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocationUpdateObserver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mGeoFenceEventObserver);

		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Before exiting, clear out any Mock Locations that might be in use
		disableMockLocation();

		// Disconnect Client Services
		mGoogleApiClient.disconnect();

		super.onDestroy();
	}

	/**
	 * Update the drawn map.
	 */
	private synchronized void doUpdateMap()
	{
		// Clear map of all components
		mGoogleMap.clear();
		mDetailInfoPanel.setText("");

		addLastLocation();
		addGeoFences();
	}

	/**
	 * Add Location fix, Triggering location, radii to the Map
	 */
	private void addLastLocation()
	{
		// Add Location for last Location Fix
		Location location = LocationManager.getLastLocation();

		// With no fix, the camera is not moved and the panel stays empty.
		if (location != null)
		{
			// Add Triggering location - if there is a newer one.  If so, center Map around Triggering location
			Location triggerLocation = GeoFenceManager.getLastTriggeringLocation();
			// The triggering location is used only when its timestamp is strictly newer than the
			// last fix.
			if (triggerLocation != null && triggerLocation.getTime() > location.getTime())
			{
				location = triggerLocation;
			}

			LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
			CameraPosition currentPlace = CameraPosition.fromLatLngZoom(center, DEFAULT_ZOOM);

			// Add point for my location
			mGoogleMap.addCircle(new CircleOptions().center(center).radius(1).fillColor(COLOR_BLUE).strokeColor(COLOR_BLUE).strokeWidth(mMarkerStroke).zIndex(Float.MAX_VALUE));
			// The radius is the fix's accuracy in meters.
			mGoogleMap.addCircle(new CircleOptions().center(center).radius(location.getAccuracy()).fillColor(COLOR_TRANSPARENT_BLUE).strokeColor(COLOR_TRANSPARENT_BLUE).strokeWidth(1).zIndex
					(Float.MAX_VALUE));

			// This camera move fires onCameraChange, which may then refit the view to the fence
			// bounds.
			mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(currentPlace));

			// Add location to Detail info panel
			mDetailInfoPanel.setText(location.getLatitude() + "," + location.getLongitude() + " [" + location.getAccuracy() + "m]");
		}
	}

	/**
	 * Add GeoFences and their radii to Map
	 */
	private void addGeoFences()
	{
		// Add drawn area of GeoFence Location Updates (GeoFence detection area)
		Pair<Location, Integer> fenceDetectAreaInfo = GeoFenceManager.getLastUpdateLocation();
		if (fenceDetectAreaInfo != null)
		{
			Location location = fenceDetectAreaInfo.first;
			LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
			final Map<GeoFence, Boolean> fenceToEngagedMap = GeoFenceManager.getGeoFencesAndEngagedInfo();

			// The pair's second value is used as the detection radius in meters.
			mGoogleMap.addCircle(new CircleOptions().center(center).radius(fenceDetectAreaInfo.second).fillColor(COLOR_TRANSPARENT_YELLOW).strokeColor(COLOR_TRANSPARENT_YELLOW).strokeWidth(1));

			// Add Bounds of area that we want map to show...
			if (fenceToEngagedMap.size() > 0)
			{
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				for (GeoFence geoFence : fenceToEngagedMap.keySet())
				{
					boolean isInside = fenceToEngagedMap.get(geoFence);
					LatLng fenceCenter = new LatLng(geoFence.getLatitude(), geoFence.getLongitude());

					int fillColor = COLOR_TRANSPARENT_GREEN;
					sLogHelper.log("addGeoFences, fence = " + geoFence.toString() + ", isEngaged = " + isInside);
					// Engaged fences are drawn red, all others green.
					if (isInside)
					{
						fillColor = COLOR_TRANSPARENT_RED;
					}

					mGoogleMap.addCircle(new CircleOptions().center(fenceCenter).radius(geoFence.getRadius())
									.fillColor(fillColor)
									.strokeColor(fillColor)
									.strokeWidth(1)
					);
					builder.include(fenceCenter);
				}

				// These bounds take effect on the next camera change, not here.
				mCameraChangeListener.setBounds(builder.build());
			}

			// Adds a line break only when addLastLocation already wrote a fix.
			if (mDetailInfoPanel.getText().length() > 0)
			{
				mDetailInfoPanel.setText(mDetailInfoPanel.getText() + "\n");
			}
			mDetailInfoPanel.setText(mDetailInfoPanel.getText() + "GeoFence count = " + fenceToEngagedMap.size());
		}
	}

	/**
	 * Set to System a simulated Mock Location
	 *
	 * @param location Location object of simulated location to apply
	 */
	private void setMockLocation(final Location location)
	{
		// Mock mode has to be enabled first. The mock location is sent only from its success
		// callback.
		if (isConnected())
		{
			try
			{
				sLogHelper.log("enabling MockLocation");
				PendingResult<Status> pending = LocationServices.FusedLocationApi.setMockMode(mGoogleApiClient, true);
				pending.setResultCallback(new ResultCallback<Status>()
				{
					@Override
					public void onResult(Status status)
					{
						sLogHelper.log("enableMockLocation, result = " + status.isSuccess());

						if (status.isSuccess())
						{
							sLogHelper.log("setting MockLocation");
							PendingResult<Status> pending = LocationServices.FusedLocationApi.setMockLocation(mGoogleApiClient, location);
							pending.setResultCallback(new ResultCallback<Status>()
							{
								@Override
								public void onResult(Status status)
								{
									sLogHelper.log("setMockLocation, result = " + status.isSuccess());
								}
							});
						}
					}
				});
			}
			catch (SecurityException e)
			{
				sLogHelper.logError("setMockLocation", e);
				Toast.makeText(this, "Unable to set Mock Location, permission not granted...", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Disable use of Mock Location
	 */
	private void disableMockLocation()
	{
		if (isConnected())
		{
			try
			{
				sLogHelper.log("disabling MockLocation");
				// Results arrive asynchronously and are only logged.
				PendingResult<Status> pending = LocationServices.FusedLocationApi.setMockMode(mGoogleApiClient, false);
				pending.setResultCallback(new ResultCallback<Status>()
				{
					@Override
					public void onResult(Status status)
					{
						sLogHelper.log("disableMockLocation, result = " + status.isSuccess());
					}
				});
			}
			catch (SecurityException e)
			{
				sLogHelper.logError("disableMockLocation", e);
			}
		}
	}

	/**
	 * Class to catch camera changes and fit the map to the geofence bounds
	 */
	private class CameraChangeListener implements GoogleMap.OnCameraChangeListener
	{
		private LatLngBounds mBounds = null;
		private boolean mShouldCheckZoom = false;

		private void setBounds(LatLngBounds bounds)
		{
			mBounds = bounds;
		}

		@Override
		public void onCameraChange(CameraPosition cameraPosition)
		{
			sLogHelper.log("onCameraChange, bounds = " + mBounds);

			if (mBounds != null)
			{
				// move the camera to show the bounds, with no padding
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mBounds, 0));

				// reduce zoom by one
				mGoogleMap.moveCamera(CameraUpdateFactory.zoomOut());

				// Cleared so later camera moves, including the user's own, are not refit.
				mBounds = null;

				mShouldCheckZoom = true;
			}
			else if (mShouldCheckZoom && cameraPosition.zoom > DEFAULT_ZOOM)
			{
				// reset the zoom, if we happened to zoom too high
				mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
				// The clamp happens at most once after each fit. After that the user may zoom in
				// freely.
				mShouldCheckZoom = false;
			}
		}
	}

	/**
	 * Observer for GeoFence Event broadcast.
	 *
	 * Will call doUpdateMap() which redraws the current Location and the geofences.
	 */
	private class GeoFenceEventObserver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			sLogHelper.log("GeoFenceTransitionObserver.onReceive, intent = " + intent);
			doUpdateMap();
		}
	}

	/**
	 * Observer for Location update broadcast.
	 * <p/>
	 * Will call doUpdateMap() which redraws the current Location and the geofences.
	 */
	private class LocationUpdateObserver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			sLogHelper.log("LocationUpdateObserver.onReceive, intent = " + intent);
			doUpdateMap();
		}
	}

	/**
	 * Listener for Google Play Services GoogleApiClient client object
	 */
	private class GoogleApiConnectionListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
	{
		@Override
		public void onConnected(Bundle bundle)
		{
			sLogHelper.log("GoogleApiConnectionListener.onConnected");

			// Each new connection starts in real-location mode. Any mock mode left from earlier is
			// turned off.
			disableMockLocation();
		}

		@Override
		public void onConnectionSuspended(int cause)
		{
			sLogHelper.logError("GoogleApiConnectionListener.onConnectionSuspended, cause = " + cause);
		}

		@Override
		public void onConnectionFailed(ConnectionResult result)
		{
			sLogHelper.logError("GoogleApiConnectionListener.onConnectionFailed, result = " + result.toString());
		}
	}
}
