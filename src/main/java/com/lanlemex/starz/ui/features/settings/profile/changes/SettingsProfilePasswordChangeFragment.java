/*
 * Runs a change-password form with current, new and confirm fields, plus a force-logout checkbox
 * and a forgot-password link. Each field is checked when it loses focus: the current and new
 * fields show a minimum-size error when invalid, and a valid current password is passed to the
 * presenter for checking. The confirm field triggers full form validation. Saving validates again,
 * hands both passwords and the checkbox state to the presenter, and records a PasswordChangeEvent.
 * All views are fetched through an id-keyed cache that onDestroyView empties.
 */
package com.lanlemex.starz.ui.features.settings.profile.changes;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.navigation.fragment.FragmentKt;

import app.account.LoggedUserBundles;
import analytics.event.ContentAction;
import analytics.event.ScreenName;
import analytics.event.UiAction;
import app.analytics.AnalyticsEvent;
import events.PasswordChangeEvent;
import app.profile.BaseProfileChangeFragment;
import app.profile.ProfileChangePresenter;
import app.dialogs.MessagesContract;
import app.resources2.SdkFacade;
import app.ui.ViewIds;
import app.util3.KeyboardUtils;
import app.prefs.MopDetailPrefs;

import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsProfilePasswordChangeFragment extends BaseProfileChangeFragment {

    /**
     * Maps view id to view. Only views that were found are stored, so a failed lookup is tried
     * again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Focus-loss handler for the current-password field, wired in setupViews. An invalid value
     * gets the minimum-size error and the method returns before the presenter is reached. A valid
     * value is sent to presenter.checkCurrentPassword.
     */
    public static final void onCurrentFieldFocusChange(SettingsProfilePasswordChangeFragment settingsProfilePasswordChangeFragment, View view, boolean hasFocus) {
        if (!hasFocus) {
            int fieldId = ViewIds.currentFieldView;
            ConnectEditText connectEditText = (ConnectEditText) settingsProfilePasswordChangeFragment.findViewCached(fieldId);
            // The second element of the returned pair is the validity flag. Mask 3 leaves both
            // null arguments at their defaults.
            if (!((Boolean) ConnectEditText.validateInputDefault$default(connectEditText, null, null, 3, null).getSecond()).booleanValue()) {
                // With no messages provider the error text is null.
                MessagesContract resourceProvider = settingsProfilePasswordChangeFragment.getMessagesProvider();
                ((ConnectEditText) settingsProfilePasswordChangeFragment.findViewCached(fieldId)).setError(resourceProvider != null ? resourceProvider.getString(R.string.login_pass_minimum_size) : null);
                return;
            }
            ProfileChangePresenter presenter = settingsProfilePasswordChangeFragment.getPresenter();
            if (presenter != null) {
                presenter.checkCurrentPassword(((ConnectEditText) settingsProfilePasswordChangeFragment.findViewCached(fieldId)).getText());
            }
        }
    }

    /**
     * Same check as the current field, but only the local error is shown. Nothing is sent to the
     * presenter.
     */
    public static final void onNewFieldFocusChange(SettingsProfilePasswordChangeFragment settingsProfilePasswordChangeFragment, View view, boolean hasFocus) {
        if (!hasFocus) {
            int fieldId = ViewIds.newFieldView;
            ConnectEditText connectEditText = (ConnectEditText) settingsProfilePasswordChangeFragment.findViewCached(fieldId);
            if (!((Boolean) ConnectEditText.validateInputDefault$default(connectEditText, null, null, 3, null).getSecond()).booleanValue()) {
                MessagesContract resourceProvider = settingsProfilePasswordChangeFragment.getMessagesProvider();
                ((ConnectEditText) settingsProfilePasswordChangeFragment.findViewCached(fieldId)).setError(resourceProvider != null ? resourceProvider.getString(R.string.login_pass_minimum_size) : null);
            }
        }
    }

    /**
     * The confirm field has no separate check. Losing focus runs validateForm, which compares it
     * with the new password.
     */
    public static final void onConfirmFieldFocusChange(SettingsProfilePasswordChangeFragment settingsProfilePasswordChangeFragment, View view, boolean hasFocus) {
        if (!hasFocus) {
            settingsProfilePasswordChangeFragment.validateForm();
        }
    }

    /**
     * The keyboard is hidden before navigating away. Two analytics events are queued in order: a
     * start-screen tap, then a login-screen forgot-password action. Each carries a null user when
     * there is no SDK facade.
     */
    public static final void onForgotPasswordClick(SettingsProfilePasswordChangeFragment settingsProfilePasswordChangeFragment, View view) {
        KeyboardUtils.hideKeyboard(settingsProfilePasswordChangeFragment);
        UiAction uiAction;
        SdkFacade sdk;
        AnalyticsEvent startCallback = new AnalyticsEvent(ScreenName.start.name(),
                (uiAction = UiAction.start_tap_on_forgot_your_password).getAction(),
                uiAction.getLabel(), (sdk = settingsProfilePasswordChangeFragment.getSdkFacade()) != null ? sdk.getUser() : null, "", true);
        settingsProfilePasswordChangeFragment.addCallback(startCallback);
        SdkFacade loginSdk;
        AnalyticsEvent loginCallback = new AnalyticsEvent(ScreenName.login.name(), UiAction.forgot_your_password.getAction(), ContentAction.forgot_your_password.getAction(),
                (loginSdk = settingsProfilePasswordChangeFragment.getSdkFacade()) != null ? loginSdk.getUser() : null, "", true);
        settingsProfilePasswordChangeFragment.addCallback(loginCallback);
        settingsProfilePasswordChangeFragment.navigateToForgotPassword();
    }

    /**
     * Navigates through the fragment's nav controller to the forgot-password destination, using
     * arguments from LoggedUserBundles.createArgs(true).
     */
    public final void navigateToForgotPassword() {
        FragmentKt.findNavController(this).navigate(R.id.action_change_pass_to_forgot_pass, LoggedUserBundles.instance.createArgs(true));
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks views up by id once and keeps them in the cache.
    @Override
    public View findViewCached(int id) {
        View cachedView = this.viewCache.get(Integer.valueOf(id));
        if (cachedView == null) {
            // getView is null before the view is created or after it is destroyed. In that case
            // null is returned and nothing is cached.
            View view = getView();
            cachedView = view != null ? view.findViewById(id) : null;
            if (cachedView != null) {
                this.viewCache.put(Integer.valueOf(id), cachedView);
            }
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the base teardown means a later view hierarchy is looked up fresh instead
        // of reusing destroyed views.
        clearViewCache();
    }

    @Override
    public String getTitle() {
        MessagesContract resourceProvider = getMessagesProvider();
        // Returns null when no messages provider is available.
        return resourceProvider != null ? resourceProvider.getString(R.string.change_password) : null;
    }

    /**
     * Checks run in order and stop at the first failure. For example, new "abc12345" and confirm
     * "abc1234" set the not-match error on the confirm field and return false before either
     * validity check. The save button is enabled only when the match and both validity checks
     * pass.
     */
    public boolean validateForm() {
        Object newPassword = ConnectEditText.validateInputDefault$default((ConnectEditText) findViewCached(ViewIds.newFieldView), null, null, 3, null).getFirst();
        // Compares the first pair elements, the field values. Intrinsics.areEqual treats two nulls
        // as equal.
        if (!Intrinsics.areEqual(newPassword, ConnectEditText.validateInputDefault$default((ConnectEditText) findViewCached(ViewIds.confirmFieldView), null, null, 3, null).getFirst())) {
            MessagesContract resourceProvider = getMessagesProvider();
            ((ConnectEditText) findViewCached(ViewIds.confirmFieldView)).setError(resourceProvider != null ? resourceProvider.getString(R.string.pass_not_match) : null);
            return false;
        }
        ConnectEditText connectEditText = (ConnectEditText) findViewCached(ViewIds.currentFieldView);
        // A failure here returns false without this method setting any error text.
        if (!ConnectEditText.isValidDefault$default(connectEditText, null, null, 3, null)) {
            return false;
        }
        ConnectEditText connectEditText2 = (ConnectEditText) findViewCached(ViewIds.newFieldView);
        if (!ConnectEditText.isValidDefault$default(connectEditText2, null, null, 3, null)) {
            return false;
        }
        ((RectangularButton) findViewCached(ViewIds.buttonChangesProfile)).setButtonEnabled(true);
        return true;
    }

    @Override
    public void onPasswordChecked(boolean success) {
        // On a failed check the current field gets the invalid-password error, and the save button
        // state is not refreshed in that branch.
        if (success) {
            // re-run validation on the current password field
            ConnectEditText.validateInputDefault$default((ConnectEditText) findViewCached(ViewIds.currentFieldView), null, null, 3, null);
            updateSaveButtonState();
            return;
        }
        MessagesContract resourceProvider = getMessagesProvider();
        ((ConnectEditText) findViewCached(ViewIds.currentFieldView)).setError(resourceProvider != null ? resourceProvider.getString(R.string.login_invalid_password) : null);
    }

    @Override
    public void setupViews() {
        // The base setup runs first. This screen then shows the forgot-password link and the
        // checkbox, and sets the labels and hints.
        super.setupViews();
        MessagesContract resourceProvider = getMessagesProvider();
        ((TextView) findViewCached(ViewIds.forgotPassTextView)).setText(resourceProvider != null ? resourceProvider.getString(R.string.forgot_password) : null);
        ((TextView) findViewCached(ViewIds.forgotPassTextView)).setVisibility(View.VISIBLE);
        ((AppCompatCheckBox) findViewCached(ViewIds.checkBox)).setVisibility(View.VISIBLE);
        // The provider is fetched again before each string, and each text is null when it is
        // absent.
        resourceProvider = getMessagesProvider();
        ((AppCompatCheckBox) findViewCached(ViewIds.checkBox)).setText(resourceProvider != null ? resourceProvider.getString(R.string.force_logout_check_text) : null);
        resourceProvider = getMessagesProvider();
        ((ConnectEditText) findViewCached(ViewIds.currentFieldView)).setLabel(resourceProvider != null ? resourceProvider.getString(R.string.current_password) : null);
        resourceProvider = getMessagesProvider();
        ((ConnectEditText) findViewCached(ViewIds.newFieldView)).setLabel(resourceProvider != null ? resourceProvider.getString(R.string.new_password) : null);
        resourceProvider = getMessagesProvider();
        ((ConnectEditText) findViewCached(ViewIds.confirmFieldView)).setLabel(resourceProvider != null ? resourceProvider.getString(R.string.reconfirm_new_password) : null);
        resourceProvider = getMessagesProvider();
        ((ConnectEditText) findViewCached(ViewIds.newFieldView)).setHint(resourceProvider != null ? resourceProvider.getString(R.string.enter_new_password) : null);
        resourceProvider = getMessagesProvider();
        ((ConnectEditText) findViewCached(ViewIds.confirmFieldView)).setHint(resourceProvider != null ? resourceProvider.getString(R.string.enter_new_password) : null);
        ConnectEditText connectEditText = (ConnectEditText) findViewCached(ViewIds.currentFieldView);
        // All three fields use the same PASS validation type, so the focus-loss checks and
        // validateForm apply one rule.
        ConnectEditText.ValidationType validationType = ConnectEditText.ValidationType.PASS;
        ConnectEditText.setValidationType$default(connectEditText, validationType, false, false, 6, null);
        ConnectEditText connectEditText2 = (ConnectEditText) findViewCached(ViewIds.newFieldView);
        ConnectEditText.setValidationType$default(connectEditText2, validationType, false, false, 6, null);
        ConnectEditText connectEditText3 = (ConnectEditText) findViewCached(ViewIds.confirmFieldView);
        ConnectEditText.setValidationType$default(connectEditText3, validationType, false, false, 6, null);
        // Final alias captured by the listener lambdas below, each of which forwards to one of the
        // static handlers.
        final SettingsProfilePasswordChangeFragment settingsProfilePasswordChangeFragment = this;
        ((ConnectEditText) findViewCached(ViewIds.currentFieldView)).setFocusChange((view, hasFocus) -> onCurrentFieldFocusChange(settingsProfilePasswordChangeFragment, view, hasFocus));
        ((ConnectEditText) findViewCached(ViewIds.newFieldView)).setFocusChange((view, hasFocus) -> onNewFieldFocusChange(settingsProfilePasswordChangeFragment, view, hasFocus));
        ((ConnectEditText) findViewCached(ViewIds.confirmFieldView)).setFocusChange((view, hasFocus) -> onConfirmFieldFocusChange(settingsProfilePasswordChangeFragment, view, hasFocus));
        ((TextView) findViewCached(ViewIds.forgotPassTextView)).setOnClickListener(view -> onForgotPasswordClick(settingsProfilePasswordChangeFragment, view));
    }

    @Override
    public void onSave() {
        MopDetailPrefs watchlistManager;
        // Does nothing when the form is invalid.
        if (validateForm()) {
            boolean forceLogout = ((AppCompatCheckBox) findViewCached(ViewIds.checkBox)).isChecked();
            ProfileChangePresenter presenter = getPresenter();
            if (presenter != null) {
                ConnectEditText connectEditText = (ConnectEditText) findViewCached(ViewIds.currentFieldView);
                // The presenter receives the first pair elements, the field values, cast to
                // String.
                String currentPassword = (String) ConnectEditText.validateInputDefault$default(connectEditText, null, null, 3, null).getFirst();
                ConnectEditText connectEditText2 = (ConnectEditText) findViewCached(ViewIds.newFieldView);
                String newPassword = (String) ConnectEditText.validateInputDefault$default(connectEditText2, null, null, 3, null).getFirst();
                presenter.changePassword(currentPassword, newPassword, forceLogout);
            }
            // Stays null when there is no SDK facade or no watchlist manager. The event is still
            // recorded.
            String mopDetail = null;
            SdkFacade sdk = getSdkFacade();
            if (sdk != null && (watchlistManager = sdk.getWatchlistManager()) != null) {
                mopDetail = watchlistManager.getMopDetail();
            }
            // Recorded even when there is no presenter, since this sits outside that null check.
            addCallback(new PasswordChangeEvent(mopDetail, forceLogout));
        }
    }
}
