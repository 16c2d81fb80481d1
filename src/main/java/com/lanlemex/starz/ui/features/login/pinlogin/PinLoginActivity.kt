/*
 * Hosts the PIN-based login screen. onCreate logs the screen opening, places a fragment built by
 * LoginFragmentFactory into the layout's fragment holder and tints the progress bar. Pressing back
 * reports an entitlement event saying the user left the login screen.
 */
package com.lanlemex.starz.ui.features.login.pinlogin

import app.analytics.events.EntitlementEvent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import app.login2.LoginFragmentFactory
import app.login2.LoginWithPinFragment
import app.util2.CrashReporter
import app.ui2.ViewIds

class PinLoginActivity : BaseActivity() {
    private val screenName = "Login"
    private lateinit var loginFragment: LoginWithPinFragment

    /**
     * commitAllowingStateLoss does not throw if the activity state is already saved, but the
     * replacement can then be lost if the activity is later restored.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, fragment)
                .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // The default back handling runs first, and the event is sent after it.
        super.onBackPressed()
        forwardAction(EntitlementEvent(EntitlementEvent.EntitlementAction.user_navigates_away_from_login_screen))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporter().logMessage(screenName, "Open")

        // The factory is given this activity and returns the PIN login fragment, which is then
        // shown through the shared fragment holder.
        loginFragment = LoginFragmentFactory.newLoginFragment(this)
        showFragment(loginFragment as Fragment)

        // The progress bar is looked up through ViewIds rather than R.id, then tinted light grey.
        val pb = findViewById<ProgressBar>(ViewIds.progress_bar)
        tintProgressBar(R.color.stz_grey_light_2, pb)
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_login
}
