/*
 * Callback that receives a play or pause action.
 */
package playback2;

public interface PlaybackActionListener {
    void onPlaybackAction(PlaybackAction playbackAction);
}
