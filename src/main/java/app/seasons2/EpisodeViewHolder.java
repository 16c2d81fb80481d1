/*
 * Binds one episode row. The download presenter is built once per holder, and each bind sets the
 * row's label, its tap handler and the presenter's content for the episode now shown. Recycled
 * rows reuse the same presenter.
 */
package app.seasons2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.OnItemClickListener;
import app.dialogs.MessagesContract;
import app.downloads.ui.DownloadItemViewHolder;
import app.downloads.ui.DownloadsView;
import app.theme3.EpisodeTheme;
import app.theme3.SeasonTheme;
import app.theme3.ThemeFactory;
import app.ui.ViewIds;

import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.AssetTypeUtils;

import java.util.List;

import download.item.DownloadItemPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * An episode row of the series' detail (EpisodeAdapter): the episode's number and title, which
 * a tap hands to the adapter's listener, and its download button (DownloadItemPresenter on the
 * detail's download gate), whose tap goes to the given download action.
 */
public class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final OnItemClickListener<Episode> listener;
    public final DownloadItemPresenter download;

    public EpisodeViewHolder(View view, MessagesContract messages, AssetTypeUtils utils, List<? extends Episode> allEpisodes,
                             List<? extends Episode> availableEpisodes, SeasonTheme theme, OnItemClickListener<Episode> listener,
                             Boolean expanded, DownloadsView downloadsView,
                             Function2<Title, DownloadItemViewHolder, Unit> downloadClick) {
        super(view);
        this.listener = listener;
        // The episode theme comes from the season theme's id, always with the BASIC shape.
        // downloadClick is passed through unchanged.
        this.download = new DownloadItemPresenter(downloadsView, messages,
                new ThemeFactory().createTheme(theme.getThemeId()).createEpisodeTheme(EpisodeTheme.ShapeStyle.BASIC), downloadClick, null, null);
    }

    /**
     * The label joins number and title, so episode 3 titled "Pilot" shows "3. Pilot".
     */
    public void bind(Episode episode) {
        ((TextView) itemView.findViewById(ViewIds.episode)).setText(episode.getTvSeasonEpisodeNumber() + ". " + episode.getTitle());
        // The position is read at tap time, not bind time. It is NO_POSITION (-1) while the row
        // has none.
        itemView.findViewById(ViewIds.episode).setOnClickListener(v -> listener.onItemClicked(episode, getAdapterPosition()));
        // Rebinding on every bind points the download button at this episode, not the row's
        // previous one.
        download.bindContent(itemView.findViewById(ViewIds.downloadProgress), episode);
    }
}
