/*
 * Connects the app to a Chromecast receiver through the CastApi singleton. Outgoing commands are
 * built as ChromecastMessage objects and serialized by the converter. Incoming strings arrive
 * through onMessage, are converted back, and are routed by type to the metadata, ping or player
 * handlers. Those handlers keep the shared fields media, playerTime and state in step with the
 * receiver and report changes to the Listener. Callers construct the provider (which initializes
 * CastApi), call start to register and connect, then call load; load stores a LoadCallback that
 * the first LanguagesResponse completes and then clears.
 */
package cast;

import android.content.Context;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.config.ChromecastConfig;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Movie;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.provider.chromecast.EpisodeLoadedMedia;
import com.fenvatix.sdk.provider.chromecast.LiveLoadedMedia;
import com.fenvatix.sdk.provider.chromecast.LoadedMedia;
import com.fenvatix.sdk.provider.chromecast.MovieLoadedMedia;
import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;
import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessageConverter;
import com.fenvatix.sdk.provider.chromecast.message.incoming.CastPlayerResponse;
import com.fenvatix.sdk.provider.chromecast.message.incoming.CurrentMediaMessage;
import com.fenvatix.sdk.provider.chromecast.message.incoming.LanguagesResponse;
import com.fenvatix.sdk.provider.chromecast.message.incoming.PlayerStateResponse;
import com.fenvatix.sdk.provider.chromecast.message.metadata.CurrentMetadataResponse;
import com.fenvatix.sdk.provider.chromecast.message.metadata.MetadataPayload;
import com.fenvatix.sdk.provider.chromecast.message.metadata.MetadataResponse;
import com.fenvatix.sdk.provider.chromecast.message.metadata.SetMetadataCommand;
import com.fenvatix.sdk.provider.chromecast.message.metadata.ShowMetadataCommand;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.AssetId;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.LiveAssetId;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.MovieAssetId;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.SeriesAssetId;
import com.fenvatix.sdk.provider.chromecast.message.outgoing.GetStatusMessage;
import com.fenvatix.sdk.provider.chromecast.message.outgoing.ShowLandingMessage;
import com.fenvatix.sdk.provider.chromecast.message.outgoing.player.HideOverlayMessage;
import com.fenvatix.sdk.provider.chromecast.message.outgoing.player.LoadMediaCommand;
import com.fenvatix.sdk.provider.chromecast.message.outgoing.player.PausePlaybackCommand;
import com.fenvatix.sdk.provider.chromecast.message.outgoing.player.SeekCommand;
import com.fenvatix.sdk.provider.chromecast.message.outgoing.player.ShowOverlayMessage;
import com.fenvatix.sdk.provider.chromecast.message.outgoing.player.StartPlaybackCommand;
import com.fenvatix.sdk.provider.chromecast.message.outgoing.player.UnloadCommand;
import com.fenvatix.sdk.provider.chromecast.message.ping.PingResponse;
import com.fenvatix.sdk.provider.chromecast.message.ping.PingUpdateResponse;
import com.fenvatix.sdk.provider.chromecast.message.ping.StartPingMessage;
import com.fenvatix.sdk.utils.PegContentUtils;

import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;
import app.prefs.UserSession;
import cast.CastApi;

import java.util.ArrayList;

/**
 * start registers this object with CastApi as its MessageListener, so CastApi invokes onMessage,
 * onReady and onPause.
 */
public class CastProvider implements CastApi.MessageListener {

    /**
     * In the code shown, this is used only as the starting value of the volume field; setVolume
     * clamps and forwards the requested level without stepping.
     */
    private static final double VOLUME_STEP = 0.05;

    // -- PUBLIC INTERFACE -----------------------------------------------------------------------

    public enum PlaybackState {
        /**
         * Local mirror of the receiver's state. handlePlayerResponse sets PLAYING, PAUSED and
         * IDLE, and togglePlayPause acts only in PLAYING or PAUSED.
         */
        BUFFERING, PLAYING, PAUSED, IDLE
    }

    /**
     * The handlers call these callbacks only when a listener is set, and they pass the current
     * media, which can be null, for example when pings arrive before any metadata.
     */
    public interface Listener {
        void onStopped();

