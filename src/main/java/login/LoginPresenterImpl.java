/*
 * Drives the login screen. Each action shows progress on the view, makes an asynchronous call to
 * the entitlement manager, auth service or geolocation fetcher, and in the callback hides progress
 * and reports success or an error. The view lives in a mutable field that setView replaces, and
 * every callback re-reads it through getView with a null check, so a callback arriving after the
 * view is cleared skips its view updates. checkGeolocation decides between going home and a
 * geo-block screen, and offers a retry from its error dialog. Login error 9007 gets a dedicated
 * message with a support line.
 */
package login;

import app.billing.util.SubscriptionLabels;
import app.config.ConfigProvider;
import app.dialogs.MessagesContract;
import geo.GeolocationFetcher;
import app.manager.UserApi;
import app.tax.TaxLocationResolver;
import app.util2.SettingsKt;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.authentication.MobileVerificationRequest;
import com.fenvatix.sdk.model.authentication.MobileVerificationRequestCallback;
import com.fenvatix.sdk.model.authentication.MobileVerificationResponse;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.User;

import entitlement.EntitlementManager;

import mvp.BasePresenter2;

/** @noinspection ALL*/
public final class LoginPresenterImpl extends BasePresenter2<LoginView> implements LoginPresenter {
    public final EntitlementManager authRepository;
    public final ConfigProvider accountManager;
    public final UserApi sessionStore;
    public final AuthService mobileVerifier;
    /**
     * setView changes only this field; the loginView given to the base constructor is not updated
     * here.
     */
    public LoginView view;

    public LoginPresenterImpl(
            MessagesContract messagesContract,
            EntitlementManager entitlementManager,
            LoginView loginView,
            ConfigProvider configProvider,
            UserApi userApi,
            AuthService authService) {
        super(loginView, messagesContract, null, 4, null);
        this.authRepository = entitlementManager;
        this.view = loginView;
        this.accountManager = configProvider;
        this.sessionStore = userApi;
        this.mobileVerifier = authService;
    }

    /**
     * Success goes to handleLoginSuccess and failure to handleLoginError. Both hide the progress
     * shown here.
     */
    @Override
    public void signIn(String email, String password) {
        LoginView view = getView();
        if (view != null) {
            view.showProgress();
        }
        EntitlementManager authRepo = this.authRepository;
        if (authRepo != null) {
            authRepo.login(email, password, new EntitlementManager.ResultCallback<User>() {
                @Override
                public void onSuccess(User user) {
                    handleLoginSuccess();
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    handleLoginError(error);
                }
            });
        }
    }

    @Override
    public void requestMobileVerification(String mobileNumber) {
        LoginView view = getView();
        if (view != null) {
            view.showProgress();
        }
        // Only the mobile number is supplied; the other two request fields are left null.
        MobileVerificationRequest mobileVerificationRequest = new MobileVerificationRequest(mobileNumber, null, null, 6, null);
        AuthService service = this.mobileVerifier;
        if (service != null) {
            service.requestMobileVerification(mobileVerificationRequest, new MobileVerificationRequestCallback() {
                @Override
                public void onFailure(FenvaTixError error) {
                    LoginView view2 = getView();
                    if (view2 != null) {
                        view2.hideProgress();
                    }
                    // Mask 14 sets bits 2, 4 and 8, marking the three arguments after error as
                    // omitted. That is the bit-per-parameter convention the $default helpers in
                    // this code follow.
                    BasePresenter2.showError$default(LoginPresenterImpl.this, error, null, false, 0, 14, null);
                }

                @Override
                public void onSuccess(MobileVerificationResponse mobileVerificationResponse) {
                    LoginView view2 = getView();
                    if (view2 != null) {
                        view2.hideProgress();
                    }
                    LoginView view3 = getView();
                    if (view3 != null) {
                        view3.showVerificationSent();
                    }
                }
            });
        }
    }

    /**
     * The view always gets the error and hides progress first. For code 9007 with the translation
     * present, an info dialog shows the translated text, a blank line and the support line, and
     * the method returns. The generic error then never shows. Any other code, a null error, or
     * 9007 without that translation falls through to showError. For example, code 9007 with the
     * key present shows "text\n\nsupport line"; code 9001 reaches showError.
     */
    public final void handleLoginError(FenvaTixError error) {
        LoginView view = getView();
        if (view != null) {
            view.showLoginError(error);
        }
        LoginView view2 = getView();
        if (view2 != null) {
            view2.hideProgress();
        }
        if (error != null && error.getErrorCode() == 9007) {
            MessagesContract messages = getMessages();
            if (messages != null && messages.hasTranslation("key_starz_esb_login_code_9007_error_2")) {
                MessagesContract messages2 = getMessages();
                if (messages2 != null) {
                    MessagesContract messages3 = getMessages();
                    StringBuilder append = new StringBuilder().append(messages3 != null ? messages3.translate("key_starz_esb_login_code_9007_error_2") : null).append("\n\n");
                    MessagesContract messages4 = getMessages();
                    String suffix = null;
                    if (messages4 != null) {
                        EntitlementManager authRepo = authRepository;
                        if (authRepo != null) {
                            // The country from the stored geolocation goes in with the
                            // contact-support resource. When no geolocation is available, null
                            // goes in instead.
                            Geolocation geolocation = authRepo.getGeolocation();
                            if (geolocation != null) {
                                suffix = geolocation.getCountry();
                            }
                        }
                        suffix = messages4.getString(SettingsKt.passThroughInt(R.string.contact_support_login, suffix));
                    }
                    StringBuilder appended = append.append(suffix);
                    // Mask 13 sets bits 1, 4 and 8, so only the message text, the second argument,
                    // is supplied.
                    MessagesContract.DisplayDefaults.displayInfo(messages2, null, appended.toString(), null, 0, 13, null);
                }
                return;
            }
        }
        BasePresenter2.showError$default(this, error, null, false, 0, 14, null);
    }

