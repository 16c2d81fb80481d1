/*
 * Packs payment details into a Bundle for a payment screen. A static helper fills in defaults for
 * the arguments flagged in a bit mask.
 */
package app.subscriptions;

import android.os.Bundle;

import java.util.Objects;

public final class PaymentBundles {

    public static final PaymentBundles instance = new PaymentBundles();

    /**
     * Each mask bit resets one argument before delegating: bit 1 sets planId to 0, bit 2 sets
     * price to 0, and bits 4 to 32 set the strings to null. For example, mask 5 zeroes planId and
     * nulls paymentType.
     */
    public static Bundle createPaymentArgsWithDefaults(PaymentBundles bundles, Integer planId, Float price, String paymentType, String currency, String cardNumber, String subscriptionWithPromo, int mask, Object marker)
    {
        if((mask & 1) != 0)
            planId = 0;
        if((mask & 2) != 0)
            price = 0.0f;
        if((mask & 4) != 0)
            paymentType = null;
        if((mask & 8) != 0)
            currency = null;
        if((mask & 16) != 0)
            cardNumber = null;
        if((mask & 32) != 0)
            subscriptionWithPromo = null;
        return bundles.createPaymentArgs(planId, price, paymentType, currency, cardNumber, subscriptionWithPromo);

    }

    public final Bundle createPaymentArgs(Integer planId, Float price, String paymentType, String currency, String cardNumber, String subscriptionWithPromo) {
        Bundle bundle = new Bundle();

        // planId and price must be non-null. price is widened to a double under "price".
        Objects.requireNonNull(planId);
        bundle.putInt("planId", planId);
        bundle.putString("paymentType", paymentType);
        Objects.requireNonNull(price);
        bundle.putDouble("price", price.floatValue());
        bundle.putString("currency", currency);
        bundle.putString("cardNumber", cardNumber);
        // subscriptionWithPromo is left out when null, while the other strings are stored even
        // when null.
        if (subscriptionWithPromo != null) {
            bundle.putString("subscriptionWithPromo", subscriptionWithPromo);
        }

        return bundle;
    }


}
