/*
 * Posts one auto-cancelling notification that opens a given activity class when tapped, creating
 * the notification channel first on Android 8 and later. NotificationData2 packs a title, content,
 * icon, user and pass into a Bundle under fixed upper-case keys.
 */
package com.fenvatix.sdk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public class Notifications {

    private static final String CHANNEL_ID = "sdk_notifications";

    public static class NotificationData2 {

        public String title;
        public String content;
        public int icon;
        public String pass;
        public String user;

        public NotificationData2(String title, String content, int icon, String user, String pass) {
            this.title = title;
            this.content = content;
            this.icon = icon;
            this.user = user;
            this.pass = pass;
        }

        /**
         * Keys are TITLE, CONTENT, ICON, USER and PASS, and any code that reads the bundle must
         * use the same names.
         */
        public Bundle toBundle() {
            Bundle b = new Bundle();
            b.putString("TITLE", title);
            b.putString("CONTENT", content);
            b.putInt("ICON", icon);
            b.putString("USER", user);
            b.putString("PASS", pass);
            return b;
        }

    }

    public static void showNotification(Context context, Class<?> clazz, String title, String content, int icon) {

        Intent resultIntent = new Intent(context, clazz);
        // The intent targets clazz through getActivity, so clazz must be an Activity declared in
        // the manifest.
        PendingIntent resultPendingIntent = PendingIntent
                .getActivity(context, 0, resultIntent, PendingIntentFlags.getDefaultFlags());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(resultPendingIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later, a notification posted to an unregistered channel is not
            // shown; registering an existing channel again only updates its name.
            mNotifyMgr.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 1 means each call replaces the notification shown before.
        mNotifyMgr.notify(1, builder.build());
    }

}
