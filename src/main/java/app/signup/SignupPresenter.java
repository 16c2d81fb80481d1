/*
 * Drives the sign-up screen by showing progress, sending mobile-verification, email sign-up or
 * social sign-up requests, and turning each asynchronous callback into calls on the SignupView
 * held in view4 plus analytics events. A successful email sign-up for a free-trial user continues
 * into loadUserProfile, which initialises DRM, checks addon subscriptions through the base class
 * and reports the account status. Social sign-up can pause for a password dialog when the provider
 * asks for a token, and facebookMergeInProgress ties that pause to the later outcome events.
 * Social sign-up failures and a cancelled password dialog end in handleSignupError.
 */
package app.signup;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.authentication.MobileVerificationRequest;
import com.fenvatix.sdk.model.authentication.MobileVerificationRequestCallback;
import com.fenvatix.sdk.model.authentication.MobileVerificationResponse;
import com.fenvatix.sdk.model.authentication.signup.SignupRequest;
import com.fenvatix.sdk.model.authentication.signup.SignupRequestCallback;
import com.fenvatix.sdk.model.authentication.signup.SignupResponse;
import com.fenvatix.sdk.model.peg.RequestVerification;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;

import app.dialogs.AlertDialogs;
import app.dialogs.MessageDialog;
import app.dialogs.MessagesContract;

import entitlement.DrmManager;
import entitlement.EntitlementManager;

import app.analytics.AnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

import login.AuthService;

import app.manager.UserApi;

import mvp.BasePresenter2;
import mvp.BaseView;

import app.prefs.SubscriptionStore;

import app.analytics.AnalyticsTracker;

/**
 * Extends BaseSubscriptionPresenter to use checkAddonSubscriptions and getListener, and implements
 * the three request methods of SignupContract.
 */
public final class SignupPresenter extends BaseSubscriptionPresenter<SignupView> implements SignupContract {
    public final EntitlementManager authRepository;
    public final AnalyticsTracker analytics;
    /**
     * The view returned by getView and replaced by attachView. The view field of the base class
     * keeps the view given to the constructor.
     */
    public SignupView view4;
    public final DrmManager sessionManager;
    public final AuthService signupApi;
    /**
     * Only onTokenRequired sets this, and each social signup clears it when it starts, so
     * only the outcome of the signup that asked for a password is tracked as a merge event.
     */
    public boolean facebookMergeInProgress;

    public SignupPresenter(MessagesContract router, EntitlementManager authRepository,
                           AnalyticsTracker analytics, SignupView view, UserApi listener, DrmManager sessionManager,
                           AuthService signupApi, SubscriptionStore accesibleSubscriptions) {
        super(view, router, listener, accesibleSubscriptions);
        this.authRepository = authRepository;
        this.analytics = analytics;
        this.view4 = view;
        this.sessionManager = sessionManager;
        this.signupApi = signupApi;
    }

    @Override
    public void verifyMobile(String mobile, RequestVerification requestVerification, Boolean update) {
        // Progress is hidden in both callbacks. On success the view gets the transaction id from
        // the response. On failure it is told verification failed, and the error is also shown
        // through BasePresenter2.showError. When signupApi is null, no request is made.
        BaseView view = getView();
        if (view != null) view.showProgress();
        MobileVerificationRequest request = new MobileVerificationRequest(mobile, requestVerification, update);
        if (signupApi != null) {
            signupApi.requestMobileVerification(request, new MobileVerificationRequestCallback() {
                @Override
                public void onSuccess(MobileVerificationResponse response) {
                    BaseView view = getView();
                    if (view != null) view.hideProgress();
                    Object view2 = getView();
                    if (view2 != null) ((SignupView) view2).onVerificationSent(response.getTransactionId());
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    BaseView view = getView();
                    if (view != null) view.hideProgress();
                    Object view2 = getView();
                    if (view2 != null) (((SignupView) view2)).onVerificationFailed();
                    BasePresenter2.showError(SignupPresenter.this, fenvaTixError, null, false, 0, 14, null);
                }
            });
        }
    }

