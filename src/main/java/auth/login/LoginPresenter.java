/*
 * Runs sign-in, registration and mobile verification for a RegistrationView. Each action shows
 * loading, calls a remote service and hides loading in its callbacks. login continues to loadUser
 * only for active accounts. loadUser starts DRM, checks add-on subscriptions and reports success
 * to the view. signUp, on success, calls login with the same credentials, so a new account passes
 * through the same activation check. Remote failures from login, signUp and verifyMobile go to the
 * shared handleError. A failure in loadUser is still reported to the view as a registration
 * success.
 */
package auth.login;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.authentication.MobileVerificationRequest;
import com.fenvatix.sdk.model.authentication.MobileVerificationRequestCallback;
import com.fenvatix.sdk.model.authentication.MobileVerificationResponse;
import com.fenvatix.sdk.model.peg.RequestVerification;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;

import session.SessionConfig;
import kotlin.jvm.internal.Intrinsics;
import entitlement.DrmManager;
import entitlement.EntitlementManager;
import kotlin.text.StringsKt;
import app.manager.UserApi;
import app.dialogs.MessagesContract;
import mvp.BasePresenter2;
import mvp.BaseView;
import app.prefs.SubscriptionStore;
import app.signup.BaseSubscriptionPresenter;
import login.AuthService;

import java.util.HashMap;

public final class LoginPresenter extends BaseSubscriptionPresenter<RegistrationView> implements LoginView {
    public final SessionConfig appConfig;
    public final EntitlementManager authRepository;
    public final DrmManager sessionStore;
    /**
     * The presenter keeps its own reference to the view, which is also handed to the superclass.
     * getView and setView read and write only this field.
     */
    public RegistrationView view;
    public final AuthService verificationService;

    public RegistrationView getView() {
        return this.view;
    }

    @Override
    public void setView(RegistrationView registrationView) {
        this.view = registrationView;
    }

