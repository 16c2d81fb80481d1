/*
 * Binds one episode row: its thumbnail, its play or premium icon, its watched progress and a
 * season and episode label. It also turns each tap into either a checkbox toggle or an item click.
 * bindEpisode runs the parent binding first, then hides or shows the controls according to
 * selection mode, and binds progress only outside selection mode. Item clicks flow from the row's
 * click handler through onClickItem to the OnItemClickListener given at construction.
 */
package app.episodes2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.OnClickItemListener;
import app.base.OnItemClickListener;
import app.dialogs.MessagesContract;
import app.ui.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.utils.PegContentUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeViewHolder extends ui.episode.EpisodeViewHolder implements OnClickItemListener<Episode> {
    public OnItemClickListener<Episode> listener;
    public final MessagesContract resources;

    public EpisodeViewHolder(View view, OnItemClickListener<Episode> contract, MessagesContract resources, HashMap<String, String> userAddons) {
        super(view, userAddons);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(contract, "contract");
        Intrinsics.checkNotNullParameter(userAddons, "userAddons");
        this.listener = contract;
        this.resources = resources;
    }

    /**
     * The handler captures this holder, so the choice in onItemClick is made at tap time, not at
     * bind time.
     */
    @Override
    public void bindViews() {
        EpisodeViewHolder holder = this;
        this.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    /**
     * When isChecked2 is false, the current episode is forwarded through onClickItem with the
     * position argument left to the interface default; otherwise the tap toggles the checkbox. On
     * the forwarding path getEpisode must be non-null, because Intrinsics.checkNotNull throws
     * otherwise.
     */
    public static final void onItemClick(EpisodeViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        if (!holder.isChecked2()) {
            Episode episode = holder.getEpisode();
            Intrinsics.checkNotNull(episode);
            OnClickItemListener.DefaultImpls.onClickItem$default(holder, episode, (Integer) null, 2, (Object) null);
            return;
        }
        holder.onCheckBoxClicked();
    }

    /**
     * Loads the current episode's PST thumbnail into imageMain with Glide, showing
     * no_content_error_03 while loading and also when the load fails.
     */
    @Override
    public void bindListeners() {
        Episode episode = getEpisode();
        BasicTitle.Thumbnail thumb16x9 = PegContentUtils.findThumbnail("PST", episode != null ? episode.getThumbnails() : null);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.no_content_error_03).error(R.drawable.no_content_error_03);
        Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       …able.no_content_error_03)");
        Glide.with(this.itemView.getContext()).load(thumb16x9 != null ? thumb16x9.getUrl() : null).apply(options).into((ShapeableImageView) this.itemView.findViewById(ViewIds.imageMain));
    }

    /**
     * In selection mode the continue-watching block and the play image are hidden (8 is View.GONE)
     * and progress is skipped. Otherwise they are shown (0 is View.VISIBLE) and bindProgress runs.
     */
    @Override
    public void bindEpisode(Episode episode, boolean selectionMode, boolean isChecked) {
        super.bindEpisode(episode, selectionMode, isChecked);
        if (selectionMode) {
            setControlsVisibility(8);
            return;
        }
        setControlsVisibility(0);
        bindProgress(episode);
    }

    /**
     * Each label is followed directly by its number, with one space between the two parts; with
     * labels S and E, season 2 episode 5 gives S2 E5.
     */
    public final String buildSeasonEpisodeText(Episode episode) {
        StringBuilder builder = new StringBuilder();
        MessagesContract messagesContract = this.resources;
        String episodeText = null;
        String seasonText = messagesContract != null ? messagesContract.getString(R.string.season_text) : null;
        StringBuilder append = builder.append(seasonText).append(episode != null ? Integer.valueOf(episode.getTvSeasonNumber()) : null).append(' ');
        MessagesContract episodeStrings = this.resources;
        if (episodeStrings != null) {
            episodeText = episodeStrings.getString(R.string.episode_text);
        }
        return append.append(episodeText).append(episode != null ? Integer.valueOf(episode.getTvSeasonEpisodeNumber()) : null).toString();
    }

    /**
     * Views that are missing are skipped, so layouts without these ids still bind.
     */
    public final void setControlsVisibility(int visibility) {
        LinearLayout continueWatching = (LinearLayout) this.itemView.findViewById(ViewIds.infoContinueWatching);
        if (continueWatching != null) {
            continueWatching.setVisibility(visibility);
        }
        ImageView playImage = (ImageView) this.itemView.findViewById(ViewIds.imagePlay);
        if (playImage != null) {
            playImage.setVisibility(visibility);
        }
    }

    /**
     * The percentage is treated as a fraction: 0.42 becomes progress 42, and the int cast
     * truncates, so 0.999 becomes 99. Without a percentage, nothing is written to the bar. The
     * label follows isMovieType on getEpisode(), the holder's current episode, rather than on the
     * argument; movie types hide the label and return before any text is set.
     */
    public final void bindProgress(Episode episode) {
        BasicTitle.TitleProgress progress;
        if (((episode == null || (progress = episode.getProgress()) == null) ? null : progress.getPercentage()) != null) {
            BasicTitle.TitleProgress progress4 = episode.getProgress();
            Float percentage = progress4 != null ? progress4.getPercentage() : null;
            Intrinsics.checkNotNull(percentage);
            float length = percentage;
            int value = (int) (length * 100);
            ProgressBar progressBar = (ProgressBar) this.itemView.findViewById(ViewIds.progressBarLengthWatched);
            if (progressBar != null) {
                progressBar.setProgress(value);
            }
        }
        if (PegContentUtils.isMovieType(getEpisode())) {
            TextView episodeNumber = (TextView) this.itemView.findViewById(ViewIds.episodeNumber);
            if (episodeNumber != null) {
                episodeNumber.setVisibility(View.GONE);
                return;
            }
            return;
        }
        TextView episodeNumber = (TextView) this.itemView.findViewById(ViewIds.episodeNumber);
        if (episodeNumber != null) {
            episodeNumber.setVisibility(View.VISIBLE);
        }
        // This is the same view made visible just above, and its text is set only for non-movie
        // episodes.
        TextView episodeNumberText = (TextView) this.itemView.findViewById(ViewIds.episodeNumber);
        if (episodeNumberText != null) {
            episodeNumberText.setText(buildSeasonEpisodeText(episode));
        }
    }

    /**
     * Shows ic_premium_poster when getFlagVisibility on the episode's addon content returns 0, and
     * ic_autoplay_play otherwise.
     */
    @Override
    public void bindDetails(Episode episode) {
        ImageView imageView = (ImageView) this.itemView.findViewById(ViewIds.imagePlay);
        if (imageView != null) {
            imageView.setImageResource(getFlagVisibility(episode != null ? episode.getAddonContent() : null) == 0 ? R.drawable.ic_premium_poster : R.drawable.ic_autoplay_play);
        }
    }

    /**
     * This is the last hop of a row click: it calls the listener from the constructor without a
     * null check, and the constructor has already rejected null.
     */
    @Override
    public void onClickItem(Episode item, Integer position) {
        this.listener.onItemClicked(item, position);
    }
}
