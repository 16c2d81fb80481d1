package app.paymentplans;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.lanlemex.starz.ui.features.payments.operators.view.PaymentPlanView;

import java.util.Objects;

import app.dialogs.MessagesContract;
import app.paymentmethod.PaymentMethodPresenter;
import app.ui.ViewIds;

/**
 * One plan row of the plans list (item_payment_plans or item_lite_payment_plans): the plan's
 * PaymentPlanView (duration, price, trial days), marked as selected when its id is the selected
 * one and headed as the most popular when its id is the popular one. A tap selects the plan.
 */
public final class PaymentPlanViewHolder extends RecyclerView.ViewHolder {
    public final MessagesContract messages;
    public final PaymentPlansAdapter.PlanSelectionListener listener;
    public PaymentPlan plan;

    public PaymentPlanViewHolder(View itemView, MessagesContract messages, PaymentPlansAdapter.PlanSelectionListener listener) {
        super(itemView);
        this.messages = messages;
        this.listener = listener;
        itemView.setOnClickListener(v -> {
            if (plan != null && this.listener != null) {
                this.listener.onPlanSelected(plan);
            }
        });
    }

    public void bindPlan(PaymentMethodPresenter descriptor, PaymentPlan plan, Integer selectedId, Integer popularId, PaymentMethodV10 paymentMethod) {
        this.plan = plan;
        PaymentPlanView planView = itemView.findViewById(ViewIds.layoutPaymentPlan);
        planView.bind(messages, plan, paymentMethod.getConfiguration());
        if (Objects.equals(plan.getId(), selectedId)) {
            planView.selectPlan();
        } else {
            planView.deselectPlan();
        }
        itemView.findViewById(ViewIds.planHeadline).setVisibility(Objects.equals(plan.getId(), popularId) ? View.VISIBLE : View.GONE);
    }

    /** The lite plan, the only plan of its method, binds as any other in its own layout. */
    public void bindLitePlan(PaymentMethodPresenter descriptor, PaymentPlan plan, Integer selectedId, Integer popularId, PaymentMethodV10 paymentMethod) {
        bindPlan(descriptor, plan, selectedId, popularId, paymentMethod);
    }
}
