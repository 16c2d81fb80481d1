/*
 * Screen contract the login presenter drives: sign-in outcomes, verification notice, geo-block
 * screen and navigation home.
 */
package login;

import com.fenvatix.sdk.exception.FenvaTixError;

import mvp.BaseView;

/** @noinspection ALL*/
public interface LoginView extends BaseView {
    void showProviderError(FenvaTixError error);

    void showProviderSuccess();

    void showLoginSuccess();

    void showGeoBlocked();

    void navigateHome();

    void showVerificationSent();

    void showLoginError(FenvaTixError error);
}
