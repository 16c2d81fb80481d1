/*
 * Plays DRM-protected streams for a catalog title. onTitleSelected stores the title, its first
 * media and the start position, then calls loadTitle. The loadTitle callback runs requestLicense,
 * which fetches a token and dispatches it through the session holder that createOptions created.
 * Next, resolveProviderUri picks a CDN host or falls back to the catalog url, and playUri loads
 * the result. buildStreamingUri chooses a Smooth Streaming or DASH url and records the asset type,
 * which later goes into error metadata and into the TitleItem that openMedia posts. onError
 * reloads the title after the first missing license file, or whenever playback falls behind the
 * live window.
 */
package playback3;

import android.content.Context;
import android.net.Uri;

import app.analytics.AnalyticsTracker;

import app.config.ConfigProvider;
import app.concurrency.TitleLockListener;
import app.error.ReportSubmitter;
import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;
import app.manager.MediaListApi;
import app.playback.PlaybackConfig;
import app.playback.StreamingPlaybackConfig;
import app.playback.TrackConstraints;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.fenvatix.sdk.exception.SmoothStreamingFileNotFoundException;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.exception.WidevineFileNotFoundException;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.model.player.PlaybackSelector;
import com.fenvatix.sdk.utils.CollectionUtils;
import com.fenvatix.sdk.utils.PegContentUtils;
import com.fenvatix.sdk.utils.StringUtils;

import engine.PlayerEngine;

import entitlement.DrmManager;
import entitlement.TokenService;

import java.util.List;

import metadata.PlaybackMeta;
import metadata.PlaybackProvider;

import model.TitleItem;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.Reporter;

import tracking.Tracker;

public final class DrmPlayer extends BasePlayer {

    /**
     * Asset type
     */
    public String assetType;

    /**
     * Set at construction and used as the name of the TitleItem that openMedia posts.
     */
    public final String contentId;

    /**
     * Media Resolver
     */
    public final TokenService urlResolver;

    /**
     * Last played uri
     */
    public Uri pendingUri;

    /**
     * Resolved url
     */

    public String resolvedUrl;

    /**
     * Selected title
     */
    public Title title3;

    public final MediaListApi mediaListManager;

    /**
     * Replaced on every createOptions call and handed to the new config. The token callbacks
     * dispatch the resolved url through it. In requestLicense, a token that arrives before any
     * createOptions call meets a null holder, and the catch block reports that failure as an
     * error.
     */
    public CallbackHolder sessionHolder;

    /**
     * Start position
     */
    public int position;

    /**
     * Number of retries after a missing license file
     */
    public int retryCount;

    public DrmPlayer(Context context, String contentId,
            ConfigProvider config, TrackConstraints playerConfig,
            TokenService resolver,
            DrmManager provider, Tracker tracker,
            AnalyticsTracker analytics, MediaListApi mediaListManager,
            ReportSubmitter eventLogger, TitleLockListener drmSettings) {
        // Uses the BasePlayer constructor that also takes the track constraints and the lock
        // listener. OfflinePlayer and StreamingPlayer call the shorter one.
        super(context, playerConfig, config, provider, tracker, analytics, eventLogger,
                drmSettings);
        this.contentId = contentId;
        this.urlResolver = resolver;
        this.mediaListManager = mediaListManager;
    }

    /**
     * Plays the media from the first provider host of the playback selector,
     * or the default uri when no provider is available.
     */

    public final void resolveProviderUri() {
        // Playback falls back to playDefaultUri when the CDN selector is off, when the result has
        // no providers or no protocol, or when the fetch fails. Only a complete selector result
        // rewrites the stream's scheme and host.
        if (analytics.isCdnSelectorEnabled()) {
            tracker.fetchPlaybackSelector(
                    new Tracker.Callback<PlaybackSelector>() {
                        @Override
                        public void onSuccess(PlaybackSelector result) {
                            if (result == null || CollectionUtils.isEmpty(result.getProviders())) {
                                playDefaultUri();
                                return;
                            }
                            // Only the first provider and its first protocol are used, so the
                            // order of the selector's list decides which CDN plays.
                            final List<PlaybackSelector.Providers.Custom.Protocol> protocol = result
                                    .getProviders().get(0).getCustom().getProtocol();
                            if (CollectionUtils.isEmpty(protocol)) {
                                playDefaultUri();
                                return;
                            }
                            final String host = result
                                    .getProviders().get(0).getHost();
                            Uri uri = buildStreamingUri(media, getStreamingType());
                            // A null uri comes from a failure inside buildStreamingUri. Unlike the
                            // fallbacks above, this branch reports a missing-media catalog error
                            // and plays nothing.
                            if (uri == null) {
                                errorReporter.report(
                                        new FenvaTixError(ErrorFactory
                                                .create(ErrorCategory.MEDIACATALOG,
                                                        ErrorCode.ERROR_MEDIACATALOG_NO_MEDIA)));
                                return;
                            }
                            final Uri providerUri = Uri
                                    .parse(protocol.get(0)
                                            .getName() + "://" + host + uri.getPath());
                            // The position is the start position that onTitleSelected saved.
                            playUri(providerUri, position);
                        }

                        @Override
                        public void onFailure(FenvaTixError error) {
                            // A selector error is handled like an absent selector, and the catalog
                            // url is played.
                            playDefaultUri();
                        }
                    });
        } else {
            playDefaultUri();
        }
    }

