/*
 * Every listener and transfer callback goes straight to one DefaultBandwidthMeter, so only that
 * meter measures traffic. The only change to its output is in getBitrateEstimate, which multiplies
 * the delegate's estimate by bitrateFactor.
 */
package app.playback;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Delegates to a {@link DefaultBandwidthMeter} and scales its bitrate estimate by a fixed factor.
 */
public class SmoothedBandwidthMeter implements BandwidthMeter, TransferListener {

    /**
     * Multiplier applied to each estimate; both configs here use 0.8. It is public and not final,
     * so a new value takes effect on the next getBitrateEstimate call.
     */
    public float bitrateFactor;

    /**
     * Created with default settings in the constructor and never replaced by this class.
     */
    public DefaultBandwidthMeter delegate;

    public SmoothedBandwidthMeter(float bitrateFactor) {
        this.delegate = new DefaultBandwidthMeter();
        this.bitrateFactor = bitrateFactor;
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        delegate.addEventListener(eventHandler, eventListener);
    }

    @Override
    public long getBitrateEstimate() {

        long rawBitrate = delegate.getBitrateEstimate();
        // The product is computed in float and then truncated toward zero by the cast; for example
        // 1,000,003 × 0.8 is about 800,002.4 and becomes 800,002.
        return (long) (rawBitrate * bitrateFactor);
    }

    @Nullable
    @Override
    public TransferListener getTransferListener() {
        // Returns the delegate's listener, not this object, so a caller that asks the meter for
        // its listener reports transfers to the delegate directly.
        return delegate.getTransferListener();
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        // The four TransferListener callbacks only forward; they run when a data source is given
        // this object as its listener, as DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)
        // does in the configs.
        delegate.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred);
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        delegate.onTransferEnd(source, dataSpec, isNetwork);
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        delegate.onTransferInitializing(source, dataSpec, isNetwork);
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        delegate.onTransferStart(source, dataSpec, isNetwork);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        delegate.removeEventListener(eventListener);
    }
}