    /**
     * Same order as handleLoginError: view error, then hide progress. There is no special-code
     * branch, so every failure reaches showError.
     */
    public final void handleProviderError(FenvaTixError error) {
        LoginView view = getView();
        if (view != null) {
            view.showProviderError(error);
        }
        LoginView view2 = getView();
        if (view2 != null) {
            view2.hideProgress();
        }
        BasePresenter2.showError$default(this, error, null, false, 0, 14, null);
    }

    /**
     * Hides progress before reporting success, so the success handler sees no spinner.
     */
    public final void handleLoginSuccess() {
        LoginView view = getView();
        if (view != null) {
            view.hideProgress();
        }
        LoginView view2 = this.getView();
        if (view2 != null) {
            view2.showLoginSuccess();
        }
    }

    @Override
    public void signInWithProvider(EntitlementManager.SocialProvider provider, String token) {
        LoginView view = getView();
        if (view != null) {
            view.showProgress();
        }
        EntitlementManager authRepo = this.authRepository;
        if (authRepo != null) {
            authRepo.loginWithProvider(provider, token, new EntitlementManager.UserCallback<User>() {
                @Override
                public void onSuccess(User user) {
                    LoginView view2 = getView();
                    if (view2 != null) {
                        view2.hideProgress();
                    }
                    LoginView view3 = getView();
                    if (view3 != null) {
                        view3.showProviderSuccess();
                    }
                }

                @Override
                public void onTokenRequired(EntitlementManager.TokenCallback callback) {
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    handleProviderError(error);
                }
            });
        }
    }

    @Override
    public void checkGeolocation(User user, TaxLocationResolver geolocationPresenter) {
        LoginView view = getView();
        if (view != null) {
            view.showProgress();
        }
        geolocationPresenter.getFetcher().fetch(new GeolocationFetcher.Callback<User>() {
            @Override
            public void onSuccess(User result) {
                LoginView view2 = getView();
                if (view2 != null) {
                    view2.hideProgress();
                }
                ConfigProvider account = getAccountManager();
                boolean showBlocked = false;
                if (!(account != null && account.shouldSkipOnboardingSubSelection()) && !SubscriptionLabels.hasActiveSubscription(user)) {
                    UserApi session = getSessionStore();
                    // A null session store counts as not blocked, so only an existing, logged-out
                    // session can lead to the geo-block screen.
                    if ((session == null || session.isLoggedIn()) ? false : true) {
                        if (SettingsKt.isPlaybackAllowed()) {
                            showBlocked = true;
                        }
                    }
                    // Returning here keeps navigateHome from running even when the view is gone.
                    if (showBlocked) {
                        LoginView view3 = getView();
                        if (view3 != null) {
                            view3.showGeoBlocked();
                            return;
                        }
                        return;
                    }
                }
                LoginView view4 = getView();
                if (view4 != null) {
                    view4.navigateHome();
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                LoginView view2 = getView();
                if (view2 != null) {
                    view2.hideProgress();
                }
                // The dialog gets the error key, or null when no error object arrived. Mask 12
                // marks the last two arguments as omitted. Each retry runs checkGeolocation again
                // and shows progress again.
                String errorKey = error != null ? error.getErrorKey() : null;
                // Retrying from the dialog runs the geolocation check again.
                BasePresenter2.showMessage$default(LoginPresenterImpl.this, errorKey,
                        dialog -> LoginPresenterImpl.this.checkGeolocation(user, geolocationPresenter), false, 0, 12, null);
            }
        });
    }

    public final ConfigProvider getAccountManager() {
        return this.accountManager;
    }

    public final UserApi getSessionStore() {
        return this.sessionStore;
    }

    /**
     * May return null once setView(null) has run; every caller here checks for that.
     */
    public LoginView getView() {
        return view;
    }

    @Override
    public void setView(LoginView loginView) {
        this.view = loginView;
    }
}