    /**
     * Retries once when the license file is not found and reloads the title
     * when playback falls behind the live window.
     */

    @Override
    public void onError(Exception e) {
        // Matches only a DrmSessionException whose own cause is a Smooth Streaming or Widevine
        // file-not-found exception. The null checks guard the nested getCause calls.
        if ((e.getCause() instanceof DrmSession.DrmSessionException)
                && (((e.getCause() != null) && (e.getCause().getCause() != null)
                && (e.getCause().getCause() instanceof SmoothStreamingFileNotFoundException))
                || ((e.getCause() != null) && (e.getCause().getCause() != null) && (
                        e.getCause().getCause() instanceof WidevineFileNotFoundException)))) {
            // This class never resets retryCount, so only the first missing-license error in the
            // player's life triggers a reload. Later ones fall through to the checks below.
            if (retryCount == 0) {
                retryCount++;
                // Reloading goes back through loadTitle, so a new token is requested and playback
                // restarts at the saved position.
                onTitleSelected(title3, position);
                return;
            }
        }
        if ((e instanceof ExoPlaybackException) && (
                ((ExoPlaybackException) e).getCause() instanceof BehindLiveWindowException)) {
            // Falling behind the live window reloads the title every time, with no retry limit.
            onTitleSelected(title3, position);
            return;
        }
        // Every other error goes to BasePlayer's handling.
        super.onError(e);
    }

