/*
 * Turns a ready payment method into calls on the screen and passes a user's pick back to it.
 * onPaymentMethodReady first fills each plan's old price from the descriptor. It then shows the
 * method, marks the first plan the descriptor calls most popular, and selects the first plan. The
 * only state is the attached view, which each view call reads through getView and skips when null.
 */
package app.paymentplans;

import app.dialogs.MessagesContract;

import kotlin.jvm.internal.Intrinsics;

import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import app.paymentmethod.PaymentMethodPresenter;

import mvp.BasePresenter2;

import java.util.Iterator;
import java.util.List;

public final class PaymentPlansPresenter extends BasePresenter2<PaymentPlansContract> implements PaymentPlansView {
    public PaymentPlansContract view;

    public PaymentPlansPresenter(MessagesContract messageContract, PaymentPlansContract view) {
        super(view, messageContract, null, 4, null);
        this.view = view;
    }

    /**
     * Changes the plans in place; a null method or plan list leaves nothing to do.
     */
    public final void applyOldPrices(PaymentMethodV10 paymentMethod, PaymentMethodPresenter descriptor) {
        List<PaymentPlan> paymentPlans = paymentMethod != null ? paymentMethod.getPaymentPlans() : null;
        if (paymentPlans != null) {
            Iterator iterator = paymentPlans.iterator();

            while(iterator.hasNext()) {
                PaymentPlan it = (PaymentPlan)iterator.next();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                it.setOldPriceInternal(descriptor.getOldPrice(it));
            }
        }

    }

    @Override
    public void onPaymentMethodReady(PaymentMethodV10 paymentMethod, PaymentMethodPresenter descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // Old prices are set first, so rows drawn after showPaymentMethod already carry them.
        applyOldPrices(paymentMethod, descriptor);
        PaymentPlansContract contract = this.getView();
        if (contract != null) {
            contract.showPaymentMethod(paymentMethod, descriptor);
        }

        List<PaymentPlan> plans = paymentMethod != null ? paymentMethod.getPaymentPlans() : null;
        // An empty or missing plan list stops after showPaymentMethod, so no plan is marked
        // popular or selected.
        if (plans != null && !plans.isEmpty()) {
            Iterator iterator = plans.iterator();

            Object plan;
            // Linear search for the first plan that isMostPopular accepts; plan is null when none
            // does. For example, with plans A, B and C where B is popular, B is marked and then A
            // is selected.
            while(true) {
                if (!iterator.hasNext()) {
                    plan = null;
                    break;
                }

                plan = iterator.next();
                PaymentPlan it = (PaymentPlan)plan;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (descriptor.isMostPopular(it)) {
                    break;
                }
            }

            PaymentPlan popular = (PaymentPlan)plan;
            if (popular != null) {
                PaymentPlansContract view = this.getView();
                if (view != null) {
                    view.showPopularPlan(popular);
                }
            }

            PaymentPlansContract selectionView = this.getView();
            if (selectionView != null) {
                // The first plan is selected by default, whether or not it is the popular one.
                Object firstPlan = plans.get(0);
                Intrinsics.checkNotNullExpressionValue(firstPlan, "plans[0]");
                selectionView.showSelectedPlan((PaymentPlan)firstPlan);
            }
        }
    }

    public PaymentPlansContract getView() {
        return this.view;
    }

    @Override
    public void attachView(PaymentPlansContract view) {
        // Replaces the view that getView returns for all later calls.
        this.view = view;
    }

    @Override
    public void onPlanSelected(PaymentPlan paymentPlan) {
        Intrinsics.checkNotNullParameter(paymentPlan, "paymentPlan");
        PaymentPlansContract view = this.getView();
        if (view != null) {
            // A pick goes back to the view only as the selected plan; the presenter keeps no copy
            // of it.
            view.showSelectedPlan(paymentPlan);
        }

    }
}
