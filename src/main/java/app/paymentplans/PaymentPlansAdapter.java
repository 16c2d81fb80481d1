/*
 * Shows the payment plans of one payment method as a list, with either a lite or a standard row
 * layout. The fragment sets the method and its presenter through setPaymentMethod, and the popular
 * and selected plans through their own setters; each setter stores its value and redraws every
 * row. Row count and row type come from the method's plan list. onBindViewHolder passes each plan
 * along with the selected and popular plan ids so the holder can mark them. Each new holder
 * receives the listener that reports a chosen plan.
 */
package app.paymentplans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import kotlin.jvm.internal.Intrinsics;
import app.paymentmethod.PaymentMethodPresenter;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import java.util.List;

public final class PaymentPlansAdapter extends RecyclerView.Adapter<PaymentPlanViewHolder> {
    /**
     * Passed to each holder when it is created, so a holder keeps whatever listener value the
     * field held at that moment.
     */
    public PlanSelectionListener listener;
    /**
     * Source of the plan list; while it is null the list has no rows.
     */
    public PaymentMethodV10 paymentMethod;
    /**
     * Only its id reaches the holders; while it is null a null id is passed.
     */
    public PaymentPlan selectedPlan;
    /**
     * Only its id reaches the holders; while it is null a null id is passed.
     */
    public PaymentPlan popularPlan;
    /**
     * Backing field for getDescriptor, which throws while this is unset.
     */
    public PaymentMethodPresenter descriptor;
    public Context context;
    public MessagesContract messages;
    /**
     * Row view types returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; the constructor sets them to 1 and 2.
     */
    public final int TYPE_LITE;
    public final int TYPE_STANDARD;

    public interface PlanSelectionListener {
        void onPlanSelected(PaymentPlan selectedPlan);
    }

