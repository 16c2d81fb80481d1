/*
 * Builds an Android Bundle holding an optional subName string and an isOnboardingProcess flag.
 */
package app.payment.methods;

import android.os.Bundle;

public final class PaymentArgsFactory {
    public static final PaymentArgsFactory INSTANCE = new PaymentArgsFactory();

    public final Bundle createArgs(String subName, boolean isOnboardingProcess) {
        Bundle args = new Bundle();

        // A null subName leaves the key absent rather than storing null.
        if (subName != null) {
            args.putString("subName", subName);
        }

        args.putBoolean("isOnboardingProcess", isOnboardingProcess);

        return args;
    }
}
