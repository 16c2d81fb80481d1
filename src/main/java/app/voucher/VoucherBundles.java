package app.voucher;

import android.os.Bundle;

import app.payment.PaymentLauncher;

/**
 * Builds the argument bundle holding the payment method name, the subscription name and the onboarding flag.
 */
public final class VoucherBundles {

    public static final VoucherBundles instance = new VoucherBundles();

    /**
     * Default-argument bridge: bit 1 of mask sets mopName to null, bit 2 sets subName to
     * "fenvatix", bit 4 sets onboardingProcess to false. For example, mask 6 keeps only the given
     * mopName.
     */
    public static /* synthetic */ Bundle createArguments$default(
            VoucherBundles voucherBundles,
            String mopName,
            String subName,
            boolean onboardingProcess,
            int mask,
            Object marker
    ) {
        if ((mask & 1) != 0) {
            mopName = null;
        }
        if ((mask & 2) != 0) {
            subName = "fenvatix";
        }
        if ((mask & 4) != 0) {
            onboardingProcess = false;
        }
        return voucherBundles.createArguments(mopName, subName, onboardingProcess);
    }

    public final Bundle createArguments(String mopName, String subName, boolean onboardingProcess) {
        Bundle bundle = new Bundle();
        bundle.putString("mopName", mopName);
        bundle.putString("subName", subName);
        // The onboarding key is read from PaymentLauncher, so code reading this bundle has to use
        // that same key.
        bundle.putBoolean(PaymentLauncher.INSTANCE.getOnboardingProcess(), onboardingProcess);
        return bundle;
    }
}
