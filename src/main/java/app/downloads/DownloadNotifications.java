/*
 * Builds the Android notifications for each download state: starting, progress, paused, failed,
 * completed and connection lost. Every builder makes a tap intent that reopens either the given
 * activity class or the package's launch activity, marked with a boolean extra. From Android O on,
 * it posts to CHANNEL_ID. Title-specific builders attach a poster bitmap, read from the image
 * directory under the title id, when that file exists. Action buttons are PendingIntents to
 * DownloadContentService carrying SDK action strings. Only the two starting builders call
 * createChannel; the others use CHANNEL_ID without creating it, so on O and later a starting
 * builder or createChannel has to run first.
 */
package app.downloads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import com.fenvatix.sdk.managers.downloads.DownloadContentService;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.PendingIntentFlags;

import java.io.File;

public class DownloadNotifications {

    /**
     * May be null; every builder then falls back to findLaunchActivity.
     */
    public final Class<?> activityClass;

    public DownloadNotifications(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    // Resolves the package's launch activity by reflection; used when no activity class was given.
    public static Class<? extends Activity> findLaunchActivity(Context context) {
        Class<? extends Activity> activityClass = null;
        // getLaunchIntentForPackage returns null when the package declares no launcher activity;
        // the method then returns null.
        Intent activityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (activityIntent != null) {
            //noinspection unchecked
            try {
                // A ClassNotFoundException leaves activityClass null, so callers can receive null.
                activityClass = (Class<? extends Activity>) Class.forName(activityIntent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                //ignored
            }
        }
        return activityClass;
    }

    public Notification buildFailedNotification(Context context, String titleId, String titleName) {
        // The target is activityClass when set, otherwise the launch activity resolved afresh on
        // each build.
        Intent contentIntent = new Intent(context, activityClass == null ? findLaunchActivity(context) : activityClass);
        contentIntent.putExtra(DOWNLOAD_NOTIFICATION_EXTRA, true);
        // SINGLE_TOP with CLEAR_TOP brings an existing instance of the activity forward and
        // removes activities above it, instead of stacking a new copy.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with an equal intent makes the system match this to any existing
        // PendingIntent for the same activity. The flags from PendingIntentFlags decide whether
        // its extras are replaced.
        PendingIntent intent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntentFlags.getDefaultFlags());
        NotificationCompat.Builder builder;
        String actionName = context.getResources().getString(StringIds.notification_action_retry_downloads);

        // Builders before O take no channel; from O on they use CHANNEL_ID and are tagged
        // CATEGORY_SERVICE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setCategory(Notification.CATEGORY_SERVICE);
        }
        builder
                .setSmallIcon(DrawableIds.ic_stat_action_notification)
                .setContentTitle(titleName)
                .setContentText(context.getResources().getString(StringIds.notification_info_failed_downloads))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .addAction(DrawableIds.ic_notif_play, actionName, resumePendingIntent(context, titleId))
                .setShowWhen(false)
                .setOngoing(false);

        // Constructing ContextDownloadPaths and calling getImageDir creates the root and img
        // directories if they are missing.
        DownloadPaths downloadsData = new ContextDownloadPaths(context);
        File posterFile = new File(downloadsData.getImageDir(), titleId);

        if (posterFile.exists()) {
            // BitmapFactory.decodeFile returns null for a file it cannot decode, in which case no
            // large icon is set.
            Bitmap bm = BitmapFactory.decodeFile(posterFile.getPath());
            builder.setLargeIcon(bm);
        }
        return builder.build();
    }

