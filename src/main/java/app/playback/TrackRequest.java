package app.playback;

import androidx.annotation.NonNull;

/**
 * Pairs a requested video codec and bitrate; the constructor leaves track null.
 */
public class TrackRequest {
    public VideoTrack.Codec codec;
    public int bitrate;

    public SessionCallback track;

    public TrackRequest(@NonNull VideoTrack.Codec codec, int bitrate) {
        this.codec = codec;
        this.bitrate = bitrate;
    }
}
