/*
 * Describes a video track by codec family and bitrate at given renderer, group and track indices.
 * The codec string is reduced to H264 or HEVC once, in the constructor.
 */
package app.playback;

public class VideoTrack extends SessionCallback {
    public enum Codec {
        H264,
        HEVC
    }

    public final Codec codec;
    public final int bitrate;

    public VideoTrack(String codec, int bitrate, int rendererIndex, int groupIndex, int trackIndex) {
        super(rendererIndex, groupIndex, trackIndex);

        // Matching is by prefix: "avc1.4d401f" gives H264, "hev1.1.6.L93.B0" gives HEVC, and any
        // other prefix also gives H264.
        if(codec.startsWith("avc")) {
            this.codec = Codec.H264;
        }
        else if (codec.startsWith("hev")) {
            this.codec = Codec.HEVC;
        }
        else {
            this.codec = Codec.H264;
        }

        this.bitrate = bitrate;
    }

    /**
     * Compares the three indices and bitrate but not the codec. So TrackCatalog's auto entry, with
     * bitrate 0 and index -1, equals only another auto entry for the same renderer and group.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof VideoTrack)) {
            return false;
        }

        VideoTrack other = (VideoTrack)obj;

        return rendererIndex == other.rendererIndex &&
                groupIndex == other.groupIndex &&
                trackIndex == other.trackIndex &&
                bitrate == other.bitrate;
    }

    /**
     * Uses the same four fields as equals, so the codec does not affect the hash either.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + bitrate;
        hash = hash * 31 + rendererIndex;
        hash = hash * 31 + groupIndex;
        hash = hash * 31 + trackIndex;
        return hash;
    }

    public int getBitrate() { return bitrate; }
    public Codec getCodec() { return codec; }
}
