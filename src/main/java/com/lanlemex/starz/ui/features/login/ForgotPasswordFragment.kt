package com.lanlemex.starz.ui.features.login

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.account.ResetPasswordNavigator
import app.account.ResetPasswordPresenter
import app.base.BaseFragment
import app.dialogs.MessagesContract
import app.ui.ViewIds
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ui.views.ConnectEditText
import login.LoginNavigator
import passwordreset.ResetPasswordBundles

/**
 * The password reset (loginForgot, from the login screen): the account's e-mail goes to
 * app.account.ResetPasswordPresenter, which asks the backend to send a reset; the backend's
 * answer (where the reset went, or why it was refused) shows in a message; the OK of where it went
 * opens the code screen (loginResetCode), which sets the new password.
 */
class ForgotPasswordFragment : BaseFragment(), ResetPasswordNavigator {

    private var presenter: ResetPasswordPresenter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_forgot_password

    private fun emailField(): ConnectEditText? = view?.findViewById(ViewIds.emailView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ResetPasswordPresenter(messagesProvider, sdkFacade?.geoManager, this)
        emailField()?.setLabel(getString(R.string.email_address))
        arguments?.getString(LoginNavigator.KEY_USERNAME)?.takeIf { it.isNotEmpty() }?.let { emailField()?.setText(it) }
        view.findViewById<View>(ViewIds.buttonContinue).setOnClickListener { requestReset() }
    }

    private fun requestReset() {
        val email = emailField() ?: return
        if (email.validateInput(null, null).second) {
            email.findViewById<View>(ViewIds.errorText).visibility = View.GONE
            presenter?.requestPasswordReset(email.text, false)
        } else {
            email.setError(getString(R.string.email_format_error))
        }
    }

    override fun showLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    /**
     * The reset went to the account's e-mail: its OK opens the code screen for it.
     */
    override fun openTokenScreen() {
        showSent(getString(R.string.password_reset_email_sent), emailField()?.text, "token")
    }

    /**
     * The reset code went by SMS to the account's phone.
     */
    override fun openCodeScreen(phone: String?, type: String?) {
        showSent(getString(R.string.password_reset_sms_sent), phone, type)
    }

    private fun showSent(message: String, username: String?, type: String?) {
        val arguments = ResetPasswordBundles.INSTANCE.buildArguments(username, null, type, false)
        MessagesContract.DisplayDefaults.displayInfo(messagesProvider, R.string.password_reset, message,
            { if (view != null) findNavController().navigate(R.id.action_forgot_to_code, arguments) }, 0, 8, null)
    }

    override fun onDestroyView() {
        presenter = null
        super.onDestroyView()
    }
}