        void onPlaying(LoadedMedia loadedMedia);

        void onProgress(LoadedMedia loadedMedia, long time);

        /**
         * reportPosition calls this before a new load replaces media, on pause, on ENDED and when
         * playback reaches PLAYING.
         */
        void onPositionSaved(LoadedMedia loadedMedia, long time);

        void onEnded();

        void onBuffering(LoadedMedia loadedMedia);

        void onPaused(LoadedMedia loadedMedia);
    }

    /**
     * load stores this callback, and it is cleared after its first onTracksLoaded. load or play
     * calls onFailure when there is no connection.
     */
    public interface LoadCallback {
        void onTracksLoaded(LoadedMedia media, ArrayList<String> audioTracks, ArrayList<String> subs);
        void onFailure(FenvaTixError error);
    }

    // -- CLASS MEMBERS --------------------------------------------------------------------------

    public ChromecastMessageConverter converter = new ChromecastMessageConverter();
    /**
     * Optional; every call through it is guarded by a null check or goes through reportPosition.
     */
    public Listener listener;
    /**
     * load replaces this, handleMetadata fills or creates it, and unload or an ERROR state sets it
     * to null.
     */
    public LoadedMedia media;
    /**
     * Holds the last time from a ping update; load resets it to -1 after reporting the old value,
     * so -1 means no ping has been received for the current media yet.
     */
    public long playerTime;
    /**
     * getVolume and setVolume go through castApi and do not read or write this field.
     */
    public double volume = VOLUME_STEP;
    public PlaybackState state = PlaybackState.IDLE;
    public CastApi castApi;
    public LoadCallback loadCallback;
    public UserSession userSession;
    public Class targetActivity;
    public String applicationId;

    // -- INITIALIZATION AND LIFECYCLE -----------------------------------------------------------

    public CastProvider(Context context, ChromecastConfig config, UserSession session) {
        // initialize must run before getInstance so that the singleton exists with the configured
        // namespace.
        CastApi.initialize(context, config.getNameSpace());
        castApi = CastApi.getInstance();
        userSession = session;
        targetActivity = config.getTargetActivity();
        applicationId = config.getApplicationId();
    }

    public void start() {
        // Registering before connecting lets any callbacks raised while connecting reach this
        // provider.
        castApi.addListener(this);
        castApi.connect();
    }

    public void disconnect() {
        castApi.close();
    }

    /**
     * Saves the last known position for the current media and then signals a stop; nothing happens
     * when no listener is set.
     */
    @Override
    public void onPause() {
        if (listener != null) {
            reportPosition(listener, media, playerTime);
            listener.onStopped();
        }
    }

    // -- DISPATCHING METHODS --------------------------------------------------------------------

    public final void dispatchMessage(ChromecastMessage message) {
        // A null result from convertIncomingMessage is ignored. Types other than the three cases
        // fall through with no action, and each cast relies on the converter pairing the type with
        // the matching subclass.
        if (message == null) return;
        switch (message.type) {
            case METADATA:
                handleMetadata((MetadataResponse) message);
                break;
            case PING:
                handlePing((PingResponse) message);
                break;
            case PLAYER:
                handlePlayerResponse((CastPlayerResponse) message);
                break;
        }
    }

