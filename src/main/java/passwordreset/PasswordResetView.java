/*
 * Screen callbacks for the password reset results.
 */
package passwordreset;

import mvp.BaseView;

public interface PasswordResetView extends BaseView {
    void showOtpSent(String confType);

    void showPasswordChanged();

    void showPasswordChangedForLoggedUser();
}
