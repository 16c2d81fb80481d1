/*
 * A foreground service that hosts a ContentDownloader and turns its events into notifications. The
 * static helpers start it, as a foreground service on Android 8.0 and later, with an action and an
 * optional title id. onCreate posts the starting notification, creates the downloader and wires a
 * listener that updates notifications before passing each event to the external listener set
 * through setListener. onStartCommand maps start, resume, pause and cancel actions to downloader
 * calls. When no download is left, the idle callback ends the service. Bound clients get the
 * service itself from DownloadLocalBinder and call its methods directly.
 */
package com.fenvatix.sdk.managers.downloads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.downloads.DownloadNotifications;

import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

/**
 * Foreground service that runs the content downloads and shows their notifications.
 */
public class DownloadContentService extends Service {

    /**
     * Static, and read once when setupDownloads creates the notification factory, so it has to be
     * assigned before the service is created to take effect.
     */
    public static Class<?> serviceClass;

    public final IBinder binder = new DownloadContentService.DownloadLocalBinder();
    public DownloadNotifications notificationFactory;
    public ContentDownloader downloader;
    public ContentDownloader.DownloadEventListener listener;

    /**
     * No title id extra, so onStartCommand passes null and the downloader takes the next queued
     * download. An exception from startForegroundService, such as a refused background start, is
     * swallowed, and the intent is returned anyway.
     */
    public static Intent startDownloads(Context context) {
        Intent intent = new Intent(context, DownloadContentService.class);
        intent.setAction("com.fenvatix.sdk.downloads.ACTION_START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startForegroundService(intent);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            context.startService(intent);
        }
        return intent;
    }

    /**
     * Same as startDownloads, but the extra names the title to download first.
     */
    public static Intent startDownloadOf(Context context, String titleId) {
        Intent intent = new Intent(context, DownloadContentService.class);
        intent.setAction("com.fenvatix.sdk.downloads.ACTION_START");
        intent.putExtra("com.fenvatix.sdk.downloads.EXTRA_TITLE_ID", titleId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startForegroundService(intent);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            context.startService(intent);

        }
        return intent;
    }

    /**
     * No action is set, so onStartCommand ignores the intent; only onCreate's setup runs, and only
     * when the service is not already alive.
     */
    public static Intent launch(Context context) {
        Intent intent = new Intent(context, DownloadContentService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startForegroundService(intent);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            context.startService(intent);
        }
        return intent;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupDownloads();
    }