    public PaymentPlansAdapter(Context context, MessagesContract messages) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.context = context;
        this.messages = messages;
        this.TYPE_LITE = 1;
        this.TYPE_STANDARD = 2;
    }

    @Override
    public PaymentPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any view type other than TYPE_LITE gets the standard layout.
        if (viewType == this.TYPE_LITE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lite_payment_plans, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026ent_plans, parent, false)");
            // Both branches build the same holder type; only the inflated layout differs.
            viewHolder = new PaymentPlanViewHolder(view, this.messages, this.listener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_plans, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026ent_plans, parent, false)");
            viewHolder = new PaymentPlanViewHolder(view, this.messages, this.listener);
        }
        return (PaymentPlanViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(PaymentPlanViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        PaymentMethodV10 paymentMethod = this.paymentMethod;
        if (paymentMethod != null) {
            List<PaymentPlan> paymentPlans = paymentMethod.getPaymentPlans();
            // i lies within 0 until the list size, because getItemCount reports the size of this
            // same list.
            PaymentPlan plan = paymentPlans != null ? paymentPlans.get(i) : null;
            if (plan != null) {
                Intrinsics.checkNotNullExpressionValue(plan, "get(position)");
                // The holder's view type picks bindLitePlan or bindPlan, so the bind call matches
                // the layout inflated for that holder.
                if (viewHolder.getItemViewType() == this.TYPE_LITE) {
                    PaymentMethodPresenter descriptor = getDescriptor();
                    PaymentPlan paymentPlan = this.selectedPlan;
                    Integer num = null;
                    // Selected and popular plans are passed as ids. For example, a selected plan
                    // with id 7 and no popular plan give id2 7 and num null.
                    Integer id2 = paymentPlan != null ? paymentPlan.getId() : null;
                    PaymentPlan paymentPlan2 = this.popularPlan;
                    if (paymentPlan2 != null) {
                        num = paymentPlan2.getId();
                    }
                    viewHolder.bindLitePlan(descriptor, plan, id2, num, paymentMethod);
                    return;
                }
                PaymentMethodPresenter descriptor2 = getDescriptor();
                PaymentPlan paymentPlan3 = this.selectedPlan;
                Integer num2 = null;
                Integer id3 = paymentPlan3 != null ? paymentPlan3.getId() : null;
                PaymentPlan paymentPlan4 = this.popularPlan;
                if (paymentPlan4 != null) {
                    num2 = paymentPlan4.getId();
                }
                viewHolder.bindPlan(descriptor2, plan, id3, num2, paymentMethod);
            }
        }
    }

    // A payment method with a single lite plan uses the lite layout
    @Override
    public int getItemViewType(int position) {
        List<PaymentPlan> paymentPlans;
        PaymentMethodV10 paymentMethod = this.paymentMethod;
        // The type depends on the whole list, not on position. Two plans, or a null method or
        // list, give TYPE_STANDARD; one plan whose isLitePlan is true gives TYPE_LITE.
        if (paymentMethod == null || (paymentPlans = paymentMethod.getPaymentPlans()) == null || paymentPlans.size() != 1) {
            return this.TYPE_STANDARD;
        }
        PaymentMethodV10 paymentMethod2 = this.paymentMethod;
        List<PaymentPlan> paymentPlans2 = paymentMethod2 != null ? paymentMethod2.getPaymentPlans() : null;
        // Reads the method again and takes its only plan, at index 0.
        PaymentPlan paymentPlan = paymentPlans2 != null ? paymentPlans2.get(0) : null;
        return (paymentPlan == null || !paymentPlan.isLitePlan()) ? this.TYPE_STANDARD : this.TYPE_LITE;
    }

    @Override
    public int getItemCount() {
        PaymentMethodV10 paymentMethod = this.paymentMethod;
        if (paymentMethod != null) {
            List<PaymentPlan> paymentPlans;
            // Zero rows when either the method or its plan list is null.
            if (!(paymentMethod == null || (paymentPlans = paymentMethod.getPaymentPlans()) == null)) {
                return paymentPlans.size();
            }
        }
        return 0;
    }

    public final void setPopularPlan(PaymentPlan paymentPlan) {
        Intrinsics.checkNotNullParameter(paymentPlan, "paymentPlan");
        this.popularPlan = paymentPlan;
        // Redraws all rows so the popular mark moves to the new plan's row.
        notifyDataSetChanged();
    }

    public final void setSelectedPlan(PaymentPlan paymentPlan) {
        Intrinsics.checkNotNullParameter(paymentPlan, "paymentPlan");
        this.selectedPlan = paymentPlan;
        // Same redraw, so the selection mark follows the new plan.
        notifyDataSetChanged();
    }

    public final void setPaymentMethod(PaymentMethodV10 paymentMethod, PaymentMethodPresenter descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // paymentMethod may be null, which empties the list. The descriptor must not be null, and
        // it is stored before the redraw so that binding can read it.
        this.paymentMethod = paymentMethod;
        setDescriptor(descriptor);
        notifyDataSetChanged();
    }

    public final PaymentMethodPresenter getDescriptor() {
        PaymentMethodPresenter paymentMethodPresenter = this.descriptor;
        if (paymentMethodPresenter != null) {
            return paymentMethodPresenter;
        }
        // Throws UninitializedPropertyAccessException when no descriptor has been set.
        Intrinsics.throwUninitializedPropertyAccessException("descriptor");
        return null;
    }

    public final void setDescriptor(PaymentMethodPresenter paymentMethodPresenter) {
        Intrinsics.checkNotNullParameter(paymentMethodPresenter, "<set-?>");
        this.descriptor = paymentMethodPresenter;
    }

    public final void setPlanSelectionListener(PlanSelectionListener onPlanSelectedListener) {
        Intrinsics.checkNotNullParameter(onPlanSelectedListener, "onPlanSelectedListener");
        // Only holders created after this call receive the listener, because onCreateViewHolder
        // passes the field's current value.
        this.listener = onPlanSelectedListener;
    }
}
