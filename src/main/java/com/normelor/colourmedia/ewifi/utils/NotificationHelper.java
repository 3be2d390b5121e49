package com.normelor.colourmedia.ewifi.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.normelor.colourmedia.ewifi.nanjing.R;

import java.util.Map;

public class NotificationHelper {
    private static NotificationManager notificationManager;
    public static final int DOWNLOAD_NOTIFY_ID = 1001;

    /**
     * The tag is always "download". Cancelling needs that tag together with the same id.
     */
    public static void showNotification(Context context, Map muap, String title, String content, Class cls, int id) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set the icon, scrolling text and timestamp
        Notification notification = new Notification(R.drawable.icon, content, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The PendingIntent to launch our activity if the user selects this
        // notification
        Intent intent = new Intent(context, cls);
        // Extras are copied when the map has at least one entry. An empty or null map adds nothing
        // to the intent.
        if (muap != null && muap.size() > 0) {
            for (Object entry : muap.entrySet()) {
                Log.e("dana", "dana add - map is " + ((Map.Entry<String, String>) entry).getKey() + ",  " + ((Map.Entry<String, String>) entry).getValue());
                // Keys and values must be Strings. The String overload of putExtra casts both, so
                // a non-String value throws ClassCastException.
                intent.putExtra(((Map.Entry<String, String>) entry).getKey(), ((Map.Entry<String, String>) entry).getValue());
            }
        }
        // The id is the request code, so each notification keeps its own PendingIntent and extras;
        // FLAG_UPDATE_CURRENT replaces only those of an earlier one with the same id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Set the info for the views that show in the notification panel.
        notification.setLatestEventInfo(context, title, content, contentIntent);

        notificationManager.notify("download", id, notification); // Send the
        // notification.
    }

    /**
     * This behaves the same as showNotification, except that the caller's tag is used instead of
     * "download".
     */
    public static void showNotificationWithTag(Context context, Map muap, String title, String content, Class
            cls, int id, String tag) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set the icon, scrolling text and timestamp
        Notification notification = new Notification(R.drawable.icon, content, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The PendingIntent to launch our activity if the user selects this
        // notification
        Intent intent = new Intent(context, cls);
        if (muap != null && muap.size() > 0) {
            for (Object entry : muap.entrySet()) {
                Log.e("dana", "dana add - map is " + ((Map.Entry<String, String>) entry).getKey() + ",  " + ((Map.Entry<String, String>) entry).getValue());
                intent.putExtra(((Map.Entry<String, String>) entry).getKey(), ((Map.Entry<String, String>) entry).getValue());
            }
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Set the info for the views that show in the notification panel.
        notification.setLatestEventInfo(context, title, content, contentIntent);

        notificationManager.notify(tag, id, notification); // Send the
        // notification.
    }

}
