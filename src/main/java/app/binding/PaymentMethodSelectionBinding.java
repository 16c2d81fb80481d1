/*
 * Builds the payment-method selection screen's view tree and holds typed references to its parts.
 * inflate creates the fragment_payment_method_selection layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order and returns an instance whose public final
 * fields hold them, including a nested PrivacyTermsBinding for the terms block. The first id with
 * no matching view ends bind with a NullPointerException that names that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlemex.shoq.R;
import app.ui.ViewIds;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularSmallButton;

public final class PaymentMethodSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RectangularSmallButton buttonPayLater;

  @NonNull
  public final View googlePaymentMethodView;

  @NonNull
  public final ImageView ivGooglePay;

  /**
   * Holds a binding for an included block rather than a plain view; the views inside that block
   * are reached through its own fields.
   */
  @NonNull
  public final PrivacyTermsBinding termsPrivacy;

  @NonNull
  public final View paymentMethodViaBgView;

  @NonNull
  public final RecyclerView rvPaymentVia;

  @NonNull
  public final TextView tvChoosePaymentMethod;

  @NonNull
  public final TextView tvMultiplePlans;

  @NonNull
  public final TextView tvTapToSeePlans;

  @NonNull
  public final TextView tvVisitSite;

  /**
   * Only stores the references, so calling this directly bypasses the lookups and null checks that
   * bind performs.
   */
  public PaymentMethodSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RectangularSmallButton buttonPayLater, @NonNull View googlePaymentMethodView,
      @NonNull ImageView ivGooglePay, @NonNull PrivacyTermsBinding termsPrivacy,
      @NonNull View paymentMethodViaBgView, @NonNull RecyclerView rvPaymentVia,
      @NonNull TextView tvChoosePaymentMethod, @NonNull TextView tvMultiplePlans,
      @NonNull TextView tvTapToSeePlans, @NonNull TextView tvVisitSite) {
    this.rootView = rootView;
    this.buttonPayLater = buttonPayLater;
    this.googlePaymentMethodView = googlePaymentMethodView;
    this.ivGooglePay = ivGooglePay;
    this.termsPrivacy = termsPrivacy;
    this.paymentMethodViaBgView = paymentMethodViaBgView;
    this.rvPaymentVia = rvPaymentVia;
    this.tvChoosePaymentMethod = tvChoosePaymentMethod;
    this.tvMultiplePlans = tvMultiplePlans;
    this.tvTapToSeePlans = tvTapToSeePlans;
    this.tvVisitSite = tvVisitSite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout parameters without
    // adding the view. The root is then added by hand only when attachToParent is true, and that
    // branch needs a non-null parent even though the parameter is @Nullable.
    View root = inflater.inflate(R.layout.fragment_payment_method_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order written, so when several views are absent only the first is
    // reported. For example, if both the pay-later button and the Google Pay icon are missing,
    // buttonPayLater's id is the one named.
    missingId: {
      id = ViewIds.buttonPayLater;
      RectangularSmallButton buttonPayLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayLater == null) {
        break missingId;
      }

      id = ViewIds.google_payment_method_view;
      View googlePaymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (googlePaymentMethodView == null) {
        break missingId;
      }

      id = ViewIds.iv_google_pay;
      ImageView ivGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (ivGooglePay == null) {
        break missingId;
      }

      id = ViewIds.layout_terms_privacy;
      View layoutTermsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutTermsPrivacy == null) {
        break missingId;
      }
      // Binding the included block here, before the remaining lookups, means anything this call
      // raises surfaces ahead of a missing-id error for the later views.
      PrivacyTermsBinding termsPrivacy = PrivacyTermsBinding.bind(layoutTermsPrivacy);

      id = ViewIds.payment_method_via_bg_view;
      View paymentMethodViaBgView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodViaBgView == null) {
        break missingId;
      }

      id = ViewIds.rv_payment_via;
      RecyclerView rvPaymentVia = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentVia == null) {
        break missingId;
      }

      id = ViewIds.tv_choose_payment_method;
      TextView tvChoosePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePaymentMethod == null) {
        break missingId;
      }

      id = ViewIds.tv_multiple_plans;
      TextView tvMultiplePlans = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiplePlans == null) {
        break missingId;
      }

      id = ViewIds.tv_tap_to_see_plans;
      TextView tvTapToSeePlans = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToSeePlans == null) {
        break missingId;
      }

      id = ViewIds.tv_visit_site;
      TextView tvVisitSite = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitSite == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a missing child is reported before a
      // root that is not a ConstraintLayout causes a ClassCastException.
      return new PaymentMethodSelectionBinding((ConstraintLayout) rootView, buttonPayLater,
          googlePaymentMethodView, ivGooglePay, termsPrivacy, paymentMethodViaBgView, rvPaymentVia,
          tvChoosePaymentMethod, tvMultiplePlans, tvTapToSeePlans, tvVisitSite);
    }
    // getResourceName turns the int id into a package:type/entry name for the message. The label
    // and this local can both be called missingId because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
