/*
 * Presents the Apple in-app purchase method with the apple_iap icon, a title resource id of 0 and
 * otherwise inherited behaviour.
 */
package app.paymentmethod;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import org.jetbrains.annotations.Nullable;

public final class ApplePaymentMethod extends PaymentMethodPresenter {
    public ApplePaymentMethod(@Nullable PaymentMethodV10 paymentMethod) {
        super(0, R.drawable.apple_iap, paymentMethod);
    }
}
