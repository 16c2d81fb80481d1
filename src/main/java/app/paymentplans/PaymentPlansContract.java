/*
 * The screen side of the payment plans flow: the presenter calls these to show a payment method
 * with its presenter, to mark the popular plan and to mark the selected plan.
 */
package app.paymentplans;

import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import mvp.BaseView;
import app.paymentmethod.PaymentMethodPresenter;

public interface PaymentPlansContract extends BaseView {

    void showSelectedPlan(PaymentPlan paymentPlan);
    void showPopularPlan(PaymentPlan paymentPlan);
    void showPaymentMethod(PaymentMethodV10 paymentMethod, PaymentMethodPresenter descriptor);
}
