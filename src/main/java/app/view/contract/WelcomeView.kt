/*
 * showProgress and hideProgress override BaseView's declarations; the rest are screen callbacks,
 * and onSocialLoginError's error may be null.
 */
package app.view.contract

import com.fenvatix.sdk.exception.FenvaTixError
import mvp.BaseView

/**
 * The welcome screen as WelcomePresenter drives it.
 */
interface WelcomeView : BaseView {
    override fun showProgress()
    override fun hideProgress()
    fun showPages(images: List<String>, descriptions: List<String>)
    fun navigateToLogin()
    fun navigateToSignUp()
    fun onFailure()
    fun onSocialLoginSuccess()
    fun onSocialLoginError(error: FenvaTixError?)
    fun onGeolocationChecked()
}
