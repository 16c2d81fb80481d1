/*
 * Declares credit-card checkout actions: checking for an email, loading the billing account,
 * changing the email, and submitting a card with plan and discount.
 */
package app.billing.payment;

import app.payment.PaymentView;

import com.fenvatix.sdk.model.peg.billing.CreditCardMethod;

public interface CreditCardPaymentView extends PaymentView {
   void showEmailRequired();
   void showBillingAccount();
   void updateEmail(String newEmail);
   void submitCreditCard(CreditCardMethod creditCardMethod, Integer paymentPlanId, String discountCode);

}
