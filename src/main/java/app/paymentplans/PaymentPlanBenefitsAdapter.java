/*
 * Lists a plan's benefits as rows, each a title and an optional icon. onCreateViewHolder inflates
 * one row binding per holder. onBindViewHolder hands the benefit at the row's position to the
 * holder's bind, which writes the title and then sets or clears the icon. getItemCount reads the
 * same list, so the list given to the constructor decides both how many rows exist and what each
 * row shows.
 */
package app.paymentplans;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.payment4.PaymentPlanBenefits;
import app.binding.PaymentPlanBenefitItemBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentPlanBenefitsAdapter extends RecyclerView.Adapter<PaymentPlanBenefitsAdapter.BenefitViewHolder> {

    /**
     * Kept as passed in, not copied, so a later change to the list only shows once the adapter is
     * notified of it.
     */
    public final List<PaymentPlanBenefits> benefits;

    public final class BenefitViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row binding whose root is the holder's item view; benefitTitle and planBenefitIcon are
         * the views that bind writes.
         */
        public final PaymentPlanBenefitItemBinding binding;

        public BenefitViewHolder(PaymentPlanBenefitItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(PaymentPlanBenefits paymentPlanBenefits) {
            Intrinsics.checkNotNullParameter(paymentPlanBenefits, "paymentPlanBenefits");
            binding.benefitTitle.setText(paymentPlanBenefits.getTitle());

            // With no image the icon is cleared, so a recycled row does not keep the icon it showed
            // before.
            Number icon = paymentPlanBenefits.getImage();
            if (icon != null) {
                // The image is a drawable resource id held as a Number, so intValue gives the int
                // that setImageResource needs.
                int resource = icon.intValue();
                binding.planBenefitIcon.setImageResource(resource);
            } else {
                binding.planBenefitIcon.setImageDrawable(null);
            }
        }
    }

    public PaymentPlanBenefitsAdapter(List<PaymentPlanBenefits> paymentPlanBenefitsList) {
        Intrinsics.checkNotNullParameter(paymentPlanBenefitsList, "paymentPlanBenefitsList");
        this.benefits = paymentPlanBenefitsList;
    }

    @Override
    public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against the parent for its layout params but not attached, since the list
        // attaches the row itself.
        PaymentPlanBenefitItemBinding binding = PaymentPlanBenefitItemBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay\u2026          false\n        )");
        return new BenefitViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return benefits.size();
    }

    @Override
    public void onBindViewHolder(BenefitViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position lies within 0 until benefits.size(), because getItemCount reports that size.
        holder.bind(benefits.get(position));
    }
}
