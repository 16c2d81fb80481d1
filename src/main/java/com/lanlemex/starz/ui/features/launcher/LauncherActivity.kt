package com.lanlemex.starz.ui.features.launcher

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.account.login.AccountView
import app.account.login.LoginPresenter
import app.deeplink.DeepLinkLauncher
import app.deeplink3.DeepLinkNavigator
import app.dialogs.MessagesContract
import app.navigation.OfflineModeNavigator
import app.resources2.CrashHandler
import app.settings.SettingsSection
import app.sdk.EventListener
import app.ui.ViewIds
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.Geolocation
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starz.ui.features.main.MainActivity
import com.lanlemex.starz.ui.features.welcome.WelcomeFragment

/**
 * The app's entry: shows the splash while the SDK initialises, then runs the account check of
 * app.account.login.LoginPresenter (network, conditional blocking, geolocation, pending
 * purchases, country, the user, DRM), as its AccountView, and opens the main screen when the
 * check is through, for a signed-out user the welcome screen first (launcher graph's
 * action_splash_to_welcome) unless the config's navigation skips it; without a network it opens
 * the offline mode. When the SDK fails to start
 * (no config, the backend down), it shows the SDK's error by its key, and closing the message
 * closes the app.
 */
class LauncherActivity : BaseActivity(), AccountView {

    private var errorShown = false
    private var presenter: LoginPresenter? = null
    private var linkRouted = false

    override fun getLayoutResId(): Int? = R.layout.activity_launcher

    /**
     * The SDK may have finished before this screen listens for its events.
     */
    override fun onResume() {
        super.onResume()
        val facade = appComponent ?: return
        when {
            facade.isReady -> checkAccount()
            facade.sdk?.initError != null -> showInitError()
        }
    }

    override fun onEvent(logLevel: EventListener.LogLevel?, eventType: EventListener.EventType?, message: String?) {
        super.onEvent(logLevel, eventType, message)
        when (eventType) {
            EventListener.EventType.INIT -> checkAccount()
            EventListener.EventType.INIT_ERROR -> showInitError()
            else -> {}
        }
    }

    /**
     * Runs once, on the SDK's managers: the pending Play purchases are replayed, then the check
     * starts (after a crash, behind the crash message).
     */
    private fun checkAccount() {
        val facade = appComponent ?: return
        if (presenter != null || isFinishing) return
        val check = LoginPresenter(dialogManager, facade.geoManager, facade.accountState, facade.deviceManager,
            facade.networkStatus, facade.playbackSession, facade.downloadManager, facade.playerManager,
            facade.catalogManager, this)
        presenter = check
        check.syncPendingPurchases(this, facade)
        check.onRefresh()
    }

    /**
     * Facebook's login screen answers this activity: the welcome screen's FacebookLogin hears it
     * (through the activity result registry, where the SDK's button waits, as in SignUpActivity).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultRegistry.dispatchResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content)?.childFragmentManager?.fragments?.forEach {
            (it as? WelcomeFragment)?.facebookLogin?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A link that started the app (an app link, a push message's, a restart's) opens its screen
     * instead (app.deeplink.DeepLinkLauncher).
     */
    private fun openMain() {
        if (isFinishing || linkRouted) return
        linkRouted = DeepLinkLauncher().handleIntent(this, intent, this)
        if (linkRouted) return
        val facade = appComponent
        if (facade?.isLoggedIn != true && facade?.configProvider?.shouldSkipWelcome() != true) {
            val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content) as NavHostFragment
            if (host.navController.currentDestination?.id == R.id.splash) host.navController.navigate(R.id.action_splash_to_welcome)
            return
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun openOfflineMode() {
        if (isFinishing) return
        OfflineModeNavigator.instance.openOfflineMode(this)
        finish()
    }

    private fun showInitError() {
        val error = appComponent?.sdk?.initError ?: return
        if (isFinishing || errorShown) return
        errorShown = true
        // The dialogs take their texts from the SDK's translations, which stand only now.
        initDependencies()
        dialogManager?.let { MessagesContract.DisplayDefaults.showError(it, error.errorKey, null, true, -1) }
    }

    /**
     * A link's subscribe (app.payment.PaymentLauncher) opens the main screen on the account's
     * subscription screen.
     */
    override fun navigateToSubscription(isAddon: Boolean) {
        DeepLinkNavigator.INSTANCE.startMainActivity(this, R.id.account, SettingsSection.PAYMENT_SETTINGS_SETTINGS.sectionId, null, null, null, null)
    }

    // region AccountView

    override fun showProgress() {
        findViewById<View>(ViewIds.progressBar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        findViewById<View>(ViewIds.progressBar)?.visibility = View.GONE
    }

    override fun showLocationLoading() = showProgress()

    /**
     * Relaunched by app.resources2.CrashHandler after a crash.
     */
    override fun hasCrashed(): Boolean = intent.getBooleanExtra(CrashHandler.CRASH_KEY, false)

    override fun showNoNetwork() = openOfflineMode()

    override fun showNetworkError() = openOfflineMode()

    /**
     * The check is through (signed in or not): purchases are allowed where the location is.
     */
    override fun setPurchaseEnabled(enabled: Boolean) = openMain()

    override fun showLoginRequired() = openMain()

    override fun showGeolocation(geolocation: Geolocation?) {
    }

    override fun setGoogleWalletAvailable(z: Boolean) {
    }

    /**
     * A refused session (the stored credentials were refused too) shows its message on the splash;
     * other errors show in the presenter's message dialog.
     */
    override fun showError(isLoadingError: Boolean, error: FenvaTixError?) {
        if (isLoadingError && error != null) {
            findViewById<TextView>(ViewIds.errorText)?.apply {
                text = dialogManager?.getTranslation(error.errorKey)
                visibility = View.VISIBLE
            }
        }
    }

    // endregion
}
