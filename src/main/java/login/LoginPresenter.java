/*
 * Login presenter contract: email and password sign-in, mobile verification requests, sign-in
 * through a social provider with an external token, and a geolocation check for a signed-in user.
 */
package login;

import com.fenvatix.sdk.model.peg.User;

import entitlement.EntitlementManager;
import mvp.BasePresenter;
import app.tax.TaxLocationResolver;

/** @noinspection ALL*/
public interface LoginPresenter extends BasePresenter {
    void signIn(String email, String password);

    void requestMobileVerification(String mobileNumber);

    void signInWithProvider(EntitlementManager.SocialProvider provider, String externalToken);

    void checkGeolocation(User user, TaxLocationResolver geolocationPresenter);
}
