/*
 * Binds the two views of a plan-benefit row, an icon and a title, under a ConstraintLayout root,
 * and is built from the item_payment_plan_benefits layout either through inflate or by binding an
 * existing row with bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlemex.shoq.R;
import app.ui.ViewIds;

public final class PaymentPlanBenefitItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView planBenefitIcon;

  @NonNull
  public final TextView benefitTitle;

  /**
   * Stores the references only; the null checks happen in bind.
   */
  public PaymentPlanBenefitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView planBenefitIcon, @NonNull TextView benefitTitle) {
    this.rootView = rootView;
    this.planBenefitIcon = planBenefitIcon;
    this.benefitTitle = benefitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanBenefitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_plan_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanBenefitItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // With the icon present but the title absent, the first check passes and the second breaks out
    // with id still set to tv_benefit_title, so the exception names the title.
    missingId: {
      id = ViewIds.iv_plan_benefit_icon;
      ImageView planBenefitIcon = ViewBindings.findChildViewById(rootView, id);
      if (planBenefitIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_benefit_title;
      TextView benefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, because the cast runs after both children are found.
      return new PaymentPlanBenefitItemBinding((ConstraintLayout) rootView, planBenefitIcon,
          benefitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
