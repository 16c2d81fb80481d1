/*
 * Mobile-operator payment method that also implements PlanSelector. It reports itself unavailable,
 * skips the detail step and has no title resource (-1), returning a string resource from
 * getIconRes and a drawable from getPosition. Only getPlanDetails and getDurationOptions give
 * non-null plan answers; the selected duration and duration list are null.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import app.paymentmethod.PlanSelector;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import payment.factory.MobileOperatorFactory;

import java.util.ArrayList;

public final class OrangeEgPlanMethod extends MobileOperatorItem implements PlanSelector {
    @Override
    public boolean isDetailRequired() { return false; }

    @Override
    public boolean isAvailable() { return false; }

    @Override
    public int getTitleRes() { return -1; }

    @Override
    public int getIconRes() { return R.string.payment_method_mobile_orange; }

    @Override
    public int getPosition() { return R.drawable.orange_eg; }

    @Override
    public PaymentPlan.DURATION getSelectedDuration() {
        return null;
    }

    @Override
    public ArrayList<Integer> getDurations() {
        return null;
    }

    /**
     * Example: MONTH gives the month tracking event and WEEK the week event; null or any other
     * duration returns null.
     */
    @Override
    public MobileOperatorFactory.TrackingEvent getPlanDetails(PaymentPlan.DURATION duration) {

        if (duration == null) return null;

        switch (duration) {
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_orange_eg_month;
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_orange_eg_week;
        }

        return null;
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean isIncludedVat) {
        // One-element list: vat_exclusive when the flag is true, vat_inclusive when it is false.
        return isIncludedVat ? kotlin.collections.CollectionsKt.arrayListOf(R.string.vat_exclusive) : kotlin.collections.CollectionsKt.arrayListOf(R.string.vat_inclusive);
    }

    public OrangeEgPlanMethod(MobileOperatorMethod operatorMethod) { super(operatorMethod); }
}
