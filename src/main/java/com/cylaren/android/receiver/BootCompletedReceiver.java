/*
 * Restarts background work after the device boots, based on the user's stored choices. It first
 * adds the app's modules to the shared object graph and injects itself, so mPreferencesUtil is
 * available. It then starts BehaviorService if the user opted in, and starts LocationManager only
 * for a logged-in user who opted into location.
 */
package com.cylaren.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylaren.android.CylaRenApplication;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.cylaren.android.util.GmsUtil;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.sdk.service.BehaviorService;

import javax.inject.Inject;

public class BootCompletedReceiver extends BroadcastReceiver {
    public final static String TAG = BootCompletedReceiver.class.getSimpleName();

    private static LogHelper sLogHelper = new LogHelper(TAG);

    @Inject
    protected PreferencesUtil mPreferencesUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        sLogHelper.log("Device Boot completed.");

        // Any exception, from graph setup or from a service start, is logged and swallowed so
        // onReceive returns normally. A failure during injection skips both starts.
        try {
            // Inject dependencies.
            GraphHolder.getInstance().addModules(CylaRenApplication.getModules(context));
            GraphHolder.getInstance().inject(this);

            if (mPreferencesUtil.getOptInPlus()) {
                sLogHelper.log("User has opted-in for plus app - starting up BehaviorService");
                BehaviorService.start(context, CylaRenApplication.getMetaVersion(), System.currentTimeMillis());
            } else {
                sLogHelper.log("User has opted-out for plus app");
            }

            // Both conditions must hold, so a user who opted in but has no auth token is handled
            // like one who opted out.
            if (mPreferencesUtil.getAuthToken() != null && mPreferencesUtil.getOptInGeoLocation()) {
                sLogHelper.log("User has opted-in for Geo, starting LocationManager.");
                LocationManager.start(context, new GmsUtil(context));
            } else {
                sLogHelper.log("User has opted-out for Geo or is not login");
            }
        } catch (Exception ex) {
            sLogHelper.logError("Device boot completed Exception", ex);
        }
    }
}
