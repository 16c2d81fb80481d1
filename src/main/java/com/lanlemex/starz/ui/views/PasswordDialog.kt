/*
 * Shows a modal dialog that asks for the current password and, on continue, sends it through
 * UserApi.resetPassword, then reports the outcome to a PasswordDialogListener. The dialog and its
 * view are built once in init, and a text watcher enables the continue button only when the entry
 * reaches the policy's minimum length. A successful call hides the keyboard, dismisses the dialog
 * and calls onSuccess, while a failure shows an error on the field and keeps the dialog open.
 * Back, the close icon and the forgot-password link all end in onCancel, and the link also opens
 * login. setListener must be called before show for any of these callbacks to reach a listener.
 */
package com.lanlemex.starz.ui.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ui.views.ConnectEditText
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton
import com.fenvatix.sdk.exception.FenvaTixError
import app.dialogs.MessagesContract
import login.LoginNavigator
import app.manager.UserApi
import policy.PasswordPolicy
import app.theme.ThemeFactory
import app.theme.BaseTheme
import app.ui.ViewIds
import app.util3.KeyboardUtils

/**
 * context must be an Activity, since isActivityFinishing and the cancel paths cast it to one.
 */
class PasswordDialog (
    private val context: Context?,
    private val strings: MessagesContract?,
    private val repository: UserApi?
) {

    /**
     * Null when context is null or the activity was already finishing at construction, and in that
     * case show and dismiss do nothing with it.
     */
    private var dialog: Dialog? = null
    /**
     * Assigned only in setUpDialog, and only when the activity is not finishing.
     */
    private lateinit var view: View
    private var listener: PasswordDialogListener? = null

    interface PasswordDialogListener {
        fun onSuccess()
        fun onCancel()
    }

    init {
        setUpDialog()
    }

    private fun setUpDialog() {
        // If the activity is already finishing, building the dialog is skipped entirely.
        if (!isActivityFinishing()) {
            this.dialog = if (context != null) Dialog(context, R.style.DialogParentalControl) else null

            if (dialog?.window != null) {
                // Keep the host activity's system UI flags on the dialog window
                val decorView = dialog?.window?.decorView
                if (decorView != null) {
                    decorView.systemUiVisibility = (context as Activity).window?.decorView?.systemUiVisibility!!
                }

                // Clearing FLAG_NOT_FOCUSABLE lets the window take input focus, so the password
                // field can receive the keyboard.
                dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }

            view = inflateView()

            dialog?.setContentView(view)
            // Touches outside the dialog are ignored, but back still cancels it, which runs
            // onDialogCancel and so listener.onCancel.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(true)
            dialog?.setOnCancelListener {
                onDialogCancel(it)
            }

            view.findViewById<TextView>(ViewIds.passInfo).text = strings?.getString(R.string.enter_password_info)
            view.findViewById<TextView>(ViewIds.enterPassText).text = "${strings?.getString(R.string.enter_current_password)}:"
            view.findViewById<TextView>(ViewIds.forgotPassTextView).text = strings?.getString(R.string.forgot_password)
            view.findViewById<ConnectEditText>(ViewIds.passFieldView).setHint(strings?.getString(R.string.current_password))
            view.findViewById<ConnectEditText>(ViewIds.passFieldView).setLabel(strings?.getString(R.string.password))
            view.findViewById<ConnectEditText>(ViewIds.passFieldView).applyValidationType(ConnectEditText.ValidationType.PASS, true, true)
            // This watcher alone decides whether the continue button is enabled, and the button
            // starts disabled a few lines below.
            view.findViewById<ConnectEditText>(ViewIds.passFieldView).setEditTextListener(createTextWatcher())
            view.findViewById<TextView>(ViewIds.forgotPassTextView).setOnClickListener { onCancelClick(it) }
            view.findViewById<RectangularButton>(ViewIds.buttonContinue).setTheme(ThemeFactory().createDefaultTheme().createIndicator(BaseTheme.IndicatorStyle.PRIMARY))
            view.findViewById<RectangularButton>(ViewIds.buttonContinue).setButtonEnabled(false)
            // capitalize upper-cases only the first letter of the label.
            view.findViewById<RectangularButton>(ViewIds.buttonContinue).setButtonText(strings?.getString(R.string.continue_button).toString().capitalize())
            view.findViewById<RectangularButton>(ViewIds.buttonContinue).setOnClickListener { onContinueClick(it) }
            view.findViewById<ImageView>(ViewIds.img_close)?.setOnClickListener { onCloseClick(it) }
        }
    }

    private fun inflateView(): View {
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(R.layout.dialog_parental_control, null, false)
    }

    private fun onDialogCancel(di: DialogInterface) {
        listener?.onCancel()
    }

    /**
     * Wired to the forgot-password link. Unlike the close icon, it also hides the keyboard and,
     * after notifying the listener, opens the login screen.
     */
    private fun onCancelClick(view: View) {
        KeyboardUtils.hideKeyboard(context as Activity)
        dismiss()
        listener?.onCancel()
        openLogin()
    }

    private fun onContinueClick(view: View) {
        // Reads the current text straight from the field when continue is pressed.
        val s = this.view.findViewById<ConnectEditText>(ViewIds.passFieldView).text
        submitPassword(s)
    }

    /**
     * Dialog.dismiss does not fire the OnCancelListener, so onCancel is called here explicitly.
     */
    private fun onCloseClick(view: View) {
        dismiss()
        listener?.onCancel()
    }

    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val s = view.findViewById<ConnectEditText>(ViewIds.passFieldView).text
                // Example: with a policy minimum of 8, seven characters keep continue disabled,
                // the eighth enables it, and deleting back to seven disables it again.
                if (s.length >= PasswordPolicy.instance.minPasswordLength()) {
                    view.findViewById<RectangularButton>(ViewIds.buttonContinue).setButtonEnabled(true)
                } else {
                    view.findViewById<RectangularButton>(ViewIds.buttonContinue).setButtonEnabled(false)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Do nothing
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Do nothing
            }
        }
    }

    /**
     * The cast requires context to be an Activity.
     */
    private fun isActivityFinishing(): Boolean {
        return (context as Activity).isFinishing
    }


    private fun openLogin() {
        LoginNavigator.startLogin(context)
    }

    fun setListener(listener: PasswordDialogListener?) {
        this.listener = listener
    }

    fun dismiss() {
        // When the activity is finishing, its dialog is left alone.
        if (!isActivityFinishing()) {
            this.dialog?.dismiss()
        }
    }

    fun show() {
        dialog?.show()
    }

    private fun handlePasswordResult(result: Boolean) {
        if (result) {
            // On success the field is validated with null arguments and the keyboard hidden, then
            // the dialog is dismissed before onSuccess fires.
            view.findViewById<ConnectEditText>(ViewIds.passFieldView).validateInput(null, null)
            (context as? Activity)?.let { KeyboardUtils.hideKeyboard(it) }
            dismiss()
            listener?.onSuccess()
        } else {
            // A failure keeps the dialog open and shows an invalid-password error under the field.
            view.findViewById<ConnectEditText>(ViewIds.passFieldView).setError(strings?.getString(R.string.login_invalid_password))
        }
    }

    fun submitPassword(password: String?) {

        // Every repository error, whatever its cause, is shown as a wrong password. With a null
        // repository nothing happens and the dialog stays as it is.
        repository?.resetPassword(password, object: UserApi.Callback<Void> {
            override fun onSuccess(result: Void?) {
                handlePasswordResult(true)
            }

            override fun onFailure(error: FenvaTixError) {
                handlePasswordResult(false)
            }
        })

    }

}
