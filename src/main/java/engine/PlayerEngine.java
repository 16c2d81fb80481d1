/*
 * The constructor calls prepare, so a player exists from the start, and every later prepare
 * releases the old player before it builds a new one. load must follow prepare: it hands a media
 * source to the current player and starts a fresh track catalog for that stream. exoListener turns
 * ExoPlayer callbacks into PlayerState changes, errors, track notices, aspect ratios and stored
 * cues. The positionUpdate runnable reposts itself on the main-looper handler while playback runs.
 * attachSurface passes the holder only to the player that exists at that moment, so it has to be
 * called again after each prepare.
 */
package engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import com.fenvatix.sdk.model.peg.mediacatalog.Subtitle;
import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout;
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.playback.AudioTrack;
import app.playback.PlaybackConfig;
import app.playback.SessionCallback;
import app.playback.TextTrack;
import app.playback.TrackCatalog;
import app.playback.TrackConstraints;
import app.playback.VideoTrack;
import app.player.PlayerControl;
import app.player.PlayerTrackSelector;
import metadata.PlaybackMeta;
import metadata.PlaybackProvider;

/**
 * The playback engine of the players: ExoPlayer with the track selector, data sources and DRM of
 * a PlaybackConfig. It plays a DASH or Smooth Streaming URI with side-loaded subtitles, renders
 * into the player's surface, aspect frame and subtitle layout, lists the stream's video, audio and
 * text tracks and selects among them, and tells its listeners the state, the position (each
 * second while playing) and errors.
 */
public class PlayerEngine {

    /**
     * Set only by updateState. READY means the stream is ready and should play but is not playing,
     * while PAUSED means it is ready with playWhenReady off.
     */
    public enum PlayerState {
        STATE_IDLE,
        STATE_BUFFERING,
        STATE_READY,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_ENDED
    }

    /**
     * Selects the MIME type that load gives the media item, and so decides which source
     * DefaultMediaSourceFactory builds.
     */
    public enum StreamingProtocol {
        MPEG_DASH,
        SMOOTH_STREAMING
    }

    /**
     * The engine calls listeners from a copy of the list, so a listener may add another one during
     * a callback without breaking the loop.
     */
    public interface PlayerListener {
        void onPositionUpdate(long ms);

        void onPlayerStateChanged(PlayerState state);

        void onError(Exception e);

        /** The stream's tracks are known (its manifest loaded). */
        default void onTracksChanged() {
        }
    }

    private static final long POSITION_INTERVAL_MS = 1000L;

    public final Context context;
    public final TrackConstraints constraints;
    private final List<PlayerListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper. positionUpdate runs and reposts itself here, and release removes
     * it from here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer player;
    private PlayerTrackSelector trackSelector;
    /**
     * Replaced in prepare and in load, so it only lists the current stream's tracks.
     */
    private TrackCatalog tracks;
    private PlaybackConfig config;
    private Uri uri;
    private StreamingProtocol protocol;
    /**
     * The state last reported. updateState compares against it so that listeners hear only real
     * changes.
     */
    private PlayerState state = PlayerState.STATE_IDLE;
    private StarzAspectRatioFrameLayout videoLayout;
    /**
     * Written by onCues and read by renderCues. It starts empty, so nothing is drawn before the
     * first cue arrives.
     */
    private List<Cue> cues = Collections.emptyList();
    /**
     * Volatile because getCurrentPosition reads it on threads other than the one that writes it.
     */
    private volatile long lastPosition;

