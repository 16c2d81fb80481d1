/*
 * Streams a DRM-protected title. onTitleSelected stores the first media entry, collects its DFXP
 * subtitles, requests a filmstrip, and hands startFetch to loadTitle. startFetch fetches a session
 * token, passes it to callbackHolder, then chooses a URL: from the playback selector (first
 * provider's first protocol and host joined to the resolved media path), or from resolveMediaUri
 * through playDefault when the selector is off, fails or is empty. callbackHolder is only created
 * in createOptions; a token that arrives before then throws inside the try and is reported as an
 * error. loadTitleWithUrl skips the selector and plays a given URL once a token arrives, and a
 * missing-stream DRM error gets one retry of the whole selection.
 */
package playback3;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.fenvatix.sdk.exception.SmoothStreamingFileNotFoundException;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.exception.WidevineFileNotFoundException;
import com.fenvatix.sdk.model.filmstrip.FilmStripResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Subtitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.model.player.PlaybackSelector;
import com.fenvatix.sdk.utils.CollectionUtils;
import com.fenvatix.sdk.utils.PegContentUtils;
import com.fenvatix.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.playback.PlaybackConfig;
import app.playback.StreamingPlaybackConfig;
import app.playback.TrackConstraints;
import app.manager.MediaListApi;
import app.concurrency.TitleLockListener;
import app.errors.ErrorCode;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.config.ConfigProvider;
import entitlement.DrmManager;
import entitlement.TokenService;
import callbacks.ResultCallback;
import filmstrip.FilmStripService;
import tracking.Tracker;
import app.analytics.AnalyticsTracker;
import app.error.ReportSubmitter;
import metadata.PlaybackMeta;
import reporting.Reporter;
import model.TitleItem;
import engine.PlayerEngine;

public class StreamPlayer extends BasePlayer {

    public TokenService catalogService;
    public MediaListApi eventTracker;
    public FilmStripService filmStripService;
    public Title title;
    /**
     * Recreated on every createOptions call; the token callbacks dispatch through whichever
     * instance is current at that moment.
     */
    public CallbackHolder callbackHolder;
    /**
     * Last token received; a non-empty value makes createOptions request a fresh one.
     */
    public String sessionToken;
    /**
     * Kept in a field so a retry or a late token callback can restart at the same position.
     */
    public int startPosition;
    public Uri mediaUri;
    /**
     * Only ever incremented, so only the first missing-file error for this player instance is
     * retried.
     */
    public int retryCount = 0;
    /**
     * Set as a side effect of resolveMediaUri on the DASH branch and reported by openMedia and
     * buildErrorMeta; stays null until a DASH URL has been resolved.
     */
    public String assetType;

    public String userId;

    public StreamPlayer(Context context, String userId,
                        TrackConstraints trackConstraints,
                        ConfigProvider configProvider,
                        TokenService catalogService,
                        DrmManager drmManager,
                        Tracker tracker,
                        AnalyticsTracker analyticsTracker,
                        FilmStripService filmStripService,
                        MediaListApi eventTracker,
                        ReportSubmitter reportSubmitter,
                        TitleLockListener titleLockListener) {

        super(context, trackConstraints, configProvider, drmManager, tracker, analyticsTracker, reportSubmitter, titleLockListener);

        this.userId = userId;
        this.catalogService = catalogService;
        this.eventTracker = eventTracker;
        this.filmStripService = filmStripService;
    }


    @Override
    public void onTitleSelected(Title title, int startPosition) {

        // Rejected early because title.getMedia() below would otherwise throw
        // NullPointerException.
        if (title == null) {
            throw new IllegalArgumentException("title can not be null");
        }

        this.title = title;
        // Only the first media entry is played; loadSubtitles and loadFilmStrip read this field,
        // so it must be set before they run.
        this.media = title.getMedia().get(0);
        loadSubtitles(media);

        this.startPosition = startPosition;

        loadFilmStrip();
        loadTitle(title, this::startFetch);
    }

    @Override
    public void openMedia() {

        // Nothing is posted until a player exists and startPlayback has recorded the loaded URI.
        if (player != null && mediaUri != null)
            eventBus.post(new TitleItem(player.getPlayerState(), userId,
                    title, mediaUri.toString(), false, assetType));

    }

