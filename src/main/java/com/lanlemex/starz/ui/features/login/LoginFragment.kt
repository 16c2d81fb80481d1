package com.lanlemex.starz.ui.features.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.ui.ViewIds
import auth.login.LoginPresenter
import auth.login.RegistrationView
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ui.views.ConnectEditText
import login.LoginNavigator

/**
 * The login screen (the login graph's start): user name (an e-mail address or a phone number)
 * and password, checked by their fields before auth.login.LoginPresenter signs in. A signed-in
 * user goes back to where the sign-in was asked for; the backend's refusal shows in the
 * presenter's message dialog.
 */
class LoginFragment : BaseFragment(), RegistrationView {

    private var presenter: LoginPresenter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_login

    private fun emailField(): ConnectEditText? = view?.findViewById(ViewIds.emailView)

    private fun passwordField(): ConnectEditText? = view?.findViewById(ViewIds.passwordView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val facade = sdkFacade
        presenter = LoginPresenter(messagesProvider, facade?.sessionConfig, facade?.geoManager,
            facade?.accountState, facade?.deviceManager, facade?.catalogManager, this, null)
        emailField()?.setLabel(getString(R.string.email_address))
        passwordField()?.setLabel(getString(R.string.password))
        arguments?.getString(LoginNavigator.KEY_USERNAME)?.takeIf { it.isNotEmpty() }?.let { emailField()?.setText(it) }
        view.findViewById<Button>(ViewIds.buttonLogin).setOnClickListener { signIn() }
        view.findViewById<View>(ViewIds.forgotPassTextView).setOnClickListener {
            findNavController().navigate(R.id.action_login_to_forgot, bundleOf(LoginNavigator.KEY_USERNAME to emailField()?.text))
        }
    }

    /**
     * Each field checks its text by its type (a user name, a password of the minimum length)
     * and shows what is wrong under it; only a form that passes both is sent.
     */
    private fun signIn() {
        val email = emailField() ?: return
        val password = passwordField() ?: return
        val emailValid = checkField(email, R.string.email_format_error)
        val passwordValid = checkField(password, R.string.login_pass_minimum_size)
        if (emailValid && passwordValid) {
            presenter?.login(email.text, password.text)
        }
    }

    override fun showLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.buttonLogin)?.isEnabled = false
    }

    override fun hideLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.buttonLogin)?.isEnabled = true
    }

    override fun onTransactionReceived(transactionId: String) {
    }

    override fun onRegistrationSuccess(result: Any?, accountStatus: String?) {
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroyView()
    }
}

/**
 * The field's own check (ConnectEditText.validateInput): hides its error when valid, else shows
 * the text of errorId under it. The login and the sign-up forms check their fields this way.
 */
fun checkField(field: ConnectEditText, errorId: Int): Boolean {
    val valid = field.validateInput(null, null).second
    if (valid) {
        field.findViewById<View>(ViewIds.errorText).visibility = View.GONE
    } else {
        field.setError(field.context.getString(errorId))
    }
    return valid
}
