/*
 * Describes a subtitle or text track by language and renderer, group and track indices, with value
 * equality so TrackCatalog keeps one entry per track. TrackCatalog also creates a "none" entry
 * with track index -1, and selecting it clears the text override.
 */
package app.playback;

public class TextTrack extends SessionCallback {
    public final String language;

    public TextTrack(String language, int rendererIndex, int groupIndex, int trackIndex) {
        super(rendererIndex, groupIndex, trackIndex);
        this.language = language;
    }

    /**
     * Equal only when the three indices and the language match; TrackCatalog.addTextTrack relies
     * on this through contains.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TextTrack)) {
            return false;
        }

        TextTrack other = (TextTrack)obj;

        return rendererIndex == other.rendererIndex &&
                groupIndex == other.groupIndex &&
                trackIndex == other.trackIndex &&
                language.equals(other.language);
    }

    /**
     * Built from the same four fields equals compares, so equal tracks hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + language.hashCode();
        hash = hash * 31 + rendererIndex;
        hash = hash * 31 + groupIndex;
        hash = hash * 31 + trackIndex;
        return hash;
    }

    public String getLanguage() {
        return language;
    }
}
