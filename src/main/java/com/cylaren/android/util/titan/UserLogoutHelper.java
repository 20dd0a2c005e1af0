/*
 * Logs the user out with at most one run in progress, using the static LogoutAsync field as the
 * in-progress marker. logout resets the stored app-upgrade response, starts the async logout in
 * parallel, and stops the location and behavior services right away. When the task reports back,
 * the callback clears preferences, purges both local databases, releases the marker and sends
 * ACTION_LOGOUT_COMPLETED as a local broadcast carrying the unauthorized flag.
 */
package com.cylaren.android.util.titan;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cylaren.android.async.LogoutAsync;
import com.cylaren.android.cache.CylaRenDbHelper;
import com.cylaren.android.cache.titan.storage.DatabaseManager;
import com.cylaren.android.network.titan.util.ResumeNetworkOperationsUtility;
import com.cylaren.android.service.GeoLocation.LocationManager;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.sdk.service.BehaviorService;

public class UserLogoutHelper
{
    public static final String TAG = UserLogoutHelper.class.getSimpleName();
    public static final String ACTION_LOGOUT_COMPLETED = "com.cylaren.event.ACTION_LOGOUT_COMPLETED";
    /**
     * Boolean extra on the completion broadcast; it is true when the logout was triggered by
     * unauthorized access.
     */
    public static final String EXTRA_UNAUTHORIZED_ACCESS = "EXTRA_UNAUTHORIZED_ACCESS";
    private static LogHelper sLogHelper = new LogHelper(TAG);
    private static LogoutAsync sLogoutAsync = null;

    public static void logout(final Context context, final boolean isUnauthorizedAccess, final PreferencesUtil preferencesUtil)
    {
        // A second call while a logout is running only logs and returns. Its isUnauthorizedAccess
        // value is dropped, and no extra broadcast is sent.
        if (sLogoutAsync == null) {
            sLogHelper.log("logout user, isUnauthorizedAccess = " + isUnauthorizedAccess);
            ResumeNetworkOperationsUtility.resetAppUpgradeResponse();
            sLogoutAsync = new LogoutAsync(new LogoutAsync.Callback()
            {
                @Override
                public void onLogoutFinished(boolean succeed)
                {
                    sLogHelper.log("logout user finish, succeed = " + succeed);
                    // Cleanup runs whether or not the logout succeeded.
                    preferencesUtil.clear();
                    CylaRenDbHelper cylaRenDbHelper = new CylaRenDbHelper(context);
                    cylaRenDbHelper.purge();
                    DatabaseManager dbManager = new DatabaseManager(context);
                    dbManager.purge();
                    // The marker is cleared before the broadcast, so a receiver that calls logout
                    // again starts a new run instead of being ignored.
                    sLogoutAsync = null;
                    Intent intent = new Intent(ACTION_LOGOUT_COMPLETED);
                    intent.putExtra(EXTRA_UNAUTHORIZED_ACCESS, isUnauthorizedAccess);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
            sLogoutAsync.executeInParallel();
            // These stops run right after the task is started, not after it finishes.
            LocationManager.stop(context);
            BehaviorService.stop(context);
        }
        else {
            LogHelper.log(TAG, "logout user is already underway...");
        }
    }
}
