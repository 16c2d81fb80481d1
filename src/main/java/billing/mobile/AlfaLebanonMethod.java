/*
 * Describes one mobile-operator payment choice by passing the given MobileOperatorMethod to
 * MobileOperatorItem and answering that class's queries and PlanSelector's with fixed values.
 * getIconRes returns a string resource id and getPosition a drawable id. The item is never
 * available, needs no detail, and lists no durations. Only MONTH maps to a tracking event; every
 * other duration, including the null from getSelectedDuration, gives null.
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

public final class AlfaLebanonMethod extends MobileOperatorItem implements PlanSelector {

    public AlfaLebanonMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_alfa_lebanon;
    }

    @Override
    public int getPosition() {
        return R.drawable.alfabundle_lb;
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
        // Checked before the switch because switching on a null enum throws NullPointerException.
        // getSelectedDuration returns null here, so getPlanDetails(getSelectedDuration()) ends at
        // this return.
        if (duration == null) {
            return null;
        }

        switch (duration) {
            case MONTH:
                    return MobileOperatorFactory.TrackingEvent.mob_oper_alfa_lb;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // Builds a new one-element list on each call: the vat_exclusive string id when the flag is
        // true, vat_inclusive when it is false.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
