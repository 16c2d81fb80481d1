/*
 * Presenter side of the flow: the screen reports a ready payment method with its descriptor, and
 * each plan the user picks.
 */
package app.paymentplans;

import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import mvp.BasePresenter;
import app.paymentmethod.PaymentMethodPresenter;

public interface PaymentPlansView extends BasePresenter {

    void onPaymentMethodReady(PaymentMethodV10 paymentMethodV10, PaymentMethodPresenter paymentMethodDescriptor);

    void onPlanSelected(PaymentPlan paymentPlan);
}
