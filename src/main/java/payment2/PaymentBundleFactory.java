/*
 * Packs a payment plan's details, the SMS transaction id, the phone, an offer flag and
 * subscription names into an Android Bundle under fixed string keys. Each call builds a new Bundle
 * through one shared instance. Code that reads these arguments must use the same key strings, so
 * changing a key here breaks that reader.
 */
package payment2;

import android.os.Bundle;

import app.payment.PaymentLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentBundleFactory {
    /**
     * Shared instance. The class has no fields, so repeated calls with the same arguments give
     * Bundles with equal contents.
     */
    public static final PaymentBundleFactory instance = new PaymentBundleFactory();

    /**
     * Builds the arguments for the payment screens; only display name, currency, transaction id
     * and phone are passed through Intrinsics.checkNotNullParameter first.
     */
    public final Bundle createBundle(String paymentPlaVerificationName, String paymentPlanDisplayName, int paymentPlanId, String paymentPlanCurrency, float paymentPlanPrice, String paymentSmsTransactionId, String paymentPhone, boolean paymentOffer, String mopName, String subId, String subDisplayName) {
        Intrinsics.checkNotNullParameter(paymentPlanDisplayName, "paymentPlanDisplayName");
        Intrinsics.checkNotNullParameter(paymentPlanCurrency, "paymentPlanCurrency");
        Intrinsics.checkNotNullParameter(paymentSmsTransactionId, "paymentSmsTransactionId");
        Intrinsics.checkNotNullParameter(paymentPhone, "paymentPhone");
        Bundle bundle = new Bundle();
        bundle.putString("paymentPlaVerificationName", paymentPlaVerificationName);
        bundle.putString("paymentPlanDisplayName", paymentPlanDisplayName);
        bundle.putInt("paymentPlanId", paymentPlanId);
        bundle.putString("paymentPlanCurrency", paymentPlanCurrency);
        bundle.putFloat("paymentPlanPrice", paymentPlanPrice);
        bundle.putString("paymentSmsTransactionId", paymentSmsTransactionId);
        // The phone and the last three values use short keys that break the payment-prefixed
        // naming of the others, so readers must use these exact strings.
        bundle.putString("phone", paymentPhone);
        // This key is not a literal: it is whatever
        // PaymentLauncher.INSTANCE.getOnboardingProcess() returns when the call runs.
        bundle.putBoolean(PaymentLauncher.INSTANCE.getOnboardingProcess(), paymentOffer);
        bundle.putString("mop_name", mopName);
        bundle.putString("sub_name", subId);
        bundle.putString("sub_display_name", subDisplayName);
        return bundle;
    }
}
