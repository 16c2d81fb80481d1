/*
 * Presents a credit card method with the credit card title and icon, and it reports itself as
 * discounted on every call.
 */
package app.paymentmethod;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import org.jetbrains.annotations.Nullable;

public final class CreditCardPaymentMethod extends PaymentMethodPresenter {
    public CreditCardPaymentMethod(@Nullable PaymentMethodV10 paymentMethod) {
        super(R.string.payment_method_credit_card, R.drawable.credit_card, paymentMethod);
    }

    @Override
    public boolean isDiscounted() {
        return true;
    }
}
