package com.lanlemex.starz.ui.features.login

import androidx.navigation.fragment.NavHostFragment
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity

/**
 * The sign-in screen's host (login.LoginNavigator opens it): the login graph, whose start screen
 * gets this screen's extras (the user name to fill in, and the token and reset flag of the
 * password reset) as its arguments.
 */
class LoginActivity : BaseActivity() {

    override fun getLayoutResId(): Int? = R.layout.activity_login

    override fun setupViews() {
        if (supportFragmentManager.findFragmentById(R.id.fragment_holder) == null) {
            val host = NavHostFragment.create(R.navigation.login, intent.extras)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }
}
