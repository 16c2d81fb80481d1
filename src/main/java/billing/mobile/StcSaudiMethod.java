/*
 * Mobile-operator payment item with PlanSelector support. It is never available, needs no detail,
 * returns no durations list and has no preselected duration. getPlanDetails translates MONTH and
 * WEEK into the mob_oper_stc_sa tracking events and returns null for anything else.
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

public final class StcSaudiMethod extends MobileOperatorItem implements PlanSelector {

    public StcSaudiMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_stc;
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
        // Required because a switch on a null enum throws NullPointerException. The null from
        // getSelectedDuration resolves to null through this branch.
        if (duration == null) {
            return null;
        }

        // Example: MONTH gives mob_oper_stc_sa and WEEK gives mob_oper_stc_sa_week. DAY reaches
        // default and returns null.
        switch (duration) {
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_stc_sa;
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_stc_sa_week;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // A fresh one-element list per call: the vat_exclusive id when true, the vat_inclusive id
        // when false.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
