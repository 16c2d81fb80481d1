/*
 * Declares presenter operations for a payment-method flow: loading state, listing, selecting or
 * adding a PaymentMethodV10, closing, going back, and status queries.
 */
package app.payment.methods;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import mvp.BasePresenter;

public interface PaymentMethodsContract extends BasePresenter {
    void setLoading(boolean isLoading);

    void showPaymentMethods();

    void onPaymentMethodSelected(PaymentMethodV10 paymentMethod);

    void onPaymentMethodAdded(PaymentMethodV10 paymentMethod);

    void onClose();

    void onBack();

    boolean isProcessing();

    boolean hasPaymentMethods();
}
