/*
 * Form for changing the account e-mail, with current, new and confirmation fields. setupViews
 * labels the fields, sets mail validation on all three, hides the checkbox, and either fills the
 * current field from getCurrentField or hides it. validateForm checks the fields in a fixed order
 * and stops at the first failure. It runs when the confirmation field loses focus and from onSave,
 * while the other two fields show their own error on focus loss. onSave passes the current and new
 * values to the presenter's changeEmail only when validateForm succeeds.
 */
package com.lanlemex.starz.ui.features.settings.profile.changes;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.dialogs.MessagesContract;
import app.profile.BaseProfileChangeFragment;
import app.profile.ProfileChangePresenter;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class SettingsProfileEmailChangeFragment extends BaseProfileChangeFragment {
    /**
     * Id-to-view cache for findCachedView, emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache5 = new LinkedHashMap<>();

    public SettingsProfileEmailChangeFragment() {
    }

    @Override
    public void clearViewCache() {
        this.viewCache5.clear();
    }

    @Override
    public String getTitle() {
        MessagesContract navigator = this.getMessagesProvider();
        return navigator != null ? navigator.getString(R.string.email_address) : null;
    }

    /**
     * Returns true only if every check passes, in this order: current field filled, new address
     * different from the current one, confirmation equal to the new address, current value valid,
     * new address valid. Checks on the current field run only while it is visible (visibility 0 is
     * View.VISIBLE), so a GONE current field skips them. Only the success path touches the save
     * button, enabling it; each failure returns false and leaves the button as it was.
     */
    public boolean validateForm() {
        if (((ConnectEditText) this.findCachedView(ViewIds.currentFieldView)).getVisibility() == 0) {
            ConnectEditText currentField = (ConnectEditText) this.findCachedView(ViewIds.currentFieldView);
            // validateInputDefault returns a pair. Its first element is used as the entered value
            // and its second as a Boolean validity flag.
            Object currentValid = ConnectEditText.validateInputDefault$default(currentField, null, null, 3, null).getSecond();
            if (!(Boolean) currentValid) {
                currentField = (ConnectEditText) this.findCachedView(ViewIds.currentFieldView);
                MessagesContract navigator = this.getMessagesProvider();
                currentField.setError(navigator != null ? navigator.getString(R.string.required) : null);
                return false;
            }
        }

        if (((ConnectEditText) this.findCachedView(ViewIds.currentFieldView)).getVisibility() == 0) {
            ConnectEditText currentField = (ConnectEditText) this.findCachedView(ViewIds.currentFieldView);
            Object currentEmail = ConnectEditText.validateInputDefault$default(currentField, null, null, 3, null).getFirst();
            ConnectEditText newField = (ConnectEditText) this.findCachedView(ViewIds.newFieldView);
            if (Objects.equals(currentEmail, ConnectEditText.validateInputDefault$default(newField, null, null, 3, null).getFirst())) {
                MessagesContract navigator = this.getMessagesProvider();
                if (navigator != null) {
                    MessagesContract.DisplayDefaults.displayInfo(navigator, null, R.string.same_email, null, 0, 13, null);
                }

                return false;
            }
        }

        ConnectEditText field = (ConnectEditText) this.findCachedView(ViewIds.newFieldView);
        Object newEmail = ConnectEditText.validateInputDefault$default(field, null, null, 3, null).getFirst();
        field = (ConnectEditText) this.findCachedView(ViewIds.confirmFieldView);
        if (!Objects.equals(newEmail, ConnectEditText.validateInputDefault$default(field, null, null, 3, null).getFirst())) {
            ConnectEditText confirmField = (ConnectEditText) this.findCachedView(ViewIds.confirmFieldView);
            MessagesContract navigator = this.getMessagesProvider();
            confirmField.setError(navigator != null ? navigator.getString(R.string.email_not_match) : null);
            return false;
        } else {
            // An invalid current value fails here without a message of its own.
            if (((ConnectEditText) this.findCachedView(ViewIds.currentFieldView)).getVisibility() == 0) {
                field = (ConnectEditText) this.findCachedView(ViewIds.currentFieldView);
                if (!ConnectEditText.isValidDefault$default(field, null, null, 3, null)) {
                    return false;
                }
            }

            ConnectEditText newField = (ConnectEditText) this.findCachedView(ViewIds.newFieldView);
            // A bad format in the new address is reported through showError rather than on the
            // field. With no messages provider the form still fails, but nothing is shown.
            if (!ConnectEditText.isValidDefault$default(newField, null, null, 3, null)) {
                MessagesContract navigator = this.getMessagesProvider();
                if (navigator != null) {
                    MessagesContract.DisplayDefaults.showError(navigator, R.string.email_format_error, null, false, 0, 14, null);
                }

                return false;
            } else {
                ((RectangularButton) this.findCachedView(ViewIds.buttonChangesProfile)).setButtonEnabled(true);
                return true;
            }
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        ConnectEditText labelField = (ConnectEditText) this.findCachedView(ViewIds.currentFieldView);
        MessagesContract navigator = this.getMessagesProvider();
        labelField.setLabel(navigator != null ? navigator.getString(R.string.current_email) : null);
        labelField = (ConnectEditText) this.findCachedView(ViewIds.newFieldView);
        navigator = this.getMessagesProvider();
        labelField.setLabel(navigator != null ? navigator.getString(R.string.new_email) : null);
        labelField = (ConnectEditText) this.findCachedView(ViewIds.confirmFieldView);
        navigator = this.getMessagesProvider();
        labelField.setLabel(navigator != null ? navigator.getString(R.string.reconfirm_new_email) : null);
        ((ConnectEditText) this.findCachedView(ViewIds.newFieldView)).setHint("johndoe@gmail.com");
        ((ConnectEditText) this.findCachedView(ViewIds.confirmFieldView)).setHint("johndoe@gmail.com");
        ConnectEditText field = (ConnectEditText) this.findCachedView(ViewIds.newFieldView);
        // The validation types are set before the current field is filled and validated below.
        ConnectEditText.setValidationType$default(field, ConnectEditText.ValidationType.MAIL, false, false, 6, null);
        field = (ConnectEditText) this.findCachedView(ViewIds.currentFieldView);
        ConnectEditText.setValidationType$default(field, ConnectEditText.ValidationType.MAIL, false, false, 6, null);
        field = (ConnectEditText) this.findCachedView(ViewIds.confirmFieldView);
        ConnectEditText.setValidationType$default(field, ConnectEditText.ValidationType.MAIL, false, false, 6, null);
        ((AppCompatCheckBox) this.findCachedView(ViewIds.checkBox)).setVisibility(View.GONE);
        // A null current value and a zero-length one both count as empty (empty = 1). For example,
        // an empty string hides the current field, and validateForm then skips its checks.
        CharSequence currentEmail = this.getCurrentField();
        byte empty;
        if (currentEmail != null && currentEmail.length() != 0) {
            empty = 0;
        } else {
            empty = 1;
        }

        // A known current e-mail is shown read-only; otherwise the field is hidden.
        if (empty == 0) {
            ((ConnectEditText) this.findCachedView(ViewIds.currentFieldView)).setText(this.getCurrentField());
            ((ConnectEditText) this.findCachedView(ViewIds.currentFieldView)).getEditText().setEnabled(false);
            field = (ConnectEditText) this.findCachedView(ViewIds.currentFieldView);
            ConnectEditText.validateInputDefault$default(field, null, null, 3, null);
        } else {
            ((ConnectEditText) this.findCachedView(ViewIds.currentFieldView)).setVisibility(View.GONE);
        }

        ((ConnectEditText) this.findCachedView(ViewIds.currentFieldView)).setFocusChange((view, hasFocus) -> onCurrentEmailFocusChanged(this, view, hasFocus));
        ((ConnectEditText) this.findCachedView(ViewIds.newFieldView)).setFocusChange((view, hasFocus) -> onNewEmailFocusChanged(this, view, hasFocus));
        ((ConnectEditText) this.findCachedView(ViewIds.confirmFieldView)).setFocusChange((view, hasFocus) -> onConfirmEmailFocusChanged(this, view, hasFocus));
    }

    @Override
    public void onSave() {
        // Nothing is sent unless validateForm passes. If the presenter is null, the save is
        // dropped.
        if (this.validateForm()) {
            ProfileChangePresenter presenter = this.getPresenter();
            if (presenter != null) {
                ConnectEditText field = (ConnectEditText) this.findCachedView(ViewIds.currentFieldView);
                // Both values are read from the fields' validation pairs, the same values that
                // validateForm compared.
                String currentEmail = (String) ConnectEditText.validateInputDefault$default(field, null, null, 3, null).getFirst();
                field = (ConnectEditText) this.findCachedView(ViewIds.newFieldView);
                presenter.changeEmail(currentEmail, (String) ConnectEditText.validateInputDefault$default(field, null, null, 3, null).getFirst());
            }
        }

    }

    /**
     * Left empty; the checkbox that would report this is hidden in setupViews.
     */
    @Override
    public void onPasswordChecked(boolean checked) {
    }

    /**
     * On losing focus, sets the required error on the current field when its validity flag is
     * false.
     */
    public static final void onCurrentEmailFocusChanged(SettingsProfileEmailChangeFragment fragment, View view, boolean hasFocus) {
        if (!hasFocus) {
            ConnectEditText field = (ConnectEditText) fragment.findCachedView(ViewIds.currentFieldView);
            Object valid = ConnectEditText.validateInputDefault$default(field, null, null, 3, null).getSecond();
            if (!(Boolean) valid) {
                field = (ConnectEditText) fragment.findCachedView(ViewIds.currentFieldView);
                MessagesContract navigator = fragment.getMessagesProvider();
                field.setError(navigator != null ? navigator.getString(R.string.required) : null);
            }
        }

    }

    /**
     * On losing focus, sets the format error on the new field when its validity flag is false.
     */
    public static final void onNewEmailFocusChanged(SettingsProfileEmailChangeFragment fragment, View view, boolean hasFocus) {
        if (!hasFocus) {
            ConnectEditText field = (ConnectEditText) fragment.findCachedView(ViewIds.newFieldView);
            Object valid = ConnectEditText.validateInputDefault$default(field, null, null, 3, null).getSecond();
            if (!(Boolean) valid) {
                field = (ConnectEditText) fragment.findCachedView(ViewIds.newFieldView);
                MessagesContract navigator = fragment.getMessagesProvider();
                field.setError(navigator != null ? navigator.getString(R.string.email_format_error) : null);
            }
        }

    }

    /**
     * Leaving the confirmation field runs the full form check, which can show any of its messages
     * and enables the save button on success.
     */
    public static final void onConfirmEmailFocusChanged(SettingsProfileEmailChangeFragment fragment, View view, boolean hasFocus) {
        if (!hasFocus) {
            fragment.validateForm();
        }

    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the view is torn down, so a recreated view is looked up
        // afresh.
        super.onDestroyView();
        this.clearViewCache();
    }

    // Looks a view up once and caches it by its id.
    public View findCachedView(int cacheId) {
        Map<Integer, View> cache = this.viewCache5;
        View view = cache.get(cacheId);
        // On a miss the root view is searched. With no root (before creation or after destruction)
        // or no match, null is returned and nothing is cached.
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(cacheId);
                if (view != null) {
                    cache.put(cacheId, view);
                    return view;
                }
            }

            view = null;
        }

        return view;
    }
}
