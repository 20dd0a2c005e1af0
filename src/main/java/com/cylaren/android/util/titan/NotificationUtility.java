package com.cylaren.android.util.titan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.cylaren.android.R;
import com.cylaren.android.util.ConcurrentUtility;
import com.cylaren.android.util.LogHelper;

import java.util.List;

/**
 * This class takes care of showing/removing notifications for surveys and other alerts.
 */
public class NotificationUtility {
    public static final String TAG = NotificationUtility.class.getSimpleName();

    // a class to hold notification properties
    public static class NotificationItem {
        private String mTitle = null;
        private Long mProjectId = null;

        public NotificationItem(String title, long projectId){
            this.mTitle = title;
            this.mProjectId = projectId;
        }

        public Long getProjectId() {
            return mProjectId;
        }
    }

    /**
     * Handshake object for waitForNotify(). createWaitObject() releases any previous waiter and
     * installs a new object. notifyWaitFor() releases waiters and resets this to null, so later
     * notifications pass null until a new object is created.
     */
    private static Object sWaitObject = null;

    /**
     * Shows a simple notification.
     *
     * @param title This is the title of the notification
     * @param body This is the notification body
     * @param context This is the Context to associate this notification with
     * @param tag String to tag this notification by
     */
    public static void showNotification(String title, String body, Context context, String tag)
    {
        showNotification(title, body, context, tag, null, null);
    }

    /**
     * Shows a simple notification.
     *
     * @param title This is the title of the notification
     * @param body This is the notification body
     * @param context This is the Context to associate this notification with
     * @param tag String to tag this notification by
     * @param id Integer to tag this notification by
     */
    public static void showNotification(String title, String body, Context context, String tag, Integer id)
    {
        showNotification(title, body, context, tag, id, null);
    }

    /**
     * Shows a simple notification.
     *
     * @param title This is the title of the notification
     * @param body This is the notification body
     * @param context This is the Context to associate this notification with
     * @param tag String to tag this notification by
     * @param id Integer to tag this notification by
     * @param contentIntent Pending intent to open up on
     */
    public static void showNotification(String title, String body, Context context, String tag, Integer id, PendingIntent contentIntent)
    {
        // Get a reference to the notification service
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.system_icon);
        builder.setContentTitle(title);
        builder.setContentText(body);
        // BigTextStyle lets the full body show when the notification is expanded.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);

        if(contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }

        // Show the notification
        if(id == null) {
            id = 0;
        }
        notificationManager.notify(tag, id, builder.build());
    }

    /**
     * Updates a notification with a summary of the items provided as backlog.
     * @param backLogs A list containing all notifications that we want to display as the part of the summary notification.
     * @param context This is the Context to associate this notification with
     * @param tag String to tag this notification by
     * @param resultIntent Pending intent to open up on
     */
    public static void updateNotificationSummary(List<NotificationItem> backLogs, Context context, String tag, PendingIntent resultIntent) {

        // Get a reference to the notification service
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // if the backlog is 0 then simply cancel all previous notifications with this tag.
        if (backLogs.size() > 0)
        {
            String title = context.getString(R.string.new_survey_available);

            // Build the notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setContentTitle(title);
            builder.setSmallIcon(R.drawable.system_icon);

            // With several items, each title becomes one inbox line and the notification becomes
            // the group summary for the tag.
            if(backLogs.size() > 1) {
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                builder.setGroupSummary(true);
                builder.setGroup(tag);
                inboxStyle.setBigContentTitle(title);
                for (NotificationItem notificationItem : backLogs)
                    inboxStyle.addLine(notificationItem.mTitle);
                builder.setStyle(inboxStyle);
            }

            else if(backLogs.size() == 1)
            {
               // With one item, its title is both the content text and the expanded text.
               NotificationItem notificationItem = backLogs.get(0);
               builder.setContentText(notificationItem.mTitle);
               builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationItem.mTitle));
            }

            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);

            if(resultIntent != null) {
                builder.setContentIntent(resultIntent);
            }

            // Show the notification
            notificationManager.notify(tag, 0, builder.build());
        }
        else {
            notificationManager.cancel(tag, 0);
        }

        // Runs after both posting and cancelling, so a waiter is released either way.
        notifyWaitFor();
    }

    public static synchronized void createWaitObject() {
        ConcurrentUtility.notifyObject(sWaitObject);
        sWaitObject = new Object();
    }

    public static void waitForNotify() {
        ConcurrentUtility.waitForObject(sWaitObject);
    }

    public static synchronized void notifyWaitFor()
    {
        LogHelper.log(TAG, "notifyWaitFor");
        ConcurrentUtility.notifyObject(sWaitObject);
        sWaitObject = null;
    }
}
