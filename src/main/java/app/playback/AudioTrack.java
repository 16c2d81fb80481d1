/*
 * Describes one audio track by its language and bitrate plus the renderer, group and track indices
 * held by SessionCallback, with value equality so TrackCatalog can keep one list entry per track.
 */
package app.playback;

public class AudioTrack extends SessionCallback {
    public final String language;
    public final int bitrate;

    public AudioTrack(String language, int bitrate, int rendererIndex, int groupIndex, int trackIndex) {
        super(rendererIndex, groupIndex, trackIndex);
        this.language = language;
        this.bitrate = bitrate;
    }


    /**
     * Two tracks are equal only when all three indices, the bitrate and the language match;
     * TrackCatalog.addAudioTrack relies on this through ArrayList.contains to drop duplicates.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof AudioTrack)) {
            return false;
        }

        AudioTrack other = (AudioTrack)obj;

        return rendererIndex == other.rendererIndex &&
                groupIndex == other.groupIndex &&
                trackIndex == other.trackIndex &&
                bitrate == other.bitrate &&
                language.equals(other.language);
    }

    /**
     * Mixes the same five fields that equals compares, using the usual start of 17 and multiplier
     * of 31, so equal tracks always get equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + language.hashCode();
        hash = hash * 31 + bitrate;
        hash = hash * 31 + rendererIndex;
        hash = hash * 31 + groupIndex;
        hash = hash * 31 + trackIndex;
        return hash;
    }

    public String getLanguage() {
        return language;
    }
}
