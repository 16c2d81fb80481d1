package app.account;

import mvp.BasePresenter;

/**
 * Contract the reset presenter implements to start a password reset.
 */
public interface ResetPasswordView extends BasePresenter {
    /**
     * Requests a password reset for the given login.
     *
     * @param loginID of the user
     */
    void requestPasswordReset(String loginID, boolean sendSms);
}