    /**
     * Only CurrentMetadataResponse is handled, and a payload without an assetId changes nothing.
     * Existing media is updated in place. With no media, for example when joining a receiver that
     * is already playing a movie, a MovieLoadedMedia is built from the payload.
     */
    public final void handleMetadata(MetadataResponse message) {
        if (message instanceof CurrentMetadataResponse) {
            final MetadataPayload payload = ((CurrentMetadataResponse) message).payload;
            if (payload.assetId == null)
                return;
            if (media != null) {
                media.titleId = payload.assetId.getTitleId();
                media.mediaTitle = payload.mediaTitle;
                media.mediaDescription = payload.mediaDescription;
                media.mediaThumbnail = payload.mediaThumbnail;
                media.durationMins = payload.mediaLength;
                // This cast assumes the local media is an EpisodeLoadedMedia whenever the receiver
                // reports a series asset.
                if (payload.assetId.getType() == AssetId.TYPE.series) {
                    final SeriesAssetId assetId = (SeriesAssetId) payload.assetId;
                    ((EpisodeLoadedMedia) media).seriesId = assetId.getSeriesId();
                    ((EpisodeLoadedMedia) media).tvSeasonNumber = assetId.getSeasonNumber();
                    ((EpisodeLoadedMedia) media).tvSeasonEpisodeNumber = assetId.getEpisodeNumber();
                }
            } else {
                // The asset type picks the media class: series gives an episode, movies gives a
                // movie, and any other type gives live media.
                if (payload.assetId.getType() == AssetId.TYPE.series) {
                    final SeriesAssetId assetId = (SeriesAssetId) payload.assetId;
                    media = new EpisodeLoadedMedia(
                            payload.assetId.getTitleId(), payload.mediaTitle,
                            payload.mediaDescription, payload.mediaThumbnail,
                            payload.mediaLength, assetId.getSeriesId(),
                            assetId.getSeasonNumber(), assetId.getEpisodeNumber()
                    );
                } else if (payload.assetId.getType() == AssetId.TYPE.movies) {
                    media = new MovieLoadedMedia(
                            payload.assetId.getTitleId(), payload.mediaTitle,
                            payload.mediaDescription, payload.mediaThumbnail,
                            payload.mediaLength
                    );
                } else {
                    media = new LiveLoadedMedia(
                            payload.assetId.getTitleId(), payload.mediaTitle,
                            payload.mediaDescription, payload.mediaThumbnail
                    );
                }
            }
        }
    }

    /**
     * Only PingUpdateResponse is acted on. The time is stored for later position reports and
     * forwarded as progress.
     */
    public final void handlePing(PingResponse message) {
        if (message instanceof PingUpdateResponse) {
            final PingUpdateResponse response = (PingUpdateResponse) message;
            playerTime = response.getPlayerTime();
            if (this.listener != null)
                this.listener.onProgress(media, response.getPlayerTime());
        }
    }

    /**
     * Three kinds of reply are handled: track lists that complete a pending load, player state
     * changes, and current-media status.
     */
    public final void handlePlayerResponse(CastPlayerResponse message) {
        // A LanguagesResponse is used only while a load is pending. load assigns media in the same
        // call that sets loadCallback.
        if (loadCallback != null && message instanceof LanguagesResponse) {
            media.audioList = ((LanguagesResponse) message).getPayload().getAudioLanguages();
            media.subtitleList = ((LanguagesResponse) message).getPayload().getCaptionLanguages();
            loadCallback.onTracksLoaded(
                    media,
                    ((LanguagesResponse) message).getPayload().getAudioLanguages(),
                    ((LanguagesResponse) message).getPayload().getCaptionLanguages()
            );
            // Clearing the callback makes onTracksLoaded fire once per load.
            loadCallback = null;
        }
        else if (message instanceof PlayerStateResponse) {
            final PlayerStateResponse.STATE stateValue =
                    ((PlayerStateResponse) message).getState();
            if (stateValue == null)
                return;
            switch (stateValue) {
                case PAUSED: {
                    state = PlaybackState.PAUSED;
                    if (listener != null) listener.onPaused(media);
                    break;
                }
                // The position is reported before unload because unload sets media to null. The
                // receiver is then sent back to its landing screen before the listener hears
                // onEnded.
                case ENDED: {
                    state = PlaybackState.IDLE;
                    reportPosition(listener, media, playerTime);
                    unload();
                    showLanding();
                    if (listener != null) listener.onEnded();
                    break;
                }
                // The position is reported only when a listener exists, since reportPosition has
                // nothing to call otherwise.
                case PLAYING: {
                    state = PlaybackState.PLAYING;
                    if (listener != null) {
                        listener.onPlaying(media);
                        reportPosition(listener, media, playerTime);
                    }
                    break;
                }
                // This hides the overlay that seek showed. Because state is not changed while
                // seeking, the listener is returned to whatever it was before the seek, either
                // playing or paused.
                case SEEKED: {
                    sendMessage(new HideOverlayMessage());
                    if (listener != null) {
                        switch (state) {
                            case PLAYING:
                                listener.onPlaying(media);
                                break;
                            case PAUSED:
                                listener.onPaused(media);
                                break;
                        }
                    }
                    break;
                }
                // These states only notify buffering and leave state unchanged, so a later SEEKED
                // or PLAYING decides what follows.
                case WAITING:
                case SEEKING:
                case LOAD_START:
                    if (listener != null) listener.onBuffering(media);
                    break;
                // This closes the connection and drops local media without notifying the listener.
                case ERROR:
                    disconnect();
                    state = PlaybackState.IDLE;
                    media = null;
                    break;
            }
        }
        else if (message instanceof CurrentMediaMessage) {
            final CurrentMediaMessage currentMedia = (CurrentMediaMessage) message;
            final PlayerStateResponse.STATE stateValue = currentMedia.getPlayerState();
            if (stateValue == null)
                return;
            // Track lists are refreshed only when media exists. Only PAUSED and PLAYING then
            // update state, and no position is reported.
            if (media != null) {
                media.audioList = currentMedia.getAudioList();
                media.subtitleList = currentMedia.getSubtitlesList();
            }
            switch (stateValue) {
                case PAUSED: {
                    state = PlaybackState.PAUSED;
                    if (listener != null) listener.onPaused(media);
                    break;
                }
                case PLAYING: {
                    state = PlaybackState.PLAYING;
                    if (listener != null) listener.onPlaying(media);
                    break;
                }
            }
        }
    }

