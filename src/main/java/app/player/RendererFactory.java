package app.player;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;

/**
 * The track selector of offline playback, which also learns which audio the downloaded licence
 * covers (the key count the licence file reported).
 */
public class RendererFactory extends PlayerTrackSelector {

    private int audioKeyReceived;

    public RendererFactory(Context context) {
        super(context, new AdaptiveTrackSelection.Factory());
    }

    public void setAudioKeyReceived(int audioKeyReceived) {
        this.audioKeyReceived = audioKeyReceived;
    }

    public int getAudioKeyReceived() {
        return audioKeyReceived;
    }
}
