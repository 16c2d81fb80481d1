/*
 * Presents the Google wallet method. Its subscribe text is just its own title string, whatever the
 * subscription name, and it overrides the price description to show nothing.
 */
package app.paymentmethod;

import app.dialogs.MessagesContract;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoogleWalletPaymentMethod extends PaymentMethodPresenter {
    public GoogleWalletPaymentMethod(@Nullable PaymentMethodV10 paymentMethod) {
        super(R.string.payment_method_google_wallet, R.drawable.google_iap, paymentMethod);
    }

    @Override
    @NotNull
    public String getSubscribeText(@NotNull String subName, @NotNull MessagesContract messages) {
        return messages.getString(R.string.payment_method_google_wallet);
    }

    @Override
    @NotNull
    public String getPriceDescription(@NotNull MessagesContract messages) {
        // An empty string replaces whatever price text the base presenter would build from the
        // plans.
        return "";
    }
}
