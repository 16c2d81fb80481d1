/*
 * Binds the sign-up code-entry screen under a ScrollView root: a continue button, six EditText
 * boxes, title and layout containers, and several status texts such as the error, wait, resend and
 * other-phone messages. inflate builds the fragment_signup_otp layout and calls bind. bind
 * resolves each child in a fixed order, taking the title's id from a library resource class rather
 * than ViewIds. A fully bound instance is returned, or a NullPointerException names the first id
 * that found no view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlemex.shoq.R;
import app.ui.ViewIds;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;

public final class SignupOtpBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final RectangularButton buttonContinue;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout layoutCodes;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * The six code boxes are separate fields rather than an array, so code that walks them has to
   * list each field itself.
   */
  @NonNull
  public final EditText otpCode1;

  @NonNull
  public final EditText otpCode2;

  @NonNull
  public final EditText otpCode3;

  @NonNull
  public final EditText otpCode4;

  @NonNull
  public final EditText otpCode5;

  @NonNull
  public final EditText otpCode6;

  @NonNull
  public final TextView resendCodeText;

  @NonNull
  public final TextView resendInfoText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView useOtherPhoneText;

  @NonNull
  public final TextView waitText;

  /**
   * Stores whatever it is given; the null checks and root type checks live in bind.
   */
  public SignupOtpBinding(@NonNull ScrollView rootView, @NonNull RectangularButton buttonContinue,
      @NonNull TextView errorText, @NonNull LinearLayout layoutCodes,
      @NonNull LinearLayout layoutRoot, @NonNull RelativeLayout layoutTitle,
      @NonNull EditText otpCode1, @NonNull EditText otpCode2, @NonNull EditText otpCode3,
      @NonNull EditText otpCode4, @NonNull EditText otpCode5, @NonNull EditText otpCode6,
      @NonNull TextView resendCodeText, @NonNull TextView resendInfoText,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView useOtherPhoneText,
      @NonNull TextView waitText) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.errorText = errorText;
    this.layoutCodes = layoutCodes;
    this.layoutRoot = layoutRoot;
    this.layoutTitle = layoutTitle;
    this.otpCode1 = otpCode1;
    this.otpCode2 = otpCode2;
    this.otpCode3 = otpCode3;
    this.otpCode4 = otpCode4;
    this.otpCode5 = otpCode5;
    this.otpCode6 = otpCode6;
    this.resendCodeText = resendCodeText;
    this.resendInfoText = resendInfoText;
    this.subtitle = subtitle;
    this.title = title;
    this.useOtherPhoneText = useOtherPhoneText;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only shapes the root's layout parameters during inflation.
    // Attaching happens separately, and it requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_signup_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupOtpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The order of lookups decides which id is reported. If otpCode3 and waitText are both
    // missing, otpCode3 is named because it is searched first.
    missingId: {
      id = ViewIds.buttonContinue;
      RectangularButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = ViewIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.layoutCodes;
      LinearLayout layoutCodes = ViewBindings.findChildViewById(rootView, id);
      if (layoutCodes == null) {
        break missingId;
      }

      id = ViewIds.layoutRoot;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = ViewIds.layoutTitle;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // Each box is looked up by its own id, so every one of the six ids must appear in the layout
      // or bind fails on the first that does not.
      id = ViewIds.otpCode1;
      EditText otpCode1 = ViewBindings.findChildViewById(rootView, id);
      if (otpCode1 == null) {
        break missingId;
      }

      id = ViewIds.otpCode2;
      EditText otpCode2 = ViewBindings.findChildViewById(rootView, id);
      if (otpCode2 == null) {
        break missingId;
      }

      id = ViewIds.otpCode3;
      EditText otpCode3 = ViewBindings.findChildViewById(rootView, id);
      if (otpCode3 == null) {
        break missingId;
      }

      id = ViewIds.otpCode4;
      EditText otpCode4 = ViewBindings.findChildViewById(rootView, id);
      if (otpCode4 == null) {
        break missingId;
      }

      id = ViewIds.otpCode5;
      EditText otpCode5 = ViewBindings.findChildViewById(rootView, id);
      if (otpCode5 == null) {
        break missingId;
      }

      id = ViewIds.otpCode6;
      EditText otpCode6 = ViewBindings.findChildViewById(rootView, id);
      if (otpCode6 == null) {
        break missingId;
      }

      id = ViewIds.resendCodeText;
      TextView resendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeText == null) {
        break missingId;
      }

      id = ViewIds.resendInfoText;
      TextView resendInfoText = ViewBindings.findChildViewById(rootView, id);
      if (resendInfoText == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This id comes from com.facebook.R, not ViewIds. The title view is found only while the
      // layout's title id resolves to this same value, so renaming it in the layout makes this
      // lookup fail.
      id = com.facebook.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.useOtherPhoneText;
      TextView useOtherPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (useOtherPhoneText == null) {
        break missingId;
      }

      id = ViewIds.waitText;
      TextView waitText = ViewBindings.findChildViewById(rootView, id);
      if (waitText == null) {
        break missingId;
      }

      // The cast to ScrollView happens only once all seventeen children are found. The arguments
      // must follow the constructor's order, because the EditText and TextView parameters share
      // types and a swap would go unnoticed by the compiler.
      return new SignupOtpBinding((ScrollView) rootView, buttonContinue, errorText, layoutCodes,
          layoutRoot, layoutTitle, otpCode1, otpCode2, otpCode3, otpCode4, otpCode5, otpCode6,
          resendCodeText, resendInfoText, subtitle, title, useOtherPhoneText, waitText);
    }
    // Because id is assigned before each search, here it names the lookup that failed, including
    // the externally sourced title id. getResourceName renders that id as a package:type/entry
    // string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
