package com.cylaren.android.receiver.titan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.ValueConversionUtility;
import com.cylaren.android.util.titan.NotificationUtility;

/**
 * Handles all processing for the AlarmManager.
 * This is accomplished by:
 * 1) Scheduling the alarm for a given action
 * 2) Upon receiving the alarm, sending a LocalBroadcast for the same action
 * (whoever is concerned about this alarm should have a local broadcast receiver
 * registered for that action)
 */
public class AlarmManagerHandler extends WakefulBroadcastReceiver
{
    public static final String TAG = AlarmManagerHandler.class.getSimpleName();

    // Used to denote the action for the received intent by AlarmManager
    private static final String ACTION_ALARM_EVENT = "com.cylaren.action.ACTION_ALARM_EVENT";

    // Used to transport the relevant LocalBroadcast event, to resend it after the AlarmManager sends the
    // ACTION_ALARM_EVENT.
    private static final String EXTRA_ORIGINAL_REQUEST_ACTION = "EXTRA_ORIGINAL_REQUEST_ACTION";

    /**
     * Set this action to schedule an event to fire
     *
     * @param context             to be used in setting the alarm
     * @param requestActionString The action string of the event to be scheduled / fired
     * @param whenInMillis        The epoch time in ms, for when the event should be fired
     */
    public static void scheduleEvent(Context context, String requestActionString, long whenInMillis)
    {
        // Each call creates a new PendingIntent, so scheduling the same action twice leaves only
        // the latest time in effect.
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Create and Intent and inject our local Broadcast
        Intent alarmIntent = new Intent(context, AlarmManagerHandler.class).setAction(ACTION_ALARM_EVENT);
        // The alarm intent's own action is always ACTION_ALARM_EVENT, so the action to re-send
        // travels in this extra.
        alarmIntent.putExtra(EXTRA_ORIGINAL_REQUEST_ACTION, requestActionString);

        // Equal action strings give equal request codes, so the PendingIntent for an action can be
        // found again and replaced.
        int requestId = requestActionString.hashCode();

        // FLAG_CANCEL_CURRENT cancels any earlier matching alarm intent before making this one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, alarmIntent, PendingIntent .FLAG_CANCEL_CURRENT);

        LogHelper.log(TAG, "scheduling alarm for "+requestActionString+" as "+requestId+" @"+
                ValueConversionUtility.dateTimeToStringWithTimeZone(whenInMillis));

        // API 23+ needs setExactAndAllowWhileIdle to fire during Doze; from KitKat plain set() is
        // inexact, so setExact is used; before KitKat set() is exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    whenInMillis,
                    pendingIntent);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, whenInMillis, pendingIntent);
        }
        else
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, whenInMillis, pendingIntent);
        }
    }

    /**
     * Turns the alarm back into a local broadcast of the stored action. Any failure is logged and
     * swallowed, so onReceive always returns normally.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        String originalRequestActionString = intent.getStringExtra(EXTRA_ORIGINAL_REQUEST_ACTION);

        LogHelper.log(TAG, "onReceive, action = " + action + ", originalAction = "+ originalRequestActionString);

        //get the incoming intent and broadcast that for LocalBroadcastReceivers
        try
        {
            // Let's make sure we mark everything with a wait object
            NotificationUtility.createWaitObject();

            //this is where we resend it out so that the local broadcast receivers can see it.
            LocalBroadcastManager bgBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent localBroadcastIntent = new Intent(originalRequestActionString);
            // sendBroadcastSync runs the local receivers before returning, so their work happens
            // while this receiver is still handling the alarm.
            bgBroadcastManager.sendBroadcastSync(localBroadcastIntent);

            LogHelper.log(TAG, originalRequestActionString+" broadcast sent");

        }
        catch (Exception e)
        {
            LogHelper.logError(TAG, "error when sending Local Broadcast", e);
        }
    }

}
