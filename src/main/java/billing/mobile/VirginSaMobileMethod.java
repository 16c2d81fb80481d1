/*
 * Mobile-operator payment item that returns the same string and drawable ids as VirginMobileMethod
 * but also implements PlanSelector. It is never available, needs no detail, returns no durations
 * list and preselects nothing. getPlanDetails maps WEEK and MONTH to the mob_oper_virgin_sa
 * tracking events.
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

public final class VirginSaMobileMethod extends MobileOperatorItem implements PlanSelector {

    public VirginSaMobileMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_virgin;
    }

    @Override
    public int getPosition() {
        return R.drawable.virgin_sa;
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
        // Switching on a null enum throws NullPointerException, so null returns early.
        // getPlanDetails(getSelectedDuration()) always ends here, since the selected duration is
        // null.
        if (duration == null) {
            return null;
        }

        // Example: WEEK gives mob_oper_virgin_sa_week and MONTH gives mob_oper_virgin_sa. DAY or
        // any other constant yields null.
        switch (duration) {
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_virgin_sa_week;
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_virgin_sa;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // One-element list, built anew each call: vat_exclusive for true, vat_inclusive for false.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
