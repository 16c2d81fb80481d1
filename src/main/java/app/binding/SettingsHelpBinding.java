/*
 * Binds the settings help screen, whose ScrollView root holds contact, help, update and
 * account-deletion sections, each with text views, a layout and a button. inflate creates the
 * fragment_settings_help layout and calls bind, which finds twenty-one children in a fixed order.
 * bind also wraps the toolbar view in a nested ToolbarTabsBinding before continuing. The result
 * exposes every part through public final fields. If any lookup comes back null, bind throws a
 * NullPointerException naming the first missing id instead of returning a partly filled object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlemex.shoq.R;
import app.ui.ViewIds;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularSmallButton;

public final class SettingsHelpBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Typed as a TextView, unlike the RectangularSmallButton fields below, so only TextView methods
   * are available on it without a cast.
   */
  @NonNull
  public final TextView contactButton;

  @NonNull
  public final TextView contactInfo;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RectangularSmallButton deleteButton;

  @NonNull
  public final TextView deleteInfo;

  @NonNull
  public final TextView deleteTitle;

  /**
   * Holds a nested binding, not a view. Its root and the views inside the toolbar are reached
   * through that binding's own fields.
   */
  @NonNull
  public final ToolbarTabsBinding fragmentToolbar;

  @NonNull
  public final RectangularSmallButton helpButton;

  @NonNull
  public final TextView helpInfo;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final LinearLayout layoutAccountDeletion;

  @NonNull
  public final LinearLayout layoutContact;

  @NonNull
  public final LinearLayout layoutHelp;

  @NonNull
  public final LinearLayout layoutUpdates;

  /**
   * Like contactButton, this is declared as a TextView, so a layout that used a different view
   * class for this id would fail at the typed assignment in bind.
   */
  @NonNull
  public final TextView phoneContactButton;

  @NonNull
  public final RectangularSmallButton updateButton;

  @NonNull
  public final TextView updateInfo;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final TextView updateVersion;

  @NonNull
  public final View viewAccountDeletion;

  /**
   * Assigns the fields in the order given and checks nothing; only bind guarantees that each
   * reference comes from the layout.
   */
  public SettingsHelpBinding(@NonNull ScrollView rootView, @NonNull TextView contactButton,
      @NonNull TextView contactInfo, @NonNull TextView contactTitle,
      @NonNull LinearLayout container, @NonNull RectangularSmallButton deleteButton,
      @NonNull TextView deleteInfo, @NonNull TextView deleteTitle,
      @NonNull ToolbarTabsBinding fragmentToolbar, @NonNull RectangularSmallButton helpButton,
      @NonNull TextView helpInfo, @NonNull TextView helpTitle,
      @NonNull LinearLayout layoutAccountDeletion, @NonNull LinearLayout layoutContact,
      @NonNull LinearLayout layoutHelp, @NonNull LinearLayout layoutUpdates,
      @NonNull TextView phoneContactButton, @NonNull RectangularSmallButton updateButton,
      @NonNull TextView updateInfo, @NonNull TextView updateTitle, @NonNull TextView updateVersion,
      @NonNull View viewAccountDeletion) {
    this.rootView = rootView;
    this.contactButton = contactButton;
    this.contactInfo = contactInfo;
    this.contactTitle = contactTitle;
    this.container = container;
    this.deleteButton = deleteButton;
    this.deleteInfo = deleteInfo;
    this.deleteTitle = deleteTitle;
    this.fragmentToolbar = fragmentToolbar;
    this.helpButton = helpButton;
    this.helpInfo = helpInfo;
    this.helpTitle = helpTitle;
    this.layoutAccountDeletion = layoutAccountDeletion;
    this.layoutContact = layoutContact;
    this.layoutHelp = layoutHelp;
    this.layoutUpdates = layoutUpdates;
    this.phoneContactButton = phoneContactButton;
    this.updateButton = updateButton;
    this.updateInfo = updateInfo;
    this.updateTitle = updateTitle;
    this.updateVersion = updateVersion;
    this.viewAccountDeletion = viewAccountDeletion;
  }

  /**
   * Narrows getRoot's return type to ScrollView, which matches the cast made in bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout parameters from a non-null
    // parent without adding it. The manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Because findChildViewById is generic, each result is assigned to its declared type without a
    // written cast. A view with the right id but an incompatible class fails with a
    // ClassCastException instead of reaching the null check.
    missingId: {
      id = ViewIds.contactButton;
      TextView contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = ViewIds.contactInfo;
      TextView contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = ViewIds.contactTitle;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      RectangularSmallButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.deleteInfo;
      TextView deleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (deleteInfo == null) {
        break missingId;
      }

      id = ViewIds.deleteTitle;
      TextView deleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteTitle == null) {
        break missingId;
      }

      id = ViewIds.fragmentToolbar;
      // Found as a plain View because only its id is checked here; the typed access comes from
      // wrapping it in ToolbarTabsBinding.
      View fragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the help, layout and update lookups, so anything this call
      // raises comes before a missing-id error for those later views.
      ToolbarTabsBinding binding_fragmentToolbar = ToolbarTabsBinding.bind(fragmentToolbar);

      id = ViewIds.helpButton;
      RectangularSmallButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = ViewIds.helpInfo;
      TextView helpInfo = ViewBindings.findChildViewById(rootView, id);
      if (helpInfo == null) {
        break missingId;
      }

      id = ViewIds.helpTitle;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = ViewIds.layoutAccountDeletion;
      LinearLayout layoutAccountDeletion = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountDeletion == null) {
        break missingId;
      }

      id = ViewIds.layoutContact;
      LinearLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContact == null) {
        break missingId;
      }

      id = ViewIds.layoutHelp;
      LinearLayout layoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelp == null) {
        break missingId;
      }

      id = ViewIds.layoutUpdates;
      LinearLayout layoutUpdates = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdates == null) {
        break missingId;
      }

      id = ViewIds.phoneContactButton;
      TextView phoneContactButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneContactButton == null) {
        break missingId;
      }

      id = ViewIds.updateButton;
      RectangularSmallButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = ViewIds.updateInfo;
      TextView updateInfo = ViewBindings.findChildViewById(rootView, id);
      if (updateInfo == null) {
        break missingId;
      }

      id = ViewIds.updateTitle;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      id = ViewIds.updateVersion;
      TextView updateVersion = ViewBindings.findChildViewById(rootView, id);
      if (updateVersion == null) {
        break missingId;
      }

      id = ViewIds.view_account_deletion;
      View viewAccountDeletion = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountDeletion == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all children and the toolbar binding are in hand. The
      // twenty-one arguments must follow the constructor's order, because many share a type and a
      // swap would still compile.
      return new SettingsHelpBinding((ScrollView) rootView, contactButton, contactInfo,
          contactTitle, container, deleteButton, deleteInfo, deleteTitle, binding_fragmentToolbar,
          helpButton, helpInfo, helpTitle, layoutAccountDeletion, layoutContact, layoutHelp,
          layoutUpdates, phoneContactButton, updateButton, updateInfo, updateTitle, updateVersion,
          viewAccountDeletion);
    }
    // Runs only after a break, so id holds the failed lookup. getResourceName gives a
    // package:type/entry name for the message, and an unknown id would instead raise a
    // resource-not-found error here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
