/*
 * Packs payment plan, payment method and optional subscription details into an Android Bundle
 * through one shared instance; the $default variant fills the optional trailing arguments from a
 * bit mask.
 */
package app.payment2;

import android.os.Bundle;

import app.payment.PaymentLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentBundleFactory {
    public static final PaymentBundleFactory instance = new PaymentBundleFactory();

    /**
     * The three names must be non-null or the call throws; the onboarding flag goes under a key
     * taken from PaymentLauncher, the rest under fixed keys, and null sub names are stored as
     * null.
     */
    public final Bundle createPaymentBundle(String paymentPlanName, String paymentPlanDisplayName, String mopName, boolean onboardingProcess, String subName, String subDisplayName) {
        Intrinsics.checkNotNullParameter(paymentPlanName, "paymentPlanName");
        Intrinsics.checkNotNullParameter(paymentPlanDisplayName, "paymentPlanDisplayName");
        Intrinsics.checkNotNullParameter(mopName, "mopName");
        Bundle bundle = new Bundle();
        bundle.putString("mopName", mopName);
        bundle.putString("paymentPlanName", paymentPlanName);
        bundle.putString("paymentPlanDisplayName", paymentPlanDisplayName);
        bundle.putBoolean(PaymentLauncher.INSTANCE.getOnboardingProcess(), onboardingProcess);
        bundle.putString("subName", subName);
        bundle.putString("subDisplayName", subDisplayName);

        return bundle;
    }

    public static /* synthetic */ Bundle createPaymentBundle$default(PaymentBundleFactory paymentBundleFactory, String paymentPlanName, String paymentPlanDisplayName, String mopName, boolean onboardingProcess, String subName, String subDisplayName, int mask, Object marker) {
        // Bits 8, 16 and 32 reset the fourth to sixth arguments; for example mask 24 forces
        // onboardingProcess false and subName null but keeps subDisplayName.
        if ((mask & 8) != 0) {
            onboardingProcess = false;
        }
        if ((mask & 16) != 0) {
            subName = null;
        }
        if ((mask & 32) != 0) {
            subDisplayName = null;
        }
        return paymentBundleFactory.createPaymentBundle(paymentPlanName, paymentPlanDisplayName, mopName, onboardingProcess, subName, subDisplayName);
    }
}
