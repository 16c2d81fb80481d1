/*
 * Builds the ongoing notification for casting: buildInitialNotification gives a bare one with only
 * the icon and channel, and buildNotification adds the title, the media's title, the artwork and a
 * tap target to the given activity. Both go through builder, which first makes sure the
 * low-importance channel exists.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenvatix.sdk.provider.chromecast.LoadedMedia;
import com.fenvatix.sdk.utils.PendingIntentFlags;

/**
 * The notification of the cast service while a title plays on the receiver: the title, what
 * plays and its artwork; tapping it opens the casting screen unless that screen shows already.
 */
public class CastNotificationHelper {

    public static final String CHANNEL_ID = "cast";

    public Notification buildInitialNotification(Context context) {
        return builder(context).build();
    }

    public Notification buildNotification(Context context, Class<?> activityClass, String title, LoadedMedia media,
                                          Bitmap thumbnail, boolean isActivityShowing) {
        NotificationCompat.Builder builder = builder(context)
                .setContentTitle(title)
                .setContentText(media != null ? media.getMediaTitle() : null)
                .setLargeIcon(thumbnail);
        // No tap action is set when no activity class is given or the casting screen already
        // shows, so tapping then opens nothing.
        if (activityClass != null && !isActivityShowing) {
            // The new-task flag lets the activity start from a context that is not an activity.
            Intent intent = new Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.getUpdateCurrentFlags()));
        }
        return builder.build();
    }

    private static NotificationCompat.Builder builder(Context context) {
        // Channels exist only from API 26; creating the channel again on each build is allowed and
        // keeps an existing channel's user settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Cast", NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing, so the user cannot swipe the notification away.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setOngoing(true);
    }
}
