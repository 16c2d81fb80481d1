/*
 * Base screen for changing a profile value, with current, new and confirm fields and a save
 * button. onCreateView reads the field name from the "currentField" argument. onViewCreated builds
 * a ProfileChangePresenterImpl from the SDK account state and wires the fields so that each edit
 * re-runs updateSaveButtonState. Subclasses supply the title and the save action, which runs after
 * the keyboard is hidden; a successful change shows an info dialog whose dismissal navigates back.
 * Views are found through a cache that is cleared when the view is destroyed.
 */
package app.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.dialogs.MessagesContract;
import mvp.BasePresenter;
import app.resources2.SdkFacade;
import app.theme.BaseTheme;
import app.theme3.ThemeFactory;
import app.toolbar.MenuConfig;
import app.ui.ViewIds;
import app.util3.KeyboardUtils;

import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public abstract class BaseProfileChangeFragment extends BaseFragment implements ProfileChangeView {
   /**
    * Per-view cache of looked-up views; misses are not stored, and onDestroyView empties it.
    */
   public Map<Integer, View> viewCache4 = new LinkedHashMap<>();
   /**
    * Null when the fragment has no arguments, and empty when the bundle lacks the key.
    */
   public String currentField;
   public ProfileChangePresenter presenter;

   public abstract String getTitle();

   public abstract void onSave();

   @Override
   public int getLayoutResId() {
      return R.layout.fragment_settings_profile_changes;
   }

   public View findViewCached(int viewId) {
      Map<Integer, View> cache = this.viewCache4;
      View view = cache.get(viewId);
      if (view == null) {
         View root = this.getView();
         view = root != null ? root.findViewById(viewId) : null;
         if (view != null) {
            cache.put(viewId, view);
         }
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      this.viewCache4.clear();
   }

   private void onDialogDismiss() {
      this.navigateBack();
   }

   private void onCancelClick() {
      this.navigateBack();
   }

   private void onBackClick() {
      this.navigateBack();
   }

   private void onSaveClick() {
      KeyboardUtils.hideKeyboard(this);
      this.onSave();
   }

   @Override
   public MenuConfig createPlaceholderState() {
      // Tablets get a toolbar bound to fragmentToolbar whose click cancels, while phones get a
      // plain title with a back click; both paths end in navigateBack.
      final Boolean isTablet = DeviceUtils.isTablet(getContext());
      return isTablet ? new MenuConfig.Builder()
                .setViewId(R.id.fragmentToolbar)
                        .setTitle(getTitle())
                    .setClickListener(it -> onCancelClick())
                   .build() :
              new MenuConfig.Builder()
                    .setTitle(getTitle())
                    .setClickListener(it -> onBackClick())
                    .build();

   }

   /**
    * Returns a new watcher on each call; only afterTextChanged acts, so any edit in a watched
    * field re-checks the save button.
    */
   public final TextWatcher createTextWatcher() {
      return new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            updateSaveButtonState();
         }

      };
   }

   // Save is enabled once the current value is given (when that field is shown) and both new entries match.
   public final void updateSaveButtonState() {
      boolean oldPasswordEntered = ((ConnectEditText)this.findViewCached(ViewIds.currentFieldView)).getVisibility() != View.VISIBLE || ((ConnectEditText)this.findViewCached(ViewIds.currentFieldView)).getText().length() > 0;
      // Both new entries must be non-empty and equal by Objects.equals, so two empty entries keep
      // save disabled; with the current field shown but empty, save also stays disabled whatever
      // the other two hold.
      boolean newPasswordsMatch = ((ConnectEditText)this.findViewCached(ViewIds.newFieldView)).getText().length() > 0 && ((ConnectEditText)this.findViewCached(ViewIds.confirmFieldView)).getText().length() > 0 && Objects.equals(((ConnectEditText)this.findViewCached(ViewIds.newFieldView)).getText(), ((ConnectEditText)this.findViewCached(ViewIds.confirmFieldView)).getText());
      ((RectangularButton)this.findViewCached(ViewIds.buttonChangesProfile)).setButtonEnabled(oldPasswordEntered && newPasswordsMatch);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle arguments = this.getArguments();
      // Read before super inflates the layout, so the value is already set when the view lifecycle
      // callbacks run.
      this.currentField = arguments != null ? arguments.getString("currentField", "") : null;
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onDestroy() {
      // The presenter is ended before the fragment itself is torn down.
      BasePresenter presenter = this.presenter;
      if (presenter != null) {
         presenter.onDestroy();
      }

      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      BasePresenter presenter = this.presenter;
      if (presenter != null) {
         presenter.onDestroy();
      }

      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      SdkFacade sdkFacade = this.getSdkFacade();
      // A new presenter is built each time the view is created; with no SDK facade its repository
      // is null, and its requests then send nothing.
      this.presenter = new ProfileChangePresenterImpl(this.getMessagesProvider(), sdkFacade != null ? sdkFacade.getAccountState() : null, this);
      this.setupViews();
   }

   /**
    * Attaches a separate text watcher to each of the three fields, themes the save button with the
    * primary indicator style, and starts it disabled until updateSaveButtonState enables it.
    */
   public void setupViews() {
      ((ConnectEditText)this.findViewCached(ViewIds.currentFieldView)).setEditTextListener(this.createTextWatcher());
      ((ConnectEditText)this.findViewCached(ViewIds.newFieldView)).setEditTextListener(this.createTextWatcher());
      ((ConnectEditText)this.findViewCached(ViewIds.confirmFieldView)).setEditTextListener(this.createTextWatcher());
      ((RectangularButton)this.findViewCached(ViewIds.buttonChangesProfile)).setTheme((new ThemeFactory()).createDefaultTheme().createIndicator(BaseTheme.IndicatorStyle.PRIMARY));
      ((RectangularButton)this.findViewCached(ViewIds.buttonChangesProfile)).setButtonEnabled(false);
      RectangularButton button = (RectangularButton)this.findViewCached(ViewIds.buttonChangesProfile);

      MessagesContract messages = this.getMessagesProvider();
      // The button label is null when there is no messages provider.
      button.setButtonText(messages != null ? messages.getString(R.string.save_changes) : null);

      ((RectangularButton)this.findViewCached(ViewIds.buttonChangesProfile))
              .setOnClickListener(view -> onSaveClick());

   }

   public final String getCurrentField() {
      return this.currentField;
   }

   public final ProfileChangePresenter getPresenter() {
      return this.presenter;
   }

   @Override
   public void onChangeSuccess() {
      MessagesContract messages = this.getMessagesProvider();
      if (messages != null) {
         // Shows an info dialog built from the profiles and info_message strings, and its dismiss
         // callback navigates back; without a messages provider nothing is shown.
         MessagesContract.DisplayDefaults.displayInfo(messages, R.string.profiles, R.string.info_message, dialog -> onDialogDismiss(), 0, 8, null);
      }

   }


}
