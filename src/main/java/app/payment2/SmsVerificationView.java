/*
 * Presenter operations for a payment step: submit a payment name, send SMS verification, list
 * verification options.
 */
package app.payment2;

import app.payment.PaymentView;

import com.fenvatix.sdk.model.peg.RequestVerification;

public interface SmsVerificationView extends PaymentView {

    public void submitPaymentName(String paymentName);

    void sendVerification(RequestVerification requestVerification);

    public String[] getVerificationOptions();
}
