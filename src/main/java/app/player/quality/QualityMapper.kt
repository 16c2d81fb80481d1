/*
 * Maps video quality levels to their string names and to video tracks. defaultTracks supplies one
 * QualityTrack per quality, first for H264 and then for HEVC. buildTrackMap turns a track list
 * into an insertion-ordered map from each distinct VideoTrack to its quality. findQualityName and
 * findTrackByQuality search that map in opposite directions, and each returns the first match in
 * insertion order.
 */
package app.player.quality

import app.playback.TrackRequest
import app.playback.VideoTrack
import app.playback.VideoTrack.Codec

/**
 * Mapper to convert [VideoQuality] to strings and bitrates.
 */
class QualityMapper {

    /**
     * stringValue is what toString returns and what fromStringValue compares against.
     */
    enum class VideoQuality(val stringValue: String, val intValue: Int) {
        AUTOPLAY("auto_quality", 0),
        BEST("best_quality", 1),
        BETTER("better_quality", 2),
        GOOD("good_quality", 3);

        override fun toString(): String {
            return stringValue
        }

        companion object {
            /**
             * Uses an exact, case-sensitive match on stringValue, and returns null for an unknown
             * name.
             */
            fun fromStringValue(value: String): VideoQuality? {
                return values().find { quality -> quality.stringValue == value }
            }
        }
    }

    class QualityTrack(val type : VideoQuality, codec : Codec, bitrate : Int) : TrackRequest(codec, bitrate)

    fun findQualityName(map: LinkedHashMap<VideoTrack, VideoQuality>?, integer: Int?): String? {
        /**
         * When several tracks share the bitrate, the one inserted first gives the name; a null map
         * or no matching key gives null.
         */
        return map?.filterKeys { track -> track.bitrate == integer }?.values?.elementAtOrNull(0)?.stringValue
    }

    fun findTrackByQuality(map: LinkedHashMap<VideoTrack, VideoQuality>?, s: String?): VideoTrack? {
        // A null or unknown s leaves requestedQuality null, and since the map's values are
        // non-null nothing then matches, so the result is null.
        val requestedQuality = s?.let { VideoQuality.fromStringValue(it) }
        return (map?.filterValues { value ->
            value == requestedQuality
        }?.keys?.elementAtOrNull(0))
    }

    /**
     * Some tracks are repeated, so create this map to check uniqueness
     */
    fun buildTrackMap(list: List<QualityTrack>?): LinkedHashMap<VideoTrack, VideoQuality> {
        val added = mutableListOf<VideoTrack>()
        val map = linkedMapOf<VideoTrack, VideoQuality>()
        // Items with a null track are skipped, and a repeated track keeps the quality of its first
        // occurrence; for example, the same track listed as GOOD and then BETTER maps to GOOD.
        list?.forEach { qualityItem ->
            qualityItem.track?.let { videoTrack ->
                if (videoTrack !in added) {
                    added.add(qualityItem.track as VideoTrack)
                    map[qualityItem.track as VideoTrack] = qualityItem.type
                }
            }
        }
        return map
    }

    /**
     * Default tracks for every quality, first for H264 and then for HEVC.
     */
    fun defaultTracks(): List<QualityTrack> = mutableListOf<QualityTrack>().apply {
        // H264
        add(QualityTrack(VideoQuality.AUTOPLAY, Codec.H264, AUTOPLAY_MIN))
        add(QualityTrack(VideoQuality.GOOD, Codec.H264, GOOD_MAX))
        add(QualityTrack(VideoQuality.BETTER, Codec.H264, BETTER_MAX))
        add(QualityTrack(VideoQuality.BEST, Codec.H264, BEST_MAX))

        //HEVC
        add(QualityTrack(VideoQuality.AUTOPLAY, Codec.HEVC, AUTOPLAY_MIN))
        // For the same quality, HEVC uses lower bitrates than H264; for example, BEST is 2_400_000
        // here against BEST_MAX of 3_500_000.
        add(QualityTrack(VideoQuality.GOOD, Codec.HEVC, 300_000))
        add(QualityTrack(VideoQuality.BETTER, Codec.HEVC, 650_000))
        add(QualityTrack(VideoQuality.BEST, Codec.HEVC, 2_400_000))
    }

    companion object {
        // Bitrates of the H264 default tracks
        const val AUTOPLAY_MIN = 0
        const val GOOD_MAX = 600_000
        const val BETTER_MAX = 1_600_000
        const val BEST_MAX = 3_500_000
    }
}
