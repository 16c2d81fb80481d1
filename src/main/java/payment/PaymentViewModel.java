/*
 * Holds the chosen payment plan id, payment method and plan. The method and plan are
 * MutableLiveData, so observers are notified when they change.
 */
package payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

public final class PaymentViewModel extends ViewModel {
    /**
     * A plain field, not LiveData, so setPlanId notifies no one; it stays null until set.
     */
    public Integer planId;

    public MutableLiveData<PaymentMethodV10> paymentMethod = new MutableLiveData<>();
    public MutableLiveData<PaymentPlan> paymentPlan = new MutableLiveData<>();

    public final Integer getPlanId() {
        return planId;
    }

    public final MutableLiveData<PaymentMethodV10> getPaymentMethod() {
        return paymentMethod;
    }

    public final MutableLiveData<PaymentPlan> getPaymentPlan() {
        return paymentPlan;
    }

    public final void setPlanId(final Integer planId) {
        this.planId = planId;
    }
}
