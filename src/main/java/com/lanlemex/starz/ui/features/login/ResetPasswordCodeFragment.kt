/*
 * Fills the username and confirmation type from the arguments or saved state. On a fresh start
 * with neither, it takes the signed-in user's name and has the presenter send a code to it. The
 * presenter answers through showOtpSent and the two password-changed callbacks, and each shows an
 * info message whose OK acts only while the view exists. The username and confirmation type are
 * saved in onSaveInstanceState, so submit still has them after the screen is recreated.
 */
package com.lanlemex.starz.ui.features.login

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.account.LoggedUserBundles
import app.base.BaseFragment
import app.dialogs.MessagesContract
import app.ui.ViewIds
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ui.views.ConnectEditText
import login.LoginNavigator
import passwordreset.PasswordResetPresenterImpl
import passwordreset.PasswordResetView

/**
 * The password reset's code screen on passwordreset.PasswordResetPresenterImpl: after the login
 * screen's reset (loginResetCode, with passwordreset.ResetPasswordBundles' arguments), or for the
 * signed-in user from the password change's "Forgot your password?" (the account graph's
 * forgotPass, LoggedUserBundles' arguments), where it first sends the code to the account. The code
 * and a new password go to the backend; once it takes them the message's OK goes back to the
 * login screen, or for the signed-in user to the profile.
 */
class ResetPasswordCodeFragment : BaseFragment(), PasswordResetView {

    private var presenter: PasswordResetPresenterImpl? = null
    private var username: String? = null
    private var confirmationType: String? = null

    override fun getLayoutResId(): Int = R.layout.fragment_reset_password_code

    private fun codeField(): ConnectEditText? = view?.findViewById(ViewIds.otpView)

    private fun passwordField(): ConnectEditText? = view?.findViewById(ViewIds.passwordView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loggedUser = arguments?.getBoolean(LoggedUserBundles.isLoggedUserKey) ?: false
        presenter = PasswordResetPresenterImpl(messagesProvider, sdkFacade?.geoManager, sdkFacade?.analytics, loggedUser, this)
        // Arguments win over saved state. The saved value matters on the signed-in path, where the
        // arguments carry no username.
        username = arguments?.getString(LoginNavigator.KEY_USERNAME) ?: savedInstanceState?.getString(STATE_USERNAME)
        confirmationType = arguments?.getString(LoginNavigator.KEY_CONFIRMATION_TYPE) ?: savedInstanceState?.getString(STATE_CONFIRMATION_TYPE)
        // Runs only when savedInstanceState is null, so a recreated screen never sends a second
        // code, even if the saved username was null.
        if (username == null && savedInstanceState == null) {
            username = sdkFacade?.user?.userName
            username?.let { presenter?.sendResetCode(it, loggedUser) }
        }
        codeField()?.setLabel(getString(R.string.password_reset_code))
        // A token passed in the arguments prefills the code field.
        arguments?.getString(LoginNavigator.KEY_TOKEN)?.let { codeField()?.setText(it) }
        passwordField()?.setLabel(getString(R.string.password_reset_new))
        view.findViewById<View>(ViewIds.buttonContinue).setOnClickListener { submit(loggedUser) }
    }

    private fun submit(loggedUser: Boolean) {
        val code = codeField()?.text.orEmpty()
        val password = passwordField() ?: return
        // checkField runs before the code test, so a short password shows its error even when the
        // code is blank. A blank code sends nothing and shows no error.
        if (checkField(password, R.string.login_pass_minimum_size) && code.isNotEmpty()) {
            // A missing username or confirmation type goes to the presenter as an empty string.
            presenter?.resetPassword(username.orEmpty(), password.text, confirmationType.orEmpty(), code, loggedUser)
        }
    }

    override fun showLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    override fun showOtpSent(confType: String?) {
        // Keeps the presenter's type for the later resetPassword call. "otp" picks the SMS text;
        // any other value, null included, picks the e-mail text.
        confirmationType = confType
        showMessage(getString(if (confType == "otp") R.string.password_reset_sms_sent else R.string.password_reset_email_sent)) {}
    }

    override fun showPasswordChanged() {
        // Pops back to the login screen but keeps it, because inclusive is false.
        showMessage(getString(R.string.password_reset_done)) { findNavController().popBackStack(R.id.loginScreen, false) }
    }

    override fun showPasswordChangedForLoggedUser() {
        showMessage(getString(R.string.password_reset_done)) { findNavController().popBackStack(R.id.profileScreen, false) }
    }

    private fun showMessage(message: String, then: () -> Unit) {
        // The OK can come after the view is gone, so the follow-up step is skipped then.
        MessagesContract.DisplayDefaults.displayInfo(messagesProvider, R.string.password_reset, message,
            { if (view != null) then() }, 0, 8, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_USERNAME, username)
        outState.putString(STATE_CONFIRMATION_TYPE, confirmationType)
    }

    override fun onDestroyView() {
        presenter = null
        super.onDestroyView()
    }

    private companion object {
        const val STATE_USERNAME = "reset_code_state_username"
        const val STATE_CONFIRMATION_TYPE = "reset_code_state_confirmation_type"
    }
}
