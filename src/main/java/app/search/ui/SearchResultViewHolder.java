/*
 * Binds one search result row, setting the flag and addon icons, a badge and a Glide-loaded
 * poster, and reports taps back to the AppLocale contract. bind stores the result and its position
 * in fields. The one click listener set up in the constructor reads those fields when the row is
 * tapped, so a reused holder reports whatever it was last bound to.
 */
package app.search.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.holder.TitleBadgeHolder;
import app.nav.ClickBinder;
import app.ui.ViewIds;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.meadiaservice.Image;
import com.fenvatix.sdk.model.meadiaservice.search.SearchResult;
import com.fenvatix.sdk.model.peg.User;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import kotlin.Unit;

public final class SearchResultViewHolder extends TitleBadgeHolder {
    public AppLocale contract;
    public Integer position;
    public HashMap<String, String> userAddons;
    /**
     * Set only by bind; onItemClicked requires it to be non-null, so a tap before the first bind
     * throws.
     */
    public SearchResult currentResult;
    public final boolean showFrenchAudio;
    public final User user;

    public SearchResultViewHolder(AppLocale appLocale, View view, HashMap<String, String> userAddons, boolean showFrenchAudio, User user) {
        super(view);

        Intrinsics.checkNotNullParameter(appLocale, "contract");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(userAddons, "userAddons");
        this.contract = appLocale;
        this.userAddons = userAddons;
        this.showFrenchAudio = showFrenchAudio;
        this.user = user;
        // Position starts at 0, so the null check on it in onItemClicked cannot fail;
        // currentResult has no such default.
        this.position = 0;


        // Attached once per holder; the listener reads currentResult and position at tap time, so
        // rebinding needs no new listener.
        setupClickListener();
    }

    public final void bind(SearchResult searchResult, int position) {
        Intrinsics.checkNotNullParameter(searchResult, "model");
        this.currentResult = searchResult;
        this.position = position;
        ImageView imageView = (ImageView) getRootView().findViewById(ViewIds.flagImage);
        Intrinsics.checkNotNullExpressionValue(imageView, "view.flagImage");
        updateFlagImage(searchResult, imageView);
        ((ImageView) getRootView().findViewById(ViewIds.addonIcon)).setVisibility(TitleBadgeHolder.getAddonVisibilityDefault(this, this.user, searchResult.getAddonContent(), false, 4, null));
        RequestOptions requestOptions = new RequestOptions();
        // The same drawable is both the loading placeholder and the error image, which also covers
        // a result without a poster, since a null URL is then passed to Glide.
        requestOptions.error(R.drawable.no_content_error_03).placeholder(R.drawable.no_content_error_03);
        AppCompatTextView appCompatTextView = (AppCompatTextView) getRootView().findViewById(ViewIds.fvodLabel);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "view.fvodLabel");
        bindSearchBadge(appCompatTextView, searchResult);

        SearchResult searchResult2 = this.currentResult;
        Image posterImage = searchResult2 != null ? searchResult2.getImageByType("PST") : null;
        Glide.with(getRootView().getContext()).load(posterImage != null ? posterImage.getUrl() : null).apply(requestOptions).into(
                ((ShapeableImageView) itemView.findViewById(ViewIds.image)));
    }

    public final void updateFlagImage(SearchResult searchResult, ImageView imageView) {
        if (imageView != null) {
            // GONE rather than INVISIBLE frees the flag's space when hasFrenchAudio returns false
            // for the showFrenchAudio setting.
            imageView.setVisibility(searchResult.hasFrenchAudio(this.showFrenchAudio) ? View.VISIBLE : View.GONE);
        }
    }

    public final void setupClickListener() {
        View view = itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        ClickBinder.bindClick(view, new ItemClickListener());
    }

    public void onItemClicked() {
        AppLocale contract = this.contract;
        SearchResult currentResult = this.currentResult;
        Intrinsics.checkNotNull(currentResult);
        Integer position = this.position;
        Intrinsics.checkNotNull(position);
        contract.onSearchResultClicked(currentResult, position);
    }

    /**
     * Kotlin Function1 adapter handed to ClickBinder.bindClick; invoke casts its argument to View
     * and returns Unit, so it must only be called with a View.
     */
    private final class ItemClickListener extends Lambda implements Function1 {
        private ItemClickListener() {
            super(1);
        }

        public final void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            SearchResultViewHolder.this.onItemClicked();
        }

        @Override
        public Object invoke(Object obj) {
            onClick((View) obj);
            return Unit.INSTANCE;
        }
    }
}
