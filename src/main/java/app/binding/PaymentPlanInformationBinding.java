/*
 * Binds the plan-information screen: a background view, a RecyclerView for plan benefits, and
 * several text views. inflate creates the fragment_payment_plan_information layout without
 * attaching it, adds it to the parent only on request, and hands the root to bind. bind finds each
 * child in a fixed order and either returns a fully populated instance or throws a
 * NullPointerException naming the first missing id. Nothing is cached, so each call builds a new
 * instance from the given tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlemex.shoq.R;
import app.ui.ViewIds;

public final class PaymentPlanInformationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View planInformationView;

  /**
   * Only the RecyclerView itself is bound here; its adapter and rows, such as the benefit items,
   * must be set up by the caller.
   */
  @NonNull
  public final RecyclerView rvPlanBenefit;

  @NonNull
  public final TextView tvInformation1;

  @NonNull
  public final TextView tvInformation2;

  @NonNull
  public final TextView tvInformation3;

  @NonNull
  public final TextView tvVisitSite;

  @NonNull
  public final TextView tvWhySubscribe;

  public PaymentPlanInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View planInformationView, @NonNull RecyclerView rvPlanBenefit,
      @NonNull TextView tvInformation1, @NonNull TextView tvInformation2,
      @NonNull TextView tvInformation3, @NonNull TextView tvVisitSite,
      @NonNull TextView tvWhySubscribe) {
    this.rootView = rootView;
    this.planInformationView = planInformationView;
    this.rvPlanBenefit = rvPlanBenefit;
    this.tvInformation1 = tvInformation1;
    this.tvInformation2 = tvInformation2;
    this.tvInformation3 = tvInformation3;
    this.tvVisitSite = tvVisitSite;
    this.tvWhySubscribe = tvWhySubscribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only for layout parameters here. Attaching happens below, and it
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_plan_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The id is reassigned before each search, so after a break it holds the last id tried, which
    // is always the one that failed. For example, a layout missing only tv_information_3 reports
    // that id after the first four lookups pass.
    missingId: {
      id = ViewIds.plan_information_view;
      View planInformationView = ViewBindings.findChildViewById(rootView, id);
      if (planInformationView == null) {
        break missingId;
      }

      id = ViewIds.rv_plan_benefit;
      RecyclerView rvPlanBenefit = ViewBindings.findChildViewById(rootView, id);
      if (rvPlanBenefit == null) {
        break missingId;
      }

      id = ViewIds.tv_information_1;
      TextView tvInformation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation1 == null) {
        break missingId;
      }

      id = ViewIds.tv_information_2;
      TextView tvInformation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation2 == null) {
        break missingId;
      }

      id = ViewIds.tv_information_3;
      TextView tvInformation3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation3 == null) {
        break missingId;
      }

      // Uses the same id constant as the payment-method screen's visit-site text. Each binding
      // searches only its own root, so the two layouts do not conflict.
      id = ViewIds.tv_visit_site;
      TextView tvVisitSite = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitSite == null) {
        break missingId;
      }

      id = ViewIds.tv_why_subscribe;
      TextView tvWhySubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvWhySubscribe == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters, since several are the same
      // type, and a swap would compile but put views in the wrong fields.
      return new PaymentPlanInformationBinding((ConstraintLayout) rootView, planInformationView,
          rvPlanBenefit, tvInformation1, tvInformation2, tvInformation3, tvVisitSite,
          tvWhySubscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
