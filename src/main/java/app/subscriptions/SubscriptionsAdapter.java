/*
 * Shows payment subscriptions as rows of logos in a RecyclerView, using one active-subscription
 * layout per entry. Each bind first resets the row: the inherited logo and separator are hidden
 * and the main logo gets its configured width. If the subscription inherits one found in the
 * alternative list that the user holds actively, that second logo is loaded beside the main one,
 * and the main logo takes the second logo's size. The subscription named "fenvatix" gets a special
 * background and its configured logo. All others get the layout's own background and the default
 * PNG.
 */
package app.subscriptions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.utils.ImageUtils;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;

import app.ui.ViewIds;

import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public final class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.SubscriptionViewHolder> {

    public final Context context;
    public List<PaymentSubscriptionV10> subscriptions;
    public final List<PaymentSubscriptionV10> alternativeSubs;
    public final User user;

    @SuppressWarnings("unchecked")
    public SubscriptionsAdapter(
            Context context,
            List<PaymentSubscriptionV10> subs,
            List<? extends PaymentSubscriptionV10> alternativeSubs,
            User user
    ) {
        super();
        this.context = context;
        this.subscriptions = subs;
        // The cast only changes the static type, so the same list object is kept. It is read only
        // to look up inherited subscriptions.
        this.alternativeSubs = (List<PaymentSubscriptionV10>) alternativeSubs;
        this.user = user;
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        View activeSubView = LayoutInflater.from(this.context).inflate(R.layout.onboarding_subscriptions_active_sub, parent, false);
        return new SubscriptionViewHolder(activeSubView);
    }

    @Override
    public void onBindViewHolder(SubscriptionsAdapter.SubscriptionViewHolder holder,
                                 int position) {
        PaymentSubscriptionV10 sub = this.subscriptions.get(position);
        // Rows are recycled, so the inherited logo and separator are hidden first to clear
        // anything left by the previous subscription.
        holder.getLogoInherited().setVisibility(View.GONE);
        holder.getLogoSeparator().setVisibility(View.GONE);
        ViewGroup.LayoutParams logoParams = holder.getLogo().getLayoutParams();

        // The width comes from the dimension resource, and a height of -1 is MATCH_PARENT. These
        // values undo any size set by the inherited branch on an earlier bind.
        logoParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.onboarding_active_sub_width);
        logoParams.height = -1;
        if (SubscriptionUtilsKt.hasInherits(sub)) {
            // Looks up, among alternativeSubs, the subscription this one inherits. A null result
            // leaves the second logo hidden.
            PaymentSubscriptionV10 acquiredSub = SubscriptionUtilsKt.findAcquiredSubscription(sub, this.alternativeSubs);
            if (acquiredSub != null) {
                String name = acquiredSub.getName();
                // A missing name becomes "" before the user is checked for an active subscription.
                if (name == null) {
                    name = "";
                }

                // The inherited logo is shown next to the main logo, which then takes its size
                if (SubscriptionUtilsKt.hasActiveSubscription(name, this.user)) {
                    RequestManager requestManager = Glide.with(this.context);
                    PaymentSubscriptionV10.Configuration configuration = acquiredSub.getConfiguration();
                    String logo = configuration.getLogo();
                    // Falls back to the default PNG when the configured logo is null. The corner
                    // radius acts as the Glide cache signature, so a changed radius loads a fresh
                    // image instead of reusing the cached one.
                    requestManager.load(logo == null ? configuration.getLogoDefaultPNG() : logo)
                            .apply(new RequestOptions().signature(new ObjectKey(ImageUtils.getCornerRadius()))).into(holder.getLogoInherited());
                    holder.getLogoInherited().setVisibility(View.VISIBLE);
                    holder.getLogoSeparator().setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams resizedLogoParams = holder.getLogo().getLayoutParams();
                    // Copies the inherited logo's layout size onto the main logo's params,
                    // replacing the width and MATCH_PARENT height set above.
                    resizedLogoParams.width = holder.getLogoInherited().getLayoutParams().width;
                    resizedLogoParams.height = holder.getLogoInherited().getLayoutParams().height;
                }
            }
        }

        // Only the subscription named exactly "fenvatix" gets the grey stroked background.
        if (this.isFenvaTixSub(sub)) {
            Resources resources = this.context.getResources();
            // When there are no resources, the container keeps whatever background it already had.
            if (resources != null) {
                holder.getContainer().setBackground(ResourcesCompat.getDrawable(resources,
                        R.drawable.bg_stroke_stz_grey_hover_solid_stz_grey_x_dark_2_corner_radii_8dp, null));
            }
        } else {
            // defaultBackground was captured when the holder was created, so a recycled row that
            // once showed "fenvatix" gets the layout's background back.
            holder.getContainer().setBackground(holder.defaultBackground);
        }

        // The main logo loads with the same corner-radius signature as the inherited logo.
        RequestManager requestManager = Glide.with(this.context);
        PaymentSubscriptionV10.Configuration configuration = sub.getConfiguration();
        // "fenvatix" loads its configured logo; every other subscription loads the default PNG.
        requestManager.load(this.isFenvaTixSub(sub) ? configuration.getLogo() : configuration.getLogoDefaultPNG())
                .apply(new RequestOptions().signature(new ObjectKey(ImageUtils.getCornerRadius()))).into(holder.getLogo());
    }

    @Override
    public int getItemCount() {
        return this.subscriptions.size();
    }

    public final boolean addSubscriptions(List<? extends PaymentSubscriptionV10> moreSubs) {
        // Appends to the list the rows read from, so that list must be mutable. It returns true
        // when the list changed, as List.addAll does. Rows are not refreshed by this method.
        return this.subscriptions.addAll(moreSubs);
    }

    public final boolean isFenvaTixSub(PaymentSubscriptionV10 sub) {
        // An exact, case-sensitive comparison. A null name does not match.
        return java.util.Objects.equals(sub.getName(), "fenvatix");
    }

    /**
     * A non-static inner class, so each holder belongs to an adapter instance.
     */
    public final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public ImageView logoInherited;
        public View logoSeparator;
        public View container;
        // The container's background from the layout, restored on rows that are not "fenvatix".
        private final Drawable defaultBackground;

        /**
         * The casts fix the layout's view types: logoSeparator must be a TextView and container a
         * LinearLayout, or a ClassCastException is thrown.
         */
        public SubscriptionViewHolder(final View activeSubView) {
            super(activeSubView);
            ImageView logoView = (ImageView) activeSubView.findViewById(ViewIds.logo);
            this.logo = logoView;
            ImageView inheritedLogoView = (ImageView) activeSubView.findViewById(ViewIds.logoInherited);
            this.logoInherited = inheritedLogoView;
            TextView separatorView = (TextView) activeSubView.findViewById(ViewIds.logoSeparator);
            this.logoSeparator = separatorView;
            LinearLayout containerView = (LinearLayout) activeSubView.findViewById(ViewIds.container);
            this.container = containerView;
            // Read once here, before any bind can replace the container's background.
            this.defaultBackground = containerView.getBackground();
        }

        public final View getContainer() {
            return this.container;
        }

        public final ImageView getLogo() {
            return this.logo;
        }

        public final ImageView getLogoInherited() {
            return this.logoInherited;
        }

        public final View getLogoSeparator() {
            return this.logoSeparator;
        }
    }
}
