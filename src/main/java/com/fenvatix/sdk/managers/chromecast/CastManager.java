/*
 * Connects a cast provider to the app's playback listeners and a status notification service. Load
 * requests fetch a title from the catalog, resolve a playback URL for its first media entry and
 * pass both to castProvider.load, which reports the audio and subtitle tracks back. Provider
 * events are forwarded to every registered listener. Pause and play events also post a
 * notification once the service is bound. Saved positions are sent as heartbeats except for live
 * media. initialize() must be called before any provider events arrive, and connect's callback is
 * held until the next play event.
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

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.Movie;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.provider.chromecast.EpisodeLoadedMedia;
import com.fenvatix.sdk.provider.chromecast.LiveLoadedMedia;
import com.fenvatix.sdk.provider.chromecast.LoadedMedia;
import com.fenvatix.sdk.utils.PegContentUtils;
import com.fenvatix.sdk.utils.AssetTypeUtils;

import entitlement.TokenService;

import java.util.ArrayList;

import cast.CastProvider;
import app.catalog2.CatalogService;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import app.manager.MediaListApi;
import app.resources2.StringIds;
import session.SessionConfig;

public class CastManager extends ErrorTracker implements ChromecastPlayer, CastProvider.Listener {
    public CastServiceConnection serviceConnection = new CastServiceConnection();
    /**
     * Set true in onServiceConnected and cleared when playback stops, so it stays false between
     * bindService and the connection callback. castService is usable only while this is true.
     */
    public boolean bound = false;
    public CastNotificationService castService;
    /**
     * Despite its name, this is the service used to turn a Media entry into a playback URL in
     * loadFirstMedia.
     */
    public TokenService catalogApi;
    public MediaListApi heartbeatSender;
    public CatalogService dataProvider;
    public CastProvider castProvider;
    /**
     * Null entries are tolerated; every dispatch loop skips them.
     */
    public ArrayList<PlaybackListener> listeners = new ArrayList<>();
    /**
     * Set by connect and fired then cleared on the next onPlaying, so it runs at most once per
     * connect; a second connect before that replaces it.
     */
    public SuccessCallback pendingCallback;
    public SessionConfig userSession;
    public Context context;

    public CastManager(Context context, CastProvider provider, TokenService catalog, CatalogService dataProvider, MediaListApi heartbeatSender, SessionConfig userSession, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.ChromeCastManager);
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
        this.context = context;
        this.catalogApi = catalog;
        this.dataProvider = dataProvider;
        this.heartbeatSender = heartbeatSender;
        this.castProvider = provider;
        this.userSession = userSession;
        // Notification channels exist only from Android O, and the channel must exist before the
        // service posts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createStatusChannel(context);
        }
    }

    public void initialize() {
        castProvider.setListener(this);
        castProvider.start();
    }

    @Override
    public void onStopped() {
        // Unbinding only when bound avoids calling unbindService on a connection that never
        // completed.
        if (bound) {
            castService.stopNotification();
            context.unbindService(serviceConnection);
            bound = false;
        }

        for (PlaybackListener listener : listeners) {
            if (listener != null)
                listener.onStop();
        }
    }

    @Override
    public void onPaused(LoadedMedia media) {
        if (bound) {
            castService.postNotification(castProvider.getTargetActivity(), castProvider.getSessionId(), media, false);
        } else {
            bindCastService(context);
            castProvider.requestStatus();
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null)
                listener.onMediaPrepared(media);
        }
    }

    @Override
    public void onPlaying(LoadedMedia media) {
        if (bound) {
            castService.postNotification(castProvider.getTargetActivity(), castProvider.getSessionId(), media, true);
        } else {
            bindCastService(context);
            castProvider.requestStatus();
        }

        // The first play event after connect counts as success for that connect request.
        if (pendingCallback != null) {
            pendingCallback.onSuccess();
            pendingCallback = null;
        }

        for (PlaybackListener listener : listeners) {
            if (listener != null)
                listener.onMediaLoaded(media);
        }
    }

    @Override
    public void onEnded() {
        for (PlaybackListener listener : listeners) {
            if (listener != null)
                listener.onStop();
        }
    }

    @Override
    public void onBuffering(LoadedMedia media) {
        for (PlaybackListener listener : listeners) {
            if (listener != null)
                listener.onMediaChanged(media);
        }
    }

    @Override
    public void onProgress(LoadedMedia media, long currentPosition) {
        if (media == null)
            return;

        // Live streams have no meaningful position, so listeners receive no progress for them.
        if (media instanceof LiveLoadedMedia)
            return;

        for (PlaybackListener listener : listeners) {
            if (listener != null)
                listener.onProgress(currentPosition);
        }
    }

    @Override
    public void onPositionSaved(LoadedMedia media, long currentPosition) {
        // Negative positions and live media are never saved.
        if (media == null || currentPosition < 0)
            return;

        if (media instanceof LiveLoadedMedia) {
            return;
        }

        final MediaList.Item.Heartbeat heartbeat = new MediaList.Item.Heartbeat();
        heartbeat.setMediaId(media.getTitleId());
        heartbeat.setPlaybackTime(String.valueOf(currentPosition));
        heartbeat.setModuleId("");
        heartbeat.setPageLink("");

        // A series type is assumed to always be an EpisodeLoadedMedia; the cast depends on it.
        if (media.getType() == LoadedMedia.MediaType.series) {
            EpisodeLoadedMedia episodeMedia = (EpisodeLoadedMedia) media;
            heartbeat.setSeriesId(episodeMedia.getSeriesId());
            heartbeat.setSeasonNumber(String.valueOf(episodeMedia.getTvSeasonNumber()));
            heartbeat.setEpisodeNumber(String.valueOf(episodeMedia.getTvSeasonEpisodeNumber()));
        }

        // The heartbeat is sent without waiting for its result, and a successful response is
        // ignored.
        heartbeatSender.sendHeartbeat(heartbeat, new MediaListApi.Callback<MediaList.Item.Heartbeat>() {
            @Override
            public void onSuccess(MediaList.Item.Heartbeat response) {
            }

            @Override
            public void onFailure(FenvaTixError error) {
                StringBuilder error_string = new StringBuilder().append("sendHeartbeat Error: ");
                error_string.append(error.toString());
            }
        });
    }

    @Override
    public boolean isConnected() {
        return castProvider.isConnected();
    }

    @Override
    public void endSession() {
        castProvider.requestStatus();
    }

    @Override
    public void setContext(Context appContext) {
        Intent intent = new Intent(appContext, castProvider.getTargetActivity());
        appContext.startActivity(intent);
    }

    @Override
    public void setVolume(double volume) {
        castProvider.setVolume(volume);
    }

    @Override
    public double getVolume() {
        return castProvider.getVolume();
    }

    @Override
    public void stopPlayback() {
        castProvider.disconnect();
    }

    @Override
    public void seekTo(long seconds) {
        castProvider.seek(seconds);
    }

    @Override
    public void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void connect(Context context, String url, String deviceName, SuccessCallback callback) {
        // The callback is not answered here; it waits for onPlaying, which is how a successful
        // connection is detected.
        pendingCallback = callback;
        castProvider.play(url, deviceName);
    }

    @Override
    public void togglePlayback() {
        castProvider.togglePlayPause();
    }

    @Override
    public void loadMediaUrl(final String mediaUrl, final ResultCallback callback) {

        dataProvider.getTitle(false, mediaUrl,
                new AssetTypeUtils().typesForChromecast(),
                new CatalogService.Callback<Title>() {
                    @Override
                    public void onSuccess(Title title) {
                        // A title loaded by URL always starts at position 0.
                        loadFirstMedia(title, 0, callback);
                    }

                    @Override
                    public void onFailure(FenvaTixError exception) {
                        callback.onFailure(exception);
                    }
                });
    }

    /**
     * Like the other load methods, this takes duration as the start position passed through to
     * castProvider.load, and it reports either track lists or a failure to callback.
     */
    @Override
    public void loadMedia(final String titleId, final int duration, final ResultCallback callback) {
        dataProvider.getMovie(false, titleId,
                new AssetTypeUtils().typesForChromecast(),
                new CatalogService.Callback<Movie>() {
                    @Override
                    public void onSuccess(Movie movie) {
                        loadFirstMedia(movie, duration, callback);
                    }

                    @Override
                    public void onFailure(FenvaTixError exception) {
                        callback.onFailure(exception);
                    }
                });
    }

    @Override
    public void initialize(final String seriesId, final String seriesName, int seasonNumber, int episodeNumber, final int seconds, final ResultCallback callback) {
        dataProvider.getEpisode(false, seriesId, Integer.toString(seasonNumber), Integer.toString(episodeNumber),
                new AssetTypeUtils().typesForChromecast(),
                new CatalogService.Callback<Episode>() {
                    @Override
                    public void onSuccess(Episode episode) {
                        // The episode's series id and name are overwritten with the caller's
                        // values, because castTitle builds the display name from the series name.
                        episode.setSeriesId(seriesId);
                        episode.setSeriesName(seriesName);

                        loadFirstMedia(episode, seconds, callback);
                    }

                    @Override
                    public void onFailure(FenvaTixError exception) {
                        callback.onFailure(exception);
                    }
                });
    }

    public final void loadFirstMedia(final Title title, final int duration, final ResultCallback callback) {
        // Precondition: the title must carry at least one media entry; only the first is ever
        // cast.
        Media media = title.getMedia().get(0);
        catalogApi.getPlaybackUrl(media, new TokenService.Callback<String>() {
            @Override
            public void onSuccess(final String mediaUrl) {
                // The stream format comes from the user session at the moment the URL resolves,
                // not when the load was requested.
                castTitle(title, duration, mediaUrl, userSession.getFormat(), callback);
            }

            @Override
            public void onError(FenvaTixError error) {
                callback.onFailure(error);
            }
        });
    }

    public final void castTitle(Title title, int duration, String mediaUrl, String format, final ResultCallback callback) {
        String title_url = PegContentUtils.getHssPlayReadyTitleUrl(title);
        String name = null;
        if (title instanceof Episode) {
            Episode episode = (Episode) title;
            // An episode's label is "<series> - <season label><season number> <episode
            // label><episode number>"; no space is added between a label and its number.
            name = episode.getSeriesName() + " - " + userSession.getString(StringIds.season_text) +
                    episode.getTvSeasonNumber() + " " + userSession.getString(StringIds.episode_text) + episode.getTvSeasonEpisodeNumber();
        } else {
            name = title.getTitle();
        }

        castProvider.load(title, duration, name, mediaUrl, title_url, format, new CastProvider.LoadCallback() {
            @Override
            public void onTracksLoaded(LoadedMedia media, ArrayList<String> audioTracks, ArrayList<String> subTracks) {
                // Successful loads report only the track name lists; the LoadedMedia itself is not
                // passed on.
                callback.onResult(audioTracks, subTracks);
            }

            @Override
            public void onFailure(FenvaTixError error) {
                callback.onFailure(error);
            }
        });
    }

    public final void bindCastService(Context context) {
        // The notification service is started on every call; only the bind is skipped when already
        // bound.
        Intent intent = CastNotificationService.startNotificationService(context);
        if (!bound) {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createStatusChannel(Context context) {
        // The channel id is the string form of this number.
        int statusNotificationID = 102;
        String statusNotificationChannelID = Integer.toString(statusNotificationID);
        String statusChannelName = "Chromecast Status Notification";
        String statusChannelDescription = "Chromecast Status Notification";

        // IMPORTANCE_NONE keeps the status notification silent and unobtrusive, matching the
        // lights and vibration being disabled below.
        NotificationChannel statusChannel = new NotificationChannel(statusNotificationChannelID,
                statusChannelName, NotificationManager.IMPORTANCE_NONE);
        statusChannel.setDescription(statusChannelDescription);
        statusChannel.enableLights(false);
        statusChannel.setLightColor(Color.RED);
        statusChannel.enableVibration(false);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(statusChannel);
        }
    }

    @Override
    public String getSessionId() {
        return castProvider.getSessionId();
    }

    public class CastServiceConnection implements ServiceConnection {

        public CastServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            // This cast requires the service to return its LocalBinder, which holds only when it
            // runs in the same process.
            CastNotificationService.LocalBinder binder = (CastNotificationService.LocalBinder) service;
            castService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // castService keeps its last reference here, so callers must check bound before using
            // it.
            bound = false;
        }
    }
}
