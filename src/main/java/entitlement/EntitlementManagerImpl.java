/*
 * Adapts each EntitlementManager call to AuthService: it builds a parameter map or argument list,
 * calls the matching service method, and relays the outcome through an anonymous
 * callbacks.ResultCallback, dropping it when the caller's callback is null. The inherited
 * notifyManager sends an INIT event at construction and, when a geolocation fetch asks for it,
 * another event after success. Social registration can fall into a chain: registerWithSocial calls
 * retrySocialLogin, which calls requestSocialToken, which asks the caller for a password and then
 * calls socialLogin to link the account. Cached geolocation and blocking values are read straight
 * from the service.
 */
package entitlement;

import android.content.Context;
import android.text.TextUtils;

import app.manager.UserApi;
import app.sdk.SdkCore;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

import account.service2.AuthService;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.mapper.UserMapper;
import com.fenvatix.sdk.model.peg.ConditionalBlocking;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.Register;
import com.fenvatix.sdk.model.peg.RequestVerification;
import com.fenvatix.sdk.model.peg.ResetPassword;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.twist.TwistRegister;

import app.prefs.UserSession;

import reporting.Reporter;

import java.util.HashMap;

/**
 * The type Entitlement manager.
 */
public class EntitlementManagerImpl extends ErrorTracker implements EntitlementManager {
    /**
     * Backing service for every operation. Network work and cached state live there, and this
     * class keeps no results of its own.
     */
    public AuthService sdk;
    /**
     * Used only to build the report context in logDebugEvent.
     */
    public Context context;
    public UserSession userSession;

    /**
     * Instantiates a new Entitlement manager.
     *
     * @param context          the context
     * @param authSdk          the auth sdk
     * @param userSession      the user session
     * @param managerListener  the manager listener
     */
    public EntitlementManagerImpl(Context context,
                                  AuthService authSdk,
                                  UserSession userSession,
                                  ManagerListener managerListener) {
        super(managerListener, ManagerListener.ManagerType.EntitlementManager);
        this.context = context;
        this.sdk = authSdk;
        this.userSession = userSession;
        // The INIT event is sent after all three fields are assigned, so anything reacting to it
        // already finds the service and context in place.
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    /**
     * Sends a warning-level report in the production environment under the system section, with
     * the given text prefixed by DEBUG_APP_. For example, fetchGeolocation reports
     * DEBUG_APP_EntitlementManagerImpl_getGeolocation. It runs once per fetch, before the request
     * starts, whatever the outcome.
     */
    public final void logDebugEvent(String error) {
        Reporter
                .create(Reporter.Environment.PRD, Reporter.AppSection.SYSTEM, Reporter.LogLevel.WARNING)
                .reportDefault(Reporter.ReportBuilder.createWithContext(context)
                        .setErrorType("DEBUG_APP_" + error))
                .send();
    }

    @Override
    public void confirmEmail(final String email, final String confirmationCode, final ResultCallback<User> callback) {
        // Completes a twist registration by sending the email and code as a map under the keys
        // email and confirmationCode.
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("confirmationCode", confirmationCode);
        sdk.completeTwistRegister(params, new callbacks.ResultCallback<User>() {
            // Errors and the resulting user pass through unchanged, and a null callback simply
            // drops them.
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(User user) {
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    @Override
    public void logout() {
        // Downloads are cleared before the session. Any exception while reaching the SDK core is
        // caught, so the session is still cleared when the core is not available.
        try {
            SdkCore.getInstance().getDownloadsManager().clearAllDownloads();
        } catch (Exception e) {
            System.out.print("SDK not init");
        }
        sdk.clearSession();
    }

    @Override
    public void fetchGeolocation(boolean useCache, final ResultCallback<Geolocation> callback, final boolean reinitComponents) {
        logDebugEvent("EntitlementManagerImpl_getGeolocation");
        sdk.fetchGeolocation(useCache, new callbacks.ResultCallback<Geolocation>() {
            @Override
            public void onError(FenvaTixError error) {
                // Failures never send the reinit event, whatever reinitComponents is.
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(final Geolocation geolocation) {
                // The INIT_GEOLOCATION_BASED_COMPONENTS event is sent before the caller's
                // callback, and only when reinitComponents is true. fetchGeolocationSilently
                // passes false, so its successes reach only the callback.
                if (reinitComponents) {
                    notifyManager(ManagerListener.ManagerEvent.INIT_GEOLOCATION_BASED_COMPONENTS, null);
                }
                if (callback != null) {
                    callback.onSuccess(geolocation);
                }
            }
        });
    }

    @Override
    public void login(String email, String password, final ResultCallback<User> callback) {
        // The email argument is sent under the username key, the same key that signUpWithEmail and
        // socialLogin use.
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", email);
        params.put("password", password);
        sdk.login(params, new callbacks.ResultCallback<User>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null)
                    callback.onFailure(error);
            }

            @Override
            public void onSuccess(final User user) {
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    @Override
    public void loginSocial(SocialProvider provider, String socialAuthCode, final UserCallback<User> callback) {
        // provider must be non-null because its enum name is sent as is under the provider key.
        // For example, SocialProvider.facebook is sent as facebook.
        HashMap<String, Object> params = new HashMap<>();
        params.put("provider", provider.name());
        params.put("userToken", socialAuthCode);
        sdk.loginSocial(params, new callbacks.ResultCallback<User>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(User user) {
                if (callback != null)
                    callback.onSuccess(user);
            }
        });
    }

    /**
     * Arguments are mapped by position: the first is sent as username, the second as firstName and
     * the third as lastName, together with the social provider name and token.
     */
    @Override
    public void registerWithSocial(String email, String password, final String confirmPassword, final SocialProvider socialProvider,
                                   final String socialAuthCode, final UserCallback<User> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", email);
        params.put("firstName", password);
        params.put("lastName", confirmPassword);
        params.put("signupType", Register.SIGNUP_TYPE.email.name());
        params.put("socialProvider", socialProvider.name());
        params.put("socialUserToken", socialAuthCode);

        sdk.register(params, new callbacks.ResultCallback<User>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    // Error code 10004 switches to the account-linking path instead of reporting
                    // failure. retrySocialLogin asks the caller for a password through
                    // onTokenRequired and then links the social account, so the final result
                    // arrives through this same callback. Any other code goes straight to
                    // onFailure.
                    if (error.getErrorCode() == 10004) {
                        // Retry by linking the social account
                        retrySocialLogin(EntitlementManagerImpl.this, email, socialAuthCode, socialProvider, callback);
                    } else {
                        callback.onFailure(error);
                    }
                }
            }

            @Override
            public void onSuccess(final User user) {
                if (callback != null)
                    callback.onSuccess(user);
            }
        });
    }

    @Override
    public void requestVerification(String countryCode, RequestVerification requestVerification,
                                    boolean forceSend, final ResultCallback<String> callback) {
        // A null request is replaced with an empty RequestVerification, so verifyMobile always
        // receives an object.
        if (requestVerification == null) {
            requestVerification = new RequestVerification();
        }

        sdk.verifyMobile(countryCode, requestVerification, forceSend, new callbacks.ResultCallback<RequestVerification>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            // Only the SMS transaction id of the returned request reaches the caller, not the
            // request object itself.
            @Override
            public void onSuccess(RequestVerification requestVerification) {
                if (callback != null) {
                    callback.onSuccess(requestVerification.getSmsTransactionId());
                }
            }
        });
    }

    @Override
    public void requestTwistRegister(String email, final ResultCallback<TwistRegister> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        // Sends the email under the email key to resendTwistOtp and relays the returned
        // TwistRegister unchanged.
        sdk.resendTwistOtp(params, new callbacks.ResultCallback<TwistRegister>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(TwistRegister twistRegister) {
                if (callback != null) {
                    callback.onSuccess(twistRegister);
                }
            }
        });
    }

    @Override
    public void sendVerification(RequestVerification requestVerification, final ResultCallback<String> callback) {
        // As in requestVerification, the caller receives only the SMS transaction id from the
        // object the service returns.
        sdk.requestVerification(requestVerification, new callbacks.ResultCallback<RequestVerification>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(RequestVerification requestVerification) {
                if (callback != null) {
                    callback.onSuccess(requestVerification.getSmsTransactionId());
                }
            }
        });
    }

