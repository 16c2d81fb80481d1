/*
 * Mobile-operator payment item with PlanSelector support. It is never available, needs no detail,
 * lists no durations and preselects no duration. getPlanDetails maps MONTH and WEEK to the
 * mob_oper_vodafone_eg tracking events and yields null for every other input, null included.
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

public final class VodafoneEgyptMethod extends MobileOperatorItem implements PlanSelector {

    public VodafoneEgyptMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_vodafone;
    }

    @Override
    public int getPosition() {
        return R.drawable.vodafone_eg;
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
        // Returned early because a switch on a null enum throws NullPointerException. The null
        // from getSelectedDuration takes this path.
        if (duration == null) {
            return null;
        }

        // Example: MONTH gives mob_oper_vodafone_eg and WEEK gives mob_oper_vodafone_eg_week. DAY
        // falls to default and returns null.
        switch (duration) {
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_vodafone_eg;
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_vodafone_eg_week;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // Each call yields a new one-element list: the vat_exclusive id when true, the
        // vat_inclusive id when false.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
