package app.payment;

import com.fenvatix.sdk.model.peg.billing.BillingAccount;

import mvp.BaseView;

/**
 * The screen that a payment presenter (PaymentsPresenter and its voucher, mobile-operator,
 * SMS-verification and card subclasses) drives: loading and progress, the payment's success, a
 * message, and the billing account that the congratulations' Yes opens.
 */
public interface BillingView extends BaseView {

    default void onPaymentSuccess() {
    }

    default void showMessage(String message) {
    }

    default void showBillingAccount(BillingAccount billingAccount) {
        BillingViewDefaults.showBillingAccount(this, billingAccount);
    }

    final class BillingViewDefaults {
        /** The default: a screen that shows no billing account does nothing with it. */
        public static void showBillingAccount(BillingView view, BillingAccount billingAccount) {
        }
    }
}
