/*
 * Converts one billing subscription into a Channel in a single static call and keeps no state. It
 * selects a plan from the preferred payment method to derive price, currency, time unit and
 * hasMultiplePlan, and it looks up newPrice in the first method's configuration properties. Names,
 * logos and configuration flags are copied across unchanged.
 */
package app.channel;

import com.fenvatix.sdk.model.peg.billing.Configuration;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class ChannelMapper {

    /**
     * The boolean argument becomes isSubscribed. Throws if subscription is null, or later if its
     * name, displayName or displayNameIfArabicIsMixed is null.
     */
    public static final Channel fromSubscription(PaymentSubscriptionV10 subscription, boolean z) {
        PaymentPlan selectedPlan = null;
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        boolean z2 = false;
        Double d = null;
        // z2 is true only for a non-null, non-empty list, which guards the get(0) below.
        if (subscription.getPaymentMethods() != null && (!subscription.getPaymentMethods().isEmpty())) {
            z2 = true;
        }
        if (z2) {
            // newPrice comes from the first listed method and its first plan, independent of the
            // preferred method chosen below.
            PaymentMethodV10 paymentMethodV10 = subscription.getPaymentMethods().get(0);
            if (paymentMethodV10.getPaymentPlans() != null && !paymentMethodV10.getPaymentPlans().isEmpty()) {
                PaymentPlan paymentPlan = paymentMethodV10.getPaymentPlans().get(0);
                Configuration configuration = paymentMethodV10.getConfiguration();
                Map<?, ?> properties;
                Object object = null;
                if (configuration != null && (properties = configuration.getProperties()) != null) {
                    String name = paymentMethodV10.getName();
                    String packageTimeUnit = paymentPlan.getPackageTimeUnit();
                    // A method named X with time unit Y gives the key X_Y_newPrice; a null part is
                    // inserted as the text null.
                    object = properties.get(name + "_" + packageTimeUnit + "_newPrice");
                }
                // A missing key or any value that is not a Double, such as an Integer, leaves
                // newPrice null.
                d = object instanceof Double ? (Double) object : null;
            }
        }
        // When the preferred method is null, price, currency, packageTimeUnit and hasMultiplePlan
        // fall back to 0.0, null, null and false.
        PaymentMethodV10 paymentMethod = SubscriptionUtilsKt.getPreferredPaymentMethod(subscription);
        if (paymentMethod != null && paymentMethod.getPaymentPlans() != null) {
            // Prefer a monthly plan that is not a lite plan
            for (PaymentPlan candidate : paymentMethod.getPaymentPlans()) {
                if (!candidate.isLitePlan() && candidate.isMonthly()) {
                    selectedPlan = candidate;
                    break;
                }
            }
        }
        // Used when no plan is both monthly and not lite: take the first plan, or stay null if the
        // list is empty.
        if (selectedPlan == null) {
            final List<PaymentPlan> paymentPlans;
            if (paymentMethod != null && (paymentPlans = paymentMethod.getPaymentPlans()) != null) {
                selectedPlan = CollectionsKt.firstOrNull(paymentPlans);
            }
        }

        // isBrand is true only for a null list; an empty list gives false.
        boolean z3 = subscription.getPaymentMethods() == null;
        double d2 = 0.0d;
        if (selectedPlan != null) {
            double grossAmount = selectedPlan.getGrossAmount();
            Number packageDuration = selectedPlan.getPackageDuration();
            Intrinsics.checkNotNullExpressionValue(packageDuration, "packageDuration");
            // For example, 30.0 over a duration of 3 gives 10.0. A duration of 0 gives Infinity,
            // or NaN if the amount is also 0, and a null duration throws at the check above.
            d2 = grossAmount / packageDuration.doubleValue();
        }
        double d3 = d2;
        // Counts the plans of the preferred method, not of the first method used for newPrice.
        boolean z4 = paymentMethod != null && paymentMethod.getPaymentPlans() != null && paymentMethod.getPaymentPlans().size() > 1;
        String name2 = subscription.getName();
        Intrinsics.checkNotNullExpressionValue(name2, "subscription.name");
        String displayName = subscription.getDisplayName();
        Intrinsics.checkNotNullExpressionValue(displayName, "subscription.displayName");
        String displayNameIfArabicIsMixed = subscription.getDisplayNameIfArabicIsMixed();
        Intrinsics.checkNotNullExpressionValue(displayNameIfArabicIsMixed, "subscription.displayNameIfArabicIsMixed");
        // getConfiguration() is dereferenced here and in the following lines without a null check,
        // so the subscription must have a configuration.
        String logoDefaultPNG = subscription.getConfiguration().getLogoDefaultPNG();
        Double dValueOf = Double.valueOf(d3);
        String currency = selectedPlan != null ? selectedPlan.getCurrency() : null;
        String catalogueFeedKey = subscription.getConfiguration().getCatalogueFeedKey();
        String logoDefaultPNG2 = subscription.getConfiguration().getLogoDefaultPNG();
        String logoLightPNG = subscription.getConfiguration().getLogoLightPNG();
        String str = subscription.getConfiguration().getBackgroundImagePNG();
        int displayOrder = subscription.getDisplayOrder();
        boolean zIsSports = subscription.getConfiguration().isSports();
        boolean zIsMainPackage = subscription.getConfiguration().isMainPackage();
        boolean zIsStandalone = subscription.getConfiguration().isStandalone();
        boolean zIsPremium = subscription.getConfiguration().isPremium();
        boolean isIncludedInSportsPackage = subscription.getConfiguration().isIncludedInSportsPackage();
        boolean isCustomAddon = subscription.getConfiguration().isCustomAddon();
        String subscriptionIncludes = subscription.getConfiguration().getSubscriptionIncludes();
        PaymentSubscriptionV10.Configuration configuration2 = subscription.getConfiguration();
        String parentSubDisplayName = configuration2 != null ? configuration2.getParentSubDisplayName() : null;
        PaymentSubscriptionV10.Configuration configuration3 = subscription.getConfiguration();
        String redirectionUrl = configuration3 != null ? configuration3.getRedirectionUrl() : null;
        List<String> logosDisplay = SubscriptionUtilsKt.getLogos(subscription);
        String packageTimeUnit = selectedPlan != null ? selectedPlan.getPackageTimeUnit() : null;
        // The same logo-default PNG fills both imageUrl and logoDefault.
        return new Channel(name2, displayName, displayNameIfArabicIsMixed, z, logoDefaultPNG, dValueOf, currency, catalogueFeedKey, d, logoDefaultPNG2, logoLightPNG, str, z3, displayOrder, zIsSports, zIsMainPackage, zIsStandalone, zIsPremium, isIncludedInSportsPackage, isCustomAddon, subscriptionIncludes, parentSubDisplayName, redirectionUrl, z4, logosDisplay, packageTimeUnit);
    }
}
