/*
 * Drives a password reset request. It shows loading on the current view and asks the entitlement
 * manager to reset the login, then hides loading and routes by the channel that comes back. A
 * channel that maps to "token" opens the token screen. Any other result opens the code screen with
 * the login and the mapped type. Failures hide loading and show a translated message under the
 * password reset title. Callbacks read the view through getView each time, so setView can replace
 * or clear it while a request is running.
 */
package app.account;

import androidx.annotation.Nullable;

import app.dialogs.MessagesContract;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.ResetPassword;

import entitlement.EntitlementManager;

import java.util.Objects;

import mvp.BasePresenter2;

public final class ResetPasswordPresenter extends BasePresenter2<ResetPasswordNavigator> implements ResetPasswordView {
    @Nullable
    public final EntitlementManager resetService;

    @Nullable
    public ResetPasswordNavigator view;

    /**
     * The same view goes to the base class and is also kept in this class's own view field, which
     * getView and setView use.
     */
    public ResetPasswordPresenter(
            @Nullable MessagesContract navigator,
            @Nullable EntitlementManager resetService,
            ResetPasswordNavigator view
    ) {
        super(view, navigator, null, 4, null);
        this.resetService = resetService;
        this.view = view;
    }

    @Override
    public void requestPasswordReset(String loginID, boolean sendSms) {
        ResetPasswordNavigator view = getView();
        if (view != null) {
            view.showLoading();
        }
        // With a null resetService no request is sent, and the loading shown above is not hidden
        // here.
        EntitlementManager resetService = this.resetService;
        if (resetService != null) {
            resetService.resetPassword(loginID, sendSms, new EntitlementManager.ResultCallback<ResetPassword>() {

                @Override
                public void onSuccess(ResetPassword token) {
                    ResetPasswordNavigator view = getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    // A null token or null channel maps to "", so it takes the code screen branch.
                    // For example, "email" maps to "token" and opens the token screen, while "sms"
                    // maps to "otp" and goes to the code screen.
                    if (Objects.equals(resolveChannel(token != null ? token.getChannel() : null), "token")) {
                        ResetPasswordNavigator navigator = getView();
                        if (navigator != null) {
                            navigator.openTokenScreen();
                        }
                    } else {
                        ResetPasswordNavigator navigator = getView();
                        if (navigator != null) {
                            // The channel is mapped again here, so the type passed is "otp" or ""
                            // and never "token".
                            navigator.openCodeScreen(loginID, resolveChannel(token != null ? token.getChannel() : null));
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    showResetError(error);
                }
            });
        }
    }

    /**
     * Maps the reset channel to the screen type: "email" to "token", "sms" to "otp", anything else to "".
     */
    public final String resolveChannel(String channel) {
        return Objects.equals(channel, "email") ? "token" : Objects.equals(channel, "sms") ? "otp" : "";
    }

    public final void showResetError(FenvaTixError error) {
        ResetPasswordNavigator view = getView();
        if (view != null) {
            view.hideLoading();
        }
        MessagesContract navigator = getNavigator();
        if (navigator != null) {
            // A null error gives a null message. Otherwise the navigator translates the error key.
            String message = error != null ? navigator.getTranslation(error.getErrorKey()) : null;
            MessagesContract.DisplayDefaults.displayInfo(navigator, R.string.password_reset, message, null, 0, 12, null);
        }
    }

    public ResetPasswordNavigator getView() {
        return view;
    }

    @Override
    public void setView(ResetPasswordNavigator view) {
        this.view = view;
    }
}
