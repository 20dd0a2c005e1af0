package com.cylaren.android.service;

import android.location.Location;

import com.cylaren.android.model.titan.GeoFence;
import com.cylaren.android.model.titan.ProjectCriteria;
import com.cylaren.android.service.GeoLocation.GeoFenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeMap;

/**
 * Provides a central location for logic that controls / enables tests
 * Returns the distance filter the GeoFence Manager will use to compare all available GeoFence Points to filter out
 * the closest X number of points for use in triggering the Geo Location API
 */
public class TestEnabler
{
    private static final String TAG = TestEnabler.class.getSimpleName();

    private static boolean sIsEnabled = false;

    private static Integer sFenceValidDistance = null;  // distance in meters in which any number of GeoFences must be for selection

    /**
     * The TreeMap is keyed by fence id, so adding an id again replaces its detail. Keys iterate in
     * ascending id order.
     */
    private static TreeMap<Long, GeoFenceManager.GeoFenceDetail> sGeoFenceDetails = null;  // GeoFence ID, as Key to prevent duplicates

    private static ArrayList<QualifiedResult> sQualifiedResults = null;

    public static boolean isEnabled()
    {
        return sIsEnabled;
    }

    public static int getNextCheckDistance()
    {
        // No distance on Earth's surface exceeds this value, so with no valid distance set every
        // fence is within range.
        int distance = 12756000;  // Earth's diameter in meters
        if (sFenceValidDistance != null)
        {
            distance = sFenceValidDistance;
        }
        return distance;
    }

    /**
     * Disables tests and drops all test state; the argument is ignored
     * @param onOff
     */
    protected static void setEnabled(boolean onOff)
    {
        sIsEnabled = false;
        sFenceValidDistance = null;
        sGeoFenceDetails = null;  // drop and clean up all GeoFenceDetail references
        sQualifiedResults = null;
    }

    /**
     * Set distance in meters in which any number of GeoFences must be for selection
     * @param fenceValidDistance
     */
    protected static void setFenceValidDistance(Integer fenceValidDistance)
    {
        // The distance is kept only while enabled. Otherwise it is cleared, and
        // getNextCheckDistance falls back to the default.
        if (isEnabled() == true)
        {
            sFenceValidDistance = fenceValidDistance;
        }
        else
        {
            sFenceValidDistance = null;
        }
    }

    /**
     * Drops all stored qualified results
     */
    protected static void clearResults()
    {
        if (sQualifiedResults != null)
        {
            sQualifiedResults = null;
        }
    }

    /**
     * Used to return all qualifying GeoFences for the give location, sorted by distance
     * @param currentLocation
     * @param maximumFences
     * @return the fences, or null if no GeoFenceDetails were set
     */
    public static ArrayList<GeoFence> getGeoFences(Location currentLocation, int maximumFences)
    {
        // null means no fence details were ever set. An empty list means none were within the
        // valid distance.
        ArrayList<GeoFence> retVal = null;

        if (sGeoFenceDetails != null)
        {
            retVal = new ArrayList<GeoFence>();

            // Now ensure that this location is near to at least one geoFence
            ArrayList<FenceAndDistance> fenceAndDistances = new ArrayList<FenceAndDistance>();

            // step 1 - do the distance check against all the fences
            Set<Long> geoFenceIDs = sGeoFenceDetails.keySet();
            for (Long fenceID : geoFenceIDs)
            {
                GeoFenceManager.GeoFenceDetail geoFenceDetail = sGeoFenceDetails.get(fenceID);

                GeoFence geoFence = geoFenceDetail.getGeoFence();

                // This Location only holds the fence coordinates for distanceTo, which returns
                // metres.
                Location  locationToBeCompared = new Location(TAG);
                locationToBeCompared.setLatitude(geoFence.getLatitude());
                locationToBeCompared.setLongitude(geoFence.getLongitude());

                float distanceBetween = locationToBeCompared.distanceTo(currentLocation);

                // A null distance means no filter. The bound is inclusive: a fence exactly at the
                // distance qualifies.
                if (sFenceValidDistance == null || distanceBetween <= sFenceValidDistance)
                {
                    fenceAndDistances.add(new FenceAndDistance(geoFence, distanceBetween));
                }
            }

            // step 2 - sort the results
            Collections.sort(fenceAndDistances, new Comparator<FenceAndDistance>()
            {
                @Override
                public int compare(FenceAndDistance object, FenceAndDistance objectToBeCompared)
                {
                    // Sorts ascending by distance. Collections.sort is stable, so fences at equal
                    // distance stay in ascending id order.
                    return Float.compare(object.distanceTo, objectToBeCompared.distanceTo);
                }
            });

            // step 3 - Extract the fences into the return value
            for (FenceAndDistance fenceAndDistance : fenceAndDistances.subList(0, Math.min(maximumFences, fenceAndDistances.size())))
            {
                retVal.add(fenceAndDistance.geoFence);
            }
        }

        return retVal;
    }

