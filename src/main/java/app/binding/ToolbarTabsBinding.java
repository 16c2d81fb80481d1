/*
 * Wraps an inflated toolbar view holding a center logo, a start logo and a tab strip in typed
 * fields. Only bind is offered, so inflation belongs to the caller.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lanlemex.shoq.R;

public final class ToolbarTabsBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final ImageView centerLogo;

  @NonNull
  public final ImageView startLogo;

  @NonNull
  public final TabLayout tabs;

  /**
   * Same object as rootView: the root view is the toolbar itself, exposed under a second name.
   */
  @NonNull
  public final Toolbar toolbar;

  public ToolbarTabsBinding(@NonNull Toolbar rootView, @NonNull ImageView centerLogo,
      @NonNull ImageView startLogo, @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.centerLogo = centerLogo;
    this.startLogo = startLogo;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTabsBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so a failed lookup breaks out with its id. The
    // error names the first view that is absent, checked in the order centerLogo, startLogo,
    // tabsSection.
    missingId: {
      id = R.id.centerLogo;
      ImageView centerLogo = ViewBindings.findChildViewById(rootView, id);
      if (centerLogo == null) {
        break missingId;
      }

      id = R.id.startLogo;
      ImageView startLogo = ViewBindings.findChildViewById(rootView, id);
      if (startLogo == null) {
        break missingId;
      }

      id = R.id.tabsSection;
      // The tabs field is looked up under the tabsSection id, so the field name and the id differ.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarTabsBinding((Toolbar) rootView, centerLogo, startLogo, tabs, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
