package com.cylaren.android.util;

import android.content.Context;

import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.cylaren.sdk.service.BehaviorService;

import javax.inject.Inject;

/**
 * Helper that manages member settings being toggled.
 **/
public class MemberSettingsHelper {

    public static final String TAG = MemberSettingsHelper.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);

    @Inject
    protected Context mContext;

    @Inject
    protected GmsUtil mGmsUtil;

    @Inject
    protected PreferencesUtil mPreferencesUtil;

    @Inject
    public MemberSettingsHelper() {
        GraphHolder.getInstance().inject(this);
    }

    /**
     * Called when settings are changed with the new RNMemberSettings object
     * @param newSettings the member settings object from the API.
     */
    public void onSettingsChange(final RNMemberSettings newSettings) {
        // A null settings object leaves both services in whatever state they are already in.
        if (newSettings != null) {
            evaluatePlusPrefs(newSettings);
            evaluateGeoLocationPrefs(newSettings);
        }
    }

    /**
     * Evaluates the OptInPlus flag in order to start or stop the service
     * @param newSettings the new settings object.
     */
    private void evaluatePlusPrefs(final RNMemberSettings newSettings) {
        if (newSettings.getOptedInPlus()) {
            sLogHelper.log("Member is opted-in to Plus.  Starting additional services if not already running.");

            // Start is skipped when the service is already running. Stop, below, is always called
            // on opt-out.
            if (!BehaviorService.isRunning()) {

                // Start scheduler if not already running
                BehaviorService.start(mContext, CylaRenApplication.getMetaVersion(), -1L);
            }


        } else {
            sLogHelper.log("Member is opted-out of Plus.  Stopping additional services");
            BehaviorService.stop(mContext);
        }
    }

    /**
     * Geolocation needs both the server-side opt-in and locally stored consent. If either is
     * missing, the location service is stopped.
     */
    private void evaluateGeoLocationPrefs(final RNMemberSettings newSettings) {
        //If the member has opted in to geolocation and given consent, start the
        //geolocation service
        if (newSettings.getOptedInGeoLocation() && mPreferencesUtil.getGeoConsentGiven()) {
            sLogHelper.log("Member is opted-in to geolocation, starting location service");
            LocationManager.start(mContext, mGmsUtil);
        } else {
            //in every other case geolocation is turned off.
            sLogHelper.log("Member is opted-out of geolocation, stopping LocationService");
            LocationManager.stop(mContext);
        }
    }
}
