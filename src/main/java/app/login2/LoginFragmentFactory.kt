package app.login2

import android.content.Context

/**
 * The login screen's fragment: the sign-in with the account's PIN.
 */
object LoginFragmentFactory {

    @JvmStatic
    fun newLoginFragment(context: Context): LoginWithPinFragment = LoginWithPinFragment()
}
