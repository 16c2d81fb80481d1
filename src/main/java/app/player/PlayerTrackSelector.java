package app.player;

import android.content.Context;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * The player's track selector: ExoPlayer's default one, with what the engine asks of it about the
 * tracks of the playing stream.
 */
public class PlayerTrackSelector extends DefaultTrackSelector {

    public PlayerTrackSelector(Context context, ExoTrackSelection.Factory factory) {
        super(context, factory);
    }

    /**
     * The track groups of the renderer, or an empty array before a stream is mapped.
     */
    public TrackGroupArray getRendererTrackGroups(int rendererIndex) {
        MappingTrackSelector.MappedTrackInfo info = getCurrentMappedTrackInfo();
        return info == null || rendererIndex >= info.getRendererCount() ? TrackGroupArray.EMPTY
                : info.getTrackGroups(rendererIndex);
    }

    public boolean isFormatSupported(int rendererIndex, int groupIndex, int trackIndex) {
        MappingTrackSelector.MappedTrackInfo info = getCurrentMappedTrackInfo();
        return info != null && info.getTrackSupport(rendererIndex, groupIndex, trackIndex)
                == RendererCapabilities.FORMAT_HANDLED;
    }

    /**
     * True while no single track is forced on the renderer.
     */
    public boolean isAdaptiveSelectionEnabled(int rendererIndex) {
        return !getParameters().hasSelectionOverride(rendererIndex, getRendererTrackGroups(rendererIndex));
    }
}
