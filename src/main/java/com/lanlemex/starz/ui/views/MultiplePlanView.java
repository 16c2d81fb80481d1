/*
 * Shows every plan of one payment method as a vertical list of plan rows and keeps their selected
 * and popular marks current. setMessageContract and setPlanListener must come before
 * setPaymentMethod, because each row receives the contract and listener when it is built there.
 * setPaymentMethod rebuilds the rows. It and the two mark setters then rebind all rows with the
 * current selected and popular ids, so the marks survive a change of method.
 */
package com.lanlemex.starz.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.lanlemex.shoq.R;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.MessagesContract;
import app.paymentplans.PaymentPlanViewHolder;
import app.paymentplans.PaymentPlansAdapter;
import payment.PaymentViewModel;

/**
 * The plans of a payment method side by side (the plans screen's view for several plans when
 * show_new_payment_plan is set): one plan row each, the selected and the popular plan marked.
 */
public final class MultiplePlanView extends LinearLayout {
    private MessagesContract messages;
    private PaymentPlansAdapter.PlanSelectionListener listener;
    private PaymentMethodV10 paymentMethod;
    /**
     * Id of the selected plan. It is null until setPlanSelection is called, and it is kept when
     * the payment method changes.
     */
    private Integer selectedId;
    private Integer popularId;
    /**
     * Row i shows plan i of the payment method's list.
     */
    private final List<PaymentPlanViewHolder> rows = new ArrayList<>();

    public MultiplePlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessageContract(MessagesContract messages) {
        this.messages = messages;
    }

    public void setPlanListener(PaymentPlansAdapter.PlanSelectionListener listener) {
        this.listener = listener;
    }

    public void setPaymentMethod(PaymentMethodV10 paymentMethod, PaymentViewModel viewModel) {
        this.paymentMethod = paymentMethod;
        // Old rows are dropped so that a second call doesn't add to the first method's rows. A
        // null method or a null plan list leaves the view empty.
        removeAllViews();
        rows.clear();
        List<PaymentPlan> plans = paymentMethod != null ? paymentMethod.getPaymentPlans() : null;
        if (plans != null) {
            // Builds one row per plan; the plan itself is bound later in bindRows.
            for (PaymentPlan ignored : plans) {
                PaymentPlanViewHolder row = new PaymentPlanViewHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.item_payment_plans, this, false), messages, listener);
                rows.add(row);
                addView(row.itemView);
            }
        }
        bindRows();
    }

    public void setPlanSelection(PaymentPlan plan) {
        selectedId = plan.getId();
        bindRows();
    }

    public void setPlanPopular(PaymentPlan plan) {
        popularId = plan.getId();
        bindRows();
    }

    private void bindRows() {
        for (int i = 0; i < rows.size(); i++) {
            // Every row gets the same selected and popular ids, so each row can mark itself by
            // comparing them with its own plan. With no rows, nothing is read from paymentMethod.
            rows.get(i).bindPlan(null, paymentMethod.getPaymentPlans().get(i), selectedId, popularId, paymentMethod);
        }
    }
}