    @Override
    public PlaybackConfig createOptions() throws UnsupportedDrmException {

        callbackHolder = new CallbackHolder();

        PlaybackConfig options = new StreamingPlaybackConfig(context,
                getStreamingType(), callbackHolder);

        // only refetch the token when one was already obtained
        if (!StringUtils.isEmpty(sessionToken)) {
            // The options are returned at once, before this request completes. On success the new
            // token replaces sessionToken and goes to the holder created above; a dispatch failure
            // is converted, reported, logged with metadata when a player exists, and posted.
            catalogService.fetchSessionToken(media, new TokenService.Callback<String>() {
                @Override
                public void onError(FenvaTixError error) {
                    errorReporter.report(error);

                    logErrorEvent(context, error,
                            player != null ? buildErrorMeta(player.getPlaybackMeta()) : null);
                    postErrorEvent(error);
                }

                @Override
                public void onSuccess(String t) {

                    try {

                        sessionToken = t;
                        callbackHolder.dispatch(sessionToken);

                    } catch (Exception ex) {

                        FenvaTixError ze = toFenvaTixError(ex);

                        errorReporter.report(ze);

                        logErrorEvent(context, ze,
                                player != null ? buildErrorMeta(player.getPlaybackMeta()) : null);
                        postErrorEvent(ze);
                    }
                }
            });
        }


        return options;
    }

    public final Uri resolveMediaUri(Media media, PlayerEngine.StreamingProtocol protocol) {

        try {

            String url = null;

            // SMOOTH_STREAMING takes the PlayReady HSS URL and leaves assetType unchanged; every
            // other protocol takes a Widevine DASH URL, preferring the HEVC asset when the media
            // lists one.
            switch (protocol) {

                case SMOOTH_STREAMING:
                    url = PegContentUtils.getHssPlayReadyStreamUrl(media);
                    break;


                default:
                    if (PegContentUtils.hasAssetType(media, "MPEG-DASH",
                            "dash_widevine_hevc_spa")) {
                        url = PegContentUtils.getDashWidevineHevcUrl(media);
                        assetType = "dash_widevine_hevc_spa";
                    } else {
                        url = PegContentUtils.getDashWidevineUrl(media);
                        assetType = "dash_widevine_spa";
                    }
                    break;
            }

            return Uri.parse(url);
        } catch (Exception e) {
            // Any exception from the lookups or the parse is printed, and the method returns null,
            // which loadPlaybackSelector reports as missing media.
            e.printStackTrace();
        }

        return null;
    }

    public final String findFilmstripUrl(Media media) {

        if (media != null) {

            List<Media.MediaContent> contents = media.getMediaContentList();
            // A null content list is iterated as empty, so the result is the first Filmstrip
            // entry's URL or null.
            for (Media.MediaContent content : contents != null ? contents : new ArrayList<Media.MediaContent>()) {
                if (content != null && "Filmstrip".equals(content.getFormat())) {
                    return content.getStreamingUrl();
                }
            }
        }
        return null;
    }

    public final void loadFilmStrip() {

        String url = findFilmstripUrl(media);
        // No request is made when the media has no filmstrip URL, and fetch errors are ignored.
        if (!StringUtils.isEmpty(url)) {

            filmStripService.fetchFilmStrip(url, false, new ResultCallback<FilmStripResponse>() {
                @Override
                public void onSuccess(FilmStripResponse filmStripResponse) {

                    // The control may not exist yet when the response arrives; the filmstrip is
                    // then dropped.
                    if (playerControl != null) {
                        playerControl.setFilmStrip(buildFilmStrip(filmStripResponse));
                    }
                }

                @Override
                public void onError(FenvaTixError error) {

                }
            });
        }

    }

    @Override
    public void onError(Exception e) {

        // retry once when the stream file was not found
        if (e.getCause() instanceof DrmSession.DrmSessionException &&
            (e.getCause().getCause() instanceof SmoothStreamingFileNotFoundException ||
             e.getCause().getCause() instanceof WidevineFileNotFoundException) &&
            retryCount == 0) {
            // Incrementing before the retry means a second such failure falls through to the base
            // handler. For example, a Widevine file-not-found wrapped in a DrmSessionException
            // moves retryCount from 0 to 1 and reruns subtitles, filmstrip and token fetch for the
            // same title and position.
            ++retryCount;
            onTitleSelected(title, startPosition);
        } else {
            super.onError(e);
        }
    }