    /**
     * Passes media and time unchanged, so the listener may receive null media or a time of -1.
     */
    public final void reportPosition(Listener playbackListener, LoadedMedia loadedMedia, long time) {
        if (playbackListener != null) playbackListener.onPositionSaved(loadedMedia, time);
    }

    /**
     * Every outgoing message goes through here; the connection is not checked at this point, so
     * callers that need that check make it themselves.
     */
    public final void sendMessage(ChromecastMessage message) {
        castApi.sendMessage(converter.convertOutgoingMessage(message));
    }

    // -- PUBLIC METHODS -------------------------------------------------------------------------

    public void load(Title title, int startTime, String value, String licenseToken,
                     String concurrency, String language, LoadCallback callback) {
        // The previous media's position is saved before it is replaced, and then the time is reset
        // for the new load.
        reportPosition(listener, media, playerTime);
        playerTime = -1;

        // Fails at once without storing the callback, so a later LanguagesResponse cannot complete
        // it.
        if (!isConnected()) {
            callback.onFailure(new FenvaTixError(ErrorFactory.create(null, ErrorCategory.CHROMECAST, ErrorCode.ERROR_CHROMECAST_GENERIC.getValue())));
            return;
        }

        loadCallback = callback;

        // The load command uses the GUID of the first media entry, so the title must have at least
        // one media.
        sendMessage(new LoadMediaCommand.Builder()
                .withLicenseToken(licenseToken)
                .withMediaStartTime(startTime)
                .withConcurrency(userSession.getMediaAccessToken(), concurrency)
                .withMpxGuid(((Media) title.getMedia().get(0)).getMediaGuid())
                .build());

        final String description = PegContentUtils.getLongDescriptionText(title);
        final BasicTitle.Thumbnail thumbnail = PegContentUtils.findThumbnail("PST", title.getThumbnails());
        // Integer division truncates to whole minutes, for example 5430 gives 90.
        final int durationMins = PegContentUtils.getDurationWithFallback(
                title, "hss_playready_spa") / 60;
        final int year = title.getYear();
        final String countryOfOrigin = title.getCountryOfOrigin();
        // "ar" maps to "ara"; any other value, including null, maps to "eng".
        final String languageCode = ("ar".equals(language)) ? "ara" : "eng";

        // The runtime class of the title chooses both the asset id sent to the receiver and the
        // local media type, so handleMetadata and seek see matching kinds. value is used as the
        // media title.
        final AssetId assetId;
        if (title instanceof Episode) {
            final Episode episode = (Episode)title;
            assetId = new SeriesAssetId(episode.getSeriesId(),
                    title.getTitleId(), episode.getTvSeasonNumber(), episode.getTvSeasonEpisodeNumber());
            media = new EpisodeLoadedMedia(
                    title.getTitleId(), value, description,
                    thumbnail.getUrl(), durationMins,
                    episode.getSeriesId(), episode.getTvSeasonNumber(), episode.getTvSeasonEpisodeNumber()
            );
        } else if (title instanceof Movie) {
            assetId = new MovieAssetId(title.getTitleId());
            media = new MovieLoadedMedia(
                    title.getTitleId(), value, description,
                    thumbnail.getUrl(), durationMins
            );
        }
        else {
            assetId = new LiveAssetId(title.getTitleId());
            media = new LiveLoadedMedia(
                    title.getTitleId(), value, description, thumbnail.getUrl()
            );
        }

        // After the load command, the metadata is set, pings are started so handlePing receives
        // times, and the overlay is swapped for the metadata view.
        sendMessage(new SetMetadataCommand.Builder()
                .withMediatitle(value)
                .withMediaDescription(description)
                .withMediaThumbnail(thumbnail.getUrl())
                .withMediaLength(durationMins)
                .withMediaDate(year)
                .withMediaCountr(countryOfOrigin)
                .withLanguageCode(languageCode)
                .withAssetId(assetId)
                .build());
        sendMessage(new StartPingMessage());
        sendMessage(new HideOverlayMessage());
        sendMessage(new ShowMetadataCommand());
    }

