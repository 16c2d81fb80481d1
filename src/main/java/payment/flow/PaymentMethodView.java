/*
 * View contract for a payment-method screen, extending BillingView with the progress, text,
 * warning and navigation callbacks its presenter drives. The nested helper supplies the default
 * for closeView's flag.
 */
package payment.flow;

import app.payment.BillingView;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

public interface PaymentMethodView extends BillingView {

    void closeView(boolean resetNavigationFlow);

    void showProgress();

    void hideProgress();

    void showTermsText(String text);

    void showEmptyState();

    void showSuccess();

    void finishFlow();

    void showMessage2(String message);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showPlanName(String planName);

    void showPaymentMethod(PaymentMethodV10 paymentMethod);

    void showWarning(String message);

    void dismiss();

    void refreshPaymentMethods();

    void showPurchaseToken(String code);

    void hideContent();

    final class PaymentMethodViewDefaults {
        /**
         * Bit 1 of i resets b to false before delegating, so i = 1 with b = true still calls
         * closeView(false). A non-null o is rejected with UnsupportedOperationException, so
         * callers must pass null.
         */
        public static void closeView(PaymentMethodView paymentMethodView, boolean b, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closeView");
            } else {
                if ((i & 1) != 0) {
                    b = false;
                }
                paymentMethodView.closeView(b);
            }
        }
    }
}
