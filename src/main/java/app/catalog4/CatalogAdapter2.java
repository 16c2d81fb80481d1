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

import request.a_2;
import request.h_2;

import c0.i_2;

import cd.p_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;

import app.collections.m_2;

import l.j_2;

import qc.q_2;

/**
 * The adapter is its own OnItemClickListener: each holder reports clicks to it, and it forwards
 * them to the optional constructor callback.
 */
public final class CatalogAdapter2 extends ListAdapter<LayoutTitle, CatalogAdapter2.ItemViewHolder> implements OnItemClickListener<LayoutTitle> {

    public static final class DiffCallback extends DiffUtil.ItemCallback<LayoutTitle> {
        @Override
        public boolean areItemsTheSame(LayoutTitle oldItem, LayoutTitle newItem) {
            // Identity is the id alone, so two items with the same id count as one item that moved
            // or changed.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(LayoutTitle oldItem, LayoutTitle newItem) {
            // Only id and title are compared, so a change to any other field, such as the image or
            // the languages, does not rebind the row.
            return oldItem.getId() == newItem.getId() && m_2.a(oldItem.getTitle(), newItem.getTitle());
        }
    }

    public final p_2<LayoutTitle, Integer, q_2> itemClickCallback;
    public final boolean showFlags;
    public final CatalogTheme theme;

    public CatalogAdapter2(CatalogTheme theme, boolean showFlags, p_2<? super LayoutTitle, ? super Integer, q_2> titleCallback) {
        // With AsyncDifferConfig, list diffs run on a background thread before updates reach the
        // adapter.
        super(new AsyncDifferConfig.Builder(new DiffCallback()).build());
        m_2.f(theme, "theme");
        this.theme = theme;
        this.showFlags = showFlags;
        // The cast drops the wildcard; in this class the callback is only invoked with a
        // LayoutTitle and an Integer. It may be null.
        this.itemClickCallback = (p_2<LayoutTitle, Integer, q_2>) titleCallback;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        m_2.f(parent, "parent");
        // The adapter passes itself as the contract, so clicks come back through onItemClicked.
        return new ItemViewHolder(ViewGroupExtensionsKt.inflate3(parent, R.layout.list_item_catalog), this, this.theme, this.showFlags);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        m_2.f(holder, "holder");
        // getCurrentList is the last list the differ has applied, which matches the positions
        // RecyclerView binds.
        LayoutTitle layoutTitle = getCurrentList().get(position);
        m_2.e(layoutTitle, "currentList[position]");
        holder.bind(layoutTitle, position);
    }

    @Override
    public void onItemClicked(LayoutTitle layoutTitle, Integer num) {
        // A null title or position is dropped. A null callback makes clicks do nothing.
        if (!(layoutTitle == null || num == null)) {
            p_2<LayoutTitle, Integer, q_2> titleCallback = this.itemClickCallback;
            if (titleCallback != null) {
                titleCallback.invoke(layoutTitle, num);
            }
        }
    }

    /**
     * This is an inner class, so every holder keeps a reference to the adapter that created it.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder implements OnClickItemListener<LayoutTitle> {
        public final OnItemClickListener<LayoutTitle> contract;
        public final CatalogTheme theme;
        public final boolean showFrenchFlag;

        public ItemViewHolder(View view, OnItemClickListener<LayoutTitle> contract, CatalogTheme theme, boolean showFrenchFlag) {
            super(view);
            m_2.f(view, "view");
            m_2.f(contract, "contract");
            m_2.f(theme, "theme");
            this.contract = contract;
            this.theme = theme;
            this.showFrenchFlag = showFrenchFlag;
        }

        public final h_2 buildImageOptions(CatalogTheme theme, Context context) {
            Resources resources = context.getResources();
            float radius;
            if (resources != null) {
                // Falls back to a radius of 0 when no Resources are available. The same value is
                // passed for all four arguments below.
                radius = resources.getDimensionPixelSize(R.dimen.radius_corner_xxxsmall);
            } else {
                radius = 0.0F;
            }
            h_2 requestOptions = (h_2) new h_2().b0(new s.q_2(radius, radius, radius, radius)).h(theme.getPlaceholderResId()).S(theme.getPlaceholderResId()).f(j_2.b);
            a_2 options = requestOptions.T(Priority.HIGH);
            m_2.e(options, "RequestOptions().transfo\u2026).priority(Priority.HIGH)");
            return (h_2) options;
        }

        /**
         * Static helper for the click lambda. The position is the one captured when bind ran.
         */
        public static final void dispatchClick(ItemViewHolder itemViewHolder, LayoutTitle layoutTitle, int position, View view) {
            m_2.f(itemViewHolder, "this$0");
            m_2.f(layoutTitle, "$layoutTitle");
            itemViewHolder.onClickItem(layoutTitle, Integer.valueOf(position));
        }

        public final View bind(LayoutTitle layoutTitle, int position) {
            m_2.f(layoutTitle, "layoutTitle");
            final View inflate = this.itemView;
            // A title with no POSTER image skips loading and goes straight to the placeholder.
            BasicTitle.Thumbnail image = layoutTitle.getImage(BasicTitle.Thumbnail.POSTER);
            i_2 target = null;
            if (image != null) {
                m_2.e(image, "getImage(BasicTitle.Thumbnail.POSTER)");
                ShapeableImageView shapeableImageView = (ShapeableImageView) this.itemView.findViewById(ViewIds.image);
                if (shapeableImageView != null) {
                    m_2.e(shapeableImageView, "image");
                    Context context = this.itemView.getContext();
                    m_2.e(context, "itemView.context");
                    // A started load leaves target set, so the fallback below runs only when there
                    // is no poster or no image view.
                    target = Glide.with(this.itemView.getContext()).load(image.getUrl()).apply(buildImageOptions(this.theme, context)).into(shapeableImageView);
                }
            }
            // Fall back to the placeholder when no poster could be loaded
            if (target == null) {
                ShapeableImageView shapeableImageView2 = (ShapeableImageView) this.itemView.findViewById(ViewIds.image);
                if (shapeableImageView2 != null) {
                    shapeableImageView2.setImageResource(this.theme.getPlaceholderResId());
                }
            }
            ImageView imageView = (ImageView) inflate.findViewById(ViewIds.flagImage);
            if (imageView != null) {
                // 0 and 8 are View.VISIBLE and View.GONE.
                imageView.setVisibility(layoutTitle.hasFrenchAudio(this.showFrenchFlag) ? 0 : 8);
            }
            inflate.setOnClickListener(v -> dispatchClick(this, layoutTitle, position, v));
            m_2.e(inflate, "itemView.apply {\n       \u2026le, position) }\n        }");
            return inflate;
        }

        @Override
        public void onClickItem(LayoutTitle layoutTitle, Integer num) {
            // Routes the click to the adapter's onItemClicked.
            this.contract.onItemClicked(layoutTitle, num);
        }
    }
}
