/*
 * Base holder for title cards that shows a text badge and decides whether an add-on indicator is
 * visible. The badge binders take only the first badge of a search result or layout title, and
 * they hide the view when that badge is null or empty. shouldShowAddon makes the add-on decision,
 * and addonVisibility turns it into View.VISIBLE (0) or View.GONE (8). horizontalMargin puts the
 * carousel spacing on the end side of the reading direction, so callers need not check RTL
 * themselves.
 */
package app.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.util.SubscriptionLabels;
import app.nav.ClickBinder;
import app.util2.TitleUtilsKt;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.meadiaservice.search.SearchResult;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;
import com.fenvatix.sdk.utils.AddonUtils;
import com.fenvatix.sdk.utils.LocaleUtils;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;
import com.fenvatix.sdk.utils.UserUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

public class TitleBadgeHolder extends RecyclerView.ViewHolder {

    public enum MarginSide {
        LEFT,
        RIGHT
    }

    public final View container;

    public final View getRootView() {
        return this.container;
    }

    @NotNull
    public int horizontalMargin(@NotNull MarginSide marginSide) {
        Intrinsics.checkNotNullParameter(marginSide, "margin");
        // In right-to-left layouts the margin moves to LEFT, so the gap falls on the trailing
        // side. For example, in a left-to-right locale RIGHT returns the
        // carousal_item_horizontal_margin dimension and LEFT returns 0.
        switch (marginSide) {
            case LEFT: {
                return LocaleUtils.isRtl(getRootView().getContext()) ? getRootView().getResources().getDimensionPixelOffset(R.dimen.carousal_item_horizontal_margin) : 0;
            }
            case RIGHT: {
                return LocaleUtils.isRtl(getRootView().getContext()) ? 0 : getRootView().getResources().getDimensionPixelOffset(R.dimen.carousal_item_horizontal_margin);
            }
            default: {
                return 0;
            }
        }
    }

    public TitleBadgeHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.container = view;
    }

    public final void bindSearchBadge(@NotNull AppCompatTextView view, @NotNull SearchResult searchResult) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(searchResult, "item");
        String badge = null;
        // 8 is View.GONE and 0 is View.VISIBLE; the badge view stays hidden unless a non-empty
        // first badge is found.
        int i = 8;
        if (TitleUtilsKt.hasSearchBadges(searchResult)) {
            List<String> badges = searchResult.getBadges();
            badge = badges != null ? (String) CollectionsKt.firstOrNull(badges) : null;
            if (badge != null && badge.length() != 0) {
                i = 0;
            }
        }
        // Text is set only when the badge is visible, so a hidden badge view keeps whatever text
        // it had before.
        if (i == 0) {
            view.setText(badge);
        }
        view.setVisibility(i);
    }

    public final void bindTitleBadge(@NotNull AppCompatTextView view, @NotNull LayoutTitle layoutTitle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(layoutTitle, "item");
        String badge = null;
        if (TitleUtilsKt.hasLayoutBadges(layoutTitle)) {
            List<String> badges = layoutTitle.getBadges();
            badge = badges != null ? (String) CollectionsKt.firstOrNull(badges) : null;
        }
        // Unlike bindSearchBadge, this method changes visibility through ClickBinder.hide and show
        // rather than setVisibility.
        if (badge == null || badge.length() == 0) {
            ClickBinder.hide(view);
            return;
        }
        view.setText(badge);
        ClickBinder.show(view);
    }

    public final boolean shouldShowAddon(@Nullable User user, @Nullable String str, boolean z) {
        // Returns true only when four things hold: the user is not both entitled and on a
        // subscription matched by isNbaSubscription, the flag is on, the string names an add-on,
        // and SubscriptionLabels does not allow that add-on for the user. A null string is passed
        // on as empty.
        if (!UserUtils.isEntitled(user) || !SubscriptionUtilsKt.isNbaSubscription(str)) {
            if (z && AddonUtils.isAddon(str)) {
                if (!SubscriptionLabels.isAddonAllowed(str == null ? "" : str, user)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int addonVisibility(@Nullable User user, @Nullable String addon, boolean addonEnabledFlag) {
        return shouldShowAddon(user, addon, addonEnabledFlag) ? 0 : 8;
    }

    /**
     * addonVisibility with its defaults: mask bit 4 leaves the flag at its default, on (the
     * indicator shows for an add-on that the user lacks). The marker is ignored.
     */
    public static int getAddonVisibilityDefault(TitleBadgeHolder holder, User user, String addon, boolean addonEnabledFlag, int mask, Object marker) {
        return holder.addonVisibility(user, addon, (mask & 4) != 0 || addonEnabledFlag);
    }
}
