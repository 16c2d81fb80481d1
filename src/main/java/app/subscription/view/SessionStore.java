package app.subscription.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.billing.Configuration;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.utils.NumberFormatter;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;
import com.lanlemex.shoq.R;

import java.util.ArrayList;
import java.util.List;

import account.service.PaymentService;
import addon.validation.AddonActivator;
import app.dialogs.MessagesContract;
import app.payment.PaymentRouter;
import app.payment.methods.PaymentMethodsFragment;
import app.resources2.SdkFacade;
import app.ui.ViewIds;
import app.util2.CurrencyFormatter;

/**
 * What a subscription row (SubscriptionPaymentView) shows and where its click leads: the promo,
 * the price and duration of its preferred payment method's first plan, the subscriptions it
 * includes and their logos.
 */
public final class SessionStore {

    private SessionStore() {
    }

    /**
     * The parent's discount while the user holds the parent, else (with trial) the free trial of
     * the first plan; null when there is neither.
     */
    public static String getPromoText(PaymentSubscriptionV10 sub, MessagesContract messages, List<? extends PaymentSubscriptionV10> allSubs, User user, boolean trial) {
        if (messages == null) {
            return null;
        }
        String discount = SubscriptionUtilsKt.getParentDiscount(sub.getName(), (List<PaymentSubscriptionV10>) allSubs, user);
        if (discount != null) {
            return messages.formatString(R.string.discount_off, discount);
        }
        PaymentPlan plan = firstPlan(sub);
        if (trial && plan != null && plan.isPromotionExist() && plan.getPromotionDurationInDays() > 0) {
            return messages.formatString(R.string.payment_method_trial_text_1, plan.getPromotionDurationInDays());
        }
        return null;
    }

    /**
     * A row's click: an add-on with an activator is activated there (its offer and trial first).
     * The base package and a downgrade go on to the payment screen of that subscription, from the
     * screen that routes payments (a fragment of the account graph).
     */
    public static void navigateToPayment(Activity activity, SdkFacade sdk, String subscriptionName, PaymentRouter router, AddonActivator activator, String paymentMethodName, boolean inDowngradationProcess, String contextLabel, boolean onBoardingProcess, String planName) {
        if (activator != null && !inDowngradationProcess && !"fenvatix".equals(subscriptionName)) {
            AddonActivator.AddonActivatorDefaults.activateAddon(activator, subscriptionName, false, true, 6, null);
        } else if (router instanceof Fragment) {
            Bundle args = new Bundle();
            args.putString(PaymentMethodsFragment.SUB_NAME, subscriptionName);
            NavHostFragment.findNavController((Fragment) router).navigate(ViewIds.paymentsScreen, args);
        }
    }

    public static void navigateToPayment$default(Activity activity, SdkFacade sdk, String subscriptionName, PaymentRouter router, AddonActivator activator, String paymentMethodName, boolean inDowngradationProcess, String contextLabel, boolean onBoardingProcess, String planName, int mask, Object marker) {
        navigateToPayment(activity, sdk, subscriptionName, router, activator, (mask & 32) != 0 ? null : paymentMethodName,
                inDowngradationProcess, contextLabel, onBoardingProcess, (mask & 512) != 0 ? null : planName);
    }

    /**
     * The subscription's logo (its configuration's default PNG); none leaves the view as it is.
     */
    public static void loadLogo(PaymentSubscriptionV10 sub, ImageView imageView) {
        PaymentSubscriptionV10.Configuration configuration = sub.getConfiguration();
        String logo = configuration != null ? configuration.getLogoDefaultPNG() : null;
        if (logo != null) {
            Glide.with(imageView.getContext()).load(logo).into(imageView);
        }
    }

    /**
     * The subscriptions that sub's configuration names as included (comma-separated), in that
     * order, of those in allSubs; with withSelf, sub itself comes first.
     */
    public static List<PaymentSubscriptionV10> getIncludedSubscriptions(PaymentSubscriptionV10 sub, List<? extends PaymentSubscriptionV10> allSubs, boolean withSelf) {
        List<PaymentSubscriptionV10> included = new ArrayList<>();
        if (withSelf) {
            included.add(sub);
        }
        PaymentSubscriptionV10.Configuration configuration = sub.getConfiguration();
        String names = configuration != null ? configuration.getSubscriptionIncludes() : null;
        if (names != null && allSubs != null) {
            for (String name : names.split(",")) {
                for (PaymentSubscriptionV10 candidate : allSubs) {
                    if (name.trim().equals(candidate.getName())) {
                        included.add(candidate);
                    }
                }
            }
        }
        return included;
    }

    public static List<PaymentSubscriptionV10> getIncludedSubscriptions$default(PaymentSubscriptionV10 sub, List<? extends PaymentSubscriptionV10> allSubs, boolean withSelf, int mask, Object marker) {
        return getIncludedSubscriptions(sub, allSubs, (mask & 4) == 0 && withSelf);
    }