    public Notification buildCompletedNotification(Context context, Title currentTitle, String titleName) {
        Intent contentIntent = new Intent(context, activityClass == null ? findLaunchActivity(context) : activityClass);
        contentIntent.putExtra(DOWNLOAD_NOTIFICATION_EXTRA, true);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntentFlags.getDefaultFlags());
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setCategory(Notification.CATEGORY_SERVICE);
        }
        builder.setSmallIcon(DrawableIds.ic_stat_action_notification)
                .setContentTitle(titleName)
                .setContentText(context.getResources().getString(StringIds.notification_info_successful_downloads))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setShowWhen(false)
                .setOngoing(false);

        DownloadPaths downloadsData = new ContextDownloadPaths(context);
        // Unlike the failed and paused builders, the poster is looked up by
        // currentTitle.getTitleId() rather than a separate id argument.
        File posterFile = new File(downloadsData.getImageDir(), currentTitle.getTitleId());

        if (posterFile.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(posterFile.getPath());
            builder.setLargeIcon(bm);
        }
        return builder.build();
    }

    /**
     * Carries no title or poster, since it concerns all downloads: the title is the paused text
     * and the body is the connection-lost text.
     */
    public Notification buildConnectionLostNotification(Context context) {
        Intent contentIntent = new Intent(context, activityClass == null ? findLaunchActivity(context) : activityClass);
        contentIntent.putExtra(DOWNLOAD_NOTIFICATION_EXTRA, true);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntentFlags.getDefaultFlags());
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setCategory(Notification.CATEGORY_SERVICE);
        }

        builder.setSmallIcon(DrawableIds.ic_stat_action_notification)
                .setContentTitle(context.getString(StringIds.notification_info_paused_downloads))
                .setContentText(context.getString(StringIds.notification_info_downloads_connection_lost))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setShowWhen(false)
                .setOngoing(false);

        return builder.build();
    }

    public Notification buildPausedNotification(Context context, String titleId, String titleName) {
        Intent contentIntent = new Intent(context, activityClass == null ? findLaunchActivity(context) : activityClass);
        contentIntent.putExtra(DOWNLOAD_NOTIFICATION_EXTRA, true);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Paused and progress tap intents use getUpdateCurrentFlags, while the other builders use
        // getDefaultFlags.
        PendingIntent intent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntentFlags.getUpdateCurrentFlags());
        String actionPlayTitle = context.getResources().getString(StringIds.notification_action_resume_downloads);
        String actionCancelTitle = context.getResources().getString(StringIds.notification_action_cancel_downloads);
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setCategory(Notification.CATEGORY_SERVICE);
        }
        builder.setSmallIcon(DrawableIds.ic_stat_action_notification)
                .setContentTitle(titleName)
                .setContentText(context.getResources().getString(StringIds.notification_info_paused_downloads))
                .setContentIntent(intent)
                .addAction(DrawableIds.ic_notif_play, actionPlayTitle, resumePendingIntent(context, titleId))
                .addAction(DrawableIds.ic_clear_black, actionCancelTitle, cancelPendingIntent(context, titleId))
                .setShowWhen(false)
                .setOngoing(false);

        DownloadPaths downloadsData = new ContextDownloadPaths(context);
        File posterFile = new File(downloadsData.getImageDir(), titleId);

        if (posterFile.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(posterFile.getPath());
            builder.setLargeIcon(bm);
        }
        return builder.build();
    }

    /**
     * This notification is displayed when we don't have information about the downloads yet.
     */
    public Notification buildStartingNotification(Context context) {
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before the builder is chosen, so an O+ notification built
            // here always has its channel.
            createChannel(context);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setCategory(Notification.CATEGORY_SERVICE);
        }
        Class<?> selectedClass = activityClass == null ? findLaunchActivity(context) : activityClass;
        Intent contentIntent = new Intent(context, selectedClass);
        contentIntent.putExtra(DOWNLOAD_NOTIFICATION_EXTRA, true);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntentFlags.getDefaultFlags());
        builder
                .setSmallIcon(DrawableIds.ic_stat_action_notification)
                .setContentText(context.getResources().getString(StringIds.notification_info_starting_downloads))
                .setProgress(0, 0, true)
                .setContentIntent(intent)
                .setShowWhen(false)
                .setOngoing(true);
        return builder.build();
    }

    /**
     * fullPercentage runs 0 to 100. expectedSize is printed with an MB label and is not converted.
     */
    public Notification buildProgressNotification(Context context, Title currentTitle, String titleName, float fullPercentage, long expectedSize) {
        Intent contentIntent = new Intent(context, activityClass == null ? findLaunchActivity(context) : activityClass);
        contentIntent.putExtra(DOWNLOAD_NOTIFICATION_EXTRA, true);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntentFlags.getUpdateCurrentFlags());
        NotificationCompat.Builder builder;
        String actionPauseTitle = context.getResources().getString(StringIds.notification_action_pause_downloads);
        String actionCancelTitle = context.getResources().getString(StringIds.notification_action_cancel_downloads);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setCategory(Notification.CATEGORY_SERVICE);
        }

        builder.setSmallIcon(DrawableIds.ic_stat_action_notification)
                .setContentTitle(titleName);

        // Example: fullPercentage 42.7 and expectedSize 1500 give "42%  (640 MB/1500 MB)", because
        // (int)(1500*42.7/100) = (int)640.5 = 640. The current title plus a newline is put in
        // front only when it differs from titleName, ignoring case.
        builder.setContentText(
                (titleName.equalsIgnoreCase(currentTitle.getTitle()) ? "" : currentTitle.getTitle() + "\n")
                        + (int) fullPercentage + "%  (" + ((int) (expectedSize * fullPercentage / 100.0f)) + " MB/" + expectedSize + " MB)"
        )
                .setProgress(100, (int) fullPercentage, false)
                .setContentIntent(intent)
                .setShowWhen(false)
                .addAction(DrawableIds.ic_pause, actionPauseTitle, pausePendingIntent(context))
                .addAction(DrawableIds.ic_clear_black, actionCancelTitle, cancelPendingIntent(context, currentTitle.getTitleId()))
                .setOngoing(true);

        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.setBigContentTitle(titleName);
        // BigTextStyle repeats the same text, so the expanded view shows the two-line form, which
        // the collapsed content text may cut short.
        notificationStyle.bigText(
                (titleName.equalsIgnoreCase(currentTitle.getTitle()) ? "" : currentTitle.getTitle() + "\n")
                        + (int) fullPercentage + "%  (" + ((int) (expectedSize * fullPercentage / 100.0f)) + " MB/" + expectedSize + " MB)"
        );

        builder.setStyle(notificationStyle);

        DownloadPaths downloadsData = new ContextDownloadPaths(context);
        File posterFile = new File(downloadsData.getImageDir(), currentTitle.getTitleId());
        if (posterFile.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(posterFile.getPath());
            builder.setLargeIcon(bm);
        }
        return builder.build();
    }

    /**
     * This notification is displayed when we don't have information about the downloads yet.
     */
    public Notification buildStartingNotificationWithArt(Context context, String titleId, String titleName) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same flow as buildStartingNotification, plus a content title and the poster found
            // under titleId.
            createChannel(context);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setCategory(Notification.CATEGORY_SERVICE);
        }
        Class<?> selectedClass = activityClass == null ? findLaunchActivity(context) : activityClass;
        Intent contentIntent = new Intent(context, selectedClass);
        contentIntent.putExtra(DOWNLOAD_NOTIFICATION_EXTRA, true);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntentFlags.getDefaultFlags());
        builder
                .setSmallIcon(DrawableIds.ic_stat_action_notification)
                .setContentTitle(titleName)
                .setContentText(context.getResources().getString(StringIds.notification_info_starting_downloads))
                .setProgress(0, 0, true)
                .setContentIntent(intent)
                .setShowWhen(false)
                .setOngoing(true);

        DownloadPaths downloadsData = new ContextDownloadPaths(context);
        File posterFile = new File(downloadsData.getImageDir(), titleId);
        if (posterFile.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(posterFile.getPath());
            builder.setLargeIcon(bm);
        }
        return builder.build();
    }

    /**
     * Shared by every O+ builder and by createChannel; a notification posted to this id reaches
     * the user only once the channel exists.
     */
    private final static String CHANNEL_ID = "101";

    /**
     * Key of the boolean extra set to true on every tap intent.
     */
    private final static String DOWNLOAD_NOTIFICATION_EXTRA = "DOWNLOAD_NOTIFICATION";

    @TargetApi(Build.VERSION_CODES.O)
    public void createChannel(Context context) {
        String channelId = CHANNEL_ID;
        String channelName = "Downloads Status Notification";
        String channelDescription = "Downloads Status Notification";
        // IMPORTANCE_LOW shows the notification without sound. Lights and vibration are turned off
        // as well.
        int importance = NotificationManager.IMPORTANCE_LOW;
        boolean enableLights = false;
        int lightColor = Color.RED;
        boolean enableVibration = false;

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(channelDescription);
        notificationChannel.enableLights(enableLights);
        notificationChannel.setLightColor(lightColor);
        notificationChannel.enableVibration(enableVibration);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService can return null, in which case no channel is created. Calling this
        // again with the same id does not create a second channel.
        if (manager != null) {
            manager.createNotificationChannel(notificationChannel);
        }

    }


    public final PendingIntent cancelPendingIntent(Context context, String titleId) {
        Intent intent = new Intent(context, DownloadContentService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The action string tells DownloadContentService what to do, and EXTRA_TITLE_ID names the
        // title to cancel.
        intent.setAction("com.fenvatix.sdk.downloads.ACTION_CANCEL");
        intent.putExtra("com.fenvatix.sdk.downloads.EXTRA_TITLE_ID", titleId);
        // Cancel intents for different titles differ only in their extra, which intent matching
        // ignores. They therefore resolve to one PendingIntent, and the flags from
        // getUpdateCurrentFlags decide which title id it ends up carrying.
        return PendingIntent.getService(context, 0, intent, PendingIntentFlags.getUpdateCurrentFlags());
    }

    public final PendingIntent pausePendingIntent(Context context) {
        Intent intent = new Intent(context, DownloadContentService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("com.fenvatix.sdk.downloads.ACTION_PAUSE");
        // Carries no extra, so each pause PendingIntent is the same one whichever title is
        // showing.
        return PendingIntent.getService(context, 0, intent, PendingIntentFlags.getUpdateCurrentFlags());
    }

    public final PendingIntent resumePendingIntent(Context context, String titleId) {
        Intent intent = new Intent(context, DownloadContentService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("com.fenvatix.sdk.downloads.ACTION_RESUME");
        intent.putExtra("com.fenvatix.sdk.downloads.EXTRA_TITLE_ID", titleId);
        // The title-id matching noted for cancel applies to resume intents for different titles as
        // well.
        return PendingIntent.getService(context, 0, intent, PendingIntentFlags.getUpdateCurrentFlags());
    }
}
