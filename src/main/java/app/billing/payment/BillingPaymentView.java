/*
 * Declares the callbacks a billing payment screen receives: add-card and no-card prompts,
 * card-method display, a missing email, and confirmations after email or card updates.
 */
package app.billing.payment;

import app.payment.BillingView;

import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

public interface BillingPaymentView extends BillingView {
   void showAddCardPrompt();
   void showNoCreditCard();
   void showCreditCardMethod(PaymentMethodV10 paymentMethod);
   void showEmailMissing();
   void onEmailUpdated();
   void onCardUpdated();

   public static final class BillingPaymentViewDefaults {
      /**
       * Delegates to BillingView's default, so this view keeps that behaviour.
       */
      public static void showBillingAccount(BillingPaymentView view, BillingAccount account) {
         BillingView.BillingViewDefaults.showBillingAccount(view, account);
      }
   }
}
