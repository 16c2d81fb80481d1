/*
 * Binds a single static hero module: loads its image with Glide into a shaped image view, and
 * reports clicks on the whole item to an optional ClickListener as a HERO_STATIC module click.
 */
package app.home2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.HeroStaticModule;

import app.home.adapter.ClickListener;
import app.home.holder.BaseViewHolder;
import app.theme3.ExploreTheme;
import app.ui.ViewIds;

public final class HeroStaticViewHolder extends BaseViewHolder {

    /**
     * Optional; clicks are ignored until setListener is called.
     */
    @Nullable
    public ClickListener listener;

    public final View view;

    public HeroStaticViewHolder(@NonNull View view, @NonNull ExploreTheme theme) {

        super(view, theme);

        this.view = view;

    }

    @Override
    public int getViewType() {
        return 8;
    }

    /**
     * data must be a HeroStaticModule; extra is passed to the listener as the position.
     */
    public void bind(@NonNull AbstractModule data, int extra) {

        final HeroStaticModule moduleObj = (HeroStaticModule) data;

        setUpHeader(moduleObj, null, null);

        CharSequence sourceUrl = moduleObj.getSourceUrl();
        // A null or empty source loads nothing; otherwise the same drawable shows while loading
        // and on failure.
        if (sourceUrl != null && sourceUrl.length() != 0) {

            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.error(R.drawable.no_content_error_02);
            options.placeholder(R.drawable.no_content_error_02);

            Glide
                    .with(this.view.getContext())
                    .load(moduleObj.getSourceUrl())
                    .apply(options)
                    .into((ShapeableImageView) this.view.findViewById(ViewIds.image));
        }

        // Setting a new lambda replaces the earlier one, so a recycled holder reports the module
        // it was last bound to.
        this.view.setOnClickListener((ex) -> onItemClick(this, data, extra, ex));

    }

    /**
     * Forwards the bound module, the HERO_STATIC type and the bound extra value, only when a
     * listener is set.
     */
    public static final void onItemClick(final HeroStaticViewHolder holder, final AbstractModule item, final int position, View view) {
        final ClickListener clickListener = holder.listener;

        if (clickListener != null) {
            clickListener.onModuleClick(item, AbstractModule.MODULE_TYPE.HERO_STATIC, position);
        }
    }

    public final void setListener(@NonNull ClickListener listener) {
        this.listener = listener;
    }

}
