/*
 * Binds one episode row. The play icon is replaced by the premium poster icon and shown or hidden
 * according to the episode's addon content, and the PST thumbnail is loaded with Glide. A row tap
 * either toggles the checkbox or passes the episode to the OnItemClickListener contract.
 * bindEpisode chooses between hiding the play icon for checked rows and running bindDetails. The
 * checked state and the flag visibility rules come from ui.episode.EpisodeViewHolder.
 */
package episodes;

import android.view.View;
import android.widget.ImageView;

import app.base.OnClickItemListener;
import app.base.OnItemClickListener;
import app.ui.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.utils.PegContentUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


import java.util.HashMap;

public final class EpisodeViewHolder extends ui.episode.EpisodeViewHolder implements OnClickItemListener<Episode> {

    /**
     * Receives every row tap via onClickItem; this is the adapter that created the holder.
     */
    public OnItemClickListener<Episode> contract;

    public EpisodeViewHolder(@NotNull View view, @NotNull OnItemClickListener<Episode> contract, @NotNull final HashMap<String, String> userAddons) {
        super(view, userAddons);
        this.contract = contract;
    }

    @Override
    public void bindDetails(@Nullable Episode content) {
        // use the premium icon for the play image
        ImageView imageView = itemView.findViewById(ViewIds.imagePlay);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_premium_poster);
        }

        // getFlagVisibility receives null when the episode is null, and its result decides whether
        // the premium icon set above is shown.
        ImageView imageView2 = itemView.findViewById(ViewIds.imagePlay);
        if (imageView2 != null) {
            imageView2.setVisibility(getFlagVisibility(content != null ? content.getAddonContent() : null));
        }
    }

    @Override
    public void bindViews() {
        itemView.setOnClickListener(view -> {
            // When isChecked2 is false a tap reports the current episode through onClickItem,
            // leaving the position at its default; otherwise the tap only toggles the checkbox.
            if (!isChecked2()) {
                OnClickItemListener.DefaultImpls.onClickItem$default(EpisodeViewHolder.this, getEpisode(), null, 2, null);
            } else {
                onCheckBoxClicked();
            }
        });
    }

    @Override
    public void bindListeners() {
        BasicTitle title = getEpisode();
        // A missing title or PST thumbnail gives a null URL, which Glide shows as the error
        // drawable set below.
        BasicTitle.Thumbnail thumbnail = PegContentUtils.findThumbnail("PST", title != null ? title.getThumbnails() : null);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.no_content_error_03)
                .placeholder(R.drawable.no_content_error_03);

        // The imageMain view must be a ShapeableImageView, or this cast throws.
        Glide.with(itemView.getContext())
                .load(thumbnail != null ? thumbnail.getUrl() : null)
                .apply(options)
                .into((ShapeableImageView) itemView.findViewById(ViewIds.imageMain));
    }

    @Override
    public void bindEpisode(@Nullable Episode episode, boolean isChecked, boolean isEditMode) {
        super.bindEpisode(episode, isChecked, isEditMode);
        // Checked rows hide the play icon. Unchecked rows run bindDetails, which sets the icon's
        // visibility again, so a recycled row that was hidden earlier is restored.
        if (isChecked) {
            setPlayVisibility(View.GONE);
        } else {
            bindDetails(episode);
        }

    }

    @Override
    public void onClickItem(@Nullable Episode episode, @Nullable Integer position) {
        // The position passed in is discarded; the contract gets the episode with its position
        // argument left to its default.
        OnItemClickListener.DefaultImpls.onItemClickedWithDefaults(contract, episode, null, 2, null);
    }

    /**
     * Does nothing if the row has no imagePlay view.
     */
    public final void setPlayVisibility(int visibility) {
        ImageView imageView = itemView.findViewById(ViewIds.imagePlay);
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }
}
