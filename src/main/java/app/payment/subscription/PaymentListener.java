/*
 * Callback contract for a payment flow: a chosen subscription and method, an error message, or
 * cancellation.
 */
package app.payment.subscription;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

public interface PaymentListener {
    void onPaymentSelected(PaymentSubscriptionV10 subscriptionV10, PaymentMethodV10 paymentMethodV10);
    void onPaymentError(String msg);
    void onPaymentCancelled();
}
