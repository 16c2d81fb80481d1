/*
 * Mobile-operator payment item with PlanSelector support. It is never available, needs no detail,
 * returns no durations list and preselects no duration. getPlanDetails maps MONTH and WEEK to the
 * mob_oper_viva_kw tracking events. getPosition returns the same stc drawable id used by two
 * sibling items.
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

public final class StcKuwaitMethod extends MobileOperatorItem implements PlanSelector {

    public StcKuwaitMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_stc_kw;
    }

    @Override
    public int getPosition() {
        return R.drawable.stc;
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
        return null;
    }

    @Override
    public MobileOperatorFactory.TrackingEvent getPlanDetails(PaymentPlan.DURATION duration) {
        // Guards the switch, which throws NullPointerException on a null enum. Because
        // getSelectedDuration returns null, chaining the two ends here.
        if (duration == null) {
            return null;
        }

        // Example: MONTH gives mob_oper_viva_kw and WEEK gives mob_oper_viva_kw_week. DAY or any
        // other constant returns null.
        switch (duration) {
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_viva_kw;
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_viva_kw_week;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // Builds a new one-element list each call, holding vat_exclusive for true and
        // vat_inclusive for false.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
