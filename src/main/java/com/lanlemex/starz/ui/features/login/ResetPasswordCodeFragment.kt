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
 * The password reset's code screen (loginResetCode, opened by the reset with
 * passwordreset.ResetPasswordBundles' arguments): the code that the reset sent and a new password
 * go to passwordreset.PasswordResetPresenterImpl; once the backend takes them the message's OK
 * goes back to the login screen.
 */
class ResetPasswordCodeFragment : BaseFragment(), PasswordResetView {

    private var presenter: PasswordResetPresenterImpl? = null

    override fun getLayoutResId(): Int = R.layout.fragment_reset_password_code

    private fun codeField(): ConnectEditText? = view?.findViewById(ViewIds.otpView)

    private fun passwordField(): ConnectEditText? = view?.findViewById(ViewIds.passwordView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loggedUser = arguments?.getBoolean(LoggedUserBundles.isLoggedUserKey) ?: false
        presenter = PasswordResetPresenterImpl(messagesProvider, sdkFacade?.geoManager, sdkFacade?.analytics, loggedUser, this)
        codeField()?.setLabel(getString(R.string.password_reset_code))
        arguments?.getString(LoginNavigator.KEY_TOKEN)?.let { codeField()?.setText(it) }
        passwordField()?.setLabel(getString(R.string.password_reset_new))
        view.findViewById<View>(ViewIds.buttonContinue).setOnClickListener { submit(loggedUser) }
    }

    private fun submit(loggedUser: Boolean) {
        val code = codeField()?.text.orEmpty()
        val password = passwordField() ?: return
        if (checkField(password, R.string.login_pass_minimum_size) && code.isNotEmpty()) {
            presenter?.resetPassword(arguments?.getString(LoginNavigator.KEY_USERNAME).orEmpty(), password.text,
                arguments?.getString(LoginNavigator.KEY_CONFIRMATION_TYPE).orEmpty(), code, loggedUser)
        }
    }

    override fun showLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    override fun showOtpSent(confType: String?) {
        showMessage(getString(if (confType == "otp") R.string.password_reset_sms_sent else R.string.password_reset_email_sent)) {}
    }

    override fun showPasswordChanged() {
        showMessage(getString(R.string.password_reset_done)) { findNavController().popBackStack(R.id.loginScreen, false) }
    }

    override fun showPasswordChangedForLoggedUser() {
        showMessage(getString(R.string.password_reset_done)) { activity?.finish() }
    }

    private fun showMessage(message: String, then: () -> Unit) {
        MessagesContract.DisplayDefaults.displayInfo(messagesProvider, R.string.password_reset, message,
            { if (view != null) then() }, 0, 8, null)
    }

    override fun onDestroyView() {
        presenter = null
        super.onDestroyView()
    }
}
