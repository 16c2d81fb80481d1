/*
 * Holds bounds on width, height and bitrate for tracks. The constructor takes minWidth, minHeight,
 * minBitrate and then maxBitrate, an order that differs from the field order, and nothing here
 * checks that the minimum is below the maximum.
 */
package app.playback;

public class TrackConstraints {
    public int maxBitrate;
    public int minWidth;
    public int minBitrate;
    public int minHeight;

    public TrackConstraints(int minWidth, int minHeight, int minBitrate, int maxBitrate) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public int getMinHeight() {
        return minHeight;
    }
}
