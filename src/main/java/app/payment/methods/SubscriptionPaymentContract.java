package app.payment.methods;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import java.util.List;

import app.paymentmethod.PaymentMethodPresenter;
import mvp.BaseView;

public interface SubscriptionPaymentContract extends BaseView {
    /**
     * The two lists stay separate. PaymentMethodsAdapter shows only the first as rows and passes
     * the second whole to every row it binds.
     */
    void showSubscriptionMethods(
            List<? extends PaymentMethodPresenter> paymentMethods,
            List<? extends PaymentMethodPresenter> addonsPaymentMethods
    );

    void onSubscriptionPayment(PaymentSubscriptionV10 subscription, PaymentMethodV10 usedPaymentMethod);

    void onSubscriptionError(String error);

    void finish();

    void navigateToPlan(String productId);

    void showDialog(String message);

    void showAlert(String message);

    void showToast(String message);

    void showSuccess();

    void showMessage(String message);

    void hideLoading();

    void showError(String message);

    void setTitle(String title);

    void showSecondaryMessage(String message);

    /** Goes on from the method list to the chosen method's next screen. */
    void navigateNext();

    /** A method of the subscription is on promotion (a discount price code or its promotion). */
    void showSubscriptionPromotion();
}
