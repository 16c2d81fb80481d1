package com.lanlemex.starz.ui.features.welcome

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.login.FacebookLogin
import app.signup.SignUpNavigator
import app.ui.ViewIds
import app.view.contract.ImagePagerAdapter
import app.view.contract.WelcomeAdapterFactory
import app.view.contract.WelcomePresenter
import app.view.contract.WelcomeView
import com.facebook.FacebookException
import com.fenvatix.sdk.exception.FenvaTixError
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.main.MainActivity
import com.lanlemex.starzconnect.ui.views.ConnectEditText
import entitlement.EntitlementManager
import geolocation.GeolocationPresenter
import login.LoginNavigator

/**
 * The welcome screen that a signed-out user meets after the splash (the launcher graph's
 * welcomeScreen, on app.view.contract.WelcomePresenter): the welcome pages (images and texts that
 * the translations name), the user name, which the field checks as an e-mail or, when it starts
 * like one, as a phone number of the presenter's type, and which leads to the sign-in for an
 * account the backend knows and to the sign-up for a new one; and Explore, which checks the
 * geolocation and enters the app as a guest; the Facebook button signs in with Facebook's token.
 * Back from a sign-in or sign-up that signed in, it enters the app.
 */
class WelcomeFragment : BaseFragment(), WelcomeView, FacebookLogin.FacebookLoginListener {

    private var presenter: WelcomePresenter? = null
    var facebookLogin: FacebookLogin? = null

    override fun getLayoutResId(): Int = R.layout.fragment_welcome

    private fun usernameField(): ConnectEditText? = view?.findViewById(ViewIds.emailView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val facade = sdkFacade
        presenter = WelcomePresenter(requireContext(), messagesProvider, facade?.sessionConfig, facade?.geoManager,
            facade?.analytics, facade?.configProvider, this)
        usernameField()?.setLabel(getString(R.string.welcome_username))
        view.findViewById<View>(ViewIds.btnContinue).setOnClickListener { checkUsername() }
        view.findViewById<View>(ViewIds.btnExplore).setOnClickListener {
            facade?.geoManager?.let { presenter?.checkGeolocation(GeolocationPresenter(it, facade.user)) }
        }
        facebookLogin = FacebookLogin(messagesProvider, this).apply { login(view.findViewById(ViewIds.buttonFacebook)) }
        presenter?.start()
    }

    /**
     * Facebook's answer: its token signs in (the presenter's social sign-in).
     */
    override fun onLoginEmailSuccess(token: String, email: String) = onLoginTokenOnly(token)

    override fun onLoginTokenOnly(token: String) {
        presenter?.signInWithSocial(EntitlementManager.SocialProvider.facebook, token)
    }

    override fun onLoginCancel() = hideProgress()

    /**
     * FacebookLogin's host shows the error.
     */
    override fun onLoginError(facebookException: FacebookException?) = hideProgress()

    override fun onResume() {
        super.onResume()
        if (sdkFacade?.isLoggedIn == true) enterApp()
    }

    private fun checkUsername() {
        val field = usernameField() ?: return
        val presenter = presenter ?: return
        val codes = resources.getStringArray(R.array.phone_codes)
        // Each country's number of digits after its code: the X's of the number's hint.
        val sizes = resources.getStringArray(R.array.phone_country_hints).map { hint -> hint.count { it == 'X' }.toString() }.toTypedArray()
        val phone = field.text.firstOrNull()?.let { it == '+' || it.isDigit() } == true
        field.applyValidationType(if (phone) presenter.getPhoneNumberType() else ConnectEditText.ValidationType.MAIL, false, false)
        if (field.validateInput(codes, sizes).second) {
            field.findViewById<View>(ViewIds.errorText).visibility = View.GONE
            presenter.checkUsername(field.text, codes, sizes)
        } else {
            field.setError(getString(if (phone) R.string.welcome_phone_error else R.string.email_format_error))
        }
    }

    private fun enterApp() {
        val activity = activity ?: return
        if (activity.isFinishing) return
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    override fun showProgress() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    override fun showPages(images: List<String>, descriptions: List<String>) {
        val context = context ?: return
        view?.findViewById<ViewPager>(ViewIds.welcomeImage)?.adapter =
            ImagePagerAdapter(context, messagesProvider, ArrayList(images), ArrayList(descriptions))
        view?.findViewById<ViewPager>(ViewIds.welcomeItem)?.adapter =
            WelcomeAdapterFactory().createAdapter(ArrayList(descriptions), context)
    }

    override fun navigateToLogin() {
        LoginNavigator.INSTANCE.startLogin(context, usernameField()?.text)
    }

    override fun navigateToSignUp() {
        SignUpNavigator.INSTANCE.openSignUpIfAvailable(context, messagesProvider, sdkFacade?.geoManager, null, null)
    }

    override fun onFailure() {
    }

    override fun onSocialLoginSuccess() = enterApp()

    /**
     * A refused Facebook sign-in drops Facebook's session, so that the button offers its login
     * again.
     */
    override fun onSocialLoginError(error: FenvaTixError?) {
        FacebookLogin.companion.logOut2()
    }

    override fun onGeolocationChecked() = enterApp()

    override fun onDestroyView() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroyView()
    }
}
