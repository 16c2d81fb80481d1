package app.player;

import android.content.Context;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * The player's track selector: ExoPlayer's default one, with what the engine and the track
 * catalog (app.playback.TrackCatalog) ask of it about the tracks of the playing stream.
 */
public class PlayerTrackSelector extends DefaultTrackSelector {

    private final boolean adaptive;

    public PlayerTrackSelector(Context context, ExoTrackSelection.Factory factory) {
        super(context, factory);
        adaptive = factory instanceof AdaptiveTrackSelection.Factory;
    }

    /**
     * The track groups of the renderer, or an empty array before a stream is mapped.
     */
    public TrackGroupArray getRendererTrackGroups(int rendererIndex) {
        MappingTrackSelector.MappedTrackInfo info = getCurrentMappedTrackInfo();
        return info == null || rendererIndex >= info.getRendererCount() ? TrackGroupArray.EMPTY
                : info.getTrackGroups(rendererIndex);
    }

    /**
     * True when a renderer of this device handles the format, one of the mapped stream's.
     */
    public boolean isFormatSupported(Format format) {
        MappingTrackSelector.MappedTrackInfo info = getCurrentMappedTrackInfo();
        for (int r = 0; info != null && r < info.getRendererCount(); r++) {
            TrackGroupArray groups = info.getTrackGroups(r);
            for (int g = 0; g < groups.length; g++) {
                TrackGroup group = groups.get(g);
                for (int t = 0; t < group.length; t++) {
                    if (group.getFormat(t) == format) {
                        return info.getTrackSupport(r, g, t) == RendererCapabilities.FORMAT_HANDLED;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the selector adapts the video to the bandwidth (its tracks can be left to it: the
     * automatic quality).
     */
    public boolean isAdaptiveSelectionEnabled() {
        return adaptive;
    }
}
