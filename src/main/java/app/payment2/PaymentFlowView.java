/*
 * Callbacks a payment flow sends to its view: the chosen payment method, whether a subscription
 * exists, and an SMS transaction id.
 */
package app.payment2;

import app.payment.BillingView;

import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

public interface PaymentFlowView extends BillingView {

    void onPaymentMethodSelected(PaymentMethodV10 paymentMethod);

    void onSubscriptionFound();

    void onNoSubscription();

    void onSmsTransactionId(String smsTransactionId);

    final class PaymentFlowDefaults {
        /**
         * Forwards to the BillingView default for showing a billing account.
         */
        public static void applyBillingAccount(PaymentFlowView paymentFlowView, BillingAccount billingAccount) {
            BillingView.BillingViewDefaults.showBillingAccount(paymentFlowView, billingAccount);
        }
    }
}