    /**
     * Used in the ProjectCriteriaManager to get the relevant ProjectCriteria (if specified) for the GeoFence
     * that triggered the call
     *
     * @param fenceId
     * @return the ProjectCriteria, or null if none is known for the fence
     */
    public static ProjectCriteria getProjectCriteria(long fenceId)
    {
        ProjectCriteria retVal = null;

        if (sGeoFenceDetails != null)
        {

            GeoFenceManager.GeoFenceDetail geoFenceDetail = sGeoFenceDetails.get(fenceId);
            if (geoFenceDetail != null)
            {
                retVal = geoFenceDetail.getProjectCriteria();
            }
        }

        return retVal;
    }

    /**
     * Use in order to ensure that there is a pool of ProjectCriteria to test against
     * @param geoFenceDetails
     */
    protected static void setGeoFenceDetails(ArrayList<GeoFenceManager.GeoFenceDetail> geoFenceDetails)
    {
        for (GeoFenceManager.GeoFenceDetail geoFenceDetail : geoFenceDetails)
        {
            // The map is created only when the list has at least one item, so an empty list leaves
            // getGeoFences returning null. New items merge with any already stored.
            if (sGeoFenceDetails == null)
            {
                sGeoFenceDetails = new TreeMap<Long, GeoFenceManager.GeoFenceDetail>();
            }
            sGeoFenceDetails.put(geoFenceDetail.getGeoFence().getId(), geoFenceDetail);
        }

    }

    /**
     * Use in order to store any interesting data
     * @param transitionType
     * @param triggerLocation if null, the method has no effect
     * @param geoFence may be null, but "triggerLocation" must be non-null for method to have effect
     */
    public static void addQualifiedResult(GeoFenceManager.eTransitionType transitionType,
                                          Location triggerLocation,
                                          GeoFence geoFence)
    {
        // Results are recorded only while enabled and when a trigger location is given.
        if (isEnabled() && triggerLocation != null)
        {
            if (sQualifiedResults == null)
            {
                sQualifiedResults = new ArrayList<QualifiedResult>();
            }

            sQualifiedResults.add(new QualifiedResult(transitionType, triggerLocation, geoFence));
        }
    }

    protected static ArrayList<QualifiedResult> getQualifiedResults()
    {
        // Returns a copy, never null. Changing the returned list does not change the stored
        // results.
        ArrayList<QualifiedResult> retVal = new ArrayList<QualifiedResult>();

        if (sQualifiedResults != null)
        {
            retVal = new ArrayList<QualifiedResult>(sQualifiedResults);
        }

        return retVal;
    }

    private static class FenceAndDistance
    {
        private GeoFence geoFence = null;
        private float distanceTo  = 0;

        FenceAndDistance(GeoFence _geoFence, float _distanceTo)
        {
            geoFence = _geoFence;
            distanceTo = _distanceTo;
        }
    }

    /**
     * Used to store interesting information
     */
    protected static class QualifiedResult
    {
        protected Location triggerLocation = null;
        protected GeoFence geoFence = null;
        protected GeoFenceManager.eTransitionType transitionType;

        protected QualifiedResult(GeoFenceManager.eTransitionType _transitionType,
                             Location   _triggerLocation,
                             GeoFence   _geoFence)
        {
            transitionType = _transitionType;
            triggerLocation = _triggerLocation;
            geoFence = _geoFence;
        }
    }
}