    /**
     * Plays a pending url
     */
    public final void playUri(Uri uri, int position) {
        // openMedia reads this field to build the TitleItem it posts. Until a uri has been set,
        // openMedia posts nothing.
        pendingUri = uri;
        loadUri(uri, position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void detachPlayer() {

    }

    /**
     * Returns null when meta is null. If a put throws, whatever object has been built so far is
     * returned. assetType stays null until buildStreamingUri has run, and putting a null value
     * leaves that key out.
     */
    @Override
    public JSONObject buildErrorMeta(PlaybackMeta meta) {
        JSONObject json = null;
        if (meta != null) {
            try {
                json = meta.toJson();
                json.put("playerVersion", "Exo2");
                json.put("offlineContent", false);
                json.put("assetType", assetType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Builds a streaming uri for the media and content type, or returns null on failure.
     *
     * @param media       Media details.
     * @param contentType   handler to play
     */
    public final Uri buildStreamingUri(Media media,
            PlayerEngine.StreamingProtocol contentType) {
        Uri uri = null;
        try {
            String uriString;
            // Smooth Streaming uses the PlayReady HSS url and leaves assetType unchanged. Every
            // other protocol goes through default to the DASH Widevine branch.
            switch (contentType) {
                case SMOOTH_STREAMING:
                    uriString = PegContentUtils.getHssPlayReadyStreamUrl(
                            media);
                    break;
                case MPEG_DASH:
                default:
                    // The HEVC variant is chosen when the media lists an MPEG-DASH asset of that
                    // type. assetType records the choice for error metadata and for the TitleItem
                    // label.
                    if (PegContentUtils
                            .hasAssetType(media, "MPEG-DASH",
                                    "dash_widevine_hevc_spa")) {
                        uriString = PegContentUtils.getDashWidevineHevcUrl(media);
                        assetType = "dash_widevine_hevc_spa";
                    } else {
                        uriString = PegContentUtils.getDashWidevineUrl(media);
                        assetType = "dash_widevine_spa";
                    }
                    break;
            }
            // Any exception, whether from the url lookup or from parsing, is caught and printed,
            // and null is returned.
            uri = Uri.parse(uriString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Plays requested uri
     */
    public final void playDefaultUri() {
        // Unlike resolveProviderUri, this method ignores a null uri silently, so nothing plays and
        // no error is reported.
        final Uri uri = buildStreamingUri(media, getStreamingType());
        if (uri != null) {
            playUri(uri, position);
        }
    }

    /**
     * Request pending license.
     */
    public final void requestLicense() {
        // Without a TokenService nothing happens, because in this class playback starts only from
        // this token callback.
        if (urlResolver != null) {
            urlResolver.requestToken(
                    media,
                    new TokenService.Callback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // A late result is dropped when no engine is attached.
                            if (player == null) {
                                return;
                            }
                            try {
                                // The url is stored and dispatched to the session holder before
                                // the stream uri is resolved, so the holder has received it before
                                // any uri is loaded.
                                resolvedUrl = result;
                                sessionHolder.dispatch(resolvedUrl);
                                resolveProviderUri();
                            } catch (Exception e) {
                                // An exception from the dispatch or from resolving the uri is
                                // converted, reported, logged with error metadata and posted as an
                                // error event.
                                final FenvaTixError error = toFenvaTixError(e);
                                errorReporter.report(error);
                                logErrorEvent(context, error,
                                        player != null ? buildErrorMeta(
                                                player.getPlaybackMeta()) : null);
                                postErrorEvent(error);
                            }
                        }

                        @Override
                        public void onFailure(FenvaTixError error) {
                            if (player == null) {
                                return;
                            }
                            // A token failure is only reported: no error event is posted and
                            // playback never starts.
                            errorReporter.report(error);
                        }
                    });
        }
    }

    /**
     * Loads the title and requests its license afterwards.
     */
    @Override
    public void onTitleSelected(Title title, int position) {
        if (title == null) {
            throw new IllegalArgumentException("title can not be null");
        }
        title3 = title;
        // Only the first media entry of the title is used, and buildStreamingUri reads it later.
        media = title.getMedia().get(0);
        this.position = position;
        // requestLicense runs in the callback passed to loadTitle. The order is loadTitle, then
        // requestLicense, then resolveProviderUri, then playUri.
        loadTitle(title3,
                () -> {
                    DrmPlayer.this.requestLicense();
                });
    }

    /**
     * These three flags are constant for this player, whatever title is selected.
     */
    @Override
    public boolean isLicenseRequired() {
        return true;
    }

    @Override
    public boolean isLive() {
        return true;
    }

    @Override
    public boolean canAutoRecover() {
        return true;
    }

    /**
     * Creates the streaming config and, when a url was already resolved,
     * requests a new one for the drm session.
     */
    @Override
    public PlaybackConfig createOptions()
            throws UnsupportedDrmException {
        // A new holder is made for each config, so later dispatches reach only the holder of the
        // most recent config.
        sessionHolder = new CallbackHolder();
        final StreamingPlaybackConfig config = new StreamingPlaybackConfig(context,
                getStreamingType(), sessionHolder);
        // On the first config resolvedUrl is still empty, so no token is requested here. On later
        // configs a fresh token is fetched and dispatched into the new holder without going
        // through requestLicense.
        if (!StringUtils.isEmpty(resolvedUrl)) {
            if (urlResolver != null) {
                urlResolver.requestToken(
                        media,
                        new TokenService.Callback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (player == null) {
                                    return;
                                }
                                try {
                                    resolvedUrl = result;
                                    if (sessionHolder != null) {
                                        sessionHolder.dispatch(resolvedUrl);
                                    }
                                } catch (Exception e) {
                                    final FenvaTixError error = toFenvaTixError(e);
                                    errorReporter.report(error);
                                    logErrorEvent(context, error,
                                            player != null ? buildErrorMeta(
                                                    player.getPlaybackMeta()) : null);
                                    postErrorEvent(error);
                                }
                            }

                            @Override
                            public void onFailure(FenvaTixError error) {
                                if (player == null) {
                                    return;
                                }
                                errorReporter.report(error);
                            }
                        });
            }
        }
        // The config is returned at once, and the token callback may dispatch into its holder
        // later.
        return config;
    }

    @Override
    public void openMedia() {
        final PlayerEngine playerEngine = this.player;
        // Nothing is posted until playUri has set a uri and an engine is attached.
        if (playerEngine != null && pendingUri != null) {
            final PlaybackProvider provider = playerEngine.getPlayerState();
            // The item is built disabled, named with contentId, and labelled with the current
            // assetType.
            final TitleItem last = new TitleItem(provider, contentId, title3,
                    String.valueOf(pendingUri), false, assetType);
            eventBus.post(last);
        }
    }

    @Override
    public void sendAnalytics(Reporter reporter) {
        // Online players send the report directly, while OfflinePlayer submits it through
        // settings.
        reporter.send();
    }

}
