/*
 * Declares the callbacks a billing view receives when a payment process succeeds or an SMS
 * verification returns a transaction id. A static helper calls onProcessSuccess with its message
 * defaulted to null.
 */
package payment2;

import app.payment.BillingView;

public interface PaymentListener extends BillingView {

    public final static class Defaults {

        // Applies the default argument of onProcessSuccess when bit 1 of mask is set.
        public static void onProcessSuccessWithDefaults(PaymentListener paymentListener, String message, int mask, Object handler) {
            // Any non-null handler throws before the listener is touched.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onProcessSuccess");
            } else {
                if ((mask & 1) != 0) {
                    message = null;
                }
                paymentListener.onProcessSuccess(message);
            }
        }
    }

    void onProcessSuccess(String message);

    void onSmsVerified(String smsTransactionId);
}
