/*
 * Wraps an already inflated privacy-and-terms view, a RelativeLayout root holding two required
 * TextViews, in typed fields. Only bind is offered, so the caller owns inflation and attachment.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlemex.shoq.R;

public final class PrivacyTermsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView termsSub;

  public PrivacyTermsBinding(@NonNull RelativeLayout rootView, @NonNull TextView privacy,
      @NonNull TextView termsSub) {
    this.rootView = rootView;
    this.privacy = privacy;
    this.termsSub = termsSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyTermsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. When a view is missing, the break leaves the block with that id
    // and the exception names it, for example termsSub when only privacy is present.
    missingId: {
      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.termsSub;
      TextView termsSub = ViewBindings.findChildViewById(rootView, id);
      if (termsSub == null) {
        break missingId;
      }

      // The cast fails if the root is not a RelativeLayout.
      return new PrivacyTermsBinding((RelativeLayout) rootView, privacy, termsSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
