/*
 * Sets up network streaming with DRM, picking the DRM scheme and license callback from the
 * streaming protocol. MPEG-DASH gets the Widevine UUID with WidevineLicenseCallback, and Smooth
 * Streaming gets the PlayReady UUID with PlayReadyCallback. HTTP data sources all report to one
 * meter that scales estimates by 0.8. The config registers itself with the CallbackHolder, and
 * each event string it receives is set as custom data on the DRM manager.
 */
package app.playback;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

import app.drm.DrmBase;
import app.drm.HttpDrmCallback;
import app.drm.PlayReadyCallback;
import app.drm.PlayReadyDrm;
import app.drm.WidevineLicenseCallback;
import playback3.CallbackHolder;
import engine.PlayerEngine;
import app.player.PlayerTrackSelector;

public class StreamingPlaybackConfig implements PlaybackConfig, CallbackHolder.Callback {
    public PlayerTrackSelector renderersFactory;
    public PlayReadyDrm drmSessionManager;
    public String userAgent;
    public SmoothedBandwidthMeter bandwidthMeter;

    /**
     * The DRM manager is created before this object is registered with the CallbackHolder, so any
     * onEvent call already finds drmSessionManager assigned.
     */
    public StreamingPlaybackConfig(Context context, PlayerEngine.StreamingProtocol streamingProtocol, CallbackHolder callbackHolder) throws UnsupportedDrmException {
        bandwidthMeter = new SmoothedBandwidthMeter(0.8f);
        userAgent = Util.getUserAgent(context, "ExampleTV Android Player");
        // For a protocol other than the two handled, both helpers return null and PlayReadyDrm is
        // built with a null UUID and callback.
        drmSessionManager = new PlayReadyDrm(getDrmUuid(streamingProtocol), createDrmCallback(streamingProtocol));
        callbackHolder.setCallback(this);
        renderersFactory = new PlayerTrackSelector(context, new AdaptiveTrackSelection.Factory());
    }

    /**
     * Chooses the license callback for the protocol; it must stay in step with getDrmUuid so the
     * scheme and the license requests match.
     */
    public final HttpDrmCallback createDrmCallback(PlayerEngine.StreamingProtocol streamingProtocol) {
        switch (streamingProtocol) {
            case MPEG_DASH:
                return new WidevineLicenseCallback();
            case SMOOTH_STREAMING:
                return new PlayReadyCallback();
            default:
                return null;
        }
    }

    /**
     * Picks the DRM scheme UUID from ExoPlayer's C constants; any protocol not listed gives null.
     */
    public final UUID getDrmUuid(PlayerEngine.StreamingProtocol streamingProtocol) {
        switch (streamingProtocol) {
            case MPEG_DASH:
                return C.WIDEVINE_UUID;
            case SMOOTH_STREAMING:
                return C.PLAYREADY_UUID;
            default:
                return null;
        }
    }

    @Override
    public PlayerTrackSelector createRenderersFactory(Context context) {
        return renderersFactory;
    }

    @Override
    public DataSource.Factory createDataSourceFactory() {
        // A new factory per call, all sharing bandwidthMeter so its estimate covers every HTTP
        // transfer.
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    @Override
    public DrmBase getDrmSessionManager() {
        return drmSessionManager;
    }

    @Nullable
    @Override
    public BandwidthMeter getBandwidthMeter() {
        return bandwidthMeter;
    }

    @Override
    public void onEvent(String result) throws NoSuchFieldException, IllegalAccessException {
        drmSessionManager.setCustomData(result);
    }
}
