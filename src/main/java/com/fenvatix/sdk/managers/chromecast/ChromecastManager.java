/*
 * Bridges a ChromecastSession's playback events to registered CastListeners, a heartbeat service
 * and a bound notification service. After connectSession registers this manager with the session,
 * each event fans out to every non-null listener. Playing and pausing post or refresh a
 * notification, binding CastNotificationService first when it is not yet bound, and stopping
 * removes the notification and unbinds. Progress reports watch position for non-live items only;
 * live items are ignored. togglePlayback and stopPlayback pass straight through to the session.
 */
package com.fenvatix.sdk.managers.chromecast;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import app.catalog.media.MediaCatalogApi;
import app.chromecast.ChromecastSession;
import app.entitlement.MediaUrlProvider;
import app.language.AppConfig;
import app.manager.MediaListService;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.provider.chromecast.EpisodeLoadedMedia;
import com.fenvatix.sdk.provider.chromecast.LiveLoadedMedia;
import com.fenvatix.sdk.provider.chromecast.LoadedMedia;

import java.util.ArrayList;

import manager.BaseManager;
import manager.ManagerListener;

public class ChromecastManager extends BaseManager implements CastController, ChromecastSession.PlaybackListener {
    /**
     * Set by CastServiceConnection and cleared when playback stops. While it is false, playback events bind the service
     * instead of updating it.
     */
    public boolean serviceBound = false;
    public MediaListService heartbeatClient;
    /**
     * Run at most once, on the next onPlaying event, and then cleared so later play events do not
     * call it again.
     */
    public CastController.PlaybackCallback pendingCallback;
    public CastNotificationService service;
    public CastServiceConnection serviceConnection = new CastServiceConnection();
    public Context context;
    public AppConfig tracker;
    public MediaUrlProvider repository;
    public ArrayList<CastController.CastListener> listeners = new ArrayList<>();
    public MediaCatalogApi mediaLoader;
    public ChromecastSession castSession;


    public ChromecastManager(Context context, ChromecastSession castSession, MediaUrlProvider repository,
                             MediaCatalogApi ms, MediaListService mediaListService, AppConfig tracker, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.ChromeCastManager);
        // The INIT event is published before any field below is assigned.
        publishEvent(ManagerListener.ManagerEvent.INIT, null);
        this.context = context;
        this.repository = repository;
        this.mediaLoader = ms;
        this.heartbeatClient = mediaListService;
        this.castSession = castSession;
        this.tracker = tracker;
        // Notification channels exist only from Android O on; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
        }
    }

    private static final String CCL_NOTIFICATION_CHANNEL_ID = "102";
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(CCL_NOTIFICATION_CHANNEL_ID,
                "Chromecast Status Notification", NotificationManager.IMPORTANCE_NONE);
        channel.setDescription("Chromecast Status Notification");
        channel.enableLights(false);
        channel.setLightColor(Color.RED);
        channel.enableVibration(false);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The Intent comes from CastNotificationService.startNotificationService; binding is skipped
     * once serviceBound is true, which happens only when onServiceConnected runs, not when
     * bindService returns.
     */
    public final void bindCastService(Context context) {
        Intent intent = CastNotificationService.startNotificationService(context);
        if (!serviceBound) {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onProgress(LoadedMedia task, long progress) {
        // Null media and negative positions send no heartbeat.
        if (task == null || progress < 0) {
            return;
        }
        if (task instanceof LiveLoadedMedia) {
            return;
        }
        MediaList.Item.Heartbeat h = new MediaList.Item.Heartbeat();

        h.setMediaId(task.getTitleId());
        h.setPlaybackTime(String.valueOf(progress));
        h.setModuleId("");
        h.setPageLink("");

        // A series item is cast to EpisodeLoadedMedia, so any series-typed media must be that
        // class or the cast throws.
        if (task.getType() == LoadedMedia.MediaType.series) {
            EpisodeLoadedMedia episode = (EpisodeLoadedMedia) task;
            h.setSeriesId(episode.getSeriesId());
            h.setSeasonNumber(String.valueOf(episode.getTvSeasonNumber()));
            h.setEpisodeNumber(String.valueOf(episode.getTvSeasonEpisodeNumber()));
        }


        // The position is sent as a string of the raw progress value; success and failure are both
        // ignored by this manager.
        heartbeatClient.sendHeartbeat(h, new MediaListService.Callback<MediaList.Item.Heartbeat>() {
            @Override
            public void onSuccess(MediaList.Item.Heartbeat result) {
            }

            @Override
            public void onFailure(FenvaTixError error) {
                String msg = "sendHeartbeat Error: " + error.toString();
            }
        });
    }

    @Override
    public void onPlayerTime(LoadedMedia task, long progress) {
        if (task == null) {
            return;
        }
        // Live media reports no position to listeners, matching the heartbeat rule in onProgress.
        if (task instanceof LiveLoadedMedia) {
            return;
        }

        for (CastController.CastListener cl : listeners) {
            if (cl != null) {
                cl.onProgress(progress);
            }
        }
    }

    @Override
    public void onBuffering(LoadedMedia task) {
        for (CastController.CastListener cl : listeners) {
            if (cl != null) {
                cl.onMediaLoaded(task);
            }
        }
    }

    @Override
    public void onEnded() {
        for (CastController.CastListener cl : listeners) {
            if (cl != null) {
                cl.onSessionEnded();
            }
        }
    }

    @Override
    public void onPaused(LoadedMedia mediaInfo) {
        // When not bound, this event posts no notification; the service is bound and the session
        // is asked for its status instead.
        if (serviceBound) {
            service.postNotification(castSession.getTargetActivity(), castSession.getSessionId(), mediaInfo, false);
        } else {
            bindCastService(context);
            castSession.requestStatus();
        }

        for (CastController.CastListener cl : listeners) {
            if (cl != null) {
                cl.onPause(mediaInfo);
            }
        }
    }

    @Override
    public void onStopped() {
        // Only a bound service is stopped and unbound, so a stop without a prior bind just
        // notifies listeners.
        if (serviceBound) {
            service.stopNotification();
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
        for (CastController.CastListener cl : listeners) {
            if (cl != null) {
                cl.onStop();
            }
        }
    }

    @Override
    public void onPlaying(LoadedMedia mediaDetails) {
        if (serviceBound) {
            // The final true marks the notification as playing, where onPaused passes false.
            service.postNotification(castSession.getTargetActivity(), castSession.getSessionId(), mediaDetails, true);
        } else {
            bindCastService(context);
            castSession.requestStatus();
        }

        // The pending callback fires before listeners hear onPlay.
        if (pendingCallback != null) {
            pendingCallback.onComplete();
            pendingCallback = null;
        }

        for (CastController.CastListener cl : listeners) {
            if (cl != null) {
                cl.onPlay(mediaDetails);
            }
        }
    }

    public void connectSession() {
        // The listener is set before connect so events raised during connection reach this
        // manager.
        castSession.setListener(this);
        castSession.connect();
    }

    @Override
    public void togglePlayback() {
        castSession.togglePlayPause();
    }

    @Override
    public void stopPlayback() {
        castSession.stopSession();
    }


    /**
     * Holds the binding state: on connect it sets serviceBound and takes the service from the
     * binder, which must be a CastNotificationService.LocalBinder or the cast throws; on
     * disconnect it clears only the flag, leaving the old service reference in place.
     */
    public class CastServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            serviceBound = true;
            CastNotificationService.LocalBinder castBinder = (CastNotificationService.LocalBinder)binder;
            service = castBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }
    }

}
