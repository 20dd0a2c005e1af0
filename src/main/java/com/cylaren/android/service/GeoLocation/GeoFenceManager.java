package com.cylaren.android.service.GeoLocation;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.cylaren.android.ConstDef;
import com.cylaren.android.async.titan.BaseRetryRestAsyncTask;
import com.cylaren.android.async.titan.GeoFenceTrackingAsync;
import com.cylaren.android.async.titan.GeoFencingAsync;
import com.cylaren.android.async.titan.ProjectCriteriaAsync;
import com.cylaren.android.async.titan.ProjectEligibilityAsync;
import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.cache.titan.storage.GeoFenceEventDataAccess;
import com.cylaren.android.model.titan.GeoFence;
import com.cylaren.android.model.titan.GeoFenceEvent;
import com.cylaren.android.model.titan.LocationEvent;
import com.cylaren.android.model.titan.ProjectCriteria;
import com.cylaren.android.model.titan.ProjectEligibility;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.network.model.titan.GeoFencingResponse;
import com.cylaren.android.network.titan.BaseDataUploader;
import com.cylaren.android.receiver.titan.AlarmManagerHandler;
import com.cylaren.android.service.TestEnabler;
import com.cylaren.android.util.ConcurrentUtility;
import com.cylaren.android.util.DebugNotificationUtility;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.ValueConversionUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Process-wide single instance, created by getInstance and cleared by release(); the static
 * getters return null while it is absent.
 */
public class GeoFenceManager {
	public static final String TAG = GeoFenceManager.class.getSimpleName();
	private static LogHelper sLogHelper = new LogHelper(GeoFenceManager.TAG);
	private static GeoFenceManager self = null;
	public static final String ACTION_FENCE_EVENT_DETECTED = "com.cylaren.geofence.ACTION_FENCE_EVENT_DETECTED";
	private static final String ACTION_GEOFENCE_EVENT = GeoFenceManager.class.getName() + ".ACTION_GEOFENCE_EVENT";
	private static final String ACTION_DWELL_EVENT = "com.cylaren.geofence.ACTION_DWELL_EVENT";

	private Context mContext = null;
	private GoogleApiClient mGoogleApiClient = null;
	/**
	 * Distance in meters, set by the server after each successful query. While mLastUpdateLocation
	 * is null it is not consulted.
	 */
	private int mNextUpdateDistance = 0;
	private Location mLastUpdateLocation = null;
	/**
	 * Location sent with the in-flight query; it is copied to mLastUpdateLocation only when that
	 * query succeeds.
	 */
	private Location mQueryingLocation = null;
	private Location mLastTriggeringLocation = null;
	private GeoFencingAsync mGeoFencingAsync = null;
	private GeoFenceUpdateHandler mUpdateHandler = new GeoFenceUpdateHandler();
	private GeoFenceEventHandler mGeoFenceEventHandler = null;
	@Inject
    protected PreferencesUtil mPreferencesUtil;
	private PendingIntent mGeoFencePendingIntent = null;
	private DwellEventHandler mDwellEventHandler = null;
	private GeoFenceEventUploader mGeoFenceEventUploader = null;
	private GeoProjectManager mGeoProjectManager = null;
	private TreeMap<Long, GeoFenceDetail> mMonitoringGeoFences = new TreeMap<Long, GeoFenceDetail>();	//GeoFenceId, GeoFenceDetail
	/**
	 * A null value means engaged with no pending dwell time; a non-null value is the wall-clock
	 * time in ms at which a dwell alarm should qualify the fence.
	 */
	private TreeMap<Long, Long> mEngagingFences = new TreeMap<>();	//GeoFenceId, WhenToQualify
	private ExitQualifyingFences mExitQualifyingFences = new ExitQualifyingFences();
	/**
	 * Holds the entry event per fence until the matching EXIT, when it is removed and uploaded.
	 */
	private TreeMap<Long, GeoFenceEvent> mGeoFenceEvents = new TreeMap<>(); //GeoFenceId, GeoFenceEvent
	private HighAccuracyLocationMonitor mHighAccuracyLocationMonitor = null;
	private Location mLastHighAccuracyLocation = null;

	/**
	 * The arguments are used only when no instance exists; later calls return the existing one
	 * until release() runs.
	 */
	protected static GeoFenceManager getInstance(Context context, GoogleApiClient googleApiClient) {
		if (self == null) {
			self = new GeoFenceManager(context, googleApiClient);
		}
		return self;
	}

	public static Location getLastTriggeringLocation() {
		return self != null ? self.doGetLastTriggeringLocation() : null;
	}

	public static Pair<Location, Integer> getLastUpdateLocation() {
		return self != null ? self.doGetLastUpdateLocation() : null;
	}

	public static Map<GeoFence, Boolean> getGeoFencesAndEngagedInfo() {
		return self != null ? self.doGetGeoFencesAndEngagedInfo() : null;
	}

