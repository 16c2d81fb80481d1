/*
 * Asynchronous authentication backend offering account sign-up and mobile-number verification.
 * Each call reports its outcome through the SDK callback passed with the request, and
 * LoginPresenterImpl uses only the verification call.
 */
package login;

import com.fenvatix.sdk.model.authentication.MobileVerificationRequest;
import com.fenvatix.sdk.model.authentication.MobileVerificationRequestCallback;
import com.fenvatix.sdk.model.authentication.signup.SignupRequest;
import com.fenvatix.sdk.model.authentication.signup.SignupRequestCallback;

/** @noinspection ALL*/
public interface AuthService {
    void signUp(SignupRequest signupRequest, SignupRequestCallback signupRequestCallback);

    void requestMobileVerification(MobileVerificationRequest request,MobileVerificationRequestCallback requestMobileVerificationRequestCallback);
}
