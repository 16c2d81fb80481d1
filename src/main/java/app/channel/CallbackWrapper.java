/*
 * Forwards each success or failure from the payment service, unchanged, to the callback given to
 * the constructor, so ChannelsManager can pass its own handler to fetchPaymentSubscriptionAsync.
 */
package app.channel;

import account.service.PaymentService;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;

public final class CallbackWrapper implements PaymentService.ResultCallback<PaymentSubscriptionResponse> {
   @Override
   public void onSuccess(PaymentSubscriptionResponse result) {
      this.callback.onSuccess(result);
   }

   @Override
   public void onFailure(FenvaTixError error) {
      this.callback.onFailure(error);
   }

   public CallbackWrapper(PaymentService.ResultCallback<PaymentSubscriptionResponse> callback) {
      super();
      this.callback = callback;
   }

   public final PaymentService.ResultCallback<PaymentSubscriptionResponse> callback;
}
