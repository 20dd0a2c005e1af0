/*
 * Keeps the next project ready and expiration events scheduled from the project store and
 * refreshes the survey notification when either event arrives. A lazily created single instance
 * gets ProjectDataAccess by injection and listens on local broadcasts for both actions.
 * addProjectEligibility stores an eligibility, records the geofence it came from and schedules
 * both events, while onFenceExit deletes that fence's tethered rows and broadcasts an expire. Each
 * received event reschedules its own kind, then updateNotification turns the just-ready projects
 * into notification items. release undoes the registration and tethered rows, and lets the next
 * getInstance build a new instance.
 */
package com.cylaren.android.service.GeoLocation;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.cache.titan.storage.ProjectDataAccess;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.model.titan.ProjectEligibility;
import com.cylaren.android.model.titan.SurveyTracking;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.receiver.titan.AlarmManagerHandler;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.util.DebugNotificationUtility;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.ProjectUtility;
import com.cylaren.android.util.ValueConversionUtility;
import com.cylaren.android.util.titan.NotificationUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * This class is used for calculating the next ready event or expiration event,
 * and set the alarm to broadcast ACTION_PROJECT_READY/ACTION_PROJECT_EXPIRE
 */
public class GeoProjectManager {
    public final static String TAG = GeoProjectManager.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);
    /**
     * Null until getInstance creates it, and set back to null by release.
     */
    private static GeoProjectManager self = null;

    private static final String NOTIFICATION_TAG_SURVEY = "survey";

    public static final String ACTION_PROJECT_EXPIRE = "com.cylaren.geofence.ACTION_PROJECT_EXPIRE";
    public static final String ACTION_PROJECT_READY = "com.cylaren.geofence.ACTION_PROJECT_READY";

    private Context mContext = null;
    private ProjectEventHandler mProjectEventHandler = new ProjectEventHandler();
    /**
     * Project id to the geofence id its eligibility arrived with. A later add for the same project
     * overwrites the fence id. updateNotification removes each entry once the project shows up as
     * just ready.
     */
    private Map<Long, Long> mProjectIdToGeoFenceIdMap = new TreeMap<>();

    @Inject
    protected ProjectDataAccess mProjectDataAccess;

    private GeoProjectManager(Context context) {
        mContext = context;
        // Injection has to come before deleteAllTetherBased, because mProjectDataAccess is null
        // until it runs.
        GraphHolder.getInstance().inject(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PROJECT_READY);
        intentFilter.addAction(ACTION_PROJECT_EXPIRE);
        intentFilter.setPriority(1000);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mProjectEventHandler, intentFilter);

        // clear all tethered entries from the last GeoProjectManager life cycle
        mProjectDataAccess.deleteAllTetherBased();
    }

    /**
     * Static and builds its own ProjectDataAccess, so it works without the singleton. It returns
     * true only when the store yields a next show time. When that time is null, nothing is
     * scheduled and the result is false.
     */
    public static boolean scheduleNextReadyEvent(Context context) {
        boolean ret = false;

        ProjectDataAccess projectDataAccess = new ProjectDataAccess(new DatabaseManager(context));
        Long nextReadyTime = projectDataAccess.getNextWhenToShowTime();

        if (nextReadyTime != null) {
            long now = System.currentTimeMillis();
            AlarmManagerHandler.scheduleEvent(context, ACTION_PROJECT_READY, nextReadyTime);
            sLogHelper.logError("nextReadyTime scheduled, nextReadyTime = " + nextReadyTime
                    + ", currentTime = " + now + ", delta = " + ValueConversionUtility.timeInMsToString(nextReadyTime - now));
            ret = true;
        } else {
            sLogHelper.logError("no nextReadyTime to be scheduled");
        }

        return ret;
    }

    /**
     * Same as scheduleNextReadyEvent, but for the earliest expiration time. No caller here uses
     * its result.
     */
    public static boolean scheduleNextExpireEvent(Context context) {
        boolean ret = false;

        ProjectDataAccess projectDataAccess = new ProjectDataAccess(new DatabaseManager(context));
        Long nextExpireTime = projectDataAccess.getNextExpirationTime();
        if (nextExpireTime != null) {
            long now = System.currentTimeMillis();
            AlarmManagerHandler.scheduleEvent(context, ACTION_PROJECT_EXPIRE, nextExpireTime);
            sLogHelper.logError("nextExpireTime scheduled, nextExpireTime = " + nextExpireTime
                    + ", currentTime = " + now + ", delta = " + ValueConversionUtility.timeInMsToString(nextExpireTime - now));
            ret = true;
        } else {
            sLogHelper.logError("no nextExpireTime to be scheduled");
        }

        return ret;
    }

    /**
     * The context only matters on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    protected static GeoProjectManager getInstance(Context context) {
        if (self == null) {
            self = new GeoProjectManager(context);
        }

        return self;
    }

    /**
     * This is the teardown order. It stops receiving events first, then forgets the fence mapping,
     * then deletes tethered rows, and finally drops the singleton.
     */
    protected void release() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mProjectEventHandler);
        mProjectIdToGeoFenceIdMap.clear();
        mProjectDataAccess.deleteAllTetherBased();
        self = null;
    }

    protected void addProjectEligibility(long geoFenceId, ProjectEligibility projectEligibility) {
        sLogHelper.log("addProjectEligibility, " + projectEligibility);

        DebugNotificationUtility.showProjectEligibilityNotification(geoFenceId, projectEligibility, mContext);

        // Nothing is mapped or scheduled if the store update fails.
        boolean success = mProjectDataAccess.update(projectEligibility);
        if (success) {
            sLogHelper.log("addProjectEligibility for geoFenceId = " + geoFenceId + ", succeed");
            mProjectIdToGeoFenceIdMap.put(projectEligibility.getProjectId(), geoFenceId);
            mProjectDataAccess.logDump();

            // With no ready time to schedule, the local ready broadcast makes the handler run
            // updateNotification anyway. Its own rescheduling then finds nothing again, but does
            // not call back here, so there is no loop.
            if (!scheduleNextReadyEvent(mContext)) {// nothing scheduled, notify right away as fall-back
                notifyProjectReady();
            }
            scheduleNextExpireEvent(mContext);
        }
    }

    protected void onFenceExit(long geoFenceId) {
        // deleteTethered returning false means nothing tethered existed for this fence, so no
        // expire event or notification refresh happens.
        if (mProjectDataAccess.deleteTethered(geoFenceId)) {
            sLogHelper.log("Tethering project expired for geoFenceId = " + geoFenceId);

            notifyProjectExpire();
        }
    }

    private void notifyProjectReady() {
        // As for a ready alarm (AlarmManagerHandler), Home's refresh then waits for the
        // notification update before it marks the project shown.
        NotificationUtility.createWaitObject();
        // Local broadcasts reach only receivers registered with this process's
        // LocalBroadcastManager, which includes ProjectEventHandler.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_PROJECT_READY));
        sLogHelper.log(ACTION_PROJECT_READY + " sent.");
    }

    private void notifyProjectExpire() {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_PROJECT_EXPIRE));
        sLogHelper.log(ACTION_PROJECT_EXPIRE + " sent.");
    }

    private class ProjectEventHandler extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            sLogHelper.log("ProjectEventHandler.onReceive, action = " + action);

            // The filter admits only the ready and expire actions, so anything that is not ready
            // is handled as expire.
            if (action.equals(ACTION_PROJECT_READY)) {
                scheduleNextReadyEvent(mContext);
            } else {
                scheduleNextExpireEvent(mContext);
            }

            // use 1. ready event and 2. expire event as indicator for updating notification
            updateNotification();
        }
    }

    /**
     * Synchronized so overlapping refreshes on this instance cannot interleave map removals and
     * invite updates. Every just-ready project gets an item. Only projects still in the fence map
     * get the debug notice and, if not yet invited, the invited status. Example: projects 7 (fence
     * 3, not invited) and 9 (unmapped) give two items, but only 7 is sent SURVEY_STATUS_INVITED
     * and updated. An empty result still passes an empty list to the summary.
     */
    private synchronized void updateNotification() {
        ProjectDetail[] projects = mProjectDataAccess.getJustReadyProjects();
        mProjectDataAccess.logDump();
        sLogHelper.log("updateNotification, count = " + projects.length);

        List<NotificationUtility.NotificationItem> notificationItemList = new ArrayList<>();

        // Process just ready projects
        for (ProjectDetail detail : projects) {
            Long projectId = detail.getProjectId();
            Long geoFenceId = mProjectIdToGeoFenceIdMap.get(projectId);

            notificationItemList.add(new NotificationUtility.NotificationItem(detail.getTitle(), projectId));
            mProjectIdToGeoFenceIdMap.remove(projectId);

            if (geoFenceId != null) {
                boolean isInvited = detail.getIsInvited();
                sLogHelper.log("geoFenceId = " + geoFenceId + ", " + detail.toString());
                DebugNotificationUtility.showProjectReadyNotification(geoFenceId, detail, mContext); // debug only

                if (!isInvited) {
                    ProjectUtility.sendSurveyStatus(projectId, SurveyTracking.SURVEY_STATUS_INVITED);
                    mProjectDataAccess.updateIsInvited(projectId);
                }
            }
        }

        NotificationUtility.updateNotificationSummary(notificationItemList, mContext,
                NOTIFICATION_TAG_SURVEY, getNotificationPendingIntent(notificationItemList));
    }

    /**
     * The intent opens MainActivity on the home fragment whatever the list holds. Request code 0
     * with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it in place.
     */
    private PendingIntent getNotificationPendingIntent(List<NotificationUtility.NotificationItem> items) {

        Intent intent = new Intent(mContext, MainActivity.class);
        if (items.size() == 1) {
        }
        sLogHelper.log("setting up notification with ACTION_SHOW_HOME_FRAGMENT");
        intent.setAction(MainActivity.ACTION_SHOW_HOME_FRAGMENT);

        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
