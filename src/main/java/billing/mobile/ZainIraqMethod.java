/*
 * Mobile-operator payment item with PlanSelector support. It is never available, needs no detail,
 * returns no durations list and preselects no duration. getPlanDetails converts MONTH and WEEK
 * into the mob_oper_zain_iq tracking events and returns null for other durations or null.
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

public final class ZainIraqMethod extends MobileOperatorItem implements PlanSelector {

    public ZainIraqMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_zain_iraq;
    }

    @Override
    public int getPosition() {
        return R.drawable.zain_iq;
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
        // A switch on a null enum throws NullPointerException, so null is handled first. Chaining
        // getSelectedDuration, which returns null, into this method ends here.
        if (duration == null) {
            return null;
        }

        // Example: MONTH gives mob_oper_zain_iq and WEEK gives mob_oper_zain_iq_week. DAY or any
        // other constant returns null.
        switch (duration) {
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_zain_iq;
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_zain_iq_week;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // Builds a fresh one-element list on each call, holding vat_exclusive when the flag is
        // true and vat_inclusive otherwise.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
