/*
 * Picks a representation index from a DASH adaptation set by closeness to a target bitrate,
 * optionally per codec, and estimates download size from manifest duration and bitrate.
 */
package download;

import app.playback.VideoTrack;

import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.util.HashMap;

public class RepresentationSelector {
    public int selectByBitrate(AdaptationSet set, int preferredBitrate) {

        int bitrateDiff = -1;
        int repIndex = 0;
        for (int i = 0; i < set.representations.size(); i++) {
            Representation rep = set.representations.get(i);
            int repBitrate = rep.format.bitrate;

            int newDiff = Math.abs(preferredBitrate - repBitrate);
            // Strict less-than keeps the earliest of equally close entries; e.g. bitrates 500k,
            // 1000k, 2000k with target 1200k give diffs 700k, 200k, 800k, so index 1. An empty set
            // returns 0.
            if (bitrateDiff < 0 || newDiff < bitrateDiff) {
                bitrateDiff = newDiff;
                repIndex = i;
            }
        }

        return repIndex;
    }


    public int selectByCodecBitrate(AdaptationSet set, HashMap<VideoTrack.Codec, Integer> preferredCodecBitrate) {
        int bitrateDiff = -1;
        int repIndex = 0;
        for (int i = 0; i < set.representations.size(); i++) {
            Representation rep = set.representations.get(i);
            Integer preferredBitrate = preferredCodecBitrate.get(getCodec(rep));
            // Representations whose codec has no target are skipped; if none match, index 0 is
            // returned.
            if(preferredBitrate == null)
                continue;

            int repBitrate = preferredBitrate;

            int newDiff = Math.abs(repBitrate - rep.format.bitrate);
            if (bitrateDiff < 0 || newDiff < bitrateDiff) {
                bitrateDiff = newDiff;
                repIndex = i;
            }

        }

        return repIndex;
    }

    public final VideoTrack.Codec getCodec(Representation rep) {
        if(rep.format.codecs.startsWith("avc1"))
            return VideoTrack.Codec.H264;
        else if(rep.format.codecs.startsWith("hev1"))
            return VideoTrack.Codec.HEVC;

        // Codec strings starting with neither prefix are treated as H264.
        return VideoTrack.Codec.H264;
    }

    public long estimateSize(DashManifest manifest, Representation rep) {
        long seconds = manifest.durationMs / 1000;
        // Duration is truncated to whole seconds and the product is computed as long; e.g.
        // 2,000,000 bits/s over 90,500 ms gives 2,000,000 × 90 / 8 = 22,500,000 bytes.
        return rep.format.bitrate * seconds / 8;
    }
}
