/*
 * Drives the password reset screen. sendResetCode asks the entitlement manager to send a code and,
 * on success, tells the view which confirmation type to expect. resetPassword submits the code
 * with the new password and shows a success message chosen by the loggedUser field. Both calls
 * show loading first, and each success or failure callback hides it again; failures go through
 * handleError. Failures of resetPassword also send an analytics event that separates an incorrect
 * code from other errors. Callbacks read the view field at the moment they run, so results reach
 * whichever view attachView installed last.
 */
package passwordreset;

import app.analytics.AnalyticsTracker;

import app.dialogs.MessagesContract;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.ResetPassword;

import kotlin.jvm.internal.Intrinsics;

import entitlement.EntitlementManager;

import errors.ErrorDetails;

import events.MessageEvent;

import mvp.BasePresenter2;

public final class PasswordResetPresenterImpl extends BasePresenter2<PasswordResetView> implements PasswordResetPresenter {
    /**
     * Analytics tracker for error events; when null, no events are sent.
     */
    public AnalyticsTracker errorView;
    /**
     * Code in an error's details that marks the submitted confirmation code as wrong.
     */
    public final int incorrectOtpErrorCode;
    public final boolean loggedUser;
    public final EntitlementManager service;
    public PasswordResetView view;

    public PasswordResetPresenterImpl(MessagesContract messagesContract, EntitlementManager entitlementManager, AnalyticsTracker analyticsTracker, boolean loggedUser, PasswordResetView passwordResetView) {
        super(passwordResetView, messagesContract, null, 4, null);
        this.service = entitlementManager;
        this.errorView = analyticsTracker;
        this.loggedUser = loggedUser;
        this.view = passwordResetView;
        this.incorrectOtpErrorCode = 100014;
    }

    /**
     * Hides loading before the base class shows the error, so a failed request never leaves the
     * spinner on screen.
     */
    public final void handleError(FenvaTixError fenvaTixError) {
        PasswordResetView attachedView = getAttachedView();
        if (attachedView != null) {
            attachedView.hideLoading();
        }
        BasePresenter2.showError$default(this, fenvaTixError, null, false, 0, 14, (Object) null);
    }

    /**
     * Maps "sms" to "otp" and "email" to "token". Any other channel, including null, gives an
     * empty string, because areEqual accepts nulls.
     */
    public final String resolveConfirmationType(String channel) {
        if (Intrinsics.areEqual(channel, "sms")) {
            return "otp";
        }
        if (Intrinsics.areEqual(channel, "email")) {
            return "token";
        }
        return "";
    }

    /**
     * May return null when no view is attached, which is why every caller checks it.
     */
    public PasswordResetView getAttachedView() {
        return this.view;
    }

    public final boolean isLoggedUser() {
        return this.loggedUser;
    }

    @Override
    public void attachView(PasswordResetView passwordResetView) {
        // Later callbacks pick up the new view, because they read this field when they run.
        this.view = passwordResetView;
    }

    @Override
    public void resetPassword(String loginID, String password, String confirmationType, String confirmationCode, boolean isLoggedUser) {
        Intrinsics.checkNotNullParameter(loginID, "loginID");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(confirmationType, "confirmationType");
        Intrinsics.checkNotNullParameter(confirmationCode, "confirmationCode");
        PasswordResetView attachedView = getAttachedView();
        if (attachedView != null) {
            attachedView.showLoading();
        }
        EntitlementManager entitlementManager = this.service;
        if (entitlementManager != null) {
            entitlementManager.confirmPasswordReset(loginID, password, confirmationType, confirmationCode, isLoggedUser, new EntitlementManager.ResultCallback<ResetPassword>() {
                @Override
                public void onSuccess(ResetPassword result) {
                    PasswordResetView attachedView = getAttachedView();
                    if (attachedView != null) {
                        attachedView.hideLoading();
                    }
                    // Uses the loggedUser field from construction, not the isLoggedUser argument
                    // sent with the request.
                    if (isLoggedUser()) {
                        PasswordResetView resetView = getAttachedView();
                        if (resetView != null) {
                            resetView.showPasswordChangedForLoggedUser();
                        }
                    } else {
                        PasswordResetView resetView = getAttachedView();
                        if (resetView != null) {
                            resetView.showPasswordChanged();
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    boolean incorrectOtp = false;
                    if (error != null) {
                        ErrorDetails details = error.getDetails();
                        // A null error or null details counts as a generic failure. Example:
                        // details.code 100014 sends ErrorMessageIncorrectOTP, while any other code
                        // sends ErrorMessageGeneric.
                        if (details != null && details.code == incorrectOtpErrorCode) {
                            incorrectOtp = true;
                        }
                    }
                    if (incorrectOtp) {
                        AnalyticsTracker tracker = errorView;
                        if (tracker != null) {
                            tracker.sendEvent(new MessageEvent(MessageEvent.Name.ErrorMessageIncorrectOTP, null, null, MessageEvent.Type.Error, 6, null));
                        }
                    } else {
                        AnalyticsTracker tracker = errorView;
                        if (tracker != null) {
                            tracker.sendEvent(new MessageEvent(MessageEvent.Name.ErrorMessageGeneric, null, null, MessageEvent.Type.Error, 6, null));
                        }
                    }
                    // Runs after the analytics event in both branches and also hides loading.
                    handleError(error);
                }
            });
        }
    }

    @Override
    public void sendResetCode(String loginID, boolean isLoggedUser) {
        Intrinsics.checkNotNullParameter(loginID, "loginID");
        PasswordResetView attachedView = getAttachedView();
        if (attachedView != null) {
            attachedView.showLoading();
        }
        EntitlementManager entitlementManager = this.service;
        if (entitlementManager != null) {
            entitlementManager.resetPassword(loginID, isLoggedUser, new EntitlementManager.ResultCallback<ResetPassword>() {
                @Override
                public void onSuccess(ResetPassword result) {
                    PasswordResetView attachedView = getAttachedView();
                    if (attachedView != null) {
                        attachedView.hideLoading();
                    }
                    PasswordResetView resetView = getAttachedView();
                    if (resetView != null) {
                        // A null result gives a null channel, which resolveConfirmationType turns
                        // into an empty string.
                        resetView.showOtpSent(resolveConfirmationType(result != null ? result.getChannel() : null));
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    handleError(error);
                }
            });
        }
    }
}