    /**
     * Check username.
     *
     * @param email    the email
     * @param callback the callback
     */
    @Override
    public void checkUsername(String email, final UserApi.Callback<Boolean> callback) {
        // UserMapper builds the request map from the email, and the service's Boolean answer is
        // passed through as is.
        HashMap<String, String> params = UserMapper.checkUsername(email);
        sdk.checkUserName(params, new callbacks.ResultCallback<Boolean>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess(success);
                }
            }
        });
    }

    @Override
    public void signUpWithEmail(String email, String password, final ResultCallback<User> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", email);
        params.put("password", password);
        // Marked as an email signup. Only username and password are sent, unlike register, which
        // can add mapped extra fields.
        params.put("signupType", Register.SIGNUP_TYPE.email.name());

        sdk.register(params, new callbacks.ResultCallback<User>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null)
                    callback.onFailure(error);
            }

            @Override
            public void onSuccess(final User user) {
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    @Override
    public void register(String firstName,
                         String lastName,
                         String email,
                         String password,
                         HashMap<RegisterField, Object> additionalFields,
                         final ResultCallback<User> callback) {
        // All three stay null when additionalFields is null, so registerUser then gets only the
        // email and password.
        String paymentMethod = null;
        String paymentPlanId = null;
        HashMap<String, Object> params = null;

        if (additionalFields != null) {
            params = UserMapper.getMapForRegister(firstName, lastName, additionalFields);
            // Payment method and plan id are read from the extra fields through toString. For
            // example, a plan id stored as Integer 42 is sent as "42". A missing entry stays null.
            paymentMethod = (additionalFields.get(RegisterField.PAYMENT_METHOD) != null) ? additionalFields.get(RegisterField.PAYMENT_METHOD).toString() : null;
            paymentPlanId = (additionalFields.get(RegisterField.PAYMENT_PLAN_ID) != null) ? additionalFields.get(RegisterField.PAYMENT_PLAN_ID).toString() : null;
        }

        sdk.registerUser(email, password, paymentMethod, paymentPlanId, params, new callbacks.ResultCallback<User>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null)
                    callback.onFailure(error);
            }

            @Override
            public void onSuccess(final User user) {
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    @Override
    public void fetchGeolocationSilently(boolean useCache, ResultCallback<Geolocation> callback) {
        // Same fetch without the reinit event, so the listener is not asked to set up
        // geolocation-based components again.
        fetchGeolocation(useCache, callback, false);
    }

    @Override
    public void resetPassword(String email, boolean viaSms, final ResultCallback<ResetPassword> callback) {
        // viaSms is passed straight to requestPasswordReset, and the result object is relayed
        // unchanged.
        sdk.requestPasswordReset(email, viaSms, new callbacks.ResultCallback<ResetPassword>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(ResetPassword resetPassword) {
                if (callback != null) {
                    callback.onSuccess(resetPassword);
                }
            }
        });
    }

    @Override
    public void fetchConditionalBlocking(boolean useCache, final ResultCallback<ConditionalBlocking> callback) {
        // Reported the same way as geolocation fetches: once per call, before the request.
        logDebugEvent("EntitlementManagerImpl_getConditionalBlocking");
        sdk.fetchConditionalBlocking(useCache, new callbacks.ResultCallback<ConditionalBlocking>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(ConditionalBlocking conditionalBlocking) {
                if (callback != null) {
                    callback.onSuccess(conditionalBlocking);
                }
            }
        });
    }

    /**
     * Static entry point used by the registration error handler. It only forwards to
     * requestSocialToken on the given manager.
     */
    public static void retrySocialLogin(EntitlementManagerImpl manager, String email, String socialAuthCode,
                                        SocialProvider provider, UserCallback callback) {
        manager.requestSocialToken(email, socialAuthCode, provider, callback);
    }

    @Override
    public ConditionalBlocking getConditionalBlocking() {
        // Returns the service's cached value without starting a request.
        return sdk.getCachedConditionalBlocking();
    }

    @Override
    public Geolocation getGeolocation() {
        // Returns the service's cached value without starting a request.
        return sdk.getCachedGeolocation();
    }

    public final void requestSocialToken(final String email, final String socialAuthCode, final SocialProvider provider,
                                         final UserCallback callback) {

        // With a null callback nothing happens, since there is no one to ask for the password or
        // to receive the result.
        if (callback != null) {
            callback.onTokenRequired(new TokenCallback() {
                @Override
                public void onTokenReceived(String password) {
                    // The string returned through onTokenRequired becomes the account password for
                    // linking. A null or empty string ends the flow here without notifying the
                    // callback, and so does onFailure.
                    if (!TextUtils.isEmpty(password)) {
                        socialLogin(email, password, provider, socialAuthCode, callback);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Social login.
     *
     * @param email           the email
     * @param password        the password
     * @param socialProvider  the social provider
     * @param socialAuthToken the social auth token
     * @param callback        the callback
     */
    public void socialLogin(final String email, final String password,
                            final SocialProvider socialProvider,
                            final String socialAuthToken,
                            final UserCallback callback) {

        // The username and password identify the existing account, while the provider name and
        // token identify the social login being linked to it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", email);
        params.put("password", password);
        params.put("socialProvider", socialProvider.name());
        params.put("socialUserToken", socialAuthToken);

        sdk.linkSocialAccount(params, new callbacks.ResultCallback<User>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(User user) {
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    @Override
    public void updatePassword(final String email, String sessionId, String password, final ResultCallback<Void> callback) {
        // The third argument goes to verifyUserCode after the email and session id. Success
        // carries a Void, which can only be null, so the caller receives onSuccess(null).
        sdk.verifyUserCode(email, sessionId, password, new callbacks.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void ignored) {
                if (callback != null) {
                    callback.onSuccess(ignored);
                }
            }

            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void confirmPasswordReset(String email, String password, String confirmationCode,
                                     String sessionToken, Boolean logoutDevices,
                                     final ResultCallback<ResetPassword> callback) {
        // logoutDevices is forwarded to confirmResetPassword as given, and the ResetPassword
        // result is relayed unchanged.
        sdk.confirmResetPassword(email, password, confirmationCode, sessionToken, logoutDevices, new callbacks.ResultCallback<ResetPassword>() {
            @Override
            public void onSuccess(ResetPassword resetPassword) {
                if (callback != null) {
                    callback.onSuccess(resetPassword);
                }
            }

            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public boolean isAuthenticated() {
        // Login state is asked of the service on each call; nothing is cached here.
        return sdk.isLoggedIn();
    }
}
