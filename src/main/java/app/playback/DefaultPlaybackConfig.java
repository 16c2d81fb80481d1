/*
 * Sets up plain HTTP playback with no DRM. It creates an adaptive track selector, an HTTP data
 * source factory and a bandwidth meter that scales its estimates. The single meter built in the
 * constructor goes to every data source factory and is also returned by getBandwidthMeter, so all
 * downloads through this config feed one estimate.
 */
package app.playback;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.drm.DrmBase;
import app.player.PlayerTrackSelector;

public class DefaultPlaybackConfig implements PlaybackConfig {
    public PlayerTrackSelector renderersFactory;
    public String userAgent;
    public SmoothedBandwidthMeter bandwidthMeter;

    public DefaultPlaybackConfig(Context context) {
        // getBitrateEstimate will report 80% of the measured rate, so a measured 5,000,000 bps
        // comes back as 4,000,000.
        bandwidthMeter = new SmoothedBandwidthMeter(0.8f);
        userAgent = Util.getUserAgent(context, "ExampleTV Android Player");
    }

    @Override
    public PlayerTrackSelector createRenderersFactory(Context context) {
        return new PlayerTrackSelector(context, new AdaptiveTrackSelection.Factory());
    }

    @Override
    public DataSource.Factory createDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    @Override
    public DrmBase getDrmSessionManager() {
        return null;
    }

    @Nullable
    @Override
    public BandwidthMeter getBandwidthMeter() {
        return bandwidthMeter;
    }
}
