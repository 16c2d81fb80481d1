/*
 * Feeds a RecyclerView with episode rows and picks a card layout or a detail layout from the
 * season theme's focusable flag. setEpisodes stores two lists that are handed to each new view
 * holder, while updateEpisodes replaces the rows actually shown and redraws them all. Each holder
 * also gets the theme, download view, download callback and the adapter itself as its click
 * listener. Detail-layout holders also get the expanded flag. A click comes back through
 * onItemClicked and goes to the title detail view as a download request.
 */
package app.seasons2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.OnItemClickListener;
import cards.EpisodeCardViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.dialogs.MessagesContract;
import app.downloads.ui.DownloadItemViewHolder;
import app.downloads.ui.DownloadsView;
import app.theme3.SeasonTheme;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.AssetTypeUtils;

import java.util.ArrayList;
import java.util.List;

/** @noinspection ALL*/
public final class EpisodeAdapter extends RecyclerView.Adapter<EpisodeViewHolder> implements OnItemClickListener<Episode> {
    public final MessagesContract settings;
    /**
     * Set by setEpisodes from its first argument and passed to each holder created afterwards. It
     * is not what getItemCount or onBindViewHolder read.
     */
    public List<? extends Episode> pendingEpisodes;
    /**
     * Set by setEpisodes from its second argument and passed to each holder alongside
     * pendingEpisodes.
     */
    public List<? extends Episode> episodes;
    /**
     * The rows on screen: getItemCount and onBindViewHolder read only this list, and
     * updateEpisodes and clearEpisodes are the only writers here.
     */
    public final List<Episode> displayedEpisodes;
    public final SeasonTheme seasonTheme;
    public final DownloadsView downloadManager;
    /**
     * The wildcard-typed argument is cast to the exact type so it can be stored and handed on.
     * Invoking it with a Title and a DownloadItemViewHolder stays within the wider bounds it was
     * declared with.
     */
    public final Function2<Title, DownloadItemViewHolder, Unit> downloadClick;
    /**
     * Starts true and changes only when updateEpisodes receives a non-null value. Only
     * detail-layout holders receive it.
     */
    public boolean isExpanded;
    public final TitleDetailView listener;

    public EpisodeAdapter(TitleDetailView titleDetailView,
                          MessagesContract messagesSettings,
                          SeasonTheme theme,
                          DownloadsView downloadsView,
                          Function2<? super Title, ? super DownloadItemViewHolder, Unit> downloadItemCallback) {
        this.listener = titleDetailView;

        this.settings = messagesSettings;
        this.seasonTheme = theme;
        this.downloadManager = downloadsView;
        this.downloadClick = (Function2<Title, DownloadItemViewHolder, Unit>) downloadItemCallback;
        this.displayedEpisodes = new ArrayList<>();
        this.isExpanded = true;
    }

    /**
     * Empties the shown rows, so getItemCount drops to 0 and the redraw leaves the list blank. The
     * two stored holder lists are untouched.
     */
    public final void clearEpisodes() {
        List<Episode> allEpisodes = this.displayedEpisodes;
        if (allEpisodes != null) {
            allEpisodes.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // A focusable theme gets the card layout and EpisodeCardViewHolder, which takes no
        // expanded flag. Otherwise the detail layout and EpisodeViewHolder are used.
        if (this.seasonTheme.isFocusable()) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode_detail_card, viewGroup, false);
            EpisodeAdapter episodeAdapter = this;
            MessagesContract messagesSettings = episodeAdapter.settings;
            AssetTypeUtils utils = new AssetTypeUtils();
            List<? extends Episode> allEpisodes = episodeAdapter.pendingEpisodes;
            List<? extends Episode> availableEpisodes = episodeAdapter.episodes;
            SeasonTheme theme = episodeAdapter.seasonTheme;
            DownloadsView downloadsView = episodeAdapter.downloadManager;
            Function2<Title, DownloadItemViewHolder, Unit> downloadItemCallback = episodeAdapter.downloadClick;
            return new EpisodeCardViewHolder(view, messagesSettings, utils, allEpisodes, availableEpisodes, theme, episodeAdapter, downloadsView, downloadItemCallback);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode_detail, viewGroup, false);
            EpisodeAdapter episodeAdapter = this;
            MessagesContract messagesSettings = episodeAdapter.settings;
            AssetTypeUtils utils = new AssetTypeUtils();
            List<? extends Episode> allEpisodes = episodeAdapter.pendingEpisodes;
            List<? extends Episode> availableEpisodes = episodeAdapter.episodes;
            SeasonTheme theme = episodeAdapter.seasonTheme;
            Boolean isExpanded = episodeAdapter.isExpanded;
            DownloadsView downloadsView = episodeAdapter.downloadManager;
            Function2<Title, DownloadItemViewHolder, Unit> downloadItemCallback = episodeAdapter.downloadClick;
            return new EpisodeViewHolder(view, messagesSettings, utils, allEpisodes, availableEpisodes, theme, episodeAdapter, Boolean.valueOf(isExpanded), downloadsView, downloadItemCallback);
        }
    }

    public final void setEpisodes(List<? extends Episode> allEpisodes, List<? extends Episode> availableEpisodes) {
        this.pendingEpisodes = allEpisodes;
        this.episodes = availableEpisodes;
    }

    /**
     * A null expanded keeps the previous flag, so updateEpisodes(list, null) only swaps rows. The
     * new list's items are copied into displayedEpisodes, so later changes to newList do not alter
     * the rows. ArrayList.addAll throws NullPointerException on a null newList.
     */
    public final void updateEpisodes(List<? extends Episode> newList, Boolean expanded) {
        if (expanded != null) {
            this.isExpanded = expanded;
        }
        List<Episode> allEpisodes = this.displayedEpisodes;
        if (allEpisodes != null) {
            allEpisodes.clear();
        }
        List<Episode> allEpisodes2 = this.displayedEpisodes;
        if (allEpisodes2 != null) {
            allEpisodes2.addAll(newList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.displayedEpisodes != null ? this.displayedEpisodes.size() : 0;
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        List<Episode> allEpisodes = this.displayedEpisodes;
        // position comes from RecyclerView and lies in 0 to getItemCount() - 1, so it indexes
        // displayedEpisodes directly.
        holder.bind(allEpisodes.get(position));
    }

    @Override
    public void onItemClicked(Episode episode, Integer position) {
        TitleDetailView episodeSelectListener = this.listener;
        if (episodeSelectListener != null) {
            episodeSelectListener.onDownloadEpisode(episode);
        }
    }
}
