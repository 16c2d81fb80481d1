package com.lanlemex.starz.ui.features.signup

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity

/**
 * The sign-up screen's host (app.signup.SignUpNavigator opens it): the signup graph, whose start
 * screen gets this screen's extras (the user id and the deep link) as its arguments.
 */
class SignUpActivity : BaseActivity() {

    override fun getLayoutResId(): Int? = R.layout.activity_login

    override fun setupViews() {
        if (supportFragmentManager.findFragmentById(R.id.fragment_holder) == null) {
            val host = NavHostFragment.create(R.navigation.signup, intent.extras)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }

    /**
     * Facebook's login screen answers this activity: the sign-up screen's FacebookLogin hears it.
     * The SDK's button waits for it in the activity result registry, which the base activity
     * (AppCompatConnectActivity, no super call) never reaches: it is handed there here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultRegistry.dispatchResult(requestCode, resultCode, data)
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach {
            (it as? SignupFragment)?.facebookLogin?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
