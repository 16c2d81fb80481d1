package com.lanlemex.starz.ui.features.settings.menu

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import app.signup.SignUpNavigator
import app.ui.ViewIds
import com.lanlemex.shoq.R
import login.LoginNavigator

/**
 * The account tab's start screen. Signed out it offers the sign-in (login.LoginNavigator opens the
 * login screen) and the sign-up (app.signup.SignUpNavigator); signed in it shows the account and signs out. The menu rows of app/util2/SettingsKt
 * and the sub-menus come with the settings screens.
 */
class SettingsFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_settings

    override fun getScreenName(): String = analytics.event.ScreenName.settings.nameValue

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(ViewIds.btnLogin).setOnClickListener {
            LoginNavigator.startLogin(context)
        }
        view.findViewById<View>(ViewIds.buttonSignup).setOnClickListener {
            SignUpNavigator.openSignUpWithDefaults(SignUpNavigator.INSTANCE, context, messagesProvider,
                sdkFacade?.geoManager, null, null, 0x18, null)
        }
        view.findViewById<View>(ViewIds.logout).setOnClickListener { signOut() }
    }

    /**
     * The sign-in may have happened in the login screen meanwhile.
     */
    override fun onResume() {
        super.onResume()
        showAccount()
    }

    private fun showAccount() {
        val view = view ?: return
        val facade = sdkFacade
        val user = if (facade?.isLoggedIn == true) facade.user else null
        view.findViewById<TextView>(ViewIds.userNameView).apply {
            text = user?.emailAddress
            visibility = if (user != null) View.VISIBLE else View.GONE
        }
        view.findViewById<View>(ViewIds.logout).visibility = if (user != null) View.VISIBLE else View.GONE
        view.findViewById<View>(ViewIds.btnLogin).visibility = if (user == null) View.VISIBLE else View.GONE
        view.findViewById<View>(ViewIds.buttonSignup).visibility = if (user == null) View.VISIBLE else View.GONE
    }

    /**
     * Drops the account's add-on caches (UserApi.logout, while the account is still known), then
     * ends the session on the device (EntitlementManager.logout: the stored user, its tokens and
     * credentials, and the downloads).
     */
    private fun signOut() {
        val facade = sdkFacade
        facade?.accountState?.logout()
        facade?.geoManager?.logout()
        showAccount()
    }
}
