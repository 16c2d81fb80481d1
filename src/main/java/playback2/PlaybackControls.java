/*
 * Minimal playback control: report whether it is active, and start.
 */
package playback2;

public interface PlaybackControls {
    boolean isActive();

    void start();
}
