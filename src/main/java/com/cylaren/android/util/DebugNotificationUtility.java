/*
 * Builds debug notifications that describe location fixes, geofence fetches, monitoring counts,
 * geofence transitions and project eligibility, and passes each title, text and tag to
 * NotificationUtility. Every public method first asks shouldProceed, which returns false, so none
 * of them builds or shows anything. When they do run, the private helpers turn a Location,
 * ProjectCriteria or ProjectEligibility into the text line. The transition, exit, eligibility and
 * ready notifications share one tag and also pass the fence id as an int.
 */
package com.cylaren.android.util;

import android.content.Context;
import android.location.Location;

import com.cylaren.android.model.titan.GeoFence;
import com.cylaren.android.model.titan.ProjectCriteria;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.model.titan.ProjectEligibility;
import com.cylaren.android.service.GeoLocation.GeoFenceManager;
import com.cylaren.android.util.titan.NotificationUtility;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * this is a utility class to show debug notifications
 */
public class DebugNotificationUtility {
    /**
     * Tags passed to NotificationUtility, one for each kind of notification; the transition tag is
     * reused by the exit, eligibility and ready notifications.
     */
    private static final String GEO_FENCE_FETCH = "debug_geofence_fetch";
    private static final String GEO_FENCE_MONITOR = "debug_geofence_monitor";
    private static final String GEO_FENCE_TRANSITION = "debug_geofence_transition";
    private static final String LOCATION_UPDATE = "debug_location_update";

    public static void showNotification(String contentTitle, String contentText, Context context, String tag) {
        if (shouldProceed()) {
            NotificationUtility.showNotification(contentTitle, contentText, context, tag);
        }
    }

    public static void showLocationUpdateNotification(Location lastLocation, int count, Context context) {
        if (shouldProceed()) {
            NotificationUtility.showNotification("Location Update [" + count + "]", getLocationDetail(lastLocation), context, LOCATION_UPDATE);
        }
    }

    public static void showLocationUpdateNotification(Location location, Context context, String customTag) {
        if (shouldProceed()) {
            // The title joins the caller's tag and the provider name, so tag "fused" with provider
            // "gps" gives "fused-gps"; the same tag is also passed as the notification tag.
            NotificationUtility.showNotification(customTag + "-" + location.getProvider(), getLocationDetail(location), context, customTag);
        }
    }

    public static void showGeoFetchDebugNotification(List<GeoFence> geoFences, Context context) {
        if (shouldProceed()) {
            // Only the list size is shown, and the text gives the wall-clock time of this call
            // rather than the time of the fetch.
            int count = geoFences.size();
            NotificationUtility.showNotification(count + " GeoFence(s) Fetched", "Last update: " + ValueConversionUtility.dateTimeToString(System.currentTimeMillis()), context, GEO_FENCE_FETCH);
        }
    }

    public static void showGeoMonitorDebugNotification(Map<Long, GeoFenceManager.GeoFenceDetail> geoFenceMap, Context context) {
        if (shouldProceed()) {
            int count = geoFenceMap.size();
            NotificationUtility.showNotification("Monitoring " + count + " GeoFence(s)", "Last update: " + ValueConversionUtility.dateTimeToString(System.currentTimeMillis()), context, GEO_FENCE_MONITOR);
        }
    }

    public static void showGeoFenceTransitionNotification(GeoFenceManager.eTransitionType transitionType, Location triggeringLocation, GeoFenceManager.GeoFenceDetail geoFenceDetail, Context context) {
        if (shouldProceed()) {
            GeoFence geoFence = geoFenceDetail.getGeoFence();
            ProjectCriteria criteria = geoFenceDetail.getProjectCriteria();

            String contentTitle;
            String contentText;

            Long geoId = geoFence.getId();
            // DWELL titles report the criteria's stay time as satisfied. Other transitions report
            // the straight-line distance in metres from the triggering fix to the fence location,
            // cast to int, so 12.7 shows as 12.
            if (transitionType == GeoFenceManager.eTransitionType.DWELL) {
                contentTitle = geoId + " satisfied " + ValueConversionUtility.timeInMsToString(criteria.getStayTimeInMilliSec()) + " Stay Time";
                contentText = determineGeoFenceTransitionDetailMessage(transitionType, triggeringLocation, criteria);
            } else {
                contentTitle = geoId + " " + transitionType.toString() + " [" + (int) triggeringLocation.distanceTo(geoFence.getLocation()) + "m away]";
                contentText = determineGeoFenceTransitionDetailMessage(transitionType, triggeringLocation, criteria);
            }

            // The Long id is narrowed to int, which keeps only its low 32 bits when an id is
            // beyond the int range.
            NotificationUtility.showNotification(contentTitle, contentText, context, GEO_FENCE_TRANSITION, geoId.intValue());
        }
    }