    public final void setupDownloads() {
        notificationFactory = new DownloadNotifications(serviceClass);
        // Mandatory to send notification into Foreground service
        try {
            // A service started with startForegroundService must call startForeground within the
            // system's time limit. The fixed id 123456 is used only for this starting
            // notification; later notifications are keyed by title-id hashes.
            startForeground(123456, notificationFactory.buildStartingNotification(this));
        } catch (Exception e) {
            e.getMessage();
        }

        // Keeps an existing downloader, but the listener and idle callback are always installed
        // again.
        if (downloader == null) {
            downloader = new ContentDownloader(this);
        }

        downloader.setListener(new ContentDownloader.DownloadEventListener() {
            @Override
            public void onDownloadFinished(Title title, String message) {
                if (notificationFactory != null) {
                    Notification completed = notificationFactory.buildCompletedNotification(DownloadContentService.this, title, message);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Leaving the foreground removes the ongoing notification. The completed one
                    // is posted under the title id's hash, so it stays after the service stops.
                    stopForeground(true);
                    manager.notify(title.getTitleId().hashCode(), completed);
                }
                // NOTIFY OUT
                if (listener != null) {
                    listener.onDownloadFinished(title, message);
                }

            }

            @Override
            public void onDownloadStopped(String titleId, String titleName) {
                if (notificationFactory != null) {
                    Notification stopped = notificationFactory.buildPausedNotification(DownloadContentService.this, titleId, titleName);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    stopForeground(true);
                    manager.notify(titleId.hashCode(), stopped);
                }

                // NOTIFY OUT
                if (listener != null) {
                    listener.onDownloadStopped(titleId, titleName);
                }
            }

            @Override
            public void onProgress(Title title, String titleId, float percent, long sizeDownloaded) {
                try {
                    if (notificationFactory != null) {
                        Notification n = notificationFactory.buildProgressNotification(
                                DownloadContentService.this, title, titleId, percent, sizeDownloaded);
                        // Progress notifications reuse the title id's hash, so each update
                        // replaces the previous one, and this flag keeps repeated updates from
                        // alerting again.
                        n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                        startForeground(title.getTitleId().hashCode(), n);
                    }
                    // NOTIFY OUT
                    if (listener != null) {
                        listener.onProgress(title, titleId, percent, sizeDownloaded);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onDownloadDeleted(String titleId) {
                stopForeground(true);
                NotificationManager m = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Uses the same hash key as the finished, paused and progress notifications, so it
                // removes whichever of those the title has showing.
                m.cancel(titleId.hashCode());

                // NOTIFY OUT
                if (listener != null) {
                    listener.onDownloadDeleted(titleId);
                }
            }

            @Override
            public void onDownloadUpdated(String titleId, String message) {
                try {
                    Notification updated = null;
                    if (notificationFactory != null) {
                        updated = notificationFactory.buildStartingNotificationWithArt(
                                DownloadContentService.this, titleId, message);
                    }
                    // Leaves the foreground and enters it again under the new title's hash id, so
                    // the starting notification is swapped for one about the job that just began.
                    stopForeground(true);
                    if (updated != null) {
                        startForeground(titleId.hashCode(), updated);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                // NOTIFY OUT
                if (listener != null) {
                    listener.onDownloadUpdated(titleId, message);
                }

            }

            @Override
            public void onDownloadError(final DownloadError inError, final String name, final String titleId) {
                // An error with no name posts no notification but is still forwarded.
                // ContentDownloader passes the title id as the name.
                if ((notificationFactory != null) && (name != null)) {
                    Notification failed = notificationFactory.buildFailedNotification(DownloadContentService.this, name, titleId);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    stopForeground(true);
                    manager.notify(name.hashCode(), failed);
                }

                // NOTIFY OUT
                if (listener != null) {
                    listener.onDownloadError(inError, name, titleId);
                }

            }
        });

        // DETECT LAST DOWNLOAD AND STOP SERVICE
        downloader.setIdleCallback(new ContentDownloader.IdleCallback() {
            // Fires when ContentDownloader finds no download left, so the service ends together
            // with the queue.
            @Override
            public void onIdle() {
                stopForeground(true);
                stopSelf();
            }
        });

    }

    public void pauseDownloads() {
        // stopForeground(false) keeps the current notification on screen while leaving the
        // foreground. release stops the engine without sending a stop event.
        stopForeground(false);
        downloader.release();
    }

    public void cancelDownload(String titleId) {
        downloader.cancelDownload(titleId);
    }

    public void cancelDownloads() {
        // Stops the engine, clears every notification and then posts the connection-lost notice
        // under id 0, the id that clearNotification removes.
        downloader.release();
        Notification n = notificationFactory.buildConnectionLostNotification(this);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stopForeground(true);
        manager.cancelAll();
        manager.notify(0, n);
    }

    public boolean isDownloading() {
        return downloader.isRunning();
    }

    public void clearNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an intent without an action is ignored, as with launch.
        // START_NOT_STICKY means the service is not restarted after its process is killed.
        if (intent != null && intent.getAction() != null) {
            String intentAction = intent.getAction();
            //Intent received
            new StringBuilder().append("onStartCommand called ").append(intentAction);
            // Resume is handled the same way as start. A missing title id extra gives null, and
            // the downloader picks the next queued download.
            if ("com.fenvatix.sdk.downloads.ACTION_START".equals(intent.getAction())
                    || "com.fenvatix.sdk.downloads.ACTION_RESUME".equals(intent.getAction())) {
                String titleId = intent.getStringExtra("com.fenvatix.sdk.downloads.EXTRA_TITLE_ID");
                downloader.startDownload(titleId);
            } else if ("com.fenvatix.sdk.downloads.ACTION_PAUSE".equals(intent.getAction())) {
                downloader.stopDownload();
            } else if ("com.fenvatix.sdk.downloads.ACTION_CANCEL".equals(intent.getAction())) {
                // Cancel stops the download the same way pause does, and also removes the
                // foreground notification.
                downloader.stopDownload();
                stopForeground(true);
            }
        }

        return Service.START_NOT_STICKY;
    }


    public void stopDownloads() {
        downloader.stopDownload();
    }

    public void setListener(ContentDownloader.DownloadEventListener ev) {
        this.listener = ev;
    }

    public class DownloadLocalBinder extends Binder {
        public DownloadContentService getService() {
            return DownloadContentService.this;
        }
    }

}
