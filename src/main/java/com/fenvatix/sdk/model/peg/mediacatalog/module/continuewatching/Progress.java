/*
 * Holds a playback time and a percentage, both read-only through getters.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module.continuewatching;

public class Progress {
    private int playbackTime;
    private float percentage;

    public float getPercentage() {
        return percentage;
    }

    public int getPlaybackTime() {
        return playbackTime;
    }
}
