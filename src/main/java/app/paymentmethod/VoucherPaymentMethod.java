/*
 * Presents the voucher method with the voucher title and icon. Both its subscribe text and its
 * price description are fixed strings, so neither the subscription name nor the method's plans
 * ever change them.
 */
package app.paymentmethod;

import app.dialogs.MessagesContract;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VoucherPaymentMethod extends PaymentMethodPresenter {
    @Override
    @NotNull
    public String getSubscribeText(@NotNull String subName, @NotNull MessagesContract messages) {
        return messages.getString(R.string.payment_method_voucher_text_1);
    }

    @Override
    @NotNull
    public String getPriceDescription(@NotNull MessagesContract messages) {
        return messages.getString(R.string.payment_method_voucher_text_2);
    }

    public VoucherPaymentMethod(@Nullable PaymentMethodV10 paymentMethod) {
        super(R.string.payment_method_voucher, R.drawable.voucher, paymentMethod);
    }
}
