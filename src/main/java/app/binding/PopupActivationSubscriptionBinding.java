/*
 * Binds the subscription-activation popup layout into typed fields for its payment button, close
 * and lock icons, description and title. A caller inflates through either inflate overload, both
 * of which end in bind, or passes an existing view to bind. Every view is required, so a layout
 * missing one of them fails at bind time rather than on first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlemex.shoq.R;

public final class PopupActivationSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button goToPaymentButton;

  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  public PopupActivationSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button goToPaymentButton, @NonNull ImageView crossIcon, @NonNull ImageView lockIcon,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.goToPaymentButton = goToPaymentButton;
    this.crossIcon = crossIcon;
    this.lockIcon = lockIcon;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupActivationSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupActivationSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. Attachment is done here so that bind still gets
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.popup_new_activation_susbcription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupActivationSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in a fixed order, and id always holds the one being looked up. The first
    // missing view ends the search, and its resource name goes into the exception; for example, a
    // layout without iv_cross reports iv_cross even though the button was found.
    missingId: {
      id = R.id.btn_go_to_payment;
      Button goToPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (goToPaymentButton == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws.
      return new PopupActivationSubscriptionBinding((ConstraintLayout) rootView, goToPaymentButton,
          crossIcon, lockIcon, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
