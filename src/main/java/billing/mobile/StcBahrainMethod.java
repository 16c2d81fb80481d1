/*
 * Mobile-operator payment item with PlanSelector support. It has no preselected duration and no
 * durations list, is never available and needs no detail. getPlanDetails maps MONTH and WEEK to
 * the mob_oper_viva_bh tracking events, and all other input gives null.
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

public final class StcBahrainMethod extends MobileOperatorItem implements PlanSelector {

    public StcBahrainMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_stc_bh;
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
        if (duration == null) {
            // A switch on a null enum throws NullPointerException, so null is answered here. This
            // is also the outcome of getPlanDetails(getSelectedDuration()).
            return null;
        }

        // Example: WEEK gives mob_oper_viva_bh_week and MONTH gives mob_oper_viva_bh. DAY falls to
        // default and returns null.
        switch (duration) {
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_viva_bh;
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_viva_bh_week;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // Each call returns a new one-element list: vat_exclusive when true, vat_inclusive when
        // false.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
