/*
 * Wraps a list of PaymentSubscriptionV10 and derives views from it: lookup by name, the first
 * sports main package, main packages, addons and standalone addons. Every query returns null while
 * the list is unset. The list queries build a new ArrayList on each call. Name matches use the
 * null-safe Intrinsics.areEqual, so a subscription with a null name never matches a non-null name.
 */
package com.fenvatix.sdk.model.peg;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PaymentSubscriptionResponse {
    /**
     * The wildcard lets setSubscriptions accept a list of any PaymentSubscriptionV10 subtype.
     */
    private List<? extends PaymentSubscriptionV10> subscriptions;
    private final String FENVATIX_SUBSCRIPTION_NAME = "fenvatix";

    @SuppressWarnings("unchecked")
    public final List<PaymentSubscriptionV10> getSubscriptions() {
        // Returns the stored list itself after an unchecked cast. Each element is a
        // PaymentSubscriptionV10 because of the setter's bound.
        return (List<PaymentSubscriptionV10>) subscriptions;
    }

    public final void setSubscriptions(List<? extends PaymentSubscriptionV10> subscriptions) {
        this.subscriptions = subscriptions;
    }

    /**
     * First subscription whose name Intrinsics.areEqual accepts against FENVATIX_SUBSCRIPTION_NAME; null when
     * there is none.
     */
    public final PaymentSubscriptionV10 getFenvaTixSubscription() {
        // A null list yields null. An empty list falls through the loop and also yields null.
        if (subscriptions == null) {
            return null;
        }

        for (PaymentSubscriptionV10 subscription : subscriptions) {
            if (Intrinsics.areEqual(subscription.getName(), FENVATIX_SUBSCRIPTION_NAME)) {
                return subscription;
            }
        }

        return null;
    }

    /**
     * Returns the first subscription whose configuration is non-null and reports both isSports and
     * isMainPackage. A sports subscription that is not a main package is skipped.
     */
    public final PaymentSubscriptionV10 getFenvatixSportSubscription() {
        if (subscriptions == null) {
            return null;
        }

        for (PaymentSubscriptionV10 subscription : subscriptions) {
            PaymentSubscriptionV10.Configuration configuration = subscription.getConfiguration();
            if (configuration != null && configuration.isSports() && configuration.isMainPackage()) {
                return subscription;
            }
        }

        return null;
    }

    public final List<PaymentSubscriptionV10> getBrands() {
        PaymentSubscriptionV10 fenvaTixSubscription = this.getFenvaTixSubscription();
        // Null when no subscription carries the FENVATIX_SUBSCRIPTION_NAME name; otherwise
        // whatever that subscription's getBrands returns.
        return fenvaTixSubscription != null ? fenvaTixSubscription.getBrands() : null;
    }

    public final PaymentSubscriptionV10 getSubscription(String name) {
        // A null name throws before the list is checked, even when the list itself is null.
        Intrinsics.checkNotNullParameter(name, "name");
        if (subscriptions == null) {
            return null;
        }

        for (PaymentSubscriptionV10 subscription : subscriptions) {
            if (Intrinsics.areEqual(subscription.getName(), name)) {
                return subscription;
            }
        }

        return null;
    }

    /**
     * Everything that does not match the FENVATIX_SUBSCRIPTION_NAME check, in list order; empty
     * when only that subscription exists.
     */
    public final List<PaymentSubscriptionV10> getAddonSubscriptionList() {
        // Unlike the single lookups, an empty stored list gives an empty result here, not null.
        // For names ["fenvatix", "extra"] the result holds just the "extra" entry.
        if (subscriptions == null) {
            return null;
        }

        List<PaymentSubscriptionV10> list = new ArrayList<>();
        for (PaymentSubscriptionV10 subscription : subscriptions) {
            if (!Intrinsics.areEqual(subscription.getName(), FENVATIX_SUBSCRIPTION_NAME)) {
                list.add(subscription);
            }
        }

        return list;
    }

    public final List<PaymentSubscriptionV10> getMainPackages() {
        if (subscriptions == null) {
            return null;
        }

        List<PaymentSubscriptionV10> list = new ArrayList<>();
        for (PaymentSubscriptionV10 subscription : subscriptions) {
            PaymentSubscriptionV10.Configuration configuration = subscription.getConfiguration();
            // A subscription without a configuration never counts as a main package here.
            if (configuration != null && configuration.isMainPackage()) {
                list.add(subscription);
            }
        }

        return list;
    }

    // Subscriptions that are neither a main package nor attached to a parent subscription
    public final List<PaymentSubscriptionV10> getStandaloneAddonsList() {
        if (subscriptions == null) {
            return null;
        }

        List<PaymentSubscriptionV10> list = new ArrayList<>();
        for (PaymentSubscriptionV10 subscription : subscriptions) {
            PaymentSubscriptionV10.Configuration configuration = subscription.getConfiguration();
            // A missing configuration counts as no parent and not a main package, so such a
            // subscription is listed as standalone. A subscription with a parent, or one whose
            // configuration is a main package, is left out.
            String parentSubscription = configuration != null ? configuration.getParentSubscription() : null;
            boolean hasParent = parentSubscription != null;
            PaymentSubscriptionV10.Configuration mainConfiguration = subscription.getConfiguration();
            boolean isMainPackage = mainConfiguration != null ? mainConfiguration.isMainPackage() : false;
            if (!hasParent && !isMainPackage) {
                list.add(subscription);
            }
        }

        return list;
    }
}