    public final void loadPlaybackSelector() {

        // With the CDN selector disabled, playback goes straight to the default URL.
        if (analytics.isCdnSelectorEnabled()) {

            tracker.fetchPlaybackSelector(new Tracker.Callback<PlaybackSelector>() {
                @Override
                public void onSuccess(PlaybackSelector playbackSelector) {

                    // A null selector or an empty provider list falls back to default playback.
                    if (playbackSelector == null || CollectionUtils.isEmpty(playbackSelector.getProviders())) {
                        playDefault();
                        return;
                    }


                    // Only the first provider is used, and its custom protocol list decides the
                    // URL scheme.
                    List<PlaybackSelector.Providers.Custom.Protocol> protocolList =
                            playbackSelector.getProviders().get(0).getCustom().getProtocol();

                    if (CollectionUtils.isEmpty(protocolList)) {
                        // no protocol available, play default
                        playDefault();

                    } else {

                        String host = playbackSelector.getProviders().get(0).getHost();

                        Uri uri = resolveMediaUri(media, getStreamingType());

                        // A null URI is only reported; playback does not start and nothing is
                        // posted to the event bus.
                        if (uri == null) {
                            errorReporter.report(new FenvaTixError(ErrorFactory.create(ErrorCategory.MEDIACATALOG,
                                    ErrorCode.ERROR_MEDIACATALOG_NO_MEDIA)));
                            return;
                        }

                        String url = protocolList.get(0).getName() + "://" + host + uri.getPath();

                        startPlayback(Uri.parse(url), startPosition);

                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    // A selector request failure also falls back to default playback.
                    playDefault();
                }
            });

        } else {
            playDefault();
        }
    }

    public void loadTitleWithUrl(Title title, String url, int startPosition) {

        if (title == null) {
            throw new IllegalArgumentException("title can not be null");
        }

        this.title = title;
        this.media = title.getMedia().get(0);
        loadSubtitles(media);

        this.startPosition = startPosition;

        loadFilmStrip();

        // Unlike the default path, no selector is consulted: the given URL plays once a token
        // arrives, and token errors are only reported, not logged or posted.
        catalogService.fetchSessionToken(media, new TokenService.Callback<String>() {
            @Override
            public void onSuccess(String t) {

                try {

                    sessionToken = t;
                    callbackHolder.dispatch(sessionToken);

                    // Reads the field rather than the parameter, so a later call that changed
                    // startPosition before the token arrived takes effect.
                    startPlayback(Uri.parse(url), StreamPlayer.this.startPosition);

                } catch (Exception ex) {

                    FenvaTixError ze = toFenvaTixError(ex);

                    errorReporter.report(ze);

                    logErrorEvent(context, ze,
                            player != null ? buildErrorMeta(player.getPlaybackMeta()) : null);
                    postErrorEvent(ze);
                }
            }

            @Override
            public void onError(FenvaTixError error) {

                errorReporter.report(error);
            }
        });

    }

    public final void loadSubtitles(Media media) {

        if (media != null) {

            // A fresh list replaces earlier subtitles; when media is null the previous list is
            // kept.
            subtitles = new ArrayList<>();

            // Reads this.media rather than the parameter, so the parameter only serves as the null
            // check; callers pass this.media, so the two agree.
            List<Media.MediaContent> mediaContents = this.media.getMediaContentList();

            if (mediaContents != null) {
                for (Media.MediaContent mediaContent : mediaContents) {
                    if (mediaContent != null && "DFXP".equals(mediaContent.getFormat())) {
                        subtitles.add(new Subtitle(mediaContent.getLanguage(),
                                mediaContent.getStreamingUrl()));
                    }
                }
            }
        }

    }

    public final void startPlayback(Uri uri, int startPosition) {
        // Recorded so openMedia can report the URI that was actually loaded.
        mediaUri = uri;
        loadMedia(subtitles, uri, startPosition);
    }


    @Override
    public JSONObject buildErrorMeta(PlaybackMeta meta) {

        // Same shape as the offline player's metadata, but with offlineContent false and the
        // current assetType added; with org.json, putting a null assetType removes the key.
        JSONObject data = null;
        if (meta != null) {
            try {
                data = meta.toJson();
                data.put("playerVersion", "Exo2");
                data.put("offlineContent", false);
                data.put("assetType", assetType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    @Override
    public boolean isLicenseRequired() {
        return true;
    }

    @Override
    public boolean canAutoRecover() {
        return true;
    }

    @Override
    public void sendAnalytics(Reporter jsonData) {
        jsonData.send();
    }

    @Override
    public void detachPlayer() {
        // no op
    }

    public void playDefault() {

        // Resolves directly from the media for the current streaming type, with no CDN host
        // substitution.
        Uri mediaUri = resolveMediaUri(media, getStreamingType());

        startPlayback(mediaUri, startPosition);
    }

    ///
    /// Default Streaming, fetch session token
    ///

    private void startFetch() {
        fetchTokenAndPlay();
    }


    public final void fetchTokenAndPlay() {

        catalogService.fetchSessionToken(media, new TokenService.Callback<String>() {
            @Override
            public void onSuccess(String t) {

                // A token result that arrives after the player is gone is ignored, on success and
                // on error alike.
                if (player == null) {
                    return;
                }

                try {

                    sessionToken = t;
                    // The token is dispatched before any URL is chosen and loaded.
                    callbackHolder.dispatch(sessionToken);
                    loadPlaybackSelector();

                } catch (Exception ex) {

                    FenvaTixError ze = toFenvaTixError(ex);
                    errorReporter.report(ze);

                    logErrorEvent(context, ze,
                            player != null ? buildErrorMeta(player.getPlaybackMeta()) : null);
                    postErrorEvent(ze);
                }
            }

            @Override
            public void onError(FenvaTixError error) {

                if (player == null) {
                    return;
                }

                // Token errors on this path are only reported, not logged or posted to the event
                // bus.
                errorReporter.report(error);

            }
        });
    }

}
