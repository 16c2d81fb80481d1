package com.lanlemex.starz.ui.features.signup

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.ViewIds
import app.verification.PhoneVerificationFragment
import auth.login.AuthArgsBundleFactory
import auth.login.LoginPresenter
import auth.login.RegistrationView
import com.lanlemex.shoq.R
import entitlement.EntitlementManagerImpl

/**
 * The sign-up's phone code step (signupOtp): the code that the backend sent by SMS to the phone,
 * typed in or read by the SMS Retriever, creates the account with that phone and the password
 * (auth.login.LoginPresenter.signUp, with the code's transaction), which then signs in.
 */
class PhoneOtpFragment : PhoneVerificationFragment(), RegistrationView {

    private var presenter: LoginPresenter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_signup_phone_otp

    private fun argument(key: String): String = arguments?.getString(key).orEmpty()

    private fun codeField(): EditText? = view?.findViewById(ViewIds.etOtp)

    override fun onViewReady() {
        val facade = sdkFacade
        presenter = LoginPresenter(messagesProvider, facade?.sessionConfig, facade?.geoManager,
            facade?.accountState, facade?.deviceManager, facade?.catalogManager, this,
            (facade?.geoManager as? EntitlementManagerImpl)?.sdk)
        val view = view ?: return
        view.findViewById<TextView>(ViewIds.tvMobileNumber).text =
            formatPhoneNumber(argument(AuthArgsBundleFactory.PHONE_KEY))
        view.findViewById<View>(ViewIds.btnContinue).setOnClickListener { verify(codeField()?.text?.toString()) }
    }

    private fun verify(code: String?) {
        if (code.isNullOrEmpty()) return
        presenter?.signUp(argument(AuthArgsBundleFactory.PHONE_KEY).replace(SignupFragment.SEPARATORS, ""),
            argument(AuthArgsBundleFactory.PASSWORD_KEY),
            argument(AuthArgsBundleFactory.TRANSACTION_ID_KEY), code)
    }

    override fun resetOtpInput() {
        codeField()?.text?.clear()
    }

    override fun onFocusDelayElapsed() {
        codeField()?.requestFocus()
    }

    override fun onOtpExpired() {
    }

    /**
     * The SMS Retriever read the code: it is filled in and sent.
     */
    override fun onSmsCodeReady(code: String?) {
        codeField()?.setText(code)
        verify(code)
    }

    override fun showLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.GONE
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