    private final Runnable positionUpdate = new Runnable() {
        @Override
        public void run() {
            // When playback has stopped, the runnable neither reports nor reposts, which ends the
            // loop. onIsPlayingChanged starts it again.
            if (player != null && player.isPlaying()) {
                lastPosition = player.getCurrentPosition();
                for (PlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onPositionUpdate(lastPosition);
                }
                handler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    private final Player.Listener exoListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            updateState();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updateState();
            // Any pending tick is removed before a new one is posted, so only one chain runs.
            // Without this, pausing and resuming within a second would leave two chains, and
            // listeners would get two reports per second.
            handler.removeCallbacks(positionUpdate);
            if (isPlaying) {
                handler.post(positionUpdate);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            for (PlayerListener listener : new ArrayList<>(listeners)) {
                listener.onError(error);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize size) {
            // Ratio = width × pixel ratio ÷ height. For example, 1920×1080 with square pixels
            // gives about 1.78. A zero height, meaning no video yet, is skipped.
            if (videoLayout != null && size.height > 0) {
                videoLayout.setAspectRatio(size.width * size.pixelWidthHeightRatio / size.height);
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {
            // Empty group arrays, such as after the media is reset, are not reported as a track
            // change.
            if (!groups.isEmpty()) {
                for (PlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onTracksChanged();
                }
            }
        }

        @Override
        public void onCues(List<Cue> list) {
            // Only stored here. The cues appear when the subtitle layout next calls renderCues.
            cues = list;
        }
    };

    /**
     * constraints may be null, which means no size or bitrate limits. The player is built here
     * through prepare.
     */
    public PlayerEngine(Context context, @Nullable TrackConstraints constraints, PlaybackConfig config)
            throws UnsupportedDrmException {
        this.context = context;
        this.constraints = constraints;
        prepare(config);
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    /**
     * Builds the ExoPlayer of the config, replacing the one before.
     */
    public void prepare(PlaybackConfig config) {
        // The old player is released first, which stops the position loop and unhooks exoListener
        // so it never reports from two players.
        release();
        this.config = config;
        trackSelector = config.createRenderersFactory(context);
        tracks = new TrackCatalog(trackSelector, false);
        if (constraints != null) {
            // A maximum bitrate of 0 or less means no cap. For example, 0 becomes
            // Integer.MAX_VALUE, while 3000000 caps video at 3 Mbit/s.
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setMinVideoSize(constraints.getMinWidth(), constraints.minHeight)
                    .setMinVideoBitrate(constraints.getMinBitrate())
                    .setMaxVideoBitrate(constraints.getMaxBitrate() > 0 ? constraints.getMaxBitrate() : Integer.MAX_VALUE));
        }
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context))
                .setTrackSelector(trackSelector);
        // Without a meter in the config, ExoPlayer's builder keeps its own default meter.
        if (config.getBandwidthMeter() != null) {
            builder.setBandwidthMeter(config.getBandwidthMeter());
        }
        player = builder.build();
        player.addListener(exoListener);
    }

    /**
     * Plays uri from positionMs with the subtitles, right away when playWhenReady.
     */
    public void load(@Nullable List<Subtitle> subtitles, StreamingProtocol protocol, Uri uri, boolean playWhenReady,
                     int positionMs) {
        this.uri = uri;
        this.protocol = protocol;
        // A fresh catalog, so tracks of the stream played before are not listed or selected.
        tracks = new TrackCatalog(trackSelector, false);
        List<MediaItem.Subtitle> sideLoaded = new ArrayList<>();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                String url = subtitle.getUrl();
                // The MIME type is chosen from the URL ending and is case-sensitive. "en.vtt" is
                // read as WebVTT, while "en.xml" or "en.VTT" is read as TTML.
                sideLoaded.add(new MediaItem.Subtitle(Uri.parse(url),
                        url.endsWith(".vtt") ? MimeTypes.TEXT_VTT : MimeTypes.APPLICATION_TTML, subtitle.getLanguage()));
            }
        }
        // Only SMOOTH_STREAMING maps to the SS type. A null protocol falls through to DASH.
        MediaItem item = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(protocol == StreamingProtocol.SMOOTH_STREAMING ? MimeTypes.APPLICATION_SS : MimeTypes.APPLICATION_MPD)
                .setSubtitles(sideLoaded)
                .build();
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(config.createDataSourceFactory());
        // Without a DRM session manager in the config, the factory keeps its default.
        if (config.getDrmSessionManager() != null) {
            factory.setDrmSessionManager(config.getDrmSessionManager().getSessionManager());
        }
        // The source replaces any earlier one and starts at positionMs.
        player.setMediaSource(factory.createMediaSource(item), positionMs);
        // playWhenReady is set before prepare, so with true playback begins as soon as enough is
        // buffered.
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    public void attachSurface(SurfaceHolder holder, StarzAspectRatioFrameLayout videoLayout, StarzSubtitleLayout textLayout) {
        // Kept so onVideoSizeChanged can set the frame's aspect ratio. A null textLayout leaves
        // subtitles undrawn.
        this.videoLayout = videoLayout;
        if (player != null) {
            player.setVideoSurfaceHolder(holder);
        }
        if (textLayout != null) {
            textLayout.setListener(this::renderCues);
        }
    }

    public void detachSurface() {
        if (player != null) {
            player.clearVideoSurface();
        }
        // Clearing it stops later size changes from resizing the detached frame.
        videoLayout = null;
    }

    /**
     * Draws the current cues' text, centred, from the bottom of the box up.
     */
    private void renderCues(float textSize, float marginFraction, Canvas canvas, int left, int top, int right, int bottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The first baseline sits marginFraction of the box height above the bottom. For example,
        // top 0, bottom 1000 and 0.1 give 900. Cues are drawn from the last to the first, each 1.2
        // × textSize higher, so with size 40 the next line is at 852.
        float y = bottom - (bottom - top) * marginFraction;
        for (int i = cues.size() - 1; i >= 0; i--) {
            CharSequence text = cues.get(i).text;
            // A cue without text, such as a bitmap cue, is skipped and takes no line.
            if (text != null) {
                canvas.drawText(text.toString(), (left + right) / 2f, y, paint);
                y -= textSize * 1.2f;
            }
        }
    }

    /**
     * Afterwards player is null, and the null-checking methods do nothing until prepare builds a
     * new player.
     */
    public void release() {
        handler.removeCallbacks(positionUpdate);
        if (player != null) {
            player.removeListener(exoListener);
            player.release();
            player = null;
        }
    }

    public void pause() {
        if (player != null) {
            // Pauses by clearing playWhenReady. Once the player is READY, updateState then reports
            // STATE_PAUSED.
            player.setPlayWhenReady(false);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * ExoPlayer answers on its own thread only: elsewhere (the heartbeat's timer) this is the
     * position it last reported while playing.
     */
    public long getCurrentPosition() {
        if (player == null) {
            return 0L;
        }
        // Off the player's looper, the value comes from the last one-second tick, so it can be up
        // to POSITION_INTERVAL_MS old, and a seek or load is not reflected until the next tick
        // while playing.
        return Looper.myLooper() == player.getApplicationLooper() ? player.getCurrentPosition() : lastPosition;
    }

    public long getDuration() {
        // TIME_UNSET, meaning the duration is still unknown (for example before the manifest
        // loads), is reported as 0.
        return player != null && player.getDuration() != C.TIME_UNSET ? player.getDuration() : 0L;
    }

    /**
     * Caps the video bitrate (bits per second).
     */
    public void setQualityLimit(int maxBitrate) {
        // buildUponParameters keeps the other settings, so the minimum size and bitrate from
        // constraints still apply and only the maximum changes.
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoBitrate(maxBitrate));
    }

    public PlayerState getState() {
        return state;
    }

    public PlaybackProvider getPlayerState() {
        // A snapshot taken at call time, which does not follow later changes.
        return new PlaybackProvider(uri, protocol, state, getCurrentPosition(), getDuration());
    }

    public PlaybackMeta getPlaybackMeta() {
        // Before a video format is known, the codecs are null and the bitrate and size are 0.
        Format video = player != null ? player.getVideoFormat() : null;
        return new PlaybackMeta(getPlayerState(), video != null ? video.codecs : null,
                video != null ? video.bitrate : 0, video != null ? video.width : 0, video != null ? video.height : 0);
    }

    public List<VideoTrack> getVideoTracks() {
        return tracks.getVideoTracks();
    }

    public List<AudioTrack> getAudioTracks() {
        return tracks.getAudioTracks();
    }

    public List<TextTrack> getTextTracks() {
        return tracks.getTextTracks();
    }

    /**
     * The chosen video track: a forced one, or the automatic quality.
     */
    public VideoTrack getVideoTrack() {
        return tracks.getSelectedVideoTrack();
    }

    public AudioTrack getAudioTrack() {
        return tracks.getSelectedAudioTrack();
    }

    /**
     * The chosen text track; the "none" track while the subtitles are off.
     */
    public TextTrack getTextTrack() {
        return tracks.getSelectedTextTrack();
    }

    /**
     * Forces the track on its renderer; an automatic track (index -1) leaves the choice to the
     * selector again.
     */
    public void selectTrack(SessionCallback track) {
        tracks.selectTrack(track);
    }

    public PlayerControl getPlayerControl() {
        // Each call returns a new adapter. Its methods read the player field when they run, so
        // they act on whichever player prepare built last.
        return new PlayerControl() {
            @Override
            public void start() {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            }

            @Override
            public void pause() {
                PlayerEngine.this.pause();
            }

            @Override
            public void stop() {
                if (player != null) {
                    player.stop();
                }
            }

            @Override
            public boolean isPlaying() {
                return PlayerEngine.this.isPlaying();
            }

            @Override
            public int getDuration() {
                return (int) PlayerEngine.this.getDuration();
            }

            @Override
            public int getCurrentPosition() {
                return (int) PlayerEngine.this.getCurrentPosition();
            }

            @Override
            public void seekTo(long position) {
                if (player != null) {
                    player.seekTo(position);
                }
            }

            @Override
            public int getBufferPercentage() {
                return player != null ? player.getBufferedPercentage() : 0;
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }

            @Override
            public float getVolume() {
                return player != null ? player.getVolume() : 0f;
            }

            @Override
            public void setVolume(float volume) {
                if (player != null) {
                    player.setVolume(volume);
                }
            }
        };
    }

    /**
     * Called only from exoListener, which is attached only while player is set, so player is not
     * null here.
     */
    private void updateState() {
        PlayerState next;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                next = PlayerState.STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                // For example, READY while not playing gives STATE_READY when playWhenReady is
                // still on (playback held back), and STATE_PAUSED after pause().
                next = player.isPlaying() ? PlayerState.STATE_PLAYING
                        : player.getPlayWhenReady() ? PlayerState.STATE_READY : PlayerState.STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                next = PlayerState.STATE_ENDED;
                break;
            default:
                next = PlayerState.STATE_IDLE;
        }
        // Equal results, such as two callbacks that map to the same state, notify no one.
        if (next != state) {
            state = next;
            for (PlayerListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(next);
            }
        }
    }
}
