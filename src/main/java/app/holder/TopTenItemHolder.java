/*
 * Binds one item of a top-ten carousel, extending TitleCardHolder with a rank counter image beside
 * the poster. If the item is a LayoutCTA, bind turns it into a see-all tile. Otherwise it shows
 * the poster, loads the numbered counter image for the item's position, and sets the flag, add-on
 * indicator and badge through inherited helpers. resizeImage and createLayoutParams size the card;
 * they compare the position plus one with currentRank to pick the card that gets an extra end
 * margin. currentRank is the only field this class changes after construction.
 */
package app.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialogs.MessagesContract;
import app.home.adapter.ModuleListener;
import app.nav.ImageLoadingKt;
import app.theme3.ExploreTheme;
import app.ui.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutCTA;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;
import com.fenvatix.sdk.utils.DeviceUtils;
import com.fenvatix.sdk.utils.LocaleUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopTenItemHolder extends TitleCardHolder {

    public final ExploreTheme theme2;

    public Integer currentRank;

    public final boolean flagEnabled;

    public final HashMap<String, String> extras3;

    public final boolean addonEnabled2;

    public final User user3;

    public final String baseUrl;

    /**
     * Runs when a title has no usable poster: it sizes the card as position 0 and shows the
     * drawable whose id comes from the theme's getBorderWidth.
     */
    private final void resetImage() {
        resizeImage(0, null);
        @Nullable AppCompatImageView imageView = (AppCompatImageView) this.getRootView().findViewById(ViewIds.image);
        if (imageView != null) {
            imageView.setImageResource(this.getTheme().getBorderWidth());
        }
    }

    // Only the item matching currentRank gets an extra end margin
    public final ConstraintLayout.LayoutParams createLayoutParams(Integer rank) {
        // The card width is the inherited item width plus the margin_counter dimension, which
        // leaves room for the rank counter beside the poster.
        int imageMargin = (int) this.getRootView().getContext().getResources().getDimension(R.dimen.margin_counter);
        int phoneMargin = 0;
        int tabletMargin = 0;
        // areEqual also matches two nulls. For example, with currentRank 10 the card at adapter
        // position 9 gives 9 + 1 = 10 and takes the end margin, while other positions get none.
        if (Intrinsics.areEqual(rank != null ? rank + 1 : null, this.currentRank)) {
            phoneMargin = horizontalMargin(MarginSide.RIGHT);
            // Tablets use a fixed 5 pixels, while phones use the locale-aware end margin, which is
            // 0 in right-to-left layouts.
            tabletMargin = 5;
        }
        // -2 is LayoutParams.WRAP_CONTENT, so only the width is fixed.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(this.getItemWidth(this.getDisplayDimension()) + imageMargin, -2);
        if (DeviceUtils.isTablet(this.getRootView().getContext())) {
            lp.setMargins(0, 0, tabletMargin, 0);
        } else {
            lp.setMargins(0, 0, phoneMargin, 0);
        }
        return lp;
    }

    /**
     * Picks the thumbnail stored under the "PST" key; bindImage treats a null result as no poster.
     */
    private final BasicTitle.Thumbnail getPosterThumbnail(LayoutTitle item) {
        return item.getImage("PST");
    }

    /**
     * Gives the image container the params from createLayoutParams. It then resizes the given
     * image view, or the main image when none is given, by editing its current layout params in
     * place to the inherited item width and image height.
     */
    public final void resizeImage(Integer rank, ImageView imageView) {
        @Nullable ConstraintLayout constraintLayout = (ConstraintLayout) this.getRootView().findViewById(ViewIds.layoutImage);
        if (constraintLayout != null) {
            ConstraintLayout.LayoutParams createdLP = this.createLayoutParams(rank);
            constraintLayout.setLayoutParams(createdLP);
        }
        // Falls back to the main image when no view is given
        @Nullable
        ImageView imageView2 = imageView != null ? imageView : (AppCompatImageView) this.getRootView().findViewById(ViewIds.image);
        @Nullable ViewGroup.LayoutParams lp2 = imageView2 != null ? imageView2.getLayoutParams() : null;
        if (lp2 != null)
            lp2.width = this.getItemWidth(this.getDisplayDimension());
        if (lp2 != null)
            lp2.height = this.getImageHeight(this.getDisplayDimension());
    }

    public final void loadTopTenImage(int adapterPosition) {
        String tenantRes = this.getRootView().getContext().getResources().getString(R.string.tenant_in_top_10_url);
        Intrinsics.checkNotNullExpressionValue(tenantRes, "view.context.resources.g\u2026ing.tenant_in_top_10_url)");
        // The counter image is chosen by one-based rank: position 0 loads 1.png, or 1-ar.png in an
        // Arabic locale, from the tenant-specific topten folder under baseUrl.
        String url = LocaleUtils.isArabic() ? (this.baseUrl + "prd-peg-data/default/images/" + tenantRes + "topten/" + (adapterPosition + 1) + "-ar.png") : (this.baseUrl + "prd-peg-data/default/images/" + tenantRes + "topten/" + (adapterPosition + 1) + ".png");
        @Nullable AppCompatImageView imageView = (AppCompatImageView) this.getRootView().findViewById(ViewIds.iv_counter);
        if (imageView != null) {
            ImageLoadingKt.loadCachedImageInto(imageView, url);
        }
    }

    public final void bindImage(LayoutTitle layoutTitle, int adapterPosition) {
        // A title with no images or no poster thumbnail falls back to resetImage, so a recycled
        // holder shows the placeholder rather than the previous title's poster.
        if (layoutTitle.getImages() == null || !(layoutTitle.getImages().size() > 0)) {
            resetImage();
            return;
        }
        BasicTitle.Thumbnail thumbnail = getPosterThumbnail(layoutTitle);
        if (thumbnail == null) {
            resetImage();
            return;
        }
        resizeImage(adapterPosition, null);
        @Nullable AppCompatImageView imageView = (AppCompatImageView) this.getRootView().findViewById(ViewIds.image);
        if (imageView != null) {
            RequestBuilder<Drawable> request = Glide.with(getRootView().getContext()).load(thumbnail.getUrl());
            ExploreTheme theme = getTheme();
            Context context = getRootView().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            // Glide loads the poster URL with request options that the inherited
            // buildRequestOptions builds from the theme and context.
            request.apply(buildRequestOptions(theme, context)).into(imageView);
        }
    }

    @Override
    public void bind(@NotNull LayoutTitle layoutTitle, @Nullable AbstractModule abstractModule, int adapterPosition, @NotNull ModuleListener listener, @Nullable Integer rank) {
        Intrinsics.checkNotNullParameter(layoutTitle, "item");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The click listener is set before the branch, so see-all tiles and normal titles both
        // report clicks through onItemClick.
        getRootView().setOnClickListener(view -> onItemClick(abstractModule, listener, layoutTitle, adapterPosition, view));
        // A LayoutCTA becomes a see-all tile: its root is shown, the poster, add-on and counter
        // views are hidden, its text is set and the see-all image is sized. The method then
        // returns without touching currentRank, the flag or the badge.
        if (layoutTitle instanceof LayoutCTA) {
            @Nullable RelativeLayout v = (RelativeLayout) this.getRootView().findViewById(ViewIds.see_all_root);
            Intrinsics.checkNotNullExpressionValue(v, "view.see_all_root");
            v.setVisibility(View.VISIBLE);
            ((AppCompatImageView) this.getRootView().findViewById(ViewIds.image)).setVisibility(View.GONE);
            ((ImageView) this.getRootView().findViewById(ViewIds.addonImage)).setVisibility(View.GONE);
            ((AppCompatImageView) this.getRootView().findViewById(ViewIds.iv_counter)).setVisibility(View.GONE);
            ((TextView) this.getRootView().findViewById(ViewIds.cta_see_all)).setText(((LayoutCTA) layoutTitle).getText());
            @Nullable AppCompatImageView appCompatImageView = (AppCompatImageView) this.getRootView().findViewById(ViewIds.iv_see_all);
            this.resizeImage(adapterPosition, appCompatImageView);
            return;
        }
        @Nullable RelativeLayout relativeLayout = (RelativeLayout) this.getRootView().findViewById(ViewIds.see_all_root);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "view.see_all_root");
        // Normal titles undo the see-all state explicitly, because a recycled holder may last have
        // been bound to a LayoutCTA that hid these views.
        relativeLayout.setVisibility(View.GONE);
        @Nullable AppCompatImageView view1 = (AppCompatImageView) this.getRootView().findViewById(ViewIds.image);
        view1.setVisibility(View.VISIBLE);
        ((AppCompatImageView) this.getRootView().findViewById(ViewIds.iv_counter)).setVisibility(View.VISIBLE);
        this.bindImage(layoutTitle, adapterPosition);
        // currentRank is stored after bindImage, so the sizing done there compares against the
        // value left by the previous bind, or 0 on a fresh holder.
        this.currentRank = rank;
        loadTopTenImage(adapterPosition);
        @Nullable ImageView imageView = (ImageView) this.getRootView().findViewById(ViewIds.flagImage);
        Intrinsics.checkNotNullExpressionValue(imageView, "view.flagImage");
        showFlag(layoutTitle, imageView);
        ((ImageView) this.getRootView().findViewById(ViewIds.addonImage)).setVisibility(addonVisibility(this.user3, layoutTitle.getAddonContent(), this.addonEnabled2));
        @Nullable AppCompatTextView badgeView = (AppCompatTextView) this.getRootView().findViewById(ViewIds.fvodLabel);
        Intrinsics.checkNotNullExpressionValue(badgeView, "view.fvodLabel");
        this.bindTitleBadge(badgeView, layoutTitle);
    }

    public static final void onItemClick(AbstractModule abstractModule, ModuleListener listener, LayoutTitle layoutTitle, int adapterPosition, View view) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(layoutTitle, "$item");
        // Clicks are dropped when the module is null; otherwise the title, the module and the
        // adapter position go to the listener.
        if (abstractModule != null) {
            listener.onItemClicked(layoutTitle, abstractModule, adapterPosition);
        }
    }

    /**
     * Passes the values on to TitleCardHolder and keeps its own copies; currentRank starts at 0
     * until a normal bind stores a rank.
     */
    public TopTenItemHolder(@Nullable MessagesContract loader, @NotNull View view, @NotNull ExploreTheme homeTheme, boolean flagEnabled, @Nullable HashMap<String, String> extras, boolean addonEnabled, @Nullable User user, @Nullable String baseUrl) {
        super(loader, view, homeTheme, flagEnabled, extras, addonEnabled, user);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(homeTheme, "homeTheme");
        this.theme2 = homeTheme;
        this.flagEnabled = flagEnabled;
        this.extras3 = extras;
        this.addonEnabled2 = addonEnabled;
        this.user3 = user;
        this.baseUrl = baseUrl;
        this.currentRank = 0;
    }
}
