/*
 * Shows catalog titles in a RecyclerView as poster rows, each with an optional French audio flag.
 * ListAdapter diffs each submitted list in the background using DiffCallback, and onBindViewHolder
 * then passes the current item to ItemViewHolder.bind. bind loads the poster through Glide or
 * falls back to the theme placeholder. A tap goes from the row's click listener to the holder,
 * which forwards it to the adapter as its OnItemClickListener; the adapter then calls the caller's
 * callback with the title and its current adapter position. The theme and flag setting are fixed
 * at construction and shared by every holder.
 */
package app.catalog4;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.base.OnClickItemListener;
import app.base.OnItemClickListener;
import app.theme3.CatalogTheme;
import app.ui.ViewIds;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.ViewTarget;

import kotlin.jvm.functions.Function2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;

public final class CatalogAdapter2 extends ListAdapter<LayoutTitle, CatalogAdapter2.ItemViewHolder> implements OnItemClickListener<LayoutTitle> {

    /**
     * Tells the differ which rows are the same title and whether a kept row needs rebinding.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback<LayoutTitle> {
        @Override
        public boolean areItemsTheSame(LayoutTitle oldItem, LayoutTitle newItem) {
            // Identity is the id alone, so a title whose other fields change keeps its row and
            // gets a content update instead of a remove and insert.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(LayoutTitle oldItem, LayoutTitle newItem) {
            // Id, title, poster and French audio are compared, so a change to any of them rebinds
            // the row.
            return oldItem.getId() == newItem.getId() && Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle())
                    && Intrinsics.areEqual(posterUrl(oldItem), posterUrl(newItem))
                    && oldItem.hasFrenchAudio(true) == newItem.hasFrenchAudio(true)
                    && oldItem.hasFrenchAudio(false) == newItem.hasFrenchAudio(false);
        }

        /**
         * Returns null when the title has no poster thumbnail, so two posterless versions of a
         * title compare equal on this field.
         */
        private static Object posterUrl(LayoutTitle title) {
            BasicTitle.Thumbnail image = title.getImage(BasicTitle.Thumbnail.POSTER);
            return image != null ? image.getUrl() : null;
        }
    }

    /**
     * May be null, in which case clicks are dropped in onItemClicked.
     */
    public final Function2<LayoutTitle, Integer, Unit> itemClickCallback;
    public final boolean showFlags;
    public final CatalogTheme theme;

    /**
     * Only the theme is null-checked; titleCallback may be null.
     */
    public CatalogAdapter2(CatalogTheme theme, boolean showFlags, Function2<? super LayoutTitle, ? super Integer, Unit> titleCallback) {
        super(new AsyncDifferConfig.Builder(new DiffCallback()).build());
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.theme = theme;
        this.showFlags = showFlags;
        // The cast drops the wildcard bounds so the callback can be stored and invoked with a
        // LayoutTitle and an Integer.
        this.itemClickCallback = (Function2<LayoutTitle, Integer, Unit>) titleCallback;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The adapter passes itself as the holder's contract, so every holder's clicks come back
        // through onItemClicked.
        return new ItemViewHolder(ViewGroupExtensionsKt.inflate3(parent, R.layout.list_item_catalog), this, this.theme, this.showFlags);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Reads from the list the differ last applied, which is the list RecyclerView's positions
        // refer to.
        LayoutTitle layoutTitle = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(layoutTitle, "currentList[position]");
        holder.bind(layoutTitle, position);
    }

    @Override
    public void onItemClicked(LayoutTitle layoutTitle, Integer num) {
        // A null title or position skips the callback without raising an error.
        if (!(layoutTitle == null || num == null)) {
            Function2<LayoutTitle, Integer, Unit> titleCallback = this.itemClickCallback;
            if (titleCallback != null) {
                titleCallback.invoke(layoutTitle, num);
            }
        }
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter that created it.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder implements OnClickItemListener<LayoutTitle> {
        public final OnItemClickListener<LayoutTitle> contract;
        public final CatalogTheme theme;
        public final boolean showFrenchFlag;

        public ItemViewHolder(View view, OnItemClickListener<LayoutTitle> contract, CatalogTheme theme, boolean showFrenchFlag) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(contract, "contract");
            Intrinsics.checkNotNullParameter(theme, "theme");
            this.contract = contract;
            this.theme = theme;
            this.showFrenchFlag = showFrenchFlag;
        }

        /**
         * Builds Glide options with equal rounding on all four corners, the theme placeholder for
         * both loading and failure, disk caching of the source data only, and high request
         * priority.
         */
        public final RequestOptions buildImageOptions(CatalogTheme theme, Context context) {
            Resources resources = context.getResources();
            float radius;
            if (resources != null) {
                // getDimensionPixelSize rounds the dimension to whole pixels; that int then widens
                // to float for the corner transform.
                radius = resources.getDimensionPixelSize(R.dimen.radius_corner_xxxsmall);
            } else {
                radius = 0.0F;
            }
            RequestOptions requestOptions = (RequestOptions) new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners(radius, radius, radius, radius)).error(theme.getPlaceholderResId()).placeholder(theme.getPlaceholderResId()).diskCacheStrategy(DiskCacheStrategy.DATA);
            BaseRequestOptions options = requestOptions.priority(Priority.HIGH);
            Intrinsics.checkNotNullExpressionValue(options, "RequestOptions().transfo\u2026).priority(Priority.HIGH)");
            return (RequestOptions) options;
        }

        /**
         * Static helper for the click lambda. The position is the holder's adapter position at click time.
         */
        public static final void dispatchClick(ItemViewHolder itemViewHolder, LayoutTitle layoutTitle, int position, View view) {
            // The view argument plays no part in dispatch; only the holder, title and position are
            // forwarded.
            Intrinsics.checkNotNullParameter(itemViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(layoutTitle, "$layoutTitle");
            itemViewHolder.onClickItem(layoutTitle, Integer.valueOf(position));
        }

        public final View bind(LayoutTitle layoutTitle, int position) {
            Intrinsics.checkNotNullParameter(layoutTitle, "layoutTitle");
            final View inflate = this.itemView;
            // May be null when the title has no poster, which leads to the placeholder branch
            // below.
            BasicTitle.Thumbnail image = layoutTitle.getImage(BasicTitle.Thumbnail.POSTER);
            ViewTarget target = null;
            if (image != null) {
                Intrinsics.checkNotNullExpressionValue(image, "getImage(BasicTitle.Thumbnail.POSTER)");
                ShapeableImageView shapeableImageView = (ShapeableImageView) this.itemView.findViewById(ViewIds.image);
                if (shapeableImageView != null) {
                    Intrinsics.checkNotNullExpressionValue(shapeableImageView, "image");
                    Context context = this.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                    // Glide's into() returns a target. So target is non-null whenever a poster URL
                    // was handed to Glide, even if the load later fails; failures then show the
                    // error placeholder from the options.
                    target = Glide.with(this.itemView.getContext()).load(image.getUrl()).apply(buildImageOptions(this.theme, context)).into(shapeableImageView);
                }
            }
            // Fall back to the placeholder when no poster could be loaded
            if (target == null) {
                ShapeableImageView shapeableImageView2 = (ShapeableImageView) this.itemView.findViewById(ViewIds.image);
                if (shapeableImageView2 != null) {
                    // Clearing cancels any Glide request still pending on this recycled view, so a
                    // late poster from an earlier binding cannot replace the placeholder.
                    Glide.with(this.itemView.getContext()).clear(shapeableImageView2);
                    shapeableImageView2.setImageResource(this.theme.getPlaceholderResId());
                }
            }
            ImageView imageView = (ImageView) inflate.findViewById(ViewIds.flagImage);
            if (imageView != null) {
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden flag takes no layout space.
                imageView.setVisibility(layoutTitle.hasFrenchAudio(this.showFrenchFlag) ? 0 : 8);
            }
            // The position is read when the row is tapped, not at bind time, so moves after
            // binding still report the right index. While the holder has no adapter position, for
            // example during removal, the tap is ignored.
            inflate.setOnClickListener(v -> {
                int current = getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    dispatchClick(this, layoutTitle, current, v);
                }
            });
            Intrinsics.checkNotNullExpressionValue(inflate, "itemView.apply {\n       \u2026le, position) }\n        }");
            return inflate;
        }

        @Override
        public void onClickItem(LayoutTitle layoutTitle, Integer num) {
            // Hands the click to the adapter, which applies its null checks and calls the stored
            // callback.
            this.contract.onItemClicked(layoutTitle, num);
        }
    }
}
