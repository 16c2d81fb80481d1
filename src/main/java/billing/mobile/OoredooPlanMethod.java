/*
 * Describes a mobile-operator payment method that also answers plan questions through
 * PlanSelector. Fixed answers mark it unavailable, with no detail step and no title resource (-1);
 * getIconRes returns a string resource and getPosition a drawable. Plan durations map to tracking
 * events, while the selected duration and the duration list are always null.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import app.paymentmethod.PlanSelector;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import payment.factory.MobileOperatorFactory;

import java.util.ArrayList;

public final class OoredooPlanMethod extends MobileOperatorItem implements PlanSelector {
    @Override
    public boolean isDetailRequired() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_ooredoo;
    }

    @Override
    public int getPosition() {
        return R.drawable.ooredoo_qa;
    }

    @Override
    public PaymentPlan.DURATION getSelectedDuration() {
        return null;
    }

    @Override
    public ArrayList<Integer> getDurations() {
        return null;
    }

    /**
     * Example: MONTH and WEEK each map to their own tracking event; null or any other duration
     * returns null.
     */
    @Override
    public MobileOperatorFactory.TrackingEvent getPlanDetails(PaymentPlan.DURATION duration) {

        if (duration == null) return null;

        switch (duration) {
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_ooredoo_qa;
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_ooredoo_qa_week;
        }

        return null;
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean isIncludedVat) {
        // Returns a one-element list holding vat_exclusive when the flag is true and vat_inclusive
        // when it is false.
        return isIncludedVat ? kotlin.collections.CollectionsKt.arrayListOf(R.string.vat_exclusive) : kotlin.collections.CollectionsKt.arrayListOf(R.string.vat_inclusive);
    }

    public OoredooPlanMethod(MobileOperatorMethod operatorMethod) {
        super(operatorMethod);
    }
}
