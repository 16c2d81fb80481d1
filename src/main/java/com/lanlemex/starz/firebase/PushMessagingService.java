/*
 * Turns each incoming push message into a system notification that opens the app at the message's
 * link. onMessageReceived has the parser that ParserFactory picks for the message read it into
 * NotificationData, and drops the message when that yields null. It then makes sure the channel
 * exists on Android 8 and later, and posts a notification whose tap starts LauncherActivity in a
 * fresh task carrying the data's link extras. A per-process counter gives each notification its
 * own id and request code.
 */
package com.lanlemex.starz.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenvatix.sdk.utils.PendingIntentFlags;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.launcher.LauncherActivity;

import app.resources2.DrawableIds;
import notification.ParserFactory;

/**
 * Receives the push messages (the manifest registers it for Firebase Messaging's events): a
 * message's data (notification.ParserFactory's parser) shows as a notification, and tapping it
 * starts the app with the message's link (the launcher opens its screen).
 */
public final class PushMessagingService extends FirebaseMessagingService {
    static final String CHANNEL_ID = "push_messages";

    /**
     * Lives only as long as the process and starts again at 1 when the process restarts.
     */
    private static int nextId = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationData data = ParserFactory.INSTANCE.createParser(remoteMessage).parse(remoteMessage);
        if (data == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message; repeating the call with the same channel id does not add a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.push_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = nextId++;
        // NEW_TASK is required to start an activity from a service, and CLEAR_TASK drops the app's
        // existing task so the launcher routes the link from a fresh start.
        Intent intent = new Intent(this, LauncherActivity.class).putExtras(data.toExtras())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The notification id doubles as the request code, which keeps each notification's
        // PendingIntent separate. Extras are ignored when the system matches intents, so two
        // messages with different links still open their own links.
        PendingIntent open = PendingIntent.getActivity(this, id, intent, PendingIntentFlags.getDefaultFlags());
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(DrawableIds.ic_stat_action_notification)
                .setContentTitle(data.title)
                .setContentText(data.body)
                .setAutoCancel(true)
                .setContentIntent(open)
                .build());
    }
}
