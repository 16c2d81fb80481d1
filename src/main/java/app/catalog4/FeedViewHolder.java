package app.catalog4;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.theme3.CatalogTheme;
import app.ui.ViewIds;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.imageview.ShapeableImageView;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Feed;
import com.fenvatix.sdk.utils.PegContentUtils;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * ViewHolder class for displaying feed items in the RecyclerView.
 * This class is responsible for:
 * 1. Setting up the view and its click listeners
 * 2. Binding feed data to the view
 * 3. Loading and displaying images
 *
 * @param view The root view of the item layout
 * @param theme The theme configuration for styling
 * @param showFrenchFlag Whether to show the French flag indicator
 */
public final class FeedViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shadows RecyclerView.ViewHolder.itemView; both refer to the view passed to the constructor.
     */
    public final View itemView;
    public final CatalogTheme theme;
    public final boolean showFrenchFlag;

    public FeedViewHolder(View view, CatalogTheme theme, boolean showFrenchFlag) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.itemView = view;
        this.theme = theme;
        this.showFrenchFlag = showFrenchFlag;
    }

    /**
     * Binds the feed data to the item view.
     * This method configures the view, loads images, and sets up click listeners.
     *
     * @param feed The feed to be displayed
     * @param position The position of the item in the list
     * @param listener Click listener for handling item interactions
     */
    public final void bind(Feed feed, int position, FeedClickListener listener) {
        Intrinsics.checkNotNullParameter(feed, "feed");
        Intrinsics.checkNotNullParameter(listener, "listener");

        loadImage(feed);
        // The flag view may be absent from the layout; updateFlagVisibility then does nothing.
        updateFlagVisibility(feed, itemView.findViewById(ViewIds.flagImage));

        // The position is the one passed to this bind and is not read again at click time, so it
        // is only current until the next rebind.
        itemView.setOnClickListener(v -> {
            listener.onItemClick(feed, position);
        });
    }

    /**
     * Retrieves the poster thumbnail from a feed.
     * First attempts to get the thumbnail from the feed's thumbnails map using the PST key.
     * If not found, falls back to using the PegContentUtils helper method.
     *
     * @param feed The feed containing thumbnail information
     * @return The poster thumbnail if found, null otherwise
     */
    public final BasicTitle.Thumbnail getPosterThumbnail(Feed feed) {
        // Requires getThumbnails() to be non-null; loadImage checks this before calling.
        BasicTitle.Thumbnail posterThumbnail = feed.getThumbnails()
                .get(BasicTitle.Thumbnail.POSTER);
        // An exact POSTER key wins; findThumbnail is only asked when that key is missing.
        return (posterThumbnail != null)
                ? posterThumbnail
                : PegContentUtils.findThumbnail(BasicTitle.Thumbnail.POSTER, feed.getThumbnails());
    }

    /**
     * Builds a set of request options for image loading with Glide.
     * Configures caching, placeholder images, and priority.
     *
     * @param theme The current theme configuration containing placeholder resources
     * @return A configured request options object for Glide
     */
    public final RequestOptions buildRequestOptions(CatalogTheme theme) {
        // Priority.HIGH makes Glide start these loads ahead of normal-priority requests.
        return (RequestOptions) (new RequestOptions())
                .error(theme.getPlaceholderResId())
                .placeholder(theme.getPlaceholderResId())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .priority(Priority.HIGH);
    }

    /**
     * Loads the image for the feed using Glide.
     * - Checks if thumbnails are available
     * - Gets the poster thumbnail URL
     * - Loads the image with appropriate options if available
     * - Shows placeholder if no image is available
     *
     * @param feed The feed containing the image to load
     */
    public final void loadImage(Feed feed) {
        // A null or empty map skips the lookup and shows the placeholder.
        if (feed.getThumbnails() != null && feed.getThumbnails().size() > 0) {
            BasicTitle.Thumbnail posterThumbnail = getPosterThumbnail(feed);
            if (posterThumbnail != null) {
                ShapeableImageView imageView = itemView.findViewById(ViewIds.image);
                // Without an image view there is nothing to load into or to reset, so the view is
                // left as it is.
                if (imageView == null) return;

                Glide.with(itemView.getContext())
                        .load(posterThumbnail.getUrl())
                        .apply(buildRequestOptions(theme))
                        .into(imageView);
            } else {
                // Thumbnails exist, but neither the key nor findThumbnail gave a poster.
                showPlaceholder();
            }
        } else {
            showPlaceholder();
        }
    }

    /**
     * Updates the visibility of the French flag indicator based on feed properties
     * and feature settings.
     *
     * @param feed The feed containing language information
     * @param flagImageView The ImageView for the French flag
     */
    public final void updateFlagVisibility(Feed feed, ImageView flagImageView) {
        if (flagImageView != null) {
            // Only "fr" is gated by showFrenchFlag; "French" shows the flag even when the setting
            // is off. For example, languages ["French"] with showFrenchFlag false gives VISIBLE,
            // and ["fr"] gives GONE. getLanguages() must be non-null here.
            flagImageView.setVisibility(((showFrenchFlag &&
                    feed.getLanguages().contains("fr")) ||
                    feed.getLanguages().contains("French")
            ) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the placeholder image using the theme's placeholder resource.
     * Called when no image is available.
     */
    public final void showPlaceholder() {
        // This is the same view loadImage uses. ShapeableImageView is an AppCompatImageView, so
        // this lookup type matches it.
        AppCompatImageView appCompatImageView = itemView.findViewById(ViewIds.image);
        if (appCompatImageView != null) {
            Glide.with(itemView.getContext()).clear(appCompatImageView);
            appCompatImageView.setImageResource(theme.getPlaceholderResId());
        }
    }

}
