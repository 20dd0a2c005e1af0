package com.cylaren.android.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.cylaren.android.service.PushNotificationIntentService;

/**
 * Receives GCM messages and hands them to PushNotificationIntentService, holding a wake lock until
 * the service completes the intent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName service = new ComponentName(context.getPackageName(), PushNotificationIntentService.class.getName());
        startWakefulService(context, intent.setComponent(service));
    }
}