	private GeoFenceManager(Context context, GoogleApiClient googleApiClient) {
		mContext = context;
		mGoogleApiClient = googleApiClient;
        GraphHolder.getInstance().inject(this); // injects @Inject-annotated fields

		mGeoFenceEventUploader = new GeoFenceEventUploader();
		mGeoProjectManager = GeoProjectManager.getInstance(mContext);
	}

	/**
	 * Platform registrations are removed only while the client is connected. Clearing self last
	 * makes the next getInstance build a fresh manager.
	 */
	protected void release() {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			if (mGeoFencePendingIntent != null) {
				LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, mGeoFencePendingIntent);
				mGeoFencePendingIntent = null;
			}

			if (mHighAccuracyLocationMonitor != null) {
				LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mHighAccuracyLocationMonitor);
				mHighAccuracyLocationMonitor = null;
			}
		}

		if (mGeoFenceEventHandler != null) {
			mContext.unregisterReceiver(mGeoFenceEventHandler);
			mGeoFenceEventHandler = null;
		}

		if (mGeoFenceEventUploader != null) {
			mGeoFenceEventUploader.terminate();
			mGeoFenceEventUploader = null;
		}

		if (mDwellEventHandler != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDwellEventHandler);
			mDwellEventHandler = null;
		}

		mGeoProjectManager.release();

		self = null;
	}

	/**
	 * Queries the server on the first call, then only after moving at least mNextUpdateDistance
	 * meters from the last successful query point. If a query fails, mLastUpdateLocation stays
	 * unchanged, so the next location tries again.
	 */
	protected void attemptGeoFencesUpdate(Location location) {
		boolean proceed = false;
		if (mLastUpdateLocation != null) {
			if (location.distanceTo(mLastUpdateLocation) >= mNextUpdateDistance) {
				proceed = true;
			}
		} else {
			proceed = true;
		}

		if (proceed) {
			// Cancels any older query so that mQueryingLocation always matches the request whose
			// response is handled.
			if (mGeoFencingAsync != null) {
				mGeoFencingAsync.cancel(true);
				mGeoFencingAsync = null;
			}

			mQueryingLocation = location;
			mGeoFencingAsync = new GeoFencingAsync(mUpdateHandler);
			// Engaged fences are always kept in handleUpdate, so the requested count shrinks by
			// their number: with 3 engaged fences, 17 are asked for.
			mGeoFencingAsync.executeInParallel(new GeoFencingAsync.GeoFencingRequest(mQueryingLocation, ConstDef.GEOFENCE_REQUEST_LIMIT - mEngagingFences.size()));
		}
	}

	protected boolean hasEngagedFences() {
		return mEngagingFences.size() > 0;
	}

	/**
	 * The receiver and PendingIntent are created once, on the first add; FLAG_CANCEL_CURRENT
	 * replaces any earlier PendingIntent for the same action.
	 */
	private PendingIntent getGeoFencePendingIntent() {
		if (mGeoFencePendingIntent == null) {
			//Setup GeoFence event intent and handler
			mGeoFenceEventHandler = new GeoFenceEventHandler();
			mContext.registerReceiver(mGeoFenceEventHandler, new IntentFilter(ACTION_GEOFENCE_EVENT));
			mGeoFencePendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_GEOFENCE_EVENT), PendingIntent.FLAG_CANCEL_CURRENT);
		}

		return mGeoFencePendingIntent;
	}

	/**
	 * Removal and addition are sent independently, and each callback changes mMonitoringGeoFences
	 * only on success. Listeners are notified even when both lists are empty, so a refresh always
	 * follows an update.
	 */
	private void updateGeoFences(final ArrayList<GeoFence> fencesToBeAdded, final ArrayList<String> fenceIdToBeRemoved) {
		sLogHelper.log("updateGeoFences, fencesToBeAdded = " + fencesToBeAdded.size() + ", fenceIdToBeRemoved = " + fenceIdToBeRemoved.size());

		try {
			if (fenceIdToBeRemoved.size() > 0) {
				sLogHelper.log("removing GeoFence(s)");
				PendingResult<Status> pendingResult = LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, fenceIdToBeRemoved);
				pendingResult.setResultCallback(new ResultCallback() {
					@Override
					public synchronized void onResult(Result result) {
						int originalSize = mMonitoringGeoFences.size();
						Status status = result.getStatus();
						if (status.isSuccess()) {
							for (String fenceId : fenceIdToBeRemoved) {
								mMonitoringGeoFences.remove(Long.valueOf(fenceId));
							}
							sLogHelper.log("onRemoved Geofence(s), original = " + originalSize + ", remove = " + fenceIdToBeRemoved.size() + ", new = " + mMonitoringGeoFences.size());
						} else {
							sLogHelper.log("onRemoved Geofence(s) failed, status = " + status.getStatusMessage());
						}
						DebugNotificationUtility.showGeoMonitorDebugNotification(mMonitoringGeoFences, mContext);
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_FENCE_EVENT_DETECTED));
					}
				});
			} else if (fencesToBeAdded.size() == 0) {
				DebugNotificationUtility.showGeoMonitorDebugNotification(mMonitoringGeoFences, mContext);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_FENCE_EVENT_DETECTED));
			}

			if (fencesToBeAdded.size() > 0) {
				sLogHelper.log("adding GeoFence(s)");

				PendingResult<Status> pendingResult = LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, new GeofencingRequest.Builder().addGeofences(convertGeoFences(fencesToBeAdded)).build(), getGeoFencePendingIntent());
				pendingResult.setResultCallback(new ResultCallback() {
					@Override
					public synchronized void onResult(Result result) {
						int originalSize = mMonitoringGeoFences.size();
						Status status = result.getStatus();
						if (status.isSuccess()) {
							for (GeoFence geoFence : fencesToBeAdded) {
								mMonitoringGeoFences.put(geoFence.getId(), new GeoFenceDetail(geoFence));
							}
							sLogHelper.log("onAdded Geofence(s), original = " + originalSize + ", add = " + fencesToBeAdded.size() + ", new = " + mMonitoringGeoFences.size());
						} else {
							sLogHelper.log("onAdded Geofence(s) failed, status = " + status.getStatusMessage());
						}
						DebugNotificationUtility.showGeoMonitorDebugNotification(mMonitoringGeoFences, mContext);
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_FENCE_EVENT_DETECTED));
					}
				});
			}
		} catch (Exception exception) {
			sLogHelper.logError("updateGeoFences", exception);
		}
	}

	/**
	 * Re-registers one fence by removing it and then adding it again. If the add fails, the fence
	 * is dropped from mMonitoringGeoFences because it is no longer registered. If the removal
	 * fails, the original registration stays.
	 */
	private void updateGeofence(Geofence geofenceToBeUpdated) {
		String geoFenceId = geofenceToBeUpdated.getRequestId();
		sLogHelper.log("updateGeoFence, geofenceToBeUpdated = " + geoFenceId);
		sLogHelper.log("removing GeoFence");

		try {
			ArrayList<String> fenceToBeRemoved = new ArrayList<>(Arrays.asList(geoFenceId));
			PendingResult<Status> pendingResult = LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, fenceToBeRemoved);
			pendingResult.setResultCallback(new ResultCallback() {
				@Override
				public synchronized void onResult(Result result) {
					Status status = result.getStatus();
					if (status.isSuccess()) {
						sLogHelper.log("updateGeoFence ongoing, original Geofence removed.");

						ArrayList<Geofence> fenceToBeAdded = new ArrayList<>(Arrays.asList(geofenceToBeUpdated));
						PendingResult<Status> pendingResult = LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, new GeofencingRequest.Builder().addGeofences(fenceToBeAdded).build(), getGeoFencePendingIntent());

						sLogHelper.log("updateGeoFence ongoing, adding updated Geofence...");
						pendingResult.setResultCallback(new ResultCallback() {
							@Override
							public synchronized void onResult(Result result) {
								Status status = result.getStatus();
								if (status.isSuccess()) {
									sLogHelper.log("updateGeoFence succeed, mMonitoringGeoFences = " +  mMonitoringGeoFences.size());
								} else {
									mMonitoringGeoFences.remove(Long.valueOf(geoFenceId));
									sLogHelper.log("updateGeoFence failed, status = " + status.getStatusMessage() + ", mMonitoringGeoFences = " + mMonitoringGeoFences.size());
								}
							}
						});

					} else {
						sLogHelper.log("updateGeoFence failed, status = " + status.getStatusMessage());
					}
					DebugNotificationUtility.showGeoMonitorDebugNotification(mMonitoringGeoFences, mContext);
				}
			});
		} catch (Exception exception) {
			sLogHelper.logError("updateGeoFence", exception);
		}
	}

	private ArrayList<Geofence> convertGeoFences(ArrayList<GeoFence> geoFences) {
		ArrayList<Geofence> result = new ArrayList<>();
		for (GeoFence geoFence : geoFences) {
			result.add(convertGeoFence(geoFence, null));
		}

		return result;
	}

	/**
	 * Dwell transitions and the loitering delay are set only for a positive stay time. A null or
	 * zero value yields a plain enter/exit fence. The radius is truncated to whole meters.
	 */
	private Geofence convertGeoFence(GeoFence geoFence, Integer dwellStayTimeInMilliSec) {
		Geofence.Builder builder = new Geofence.Builder();
		builder.setRequestId(Long.toString(geoFence.getId()));
		builder.setCircularRegion(geoFence.getLatitude(), geoFence.getLongitude(), geoFence.getRadius().intValue());
		builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT);
		if (dwellStayTimeInMilliSec != null
                && dwellStayTimeInMilliSec > 0) {
            builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                    | Geofence.GEOFENCE_TRANSITION_EXIT
                    | Geofence.GEOFENCE_TRANSITION_DWELL);

            builder.setLoiteringDelay(dwellStayTimeInMilliSec);
        }
		builder.setExpirationDuration(Geofence.NEVER_EXPIRE);
		// The same constant sets the high-accuracy polling interval, so both react at a similar
		// pace.
		builder.setNotificationResponsiveness((int) ConstDef.TIME_INTERVAL_GEOFENCE_ALERT_RESPONSE);

		return builder.build();
	}

	private class GeoFenceUpdateHandler implements BaseRetryRestAsyncTask.Callback {
		@Override
		public synchronized void onFinish(boolean succeed, Object result) {
			sLogHelper.log("GeoFenceUpdateHandler.onFinish, succeed = " + succeed);

			if (succeed) {
				GeoFencingResponse response = (GeoFencingResponse) result;
				List<GeoFence> newFences = response.getGeoFences();
				sLogHelper.log(response.toString());
                DebugNotificationUtility.showGeoFetchDebugNotification(newFences, mContext);

				mLastUpdateLocation = mQueryingLocation;
				mNextUpdateDistance = response.getNextCheckDistance();
				sLogHelper.logLocation(mLastUpdateLocation, "new mLastUpdateLocation");
				sLogHelper.log("mNextUpdateDistance = " + mNextUpdateDistance);

				handleUpdate(newFences);
			}
		}

		/**
		 * Engaged fences are kept even when the server no longer returns them. A returned fence is
		 * added only if it is neither monitored nor engaged. Every other monitored fence is
		 * removed.
		 */
		private void handleUpdate(List<GeoFence> newFences) {
			ArrayList<Long> fenceIdsToBeKept = new ArrayList<>();
			ArrayList<Long> fenceIdsToBeAdded = new ArrayList<>();
			ArrayList<String> fenceIdsToBeRemoved = new ArrayList<>();
			ArrayList<GeoFence> fencesToBeAdded = new ArrayList<>();

			// Works on key snapshots because the add/remove callbacks change the maps.
			Object[] engagedFenceIds = mEngagingFences.keySet().toArray();
			for (int i = 0; i < engagedFenceIds.length; i++) {
				fenceIdsToBeKept.add((long) engagedFenceIds[i]);
			}

			for (GeoFence newFence : newFences) {
				Long newFenceId = newFence.getId();
				if (!mMonitoringGeoFences.containsKey(newFenceId)
						&& !mEngagingFences.containsKey(newFenceId)) {
					//Not monitored yet, needs to be added
					fenceIdsToBeAdded.add(newFenceId);
                    fencesToBeAdded.add(newFence);
				} else if (!fenceIdsToBeKept.contains(newFenceId)) {
					//Already monitored, keep it
					fenceIdsToBeKept.add(newFenceId);
				}
			}

			Object[] monitoringFenceIds = mMonitoringGeoFences.keySet().toArray();
            boolean crashlyticsLogged = false;
			for (int i = 0; i < monitoringFenceIds.length; i++) {
				GeoFenceDetail geoFenceDetail = mMonitoringGeoFences.get(monitoringFenceIds[i]);
                // A key from the snapshot can vanish if a callback removes it during this loop.
                if (geoFenceDetail != null) {
                    GeoFence geoFence = geoFenceDetail.getGeoFence();
                    Long fenceId = geoFence.getId();
                    if (!fenceIdsToBeKept.contains(fenceId)
                            && !fenceIdsToBeAdded.contains(fenceId)) {
                        //No longer need to monitor
                        fenceIdsToBeRemoved.add(Long.toString(fenceId));
                    }
                } else if (!crashlyticsLogged) {
                    //Report once that the map changed while being iterated
                    Crashlytics.logException(new Exception("mMonitoringGeoFences is changed unexpectedly [" + monitoringFenceIds.length + " >> " + mMonitoringGeoFences.size() + "]"));
                    crashlyticsLogged = true;
                }
			}

			sLogHelper.logList("fenceIdsToBeKept", fenceIdsToBeKept.toArray());
			sLogHelper.logList("fenceIdsToBeAdded", fenceIdsToBeAdded.toArray());
			sLogHelper.logList("fenceIdsToBeRemoved", fenceIdsToBeRemoved.toArray());

			updateGeoFences(fencesToBeAdded, fenceIdsToBeRemoved);
		}
	}

	private class GeoFenceEventHandler extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			sLogHelper.log("onReceive, intent = " + intent.toString());

			// Both the triggering location and the fence list must be present; otherwise the
			// intent is ignored.
			GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
			if (geofencingEvent != null) {
				eTransitionType transitionType = eTransitionType.convert(geofencingEvent.getGeofenceTransition());
				Location triggeringLocation = geofencingEvent.getTriggeringLocation();
				List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

				if (triggeringLocation != null
						&& triggeringGeofences != null) {
					//Set provider to GPS, or Network modes
					triggeringLocation.setProvider(LocationManager.determineLocationMode().toString());

					mLastTriggeringLocation = triggeringLocation;

					sLogHelper.log("transitionType = " + transitionType
							+ ", triggeringLocation = " + triggeringLocation.getLatitude()
							+ "," + triggeringLocation.getLongitude()
							+ " [" + triggeringLocation.getAccuracy() + "m]");
					sLogHelper.log("triggeringGeofences (size = " + triggeringGeofences.size() + ") [" + Arrays.asList(triggeringGeofences) + "]");

					//Handle transition call back and update view
					for (Geofence fence : triggeringGeofences) {
						handleTransition(fence, transitionType, triggeringLocation);
					}

					// Sent once after all triggering fences are handled, not once per fence.
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_FENCE_EVENT_DETECTED));
				}
			}
		}

		private void handleTransition(Geofence triggeringGeofence, eTransitionType transitionType, Location triggeringLocation) {
			handleTransition(Long.valueOf(triggeringGeofence.getRequestId()), transitionType, triggeringLocation);
		}

		/**
		 * Transitions for fences missing from mMonitoringGeoFences are ignored.
		 */
		private void handleTransition(long geoFenceId, eTransitionType transitionType, Location triggeringLocation) {
			GeoFenceDetail geoFenceDetail = mMonitoringGeoFences.get(geoFenceId);
			if (geoFenceDetail != null) {
				DebugNotificationUtility.showGeoFenceTransitionNotification(transitionType, triggeringLocation, geoFenceDetail, mContext);

				if (transitionType == eTransitionType.ENTRY) {
					// On the first entry the fence becomes engaged with no dwell time, the entry
					// event is recorded, criteria are fetched and high-accuracy tracking starts. A
					// repeated ENTRY while engaged only checks for an immediate qualification.
					if (!mEngagingFences.containsKey(geoFenceId)) {
						sLogHelper.log(transitionType.toString() + ", fenceId = " + geoFenceId + " querying ProjectCriteria...");
						mEngagingFences.put(geoFenceId, null);
                        mPreferencesUtil.setHasEngagedFences(true);

						mGeoFenceEvents.put(geoFenceId, new GeoFenceEvent(geoFenceId, new LocationEvent(triggeringLocation)));

						ProjectCriteriaAsync projectCriteriaAsync = new ProjectCriteriaAsync(new ProjectCriteriaHandler(geoFenceId, triggeringLocation));
						projectCriteriaAsync.executeInParallel(geoFenceId);

						toggleHighAccuracyTracking();
					} else {
						ProjectCriteria projectCriteria = geoFenceDetail.getProjectCriteria();
						if (projectCriteria != null
								&& projectCriteria.getTriggerTransitionType() == eTransitionType.ENTRY
								&& projectCriteria.getStayTimeInMilliSec() <= 0) {
							//Entry criteria without stay time qualifies right away
							handleQualifiedEvent(transitionType, triggeringLocation, geoFenceDetail);
						}
					}
				} else if (transitionType == eTransitionType.DWELL) {
					// A platform DWELL transition or a dwell alarm qualifies the fence directly.
					handleQualifiedEvent(transitionType, triggeringLocation, geoFenceDetail);
				} else if (transitionType == eTransitionType.EXIT) {
					// EXIT qualifies only if the exit time reached by ProjectCriteriaHandler has
					// passed. In either case the fence is then disengaged.
					if (mExitQualifyingFences.isQualified(geoFenceId, triggeringLocation)) {
						handleQualifiedEvent(transitionType, triggeringLocation, geoFenceDetail);
					} else {
						DebugNotificationUtility.showGeoFenceExitNotification(triggeringLocation, geoFenceDetail.getGeoFence(), mContext);
					}

					geoFenceDetail.setProjectCriteria(null);
					mEngagingFences.remove(geoFenceId);
                    // The persisted flag is cleared only when the last engaged fence exits.
                    if (mEngagingFences.size() == 0) {
                        mPreferencesUtil.setHasEngagedFences(false);
                    }
					mGeoProjectManager.onFenceExit(geoFenceId);
					toggleHighAccuracyTracking();

					// Removing the event means an EXIT without a recorded entry uploads nothing.
					GeoFenceEvent geoFenceEvent = mGeoFenceEvents.remove(geoFenceId);
					if (geoFenceEvent != null) {
						geoFenceEvent.setExitEvent(new LocationEvent(triggeringLocation));

						sLogHelper.log(geoFenceEvent.toString());
						mGeoFenceEventUploader.add(geoFenceEvent);
					}
				}
			}
		}

		/**
		 * Stores the qualifying time from the triggering location, then asks for eligibility.
		 */
		private void handleQualifiedEvent(eTransitionType transitionType, Location triggeringLocation, GeoFenceDetail geoFenceDetail) {
			DebugNotificationUtility.showGeoFenceTransitionNotification(transitionType, triggeringLocation, geoFenceDetail, mContext);

			TestEnabler.addQualifiedResult(transitionType, triggeringLocation, geoFenceDetail.getGeoFence());

			GeoFenceEvent geoFenceEvent = mGeoFenceEvents.get(geoFenceDetail.getGeoFence().getId());
			if (geoFenceEvent != null) {
				geoFenceEvent.setQualifiedTime(triggeringLocation.getTime());
				sLogHelper.log("Qualify time updated, " + geoFenceEvent.toString());
			}

			ProjectEligibilityAsync projectEligibilityAsync = new ProjectEligibilityAsync(new BaseRetryRestAsyncTask.Callback() {
				@Override
				public void onFinish(boolean succeed, Object result) {
					if (succeed) {
						ProjectEligibility projectEligibility = (ProjectEligibility) result;
						sLogHelper.log(projectEligibility.toString());

						if (!StringUtils.isBlank(projectEligibility.getUrl())) {
							projectEligibility.setTriggeringTime(triggeringLocation.getTime());

							long whenToShowTime = projectEligibility.getWhenToShowTime().getTime();
							Date expirationTime = projectEligibility.getExpirationTime();
							Long expirationGeoFenceId = projectEligibility.getGeoFenceId();
							// A fence id of 0 is treated as having no expiration fence.
							if (expirationGeoFenceId != null
                                    && expirationGeoFenceId == 0) {
								expirationGeoFenceId = null;
							}

							// Kept only when the show time comes before the expiration (a null or
							// 0 expiration means none) and any expiration fence is still engaged.
							// For example, show at 1000 with expiration at 900 is dropped.
							if ((expirationTime == null
										|| expirationTime.getTime() == 0
										|| whenToShowTime < expirationTime.getTime())
									&& (expirationGeoFenceId == null
											|| mEngagingFences.containsKey(expirationGeoFenceId))) {
								mGeoProjectManager.addProjectEligibility(geoFenceDetail.getGeoFence().getId(), projectEligibility);
							}
						}
					} else {
						DebugNotificationUtility.showProjectEligibilityNotification(geoFenceDetail.getGeoFence().getId(), null, mContext);
					}
				}
			});

			projectEligibilityAsync.executeInParallel(geoFenceDetail.getGeoFence().getId());
		}

		private class ProjectCriteriaHandler implements BaseRetryRestAsyncTask.Callback {
			private Long mGeoFenceId = null;
			private Location mTriggeringLocation = null;

			private ProjectCriteriaHandler(long geoFenceId, Location triggeringLocation) {
				mGeoFenceId = geoFenceId;
				mTriggeringLocation = triggeringLocation;
			}

			@Override
			public void onFinish(boolean succeed, Object result) {
				sLogHelper.log("ProjectCriteriaHandler.onFinish, geoFenceId = " + mGeoFenceId + ", succeed = " + succeed);

				if (succeed) {
					ProjectCriteria projectCriteria = (ProjectCriteria) result;
					// Keyed by the fence id in the response, not the id this handler was created
					// with.
					long fenceId = projectCriteria.getGeoFenceId();
					eTransitionType transitionType = projectCriteria.getTriggerTransitionType();
					long stayTime = projectCriteria.getStayTimeInMilliSec();
					long whenToQualify = System.currentTimeMillis();
					sLogHelper.log(projectCriteria.toString());

					// A fence exited before the response arrived is no longer engaged and is left alone.
					GeoFenceDetail geoFenceDetail = mMonitoringGeoFences.get(fenceId);
					if (geoFenceDetail != null && mEngagingFences.containsKey(fenceId)) {
						if (transitionType == eTransitionType.ENTRY) {
							geoFenceDetail.setProjectCriteria(projectCriteria);

							DebugNotificationUtility.showGeoFenceTransitionNotification(eTransitionType.ENTRY, mTriggeringLocation, geoFenceDetail, mContext);

							// Subtracts the time already spent inside the fence. With a 600000 ms
							// stay and entry 200000 ms ago, it qualifies 400000 ms from now
							// through a dwell alarm.
							stayTime -= (System.currentTimeMillis() - mTriggeringLocation.getTime());
							if (stayTime > 0) {
								// This changes only the logged transition name.
								transitionType = eTransitionType.DWELL;
								whenToQualify += stayTime;

								mEngagingFences.put(fenceId, whenToQualify);
								scheduleNextDwellEvent();
							} else {
								// The stay time has already passed, so the fence qualifies at
								// once, as a dwell. Only the request id of the built Geofence is
								// used there.
								handleTransition(convertGeoFence(geoFenceDetail.getGeoFence(), 0), eTransitionType.DWELL, mTriggeringLocation);
							}
						} else if (transitionType == eTransitionType.EXIT) {
							geoFenceDetail.setProjectCriteria(projectCriteria);

							DebugNotificationUtility.showGeoFenceTransitionNotification(eTransitionType.ENTRY, mTriggeringLocation, geoFenceDetail, mContext);

							// An exit counts only after the stay time measured from now. With a
							// 300000 ms stay, an exit within the next 300000 ms does not qualify.
							if (stayTime > 0) {
								whenToQualify += stayTime;
							}

							mExitQualifyingFences.update(fenceId, whenToQualify);
						}

						sLogHelper.log(transitionType.toString() + " fence Id = " + fenceId + " would qualify @" + ValueConversionUtility.dateTimeToStringWithTimeZone(whenToQualify));
					}
				}
			}
		}
	}

	private class ExitQualifyingFences {
		private TreeMap<Long, Long> mIdQualifyingTimeMap = new TreeMap<>();

		private void update(long fenceId, long quailyingTime) {
			mIdQualifyingTimeMap.put(fenceId, quailyingTime);
		}

		/**
		 * Compares against the location's own timestamp, not the clock. A fence with no stored
		 * time never qualifies.
		 */
		private boolean isQualified(long fenceId, Location triggeringLoacation) {
			Long qualifyingTime = mIdQualifyingTimeMap.get(fenceId);
			return (qualifyingTime != null
					&& qualifyingTime <= triggeringLoacation.getTime());
		}
	}

	/**
	 * add() sends an event straight away without storing it. doAdd() stores one for doRun() to
	 * send later.
	 */
	private class GeoFenceEventUploader extends BaseDataUploader {
		private Object mOperationLock = new Object();
		private GeoFenceEventDataAccess mGeoFenceEventDataAccess = null;
		boolean mFailed = false;

		private GeoFenceEventUploader() {
			mGeoFenceEventDataAccess = new GeoFenceEventDataAccess(new DatabaseManager(mContext));
		}

		@Override
		public void add(Object object) {
			GeoFenceTrackingAsync geoFenceTrackingAsync = new GeoFenceTrackingAsync(null);
			geoFenceTrackingAsync.setRetryConfiguration(new BaseRetryRestAsyncTask.RetryConfiguration(ConstDef.DEFAULT_RETRY_ATTEMPT, ConstDef.DEFAULT_RETRY_TIMEOUT));
			geoFenceTrackingAsync.executeInParallel(object);
		}

		@Override
		protected void doAdd(Object object) {
			mGeoFenceEventDataAccess.add((GeoFenceEvent) object);
		}

		/**
		 * Sends stored events one at a time, blocking on mOperationLock until each send finishes.
		 * An event is deleted only after it is sent. The loop stops when none are left or a send
		 * fails. A non-null mBaseRestAsyncTask means a send is already running.
		 */
		@Override
		protected void doRun() {
			if (mBaseRestAsyncTask == null) {
				mFailed = false;
				while (!mFailed) {
					final GeoFenceEvent geoFenceEvent = mGeoFenceEventDataAccess.querySingle();
					if (geoFenceEvent == null) {
						// mFailed doubles as the stop flag when the store is empty.
						mFailed = true;
						break;
					}

					LogHelper.log(getClassTag(), "... GeoFenceEventUploader new event available");
					mBaseRestAsyncTask = new GeoFenceTrackingAsync(new BaseRetryRestAsyncTask.Callback() {
						@Override
						public void onFinish(boolean succeed, Object result) {
							LogHelper.log(getClassTag(), "GeoFenceEventUploader event sending finished... (" + succeed + ")");
							mFailed = !succeed;
							if (succeed) {
								mGeoFenceEventDataAccess.delete(geoFenceEvent);
							}

							mBaseRestAsyncTask = null;
							ConcurrentUtility.notifyObject(mOperationLock);
						}});
					mBaseRestAsyncTask.executeInParallel(geoFenceEvent);
					LogHelper.log(getClassTag(), "GeoFenceEventUploader event sending starts...");
					ConcurrentUtility.waitForObject(mOperationLock);
				}
			}
		}
	}

	private class DwellEventHandler extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			sLogHelper.log("DwellEventHandler.onReceive, action = " + action);

			// A null event handler means the manager has been released, so nothing is handled.
			if (mGeoFenceEventHandler != null) {
				long now = System.currentTimeMillis();
				// Uses the last high-accuracy fix (or, before the first one, the last triggering
				// location) with its time replaced by now, so qualifying times are compared against
				// the clock.
				Location triggeringLocation = new Location(mLastHighAccuracyLocation != null ? mLastHighAccuracyLocation : mLastTriggeringLocation);
				eTransitionType transitionType = eTransitionType.DWELL;
				triggeringLocation.setTime(now);

				// Every engaged fence whose time has passed qualifies in this pass. Replacing the
				// value of an existing key is not a structural change, so the key-set iteration
				// stays valid.
				for (Long fenceId : mEngagingFences.keySet()) {
					Long whenToQualify = mEngagingFences.get(fenceId);
					if (whenToQualify != null
							&& whenToQualify <= triggeringLocation.getTime()
							&& mGeoFenceEventHandler != null) {
						// Cleared before handling so the same fence is not qualified again by a
						// later alarm.
						mEngagingFences.put(fenceId, null);

						sLogHelper.log("transitionType = " + transitionType + ", triggeringGeoFence = " + fenceId + ", triggeringLocation = " + triggeringLocation.getLatitude() + "," + triggeringLocation.getLongitude()
								+ " [" + triggeringLocation.getAccuracy() + "m]");

						mGeoFenceEventHandler.handleTransition(fenceId, transitionType, triggeringLocation);
					}
				}

				// Reschedules for any fences still waiting.
				scheduleNextDwellEvent();
			}
		}
	}

	private class HighAccuracyLocationMonitor implements LocationListener {
		@Override
		public synchronized void onLocationChanged(Location location) {
			sLogHelper.logLocation(location, "HighAccuracyLocationMonitor, onLocationChange");

			mLastHighAccuracyLocation = location;
		}
	}

	private Location doGetLastTriggeringLocation() {
		return mLastTriggeringLocation;
	}

	private Pair<Location, Integer> doGetLastUpdateLocation() {
		return (mLastUpdateLocation != null ? new Pair<>(mLastUpdateLocation, mNextUpdateDistance) : null);
	}

	/**
	 * Maps each monitored fence to whether it is currently engaged.
	 */
	private synchronized Map<GeoFence, Boolean> doGetGeoFencesAndEngagedInfo() {
		Map<GeoFence, Boolean> result = new HashMap<>();
		for (long key : mMonitoringGeoFences.keySet()) {
			result.put(mMonitoringGeoFences.get(key).getGeoFence(), mEngagingFences.containsKey(key));
		}

		return result;
	}

	/**
	 * High-accuracy updates run while at least one fence is engaged and stop when none are.
	 */
	private synchronized void toggleHighAccuracyTracking() {
		if (mEngagingFences.size() > 0) {
			if (mHighAccuracyLocationMonitor == null) {
				LocationRequest locationRequest = new LocationRequest();
				long interval = ConstDef.TIME_INTERVAL_GEOFENCE_ALERT_RESPONSE;	//Same as the geofence notification responsiveness
				locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
				locationRequest.setInterval(interval);
				locationRequest.setFastestInterval(interval);

				sLogHelper.log("toggleHighAccuracyTracking >>> ON, interval = " + interval);
				mHighAccuracyLocationMonitor = new HighAccuracyLocationMonitor();
				PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, mHighAccuracyLocationMonitor);
				pendingResult.setResultCallback(new ResultCallback<Status>() {
					@Override
					public void onResult(Status status) {
						sLogHelper.log("toggleHighAccuracyTracking, status = " + status.isSuccess());
					}});
			}
		} else {
			//No engaged fences left, stop high accuracy updates
			if (mHighAccuracyLocationMonitor != null) {
				sLogHelper.log("toggleHighAccuracyTracking >>> OFF");
				LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mHighAccuracyLocationMonitor);
				mHighAccuracyLocationMonitor = null;
			}
		}
	}

	/**
	 * Schedules a single alarm at the earliest pending qualifying time, ignoring null values. For
	 * times {null, 2000, 1500} the alarm is set for 1500. Nothing is scheduled when none is
	 * pending. The receiver is registered on first use.
	 */
	private synchronized void scheduleNextDwellEvent() {
		long nextSchedule = 0;
		for (long id : mEngagingFences.keySet()) {
			Long whenToQualify = mEngagingFences.get(id);
			String qualifyingTimeInStr = (whenToQualify != null ? ValueConversionUtility.dateTimeToString(whenToQualify) : "null");

			if (whenToQualify != null
                    && (nextSchedule == 0
                    || whenToQualify < nextSchedule)) {
				nextSchedule = whenToQualify;
			}
		}

		if (nextSchedule > 0) {
			if (mDwellEventHandler == null) {
				mDwellEventHandler = new DwellEventHandler();
				LocalBroadcastManager.getInstance(mContext).registerReceiver(mDwellEventHandler, new IntentFilter(ACTION_DWELL_EVENT));
			}

			AlarmManagerHandler.scheduleEvent(mContext, ACTION_DWELL_EVENT, nextSchedule);
		}
	}

	public static class GeoFenceDetail {
		private GeoFence mGeoFence = null;
		private ProjectCriteria mProjectCriteria = null;

		public GeoFenceDetail(GeoFence geoFence) {
			mGeoFence = geoFence;
		}

		public GeoFence getGeoFence() {
			return mGeoFence;
		}

		public ProjectCriteria getProjectCriteria() {
			return mProjectCriteria;
		}

		public void setProjectCriteria(ProjectCriteria projectCriteria) {
			mProjectCriteria = projectCriteria;
		}
	}

	public enum eTransitionType {
		UNKNOWN, ENTRY, EXIT, DWELL;

		@Override
		public String toString() {
			return (this == ENTRY ? "ENTRY" : (this == EXIT ? "EXIT"
					: this == DWELL ? "DWELL" : "UNKNOWN"));
		}

		public static eTransitionType convert(int transition) {
			return (transition == Geofence.GEOFENCE_TRANSITION_ENTER ? ENTRY
					: (transition == Geofence.GEOFENCE_TRANSITION_EXIT ? EXIT
					: (transition == Geofence.GEOFENCE_TRANSITION_DWELL ? DWELL : UNKNOWN)));
		}

		/**
		 * Only "entry" and "exit" are recognised, case-insensitively; anything else, including
		 * "dwell", becomes UNKNOWN.
		 */
		public static eTransitionType convert(String trigger) {
			return (StringUtils.equalsIgnoreCase(trigger, "entry") ? ENTRY
					: (StringUtils.equalsIgnoreCase(trigger, "exit") ? EXIT : UNKNOWN));
		}

		/**
		 * DWELL maps back to "entry" because a dwell comes from an entry criterion with a stay
		 * time. UNKNOWN maps to null.
		 */
		public static String toTriggerType(eTransitionType transitionType) {
			return (transitionType == ENTRY ? "entry"
					: (transitionType == EXIT ? "exit" :
								transitionType == DWELL ? "entry" : null));
		}
	}
}
