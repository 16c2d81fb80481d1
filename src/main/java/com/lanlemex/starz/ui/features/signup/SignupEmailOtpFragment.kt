package com.lanlemex.starz.ui.features.signup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.binding.SignupOtpBinding
import app.verification.OtpBaseFragment
import auth.login.AuthState
import auth.login.EmailBundleFactory
import auth.login.SignupEmailOtpViewModel
import com.lanlemex.shoq.R
import kotlinx.coroutines.launch

/**
 * The sign-up's e-mail code step (signupEmailOtp): the six digits of the code that the backend
 * sent to the new account's e-mail go to auth.login.SignupEmailOtpViewModel, which confirms the
 * e-mail; a wrong code shows the backend's error. A new code can be asked for.
 */
class SignupEmailOtpFragment : OtpBaseFragment<SignupOtpBinding>() {

    private var viewModel: SignupEmailOtpViewModel? = null

    private val email: String
        get() = arguments?.getString(EmailBundleFactory.EMAIL_KEY).orEmpty()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): SignupOtpBinding =
        SignupOtpBinding.inflate(inflater, container, attachToRoot)

    override fun onViewReady() {
        // This fragment version hands no creation extras to its view models: the factory's
        // saved state handle needs them.
        enableSavedStateHandles()
        val facade = sdkFacade!!
        val extras = MutableCreationExtras().apply {
            set(SAVED_STATE_REGISTRY_OWNER_KEY, this@SignupEmailOtpFragment)
            set(VIEW_MODEL_STORE_OWNER_KEY, this@SignupEmailOtpFragment)
        }
        val factory = SignupEmailOtpViewModel.factory(messagesProvider, facade.geoManager,
            facade.accountState, facade.catalogManager, facade.deviceManager)
        val model = ViewModelProvider(viewModelStore, factory, extras).get(SignupEmailOtpViewModel::class.java)
        viewModel = model
        binding.subtitle.text = getString(R.string.signup_otp_sent, email)
        binding.buttonContinue.setOnClickListener { model.login(email, code()) }
        binding.resendCodeText.setOnClickListener { model.sendCode(email) }
        viewLifecycleOwner.lifecycleScope.launch {
            model.getState().collect { event -> if (!event.isConsumed) show(event.consume()) }
        }
    }

    private fun code(): String = listOf(binding.otpCode1, binding.otpCode2, binding.otpCode3,
        binding.otpCode4, binding.otpCode5, binding.otpCode6).joinToString("") { it.text.toString() }

    private fun show(state: AuthState?) {
        when (state) {
            is AuthState.Loading -> {
                binding.root.findViewById<View>(R.id.progress_bar).visibility = if (state.loading) View.VISIBLE else View.GONE
                binding.buttonContinue.isEnabled = !state.loading
            }
            is AuthState.SuccessSignup -> activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> binding.errorText.visibility = View.GONE
        }
    }

    override fun onFocusDelayElapsed() {
        if (view != null) binding.otpCode1.requestFocus()
    }

    /**
     * The code is no longer valid: the screen offers a new one.
     */
    override fun onOtpExpired() {
        if (view != null) binding.waitText.visibility = View.GONE
    }
}
