/*
 * Adapts the shared episode row to the card layout by passing every constructor argument unchanged
 * to EpisodeViewHolder and adding no behaviour of its own.
 */
package cards;

import android.view.View;

import app.base.OnItemClickListener;
import app.dialogs.MessagesContract;
import app.downloads.ui.DownloadItemViewHolder;
import app.downloads.ui.DownloadsView;
import app.seasons2.EpisodeViewHolder;
import app.theme3.SeasonTheme;

import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.AssetTypeUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * An episode card of a focusable (TV) season theme (EpisodeAdapter): the episode row on the
 * card layout, always expanded.
 */
public final class EpisodeCardViewHolder extends EpisodeViewHolder {

    /**
     * allEpisodes and availableEpisodes are separate lists handed on as given; this class neither
     * filters nor compares them.
     */
    public EpisodeCardViewHolder(View view, MessagesContract messages, AssetTypeUtils utils, List<? extends Episode> allEpisodes,
                                 List<? extends Episode> availableEpisodes, SeasonTheme theme, OnItemClickListener<Episode> listener,
                                 DownloadsView downloadsView, Function2<Title, DownloadItemViewHolder, Unit> downloadClick) {
        // The literal true is the one value this subclass fixes; it sits between the click
        // listener and the downloads view in the parent's argument list.
        super(view, messages, utils, allEpisodes, availableEpisodes, theme, listener, true, downloadsView, downloadClick);
    }
}