    public static void showGeoFenceExitNotification(Location triggeringLocation, GeoFence geoFence, Context context) {
        if (shouldProceed()) {
            GeoFenceManager.eTransitionType transitionType = GeoFenceManager.eTransitionType.EXIT;
            Long geoId = geoFence.getId();
            String contentTitle = geoId + " " + transitionType.toString() + " [" + (int) triggeringLocation.distanceTo(geoFence.getLocation()) + "m away]";
            // Exit notifications carry only a title; the text argument is null.
            NotificationUtility.showNotification(contentTitle, null, context, GEO_FENCE_TRANSITION, geoId.intValue());
        }
    }

    public static void showProjectEligibilityNotification(long geoFenceId, ProjectEligibility projectEligibility, Context context) {
        if (shouldProceed()) {
            String contentTitle = geoFenceId + "'s Eligibility downloaded";
            String contentText = determineProjectEligibilityDetailMessage(projectEligibility);
            NotificationUtility.showNotification(contentTitle, contentText, context, GEO_FENCE_TRANSITION, (int) geoFenceId);
        }
    }

    public static void showProjectReadyNotification(long geoFenceId, ProjectDetail projectDetail, Context context) {
        if (shouldProceed()) {
            String contentTitle = "Project " + geoFenceId + " is READY now";
            NotificationUtility.showNotification(contentTitle, null, context, GEO_FENCE_TRANSITION, (int) geoFenceId);
        }
    }

    private static String getLocationDetail(Location lastLocation) {
        return "@" + lastLocation.getLatitude() + "," + lastLocation.getLongitude() + " [" + lastLocation.getAccuracy() + "m]";
    }

    /**
     * Returns null when criteria exist but the transition is neither an ENTRY with a positive stay
     * time nor the criteria's trigger type. For an ENTRY with a 300000 ms stay time and a fix
     * taken at time T, the expected qualify time is T plus five minutes. An ENTRY with a stay time
     * of 0 falls through to the trigger-type check.
     */
    private static String determineGeoFenceTransitionDetailMessage(GeoFenceManager.eTransitionType transitionType, Location triggeringLocation, ProjectCriteria criteria) {
        String rst = null;

        if (criteria != null) {
            long stayTimeInMilli = criteria.getStayTimeInMilliSec();
            if (transitionType == GeoFenceManager.eTransitionType.ENTRY && stayTimeInMilli > 0) {
                rst = "Expected Qualify = " + ValueConversionUtility.dateTimeToString(triggeringLocation.getTime() + stayTimeInMilli);
            } else if (transitionType == criteria.getTriggerTransitionType()) {
                rst = "Checking eligibility...";
            }
        } else {
            rst = "This is a Quiet Fence (no Criteria)";
        }

        return rst;
    }

    /**
     * With a non-blank URL, the text names the show time only if it is still in the future;
     * otherwise the result is null. Without a URL or without an eligibility object, the text says
     * which one is missing.
     */
    private static String determineProjectEligibilityDetailMessage(ProjectEligibility projectEligibility) {
        String rst = null;

        if (projectEligibility != null && !StringUtils.isBlank(projectEligibility.getUrl())) {
            long when = projectEligibility.getWhenToShowTime().getTime();
            if (when > System.currentTimeMillis()) {
                rst = "Survey will be ready @" + ValueConversionUtility.dateTimeToStringWithTimeZone(when);
            }
        } else {
            String body = " (no URL)";
            if (projectEligibility == null) {
                body = " (no ProjectEligibility)";
            }
            rst = "This is a Quiet Fence" + body;
        }

        return rst;
    }

    /**
     * One switch for every public method here; returning false means no notification is built or
     * shown.
     */
    private static boolean shouldProceed() {
        return false;
    }
}
