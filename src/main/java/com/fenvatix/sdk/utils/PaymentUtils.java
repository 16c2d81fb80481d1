package com.fenvatix.sdk.utils;

import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import java.util.List;

import app.prefs.UserSession;

public final class PaymentUtils {

    private PaymentUtils() {
    }

    /**
     * Gives each payment method its display name in the language, where its configuration's
     * properties hold one: "displayNameAr", "displayNameFr" or "displayNameEn" (the default), as the
     * subscriptions' activation texts are keyed.
     */
    public static void localizePaymentMethods(List<? extends PaymentMethodV10> methods, String language) {
        if (methods == null) {
            return;
        }
        String suffix = "ar".equalsIgnoreCase(language) ? "Ar" : "fr".equalsIgnoreCase(language) ? "Fr" : "En";
        for (PaymentMethodV10 method : methods) {
            if (method == null || method.getConfiguration() == null) {
                continue;
            }
            Object name = method.getConfiguration().getProperty("displayName" + suffix);
            if (name instanceof String && !((String) name).isEmpty()) {
                method.setDisplayName((String) name);
            }
        }
    }

    /**
     * Puts the session's language on the subscriptions' payment methods.
     */
    public static void applyToSession(PaymentSubscriptionResponse response, UserSession session) {
        if (response == null || response.getSubscriptions() == null || session == null) {
            return;
        }
        for (PaymentSubscriptionV10 subscription : response.getSubscriptions()) {
            if (subscription != null) {
                localizePaymentMethods(subscription.getPaymentMethods(), session.getLanguage2());
            }
        }
    }
}
