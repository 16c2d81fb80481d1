/*
 * Declares the presenter operations for sending a password reset code and confirming the new
 * password.
 */
package passwordreset;

import mvp.BasePresenter;

public interface PasswordResetPresenter extends BasePresenter {
    void resetPassword(String loginID, String password, String confirmationType, String confirmationCode, boolean isLoggedUser);

    void sendResetCode(String loginID, boolean isLoggedUser);
}
