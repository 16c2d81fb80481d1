/*
 * Mobile-operator payment item that also answers PlanSelector queries with constants. It is never
 * available, needs no detail, returns no durations list and preselects no duration. getPlanDetails
 * turns a duration into a tracking event, and only WEEK and MONTH are covered.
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

public final class DuMethod extends MobileOperatorItem implements PlanSelector {

    public DuMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_du;
    }

    @Override
    public int getPosition() {
        return R.drawable.du;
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
        // A switch on a null enum throws NullPointerException, so null is returned first.
        // getSelectedDuration returns null, so chaining it into this method also lands here.
        if (duration == null) {
            return null;
        }

        // Example: WEEK gives mob_oper_du_week and MONTH gives mob_oper_du. DAY or any other
        // constant falls to default and yields null.
        switch (duration) {
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_du_week;
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_du;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // A fresh one-element list on every call. It holds the vat_exclusive id when the flag is
        // true and vat_inclusive when it is false.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
