/*
 * Groups what playback setup needs: a track selector, a data source factory, a DRM session manager
 * and an optional bandwidth meter; the three configs in this package implement it.
 */
package app.playback;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;

import app.drm.DrmBase;
import app.player.PlayerTrackSelector;

public interface PlaybackConfig {
    PlayerTrackSelector createRenderersFactory(Context context);
    DataSource.Factory createDataSourceFactory();
    DrmBase getDrmSessionManager();
    /**
     * Null is allowed; DrmPlaybackConfig returns null.
     */
    @Nullable
    BandwidthMeter getBandwidthMeter();
}
