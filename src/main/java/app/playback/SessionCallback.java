package app.playback;

/**
 * A track of the playing stream, by where the player has it: its renderer, its track group in
 * that renderer and its index in the group.
 */
public abstract class SessionCallback {

    public final int rendererIndex;
    public final int groupIndex;
    public final int trackIndex;

    public SessionCallback(int rendererIndex, int groupIndex, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }
}
