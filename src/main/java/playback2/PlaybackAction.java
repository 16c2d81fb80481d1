/*
 * The two playback actions a listener can receive: play and pause.
 */
package playback2;

public enum PlaybackAction {
    PLAY,
    PAUSE
}
