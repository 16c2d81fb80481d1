/*
 * Presenter with title resource -1 and icon 0, keeping all other behaviour from the base
 * presenter.
 */
package app.paymentmethod;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import org.jetbrains.annotations.Nullable;

public final class UnknownPaymentMethod extends PaymentMethodPresenter {
    public UnknownPaymentMethod(@Nullable PaymentMethodV10 paymentMethod) {
        super(-1, 0, paymentMethod);
    }
}
