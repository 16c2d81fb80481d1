package app.account;

import mvp.BaseView;

/**
 * Navigation of the reset password flow.
 */
public interface ResetPasswordNavigator extends BaseView {
    /**
     * Opens the code screen for the given login and channel type.
     */
    void openCodeScreen(String phone, String type);

    /**
     * Opens the Token screen
     */
    void openTokenScreen();
}
