package com.lanlemex.starz.ui.features.signup

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.login.FacebookLogin
import app.signup.SignupPresenter
import app.signup.SignupView
import app.ui.ViewIds
import auth.login.AuthArgsBundleFactory
import auth.login.EmailBundleFactory
import com.facebook.FacebookException
import com.fenvatix.sdk.exception.FenvaTixError
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.login.checkField
import com.lanlemex.starzconnect.ui.views.ConnectEditText
import entitlement.EntitlementManager
import entitlement.EntitlementManagerImpl

/**
 * The sign-up screen (the signup graph's start): e-mail and password, checked by their fields
 * before app.signup.SignupPresenter creates the account on the backend, which signs it in. The
 * backend's refusal (an e-mail already taken) shows in the presenter's message dialog. A phone
 * and the password sign up through the phone's code; the Facebook button through Facebook's login
 * (app.login.FacebookLogin).
 */
class SignupFragment : BaseFragment(), SignupView, FacebookLogin.FacebookLoginListener {

    private var presenter: SignupPresenter? = null
    var facebookLogin: FacebookLogin? = null

    override fun getLayoutResId(): Int = R.layout.fragment_signup

    private fun emailField(): ConnectEditText? = view?.findViewById(ViewIds.emailView)

    private fun passwordField(): ConnectEditText? = view?.findViewById(ViewIds.passwordView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val facade = sdkFacade
        // The SDK's account service (account.service2.AuthService) makes the sign-up calls.
        presenter = SignupPresenter(messagesProvider, facade?.geoManager, facade?.analytics, this,
            facade?.accountState, facade?.deviceManager, (facade?.geoManager as? EntitlementManagerImpl)?.sdk,
            facade?.catalogManager)
        emailField()?.setLabel(getString(R.string.email_address))
        passwordField()?.setLabel(getString(R.string.password))
        view.findViewById<View>(ViewIds.buttonContinue).setOnClickListener { signUp() }
        view.findViewById<View>(ViewIds.btnContinue).setOnClickListener { verifyPhone() }
        facebookLogin = FacebookLogin(messagesProvider, this).apply { login(view.findViewById(ViewIds.buttonFacebook)) }
    }

    /**
     * Each field checks its text by its type (an e-mail address, a password of the minimum
     * length) and shows what is wrong under it; only a form that passes both is sent.
     */
    private fun signUp() {
        val email = emailField() ?: return
        val password = passwordField() ?: return
        val emailValid = checkField(email, R.string.email_format_error)
        val passwordValid = checkField(password, R.string.login_pass_minimum_size)
        if (emailValid && passwordValid) {
            presenter?.signup(email.text, password.text)
        }
    }

    /**
     * A phone sign-up: with a valid password, the backend sends a code to the phone (written as
     * "+code number"; the backend gets it without the spaces).
     */
    private fun verifyPhone() {
        val phone = view?.findViewById<EditText>(ViewIds.etMobileNumber)?.text?.toString()?.trim()
        val password = passwordField() ?: return
        if (!phone.isNullOrEmpty() && checkField(password, R.string.login_pass_minimum_size)) {
            presenter?.verifyMobile(phone.replace(SEPARATORS, ""), null, false)
        }
    }

    override fun showProgress() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.buttonContinue)?.isEnabled = false
    }

    override fun hideProgress() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.buttonContinue)?.isEnabled = true
    }

    /**
     * The account exists and is signed in: its e-mail code step follows.
     */
    override fun onRegistrationSuccess(accountStatus: String?) {
        val email = emailField()?.text ?: return
        findNavController().navigate(R.id.action_signup_to_email_otp, EmailBundleFactory.INSTANCE.createBundle(email))
    }

    override fun onFacebookLinked() {
        finishSignup()
    }

    private fun finishSignup() {
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Facebook's answer with the account's e-mail: the account is signed up (or joined to the one
     * with that e-mail) with the Facebook token.
     */
    override fun onLoginEmailSuccess(token: String, email: String) {
        presenter?.socialSignup(email, "", "", EntitlementManager.SocialProvider.facebook, token)
    }

    override fun onLoginTokenOnly(token: String) {
        presenter?.socialSignup("", "", "", EntitlementManager.SocialProvider.facebook, token)
    }

    /**
     * The Facebook login was closed: the form stays as it was.
     */
    override fun onLoginCancel() {
        hideProgress()
    }

    /**
     * FacebookLogin's host shows the error.
     */
    override fun onLoginError(facebookException: FacebookException?) {
        hideProgress()
    }

    override fun onSignupError(error: FenvaTixError?) {
    }

    /**
     * The code is on its way: the phone's code step follows.
     */
    override fun onVerificationSent(transactionId: String?) {
        val phone = view?.findViewById<EditText>(ViewIds.etMobileNumber)?.text?.toString()?.trim() ?: return
        findNavController().navigate(R.id.action_signup_to_otp,
            AuthArgsBundleFactory.INSTANCE.createBundle(phone, passwordField()?.text, transactionId))
    }

    override fun onVerificationFailed() {
    }

    override fun onGeneralError(error: FenvaTixError?) {
    }

    override fun onDestroyView() {
        presenter = null
        facebookLogin = null
        super.onDestroyView()
    }

    companion object {
        val SEPARATORS = Regex("[\\s-]")
    }
}
