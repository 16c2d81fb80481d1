/*
 * Holds read-only playback progress; the episode variant extends it.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module.continuewatching;

public class ContinueWatchingInfo {
    private Progress progress;

    public Progress getProgress() {
        return progress;
    }
}
