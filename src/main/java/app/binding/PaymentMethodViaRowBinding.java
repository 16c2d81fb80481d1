/*
 * Binds the payment-method row layout, a ConstraintLayout root with one required ImageView, into
 * typed fields. Callers either inflate the layout through inflate, which hands the new view to
 * bind, or pass an already inflated view straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlemex.shoq.R;

public final class PaymentMethodViaRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  public PaymentMethodViaRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodViaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params. Attaching is
    // then done by hand, so bind gets the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.payment_method_via_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodViaRowBinding bind(@NonNull View rootView) {
    int id;
    // If the icon lookup fails, control breaks out of this block to the error path below, which
    // names the missing id.
    missingId: {
      id = R.id.iv_via_payment_method;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new PaymentMethodViaRowBinding((ConstraintLayout) rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