    /**
     * One logo per subscription, added to group in order, margin apart; a size of 0 wraps the logo.
     */
    public static void addSubscriptionLogos(ViewGroup group, List<? extends PaymentSubscriptionV10> subs, int width, int height, int margin, ImageView.ScaleType scaleType, Integer position) {
        int index = position != null ? position : group.getChildCount();
        for (PaymentSubscriptionV10 sub : subs) {
            ImageView logo = new ImageView(group.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : group.getResources().getDimensionPixelSize(R.dimen.sub_logo_max_height));
            params.setMarginEnd(margin);
            logo.setScaleType(scaleType);
            logo.setAdjustViewBounds(true);
            logo.setContentDescription(sub.getDisplayName());
            loadLogo(sub, logo);
            group.addView(logo, index++, params);
        }
    }

    public static void addSubscriptionLogos$default(ViewGroup group, List<? extends PaymentSubscriptionV10> subs, int width, int height, int margin, ImageView.ScaleType scaleType, Integer position, int mask, Object marker) {
        addSubscriptionLogos(group, subs, (mask & 4) != 0 ? 0 : width, (mask & 8) != 0 ? 0 : height, margin,
                (mask & 32) != 0 ? ImageView.ScaleType.FIT_CENTER : scaleType, (mask & 64) != 0 ? null : position);
    }

    /**
     * The plan's amount in its currency and its period (with its count when more than one, "/ 3
     * months"); the base package's free trial as well.
     * plan null takes the first plan of the preferred payment method.
     */
    public static void bindPrice(MessagesContract messages, PaymentSubscriptionV10 sub, List<? extends PaymentSubscriptionV10> allSubs, User user, boolean isBrand, TextView priceTv, TextView durationTv, TextView trialTv, PaymentPlan plan, boolean billedOnce) {
        if (plan == null) {
            PaymentMethodV10 method = SubscriptionUtilsKt.getPreferredPaymentMethod(sub);
            plan = method != null && method.getPaymentPlans() != null && !method.getPaymentPlans().isEmpty() ? method.getPaymentPlans().get(0) : null;
        }
        if (messages == null || plan == null) {
            return;
        }
        Double amount = plan.getNetAmount();
        if (priceTv != null) {
            priceTv.setText(messages.formatString(R.string.currency_amount, CurrencyFormatter.getCurrencyName(plan.getCurrency(), messages),
                    NumberFormatter.formatDecimal(amount != null ? amount : 0.0, 2)));
            priceTv.setVisibility(View.VISIBLE);
        }
        if (durationTv != null && !billedOnce && plan.getPackageDurationMeasure() != null) {
            int count = plan.getPackageDuration();
            durationTv.setText("/ " + (count > 1 ? count + " " : "") + messages.getString(durationName(plan.getPackageDurationMeasure(), count > 1)));
            durationTv.setVisibility(View.VISIBLE);
        }
        if (isBrand && trialTv != null && plan.isPromotionExist() && plan.getPromotionDurationInDays() > 0) {
            trialTv.setText(messages.formatString(R.string.payment_method_trial_text_4, plan.getPromotionDurationInDays()));
            trialTv.setVisibility(View.VISIBLE);
        }
    }

    public static void bindPrice$default(MessagesContract messages, PaymentSubscriptionV10 sub, List<? extends PaymentSubscriptionV10> allSubs, User user, boolean isBrand, TextView priceTv, TextView durationTv, TextView trialTv, PaymentPlan plan, boolean billedOnce, int mask, Object marker) {
        bindPrice(messages, sub, allSubs, user, isBrand, priceTv, durationTv, trialTv, (mask & 256) != 0 ? null : plan, (mask & 512) == 0 && billedOnce);
    }

    /**
     * The price of the pair that coupled's preferred payment method gives (its coupled price and
     * currency); nothing when it gives none.
     */
    public static void bindCoupledPrice(PaymentService billing, PaymentSubscriptionV10 coupled, TextView priceTv, MessagesContract messages) {
        PaymentMethodV10 method = SubscriptionUtilsKt.getPreferredPaymentMethod(coupled);
        Configuration configuration = method != null ? method.getConfiguration() : null;
        if (priceTv != null && configuration != null && configuration.getCoupledPrice() != null) {
            priceTv.setText(messages.formatString(R.string.currency_amount, CurrencyFormatter.getCurrencyName(configuration.getCoupledCurrency(), messages),
                    NumberFormatter.formatDecimal(configuration.getCoupledPrice(), 2)));
            priceTv.setVisibility(View.VISIBLE);
        }
    }

    private static int durationName(PaymentPlan.DURATION duration, boolean plural) {
        switch (duration) {
            case YEAR:
                return plural ? R.string.years : R.string.year;
            case WEEK:
                return plural ? R.string.weeks : R.string.week;
            case DAY:
                return plural ? R.string.days : R.string.day;
            default:
                return plural ? R.string.months : R.string.month_2;
        }
    }

    private static PaymentPlan firstPlan(PaymentSubscriptionV10 sub) {
        List<PaymentMethodV10> methods = sub.getPaymentMethods();
        if (methods == null || methods.isEmpty() || methods.get(0).getPaymentPlans() == null || methods.get(0).getPaymentPlans().isEmpty()) {
            return null;
        }
        return methods.get(0).getPaymentPlans().get(0);
    }
}
