package com.cylaren.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cylaren.android.R;
import com.cylaren.android.model.GcmPushNotification;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.network.MessageCenter;
import com.cylaren.android.receiver.GcmBroadcastReceiver;
import com.cylaren.android.ui.MainActivity;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

/**
 * IntentService handles one GCM intent at a time on a worker thread. Each intent ends by releasing
 * the wake lock taken by GcmBroadcastReceiver.
 */
public class PushNotificationIntentService extends IntentService
{
    public static final String TAG = PushNotificationIntentService.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(PushNotificationIntentService.TAG);

    @Inject
    NotificationManager mNotificationManager;
    @Inject
    PreferencesUtil mPreferencesUtil;

    private Gson gcmGson;

    public PushNotificationIntentService()
    {
        super(TAG);

        // Injected in the constructor, so both fields are set before any intent is handled.
        GraphHolder.getInstance().inject(this);
    }

    /**
     * Built once and reused. JSON keys in snake_case map to camelCase fields, and dates are parsed
     * without a time zone.
     */
    private Gson getGsonForGcmPushNotifications()
    {
        if (gcmGson == null)
        {
            gcmGson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create();
        }
        return gcmGson;
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        String msg = "Received intent: "+intent;
        sLogHelper.log(msg);
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Intents with no extras skip straight to releasing the wake lock.
        if (!extras.isEmpty())
        {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that GCM
             * will be extended in the future with new message types, just ignore
             * any message types you're not interested in, or that you don't
             * recognize.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
            {
                sLogHelper.logError("MESSAGE_TYPE_SEND_ERROR");
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
            {
                sLogHelper.logError("MESSAGE_TYPE_DELETED");
            // If it's a regular GCM message, do some work.
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
            {
                // Post notification of received message.
                String userInfoJson = extras.getString("user_info", null);

                if (userInfoJson != null)
                {
                    GcmPushNotification pushNotification = getGsonForGcmPushNotifications().fromJson(userInfoJson, GcmPushNotification.class);
                    // Survey invitations (id > 0) are only logged. Only messages with an id of 0
                    // or below get a notification.
                    if (pushNotification.getSurveyId() > 0)
                    {
                        sLogHelper.logError("Invitation to survey: "+pushNotification.getSurveyId()+", ignoring...");
                    }
                    else
                    {
                        // The refresh is forced before the opt-in check, so it happens even when
                        // no notification is shown.
                        MessageCenter.forceRefreshOnNextSync();  // to notify the MainActivity to display the new Alert

                        sendNotification(pushNotification);
                    }
                }
                else
                {
                    msg = "No user_info found in extras:"+extras.toString();
                    sLogHelper.logError(msg);
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void sendNotification(GcmPushNotification gcmPushNotification)
    {
        if (mPreferencesUtil.getOptInPushNotifications())
        {
            // The brand name label is shown below the message
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(gcmPushNotification.getMessage())
                            .setContentText(getString(R.string.brand_name))
                            .setDefaults(Notification.DEFAULT_ALL);  // use defaults from the User Settings

            PendingIntent intent = null;

            // Messages from onHandleIntent always have an id of 0 or below, so this branch always
            // applies there and tapping opens MainActivity.
            if (gcmPushNotification.getSurveyId() <= 0)
            {
                Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every such
                // notification.
                intent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.setContentIntent(intent);

            Notification notification = mBuilder.build();
            // Dismiss the notification when the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The survey id is the notification id. Messages with the same id replace an earlier
            // notification still shown; all id-0 alerts share one slot.
            mNotificationManager.notify(gcmPushNotification.getSurveyId(), notification);
        }
        else
        {
            sLogHelper.log("User opted out of push.  No notification will be launched");
        }
    }
}
