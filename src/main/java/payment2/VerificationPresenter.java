/*
 * Declares the two steps of SMS verification: request a code, then submit it with its transaction
 * id.
 */
package payment2;

import app.payment.PaymentView;

import com.fenvatix.sdk.model.peg.RequestVerification;

public interface VerificationPresenter extends PaymentView {
    void requestVerification(RequestVerification requestVerification);

    void submitCode(String code, String verificationName, String smsTransactionId);
}