    @Override
    public void login(String email, String password) {
        // Loading is shown before the request, and both callbacks hide it first.
        BaseView view = getView();
        if (view != null) {
            view.showLoading();
        }
        // With no auth repository, no request is sent and no callback fires.
        if (this.authRepository != null) {
            this.authRepository.login(email, password, new EntitlementManager.ResultCallback<User>() {
                @Override
                public void onSuccess(User user) {
                    Intrinsics.checkNotNullParameter(user, "user");
                    BaseView baseView = LoginPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    UserSettings settings = user.getSettings();
                    // The account status is compared with ACTIVE, ignoring case. Missing settings
                    // or a null status fail the match. Active accounts move on to loadUser; all
                    // others are reported to the view at once with a null account status.
                    if (StringsKt.equals(settings != null ? settings.getAccountStatus() : null, UserApi.UserStatus.ACTIVE.value, true)) {
                        LoginPresenter.this.loadUser();
                    } else {
                        RegistrationView registrationView = LoginPresenter.this.getView();
                        if (registrationView != null) {
                            RegistrationView.DefaultImpls.onRegistrationSuccess$default(registrationView, Boolean.TRUE, null, 2, null);
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    BaseView baseView = LoginPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    // Mask 14 leaves the last three handleError parameters at their defaults, so
                    // only this presenter and the error are passed on.
                    BasePresenter2.handleError$default(LoginPresenter.this, error, null, false, 0, 14, null);
                }
            });
        }
    }

    /**
     * Fetches the full user through the account API from the superclass. Nothing happens when that
     * API is missing.
     */
    public final void loadUser() {
        BaseView view = getView();
        if (view != null) {
            view.showLoading();
        }
        UserApi listener = getListener();
        if (listener != null) {
            listener.getUser(new UserApi.Callback<User>() {
                @Override
                public void onSuccess(User user) {
                    BaseView baseView = LoginPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    // Continues unless the user is null or its status equals NOT_LOGGED_IN,
                    // ignoring case. A null status passes this check. A rejected user ends with
                    // loading hidden and no further view callback.
                    if (user != null && !StringsKt.equals(user.getSettings() != null ? user.getSettings().getAccountStatus() : null, UserApi.UserStatus.NOT_LOGGED_IN.value, true)) {
                        DrmManager sessionStore = LoginPresenter.this.getSessionStore();
                        if (sessionStore != null) {
                            // DRM is started before add-on subscriptions are checked and before
                            // success is reported.
                            sessionStore.initDrm(null);
                        }
                        LoginPresenter.this.checkAddonSubscriptions(user);
                        RegistrationView registrationView = LoginPresenter.this.getView();
                        if (registrationView != null) {
                            UserSettings settings = user.getSettings();
                            // Success passes the user's account status, or null when there are no
                            // settings.
                            registrationView.onRegistrationSuccess(Boolean.TRUE, settings != null ? settings.getAccountStatus() : null);
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    BaseView baseView = LoginPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    RegistrationView registrationView = LoginPresenter.this.getView();
                    if (registrationView != null) {
                        // A failed user fetch is still reported to the view as success, with no
                        // account status.
                        RegistrationView.DefaultImpls.onRegistrationSuccess$default(registrationView, Boolean.TRUE, null, 2, null);
                    }
                }
            });
        }
    }

    /**
     * The view, messages, account API and subscription store go to the superclass. Any of the
     * services stored here may be null, and each use checks for that.
     */
    public LoginPresenter(MessagesContract messages, SessionConfig appConfig, EntitlementManager authRepository, UserApi userApi, DrmManager sessionStore, SubscriptionStore purchaseStore, RegistrationView view, AuthService verificationService) {
        super(view, messages, userApi, purchaseStore);
        this.appConfig = appConfig;
        this.authRepository = authRepository;
        this.sessionStore = sessionStore;
        this.view = view;
        this.verificationService = verificationService;
    }

    @Override
    public void verifyMobile(String mobile, RequestVerification requestVerificationBody, Boolean isResend) {
        BaseView view = getView();
        if (view != null) {
            view.showLoading();
        }
        // The request bundles the number, the optional verification body and the resend flag
        // exactly as given.
        MobileVerificationRequest request = new MobileVerificationRequest(mobile, requestVerificationBody, isResend);
        if (this.verificationService != null) {
            this.verificationService.requestMobileVerification(request, new MobileVerificationRequestCallback() {
                @Override
                public void onFailure(FenvaTixError error) {
                    BaseView baseView = LoginPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    // Mask 14 passes only the error, leaving the remaining handleError parameters
                    // at their defaults.
                    BasePresenter2.handleError$default(LoginPresenter.this, error, null, false, 0, 14, null);
                }

                @Override
                public void onSuccess(MobileVerificationResponse response) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    BaseView baseView = LoginPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    RegistrationView registrationView = LoginPresenter.this.getView();
                    if (registrationView != null) {
                        String transactionId = response.getTransactionId();
                        // A response without a transaction id reaches the view as an empty string,
                        // never null.
                        if (transactionId == null) {
                            transactionId = "";
                        }
                        registrationView.onTransactionReceived(transactionId);
                    }
                }
            });
        }
    }

    @Override
    public void signUp(String email, String password, String mobile, String promo) {
        BaseView view = getView();
        if (view != null) {
            view.showLoading();
        }
        HashMap<EntitlementManager.RegisterField, Object> optionalFields = new HashMap<>();
        // Language is the only optional field sent. It is null when no app config was supplied.
        optionalFields.put(EntitlementManager.RegisterField.LANGUAGE, this.appConfig != null ? this.appConfig.getLanguage() : null);
        if (this.authRepository != null) {
            this.authRepository.register(email, password, mobile, promo, optionalFields, new EntitlementManager.ResultCallback<User>() {
                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    Intrinsics.checkNotNullParameter(fenvaTixError, "fenvaTixError");
                    BaseView baseView = LoginPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    // Mask 14 passes only the error, leaving the remaining handleError parameters
                    // at their defaults.
                    BasePresenter2.handleError$default(LoginPresenter.this, fenvaTixError, null, false, 0, 14, null);
                }

                @Override
                public void onSuccess(User user) {
                    Intrinsics.checkNotNullParameter(user, "user");
                    // A successful registration is followed by a login with the same credentials.
                    LoginPresenter.this.login(email, password);
                }
            });
        }
    }

    public final DrmManager getSessionStore() {
        return this.sessionStore;
    }
}