    @Override
    public void signup(String email, String password) {
        BaseView view = getView();
        if (view != null) view.showProgress();
        SignupRequest request = new SignupRequest(email, password);
        if (signupApi != null) {
            signupApi.signUp(request, new SignupRequestCallback() {
                @Override
                public void onSuccess(SignupResponse response) {
                    BaseView view = getView();
                    if (view != null) view.hideProgress();
                    // A profile load happens only when the response's user has free trial enabled.
                    // A null response, a null user or no trial reports registration success at
                    // once with no account status.
                    boolean sendTrackingEventCall = false;
                    if (response != null && response.getUser() != null) {
                        sendTrackingEventCall = response.getUser().isFreeTrialEnabled();
                    }
                    if (sendTrackingEventCall) {
                        loadUserProfile();
                    } else {
                        Object view2 = getView();
                        if (view2 != null) SignupView.ViewDefaults.callRegistrationSuccess$default((SignupView) view2, null, 1, null);
                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    BaseView view = getView();
                    if (view != null) view.hideProgress();
                    if (fenvaTixError != null && fenvaTixError.getErrorCode() == 263009) {
                        // this error code is reported to the view as a successful registration
                        Object view2 = getView();
                        if (view2 != null) SignupView.ViewDefaults.callRegistrationSuccess$default((SignupView) view2, null, 1, null);
                    } else {
                        // Every other error, null included, goes both to onSignupError and to the
                        // shared error display.
                        Object view2 = getView();
                        if (view2 != null) (((SignupView) view2)).onSignupError(fenvaTixError);
                        BasePresenter2.showError(SignupPresenter.this, fenvaTixError, null, false, 0, 14, null);
                    }
                }
            });
        }
    }

    @Override
    public void socialSignup(String username, String firstName, String lastName, EntitlementManager.SocialProvider provider, String token) {
        BaseView view = getView();
        if (view != null) view.showProgress();
        facebookMergeInProgress = false;
        if (authRepository != null) {
            // registerWithSocial reports back through one of three callbacks: success, a request
            // for a password token, or failure.
            authRepository.registerWithSocial(username, firstName, lastName, provider, token, new EntitlementManager.UserCallback<com.fenvatix.sdk.model.peg.User>() {
                @Override
                public void onSuccess(User user) {
                    BaseView view1 = getView();
                    if (view1 != null) view1.hideProgress();
                    Object view2 = getView();
                    if (view2 != null) (((SignupView) view2)).onFacebookLinked();
                    if (facebookMergeInProgress) {
                        if (analytics != null)
                            analytics.trackEvent(new AnalyticsEvent(AnalyticsEvent.Action.merge_ok, null, null, AnalyticsEvent.LoginProvider.Facebook, 6, null));
                    }
                }

                @Override
                public void onTokenRequired(EntitlementManager.TokenCallback callback) {
                    // Set before the dialog opens, so any later outcome of this attempt, including
                    // a failure after a wrong password, is tracked as part of the merge.
                    facebookMergeInProgress = true;
                    if (analytics != null)
                        analytics.trackEvent(new AnalyticsEvent(AnalyticsEvent.Action.merge_start, null, null, AnalyticsEvent.LoginProvider.Facebook, 6, null));
                    MessagesContract router = getMessageView();
                    if (router != null)
                        MessagesContract.DisplayDefaults.displayRequestMessage(router, null, R.string.provide_pass_facebook_signup, R.string.password, MessageDialog.ValidationType.pass, new AlertDialogs.DialogCallback() {
                            @Override
                            public void onError() {
                                if (analytics != null)
                                    analytics.trackEvent(new AnalyticsEvent(AnalyticsEvent.Action.merge_user_cancels, null, null, AnalyticsEvent.LoginProvider.Facebook, 6, null));
                                if (callback != null) callback.onFailure();
                                SignupPresenter.this.handleSignupError(null);
                            }

                            @Override
                            public void onSuccess(String text) {
                                if (callback != null) callback.onTokenReceived(text);
                            }
                        }, 0, 0, 0, 225, null);
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    Map eventData;
                    boolean sendTrackingEventCall;
                    // The detail code picks at most one classification event. The first code
                    // tracks merge_wrong_password carrying that code, the second tracks
                    // facebook_id_already_exists, and any other code or missing details tracks
                    // neither.
                    if (fenvaTixError != null && fenvaTixError.getDetails() != null && fenvaTixError.getDetails().code == 10003) {
                        sendTrackingEventCall = true;
                    } else {
                        sendTrackingEventCall = false;
                    }

                    if (sendTrackingEventCall) {
                        // password error
                        eventData = new HashMap<>();
                        if (fenvaTixError != null)
                            eventData.put(AnalyticsEvent.Companion.getErrorCodeKey(), fenvaTixError.getDetails().code);
                        AnalyticsTracker tracker = analytics;
                        if (tracker != null) tracker.trackEvent(new AnalyticsEvent(AnalyticsEvent.Action.merge_wrong_password, eventData, null, AnalyticsEvent.LoginProvider.Facebook, 4, null));
                    } else {

                        if (fenvaTixError != null && fenvaTixError.getDetails() != null && fenvaTixError.getDetails().code == 10015) {
                            AnalyticsTracker tracker = analytics;
                            if (tracker != null)
                                tracker.trackEvent(new AnalyticsEvent(AnalyticsEvent.Action.facebook_id_already_exists, null, null, AnalyticsEvent.LoginProvider.Facebook, 6, null));
                        }
                    }

                    // Separately from that classification, a failure during a merge also tracks
                    // merge_error with the error text and, when details exist, its code. So a
                    // wrong password during a merge produces two events.
                    if (facebookMergeInProgress) {
                        eventData = new HashMap<>();
                        if (fenvaTixError != null) {
                            eventData.put(AnalyticsEvent.Companion.getErrorKey(), fenvaTixError.toString());
                            if (fenvaTixError.getDetails() != null)
                                eventData.put(AnalyticsEvent.Companion.getErrorCodeKey(), fenvaTixError.getDetails().code);
                        }

                        AnalyticsTracker tracker = analytics;
                        if (tracker != null)
                            ((AnalyticsTracker) tracker).trackEvent(new AnalyticsEvent(AnalyticsEvent.Action.merge_error, eventData, null, AnalyticsEvent.LoginProvider.Facebook, 4, null));
                    }

                    // Runs for every failure, after the analytics events above.
                    handleSignupError(fenvaTixError);
                }
            });
        }

    }

    /**
     * Fetches the user through the UserApi from getListener. A null user, or one whose account
     * status matches the not-logged-in value ignoring case, only has progress hidden and gets no
     * further view call. Otherwise DRM is initialised, addon subscriptions are checked and the
     * view receives the account status. A failed fetch still reports registration success, with no
     * status.
     */
    public final void loadUserProfile() {
        BaseView view = getView();
        if (view != null) {
            view.showProgress();
        }

        UserApi listener = getListener();
        if (listener != null) {
            listener.getUser(new UserApi.Callback<User>() {
                @Override
                public void onSuccess(User user) {
                    BaseView view = getView();
                    if (view != null) {
                        view.hideProgress();
                    }

                    if (user != null && !kotlin.text.StringsKt.equals(user.getSettings() != null ? user.getSettings().getAccountStatus() : null, UserApi.UserStatus.NOT_LOGGED_IN.value, true)) {
                        DrmManager drmManager = getSessionManager();
                        if (drmManager != null) {
                            drmManager.initDrm(null);
                        }

                        // Runs before the view is told, so any addon refresh request is already
                        // issued when onRegistrationSuccess fires.
                        checkAddonSubscriptions(user);
                        Object view2 = getView();
                        if (view2 != null) {
                            UserSettings settings = user.getSettings();
                            ((SignupView) view2).onRegistrationSuccess(settings != null ? settings.getAccountStatus() : null);
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    BaseView view = getView();
                    if (view != null) {
                        view.hideProgress();
                    }

                    Object view2 = getView();
                    if (view2 != null) {
                        SignupView.ViewDefaults.callRegistrationSuccess$default((SignupView) view2, null, 1, null);
                    }

                }
            });
        }

    }

    /**
     * The view is told first, then progress is hidden. showError runs only for a non-null error,
     * so the cancelled-password path passes null to the view but shows no message.
     */
    public final void handleSignupError(FenvaTixError fenvaTixError) {
        Object view = getView();
        if (view != null) {
            ((SignupView) view).onGeneralError(fenvaTixError);
        }

        BaseView view2 = getView();
        if (view2 != null) {
            view2.hideProgress();
        }

        if (fenvaTixError != null) {
            BasePresenter2.showError(this, fenvaTixError, null, false, 0, 14, null);
        }

    }

    public final DrmManager getSessionManager() {
        return this.sessionManager;
    }

    @Override
    public void attachView(SignupView view) {
        this.view4 = view;
    }

    /**
     * Callbacks read the view through this at the moment they fire, so a view attached after a
     * request started receives that request's result.
     */
    public SignupView getView() {
        return this.view4;
    }

}
