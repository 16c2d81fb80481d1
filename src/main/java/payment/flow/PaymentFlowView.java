/*
 * View contract for a payment flow screen, adding loader, error and payment-start callbacks to
 * PaymentView.
 */
package payment.flow;

import android.app.Activity;

import app.payment.PaymentView;

import com.fenvatix.sdk.model.peg.billing.PaymentPlan;

public interface PaymentFlowView extends PaymentView {

    void showLoader();

    void startPayment(Activity activity, PaymentPlan plan, String codeOrTokenId);

    void showError();
}
