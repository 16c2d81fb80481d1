/*
 * Implementations receive their WelcomeView through setView, whose parameter accepts null;
 * getPhoneNumberType answers with a ConnectEditText.ValidationType.
 */
package app.view.contract

import com.lanlemex.starzconnect.ui.views.ConnectEditText
import entitlement.EntitlementManager
import geolocation.GeolocationPresenter

/**
 * What the welcome screen asks of its presenter.
 */
interface WelcomePresenterContract {
    fun start()
    fun setView(view: WelcomeView?)
    fun getPhoneNumberType(): ConnectEditText.ValidationType
    fun onDestroy()
    fun signInWithSocial(provider: EntitlementManager.SocialProvider, token: String)
    fun checkUsername(username: String, phoneCodes: Array<String>, phoneSize: Array<String>)
    fun checkGeolocation(geolocationPresenter: GeolocationPresenter)
}
