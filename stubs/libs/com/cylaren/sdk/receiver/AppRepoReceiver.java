/* Stand-in for the CylaRen SDK app-repository receiver (the app maker's own library, not available here): a BroadcastReceiver that logs what it receives. */
package com.cylaren.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppRepoReceiver extends BroadcastReceiver {
    private static final String TAG = "AppRepoReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: " + intent);
    }
}
