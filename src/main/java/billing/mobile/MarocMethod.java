/*
 * Mobile-operator payment item with PlanSelector support that preselects WEEK. Feeding
 * getSelectedDuration into getPlanDetails gives mob_oper_maroc_ma_week, and MONTH gives
 * mob_oper_maroc_ma. The item is never available, needs no detail and returns no durations list.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import app.paymentmethod.PlanSelector;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import payment.factory.MobileOperatorFactory;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class MarocMethod extends MobileOperatorItem implements PlanSelector {

    public MarocMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_maroc;
    }

    @Override
    public int getPosition() {
        return R.drawable.maroc_ma;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isDetailRequired() {
        return false;
    }

    @Override
    public ArrayList<Integer> getDurations() {
        return null;
    }

    @Override
    public PaymentPlan.DURATION getSelectedDuration() {
        // This preselected value must stay one of the constants handled in getPlanDetails.
        // Otherwise the chained lookup falls to default and returns null.
        return PaymentPlan.DURATION.WEEK;
    }

    @Override
    public MobileOperatorFactory.TrackingEvent getPlanDetails(PaymentPlan.DURATION duration) {
        // Returns null instead of reaching the switch, which would throw NullPointerException on a
        // null enum.
        if (duration == null) {
            return null;
        }

        // Only MONTH and WEEK are mapped. DAY or any other constant returns null.
        switch (duration) {
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_maroc_ma;
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_maroc_ma_week;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // New one-element list per call: the vat_exclusive id for true, the vat_inclusive id for
        // false.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