    /**
     * Does nothing when disconnected; the reply arrives later through onMessage.
     */
    public void requestStatus() {
        if (!isConnected()) return;
        sendMessage(new GetStatusMessage());
    }

    /**
     * Seeking is ignored for live media. The overlay shown here is hidden again when the receiver
     * reports SEEKED.
     */
    public void seek(long value) {
        if (media instanceof LiveLoadedMedia)
            return;
        sendMessage(new ShowOverlayMessage());
        sendMessage(new SeekCommand(value));
    }

    /**
     * When disconnected, the failure goes only to a pending load callback, if there is one.
     */
    public void play(String url, String drm) {
        if (!isConnected())  {
            if (loadCallback != null)
            loadCallback.onFailure(new FenvaTixError(ErrorFactory.create(null, ErrorCategory.CHROMECAST, ErrorCode.ERROR_CHROMECAST_GENERIC.getValue())));
        } else {
            sendMessage(new StartPlaybackCommand(url, drm));
        }
    }

    /**
     * The choice is made from the local state, and state changes only when the receiver replies,
     * so in IDLE or BUFFERING nothing is sent. Resuming sends StartPlaybackCommand with a null url
     * and drm.
     */
    public void togglePlayPause() {
        if (state == PlaybackState.PLAYING) {
            sendMessage(new PausePlaybackCommand());
            sendMessage(new ShowOverlayMessage());
        } else if (state == PlaybackState.PAUSED) {
            sendMessage(new StartPlaybackCommand(null, null));
            sendMessage(new HideOverlayMessage());
        }
    }

    /**
     * Local state is cleared at once, without waiting for the receiver to confirm the unload.
     */
    public void unload() {
        sendMessage(new UnloadCommand());
        state = PlaybackState.IDLE;
        media = null;
    }

    public String getSessionId() {
        return castApi.getSessionId();
    }

    public Class getTargetActivity() {
        return targetActivity;
    }

    /**
     * Reads the level from castApi rather than the volume field.
     */
    public Double getVolume() {
        return castApi.getVolume();
    }

    public boolean isConnected() {
        return castApi.isConnected();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clamps the value to the range 0 to 1, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
     */
    public void setVolume(double volume) {
        if (volume > 1) {
            volume = 1.0;
        } else if (volume < 0) {
            volume = 0.0;
        }
        castApi.setVolume(volume);
    }

    public final void showLanding() {
        sendMessage(new ShowLandingMessage());
    }

    // -- CAST API CALLBACK ----------------------------------------------------------------------

    @Override
    public void onMessage(String message) {
        // Every incoming string is converted, and then dispatchMessage routes it or drops a null
        // result.
        dispatchMessage(converter.convertIncomingMessage(message));
    }

    @Override
    public void onReady() {
        // Asking for status when the connection is ready lets state and media be rebuilt for a
        // session that is already playing.
        requestStatus();
    }
}
