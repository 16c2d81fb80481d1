/*
 * Wraps the account REST endpoints for sign-up, mobile and code verification, password reset,
 * login, social linking, geolocation and conditional blocking, and turns each result into a
 * callback outcome. Most calls build a Retrofit call from the API interface and hand it to the
 * caching fetcher, whose listener either passes the body on or tags the SDK error with a category
 * before forwarding it. Register, link and login responses go through handleRegisterSuccess or
 * handleLogin, which put a minimal user with id and token into the shared session and then call
 * fetchUser. fetchUser uses that stored header and id to load the full profile and media token.
 * That is why the session must be written before the profile request runs.
 */
package account.service2;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.ConditionalBlocking;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.Login;
import com.fenvatix.sdk.model.peg.Register;
import com.fenvatix.sdk.model.peg.RequestVerification;
import com.fenvatix.sdk.model.peg.ResetPassword;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.twist.TwistRegister;

import com.fenvatix.sdk.model.authentication.MobileVerificationRequest;
import com.fenvatix.sdk.model.authentication.MobileVerificationRequestCallback;
import com.fenvatix.sdk.model.authentication.MobileVerificationResponse;
import com.fenvatix.sdk.model.authentication.signup.SignupRequest;
import com.fenvatix.sdk.model.authentication.signup.SignupRequestCallback;
import com.fenvatix.sdk.model.authentication.signup.SignupResponse;

import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;
import app.errors.ErrorSource;
import app.prefs.GeolocationPrefs;
import app.prefs.UserSession;
import app.sdk.KeyValueStore;
import app.sdk.SdkCore;
import com.fenvatix.sdk.rest.peg.PegApiService;
import data.fetch.CachingFetcher;
import callbacks.ResultCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

public class AuthService extends BaseRepository implements login.AuthService {

    /**
     * Shared session also passed to the base class; it supplies the authorization header and
     * global user id for several requests and receives the user, account status and media token.
     */
    private final UserSession session3;
    /**
     * Key-value store that receives username as key and password as value after a successful
     * register, login or twist completion.
     */
    private final KeyValueStore credentials;
    /**
     * Optional persistent geolocation store; every use checks it for null, so it may be absent.
     */
    private final GeolocationPrefs geolocationCache;

    public final CachingFetcher apiClient;
    public PegApiService api;
    /**
     * When non-null, login rejects any returned user id that does not end with this value; null
     * turns the check off.
     */
    public String userIdSuffix;

    /**
     * Keeps the given session both here and in the base class, so both refer to the same instance.
     */
    public AuthService(CachingFetcher apiClient, UserSession userSession, KeyValueStore credentials, GeolocationPrefs geolocationCache,
                       PegApiService pegServ, String userIdSuffix) {
        super(userSession);
        this.session3 = userSession;
        this.credentials = credentials;
        this.geolocationCache = geolocationCache;
        this.apiClient = apiClient;
        this.api = pegServ;
        this.userIdSuffix = userIdSuffix;
    }

    /**
     * Adds the current language to the caller's map, so the map is changed as a side effect. On
     * success it saves the credentials and then follows the shared register path into fetchUser.
     */
    public void register(HashMap<String, Object> params, ResultCallback<User> callback) {
        // Stays empty when the SDK core throws while reading the language, so registration still
        // goes ahead with an empty language value.
        String language = "";
        try {
            language = SdkCore.getInstance().getLanguage();
        } catch (Exception e) {
        }
        params.put("language", language);
        Call<Register> call = api.register(params);

        apiClient.fetch(call, Register.class, true, false, false,
                new CachingFetcher.ResponseListener<Register>() {
                    @Override
                    public void onSuccess(Register response, Headers header, String requestUrl) {
                        // Reads username and password from the same map that was sent, so callers
                        // must put both under these exact keys for them to be stored.
                        credentials.putValue((String) params.get("username"), (String) params.get("password"));
                        handleRegisterSuccess(callback, response);
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            // Marks the error as a registration error before the caller sees it.
                            fenvaTixError.getErrorInfo().category = ErrorCategory.REGISTER;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * login.AuthService's sign-up: an e-mail sign-up through register.
     */
    @Override
    public void signUp(SignupRequest signupRequest, SignupRequestCallback signupRequestCallback) {
        // Builds the map register expects from the request, with signup type set to the email enum
        // name.
        HashMap<String, Object> params = new HashMap<>();
        params.put(Register.PARAM_USER, signupRequest.getUsername());
        params.put(Register.PARAM_PASS, signupRequest.getPassword());
        params.put(Register.PARAM_SIGNUP_TYPE, Register.SIGNUP_TYPE.email.name());
        // Turns the User from register into a SignupResponse with its flag set to true; errors
        // pass through unchanged.
        register(params, new ResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                signupRequestCallback.onSuccess(new SignupResponse(user, true));
            }

            @Override
            public void onError(FenvaTixError error) {
                signupRequestCallback.onFailure(error);
            }
        });
    }

    /**
     * login.AuthService's code to a mobile number, through verifyMobile.
     */
    @Override
    public void requestMobileVerification(MobileVerificationRequest request, MobileVerificationRequestCallback callback) {
        // Prefers a verification object the caller already built; otherwise it makes a mobile one
        // from the number, with the middle argument null.
        RequestVerification verification = request.getRequestVerification() != null ? request.getRequestVerification()
                : new RequestVerification(request.getMobile(), null, Register.SIGNUP_TYPE.mobile.name());
        // Boolean.TRUE.equals treats a null resend flag as false.
        verifyMobile(request.getMobile(), verification, Boolean.TRUE.equals(request.isResend()), new ResultCallback<RequestVerification>() {
            @Override
            public void onSuccess(RequestVerification response) {
                // Only the SMS transaction id is passed on from the verification response.
                callback.onSuccess(new MobileVerificationResponse(response.getSmsTransactionId()));
            }

            @Override
            public void onError(FenvaTixError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Sends names and password as separate arguments plus extra params, and returns the created
     * User directly without the register and fetchUser path.
     */
    public void registerUser(String password, String firstName, String lastName, String userName, HashMap<String, Object> params, ResultCallback<User> callback) {
        Call<User> call = api.registerUser(password, firstName, lastName, userName, params);
        apiClient.fetch(call, User.class, true, false, false,
                new CachingFetcher.ResponseListener<User>() {
                    @Override
                    public void onSuccess(User response, Headers headers, String requestUrl) {
                        if(callback != null) {
                            // Account status reaches the session only when a callback is given;
                            // with a null callback the response is dropped.
                            session3.setAccountStatus(response.getSettings().getAccountStatus());
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.REGISTER;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

public void requestVerification(RequestVerification entity, ResultCallback<RequestVerification> callback) {
    // Needs an existing session, because the header and global user id come from session3; the
    // entity's type goes into the request as its own argument and the entity as the body.
    Call<RequestVerification> call = api.postRequestVerification(
            session3.getAuthorizationHeader(), session3.getGlobalUserId(), entity.getType(), entity);
    apiClient.fetch(call, RequestVerification.class, false, false, false,
            new CachingFetcher.ResponseListener<RequestVerification>() {
                @Override
                public void onSuccess(RequestVerification response, Headers headers, String requestUrl) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable error) {
                    handleError(call, error, callback);
                }

                @Override
                public void onError(FenvaTixError fenvaTixError, String url) {
                    if (callback != null) {
                        fenvaTixError.getErrorInfo().category = ErrorCategory.ACCOUNT;
                        // Maps the server code to an app code first, so that applyTractErrorCode
                        // runs after it and its override wins when the message matches.
                        fenvaTixError.getErrorInfo().errorCode = ErrorCode.mapOperatorsErrorCode(fenvaTixError.getErrorInfo().errorCode);
                        applyTractErrorCode(fenvaTixError);
                        callback.onError(fenvaTixError);
                    }
                }
            }
    );
    }

    /**
     * Sends username, language and the reattempting flag as one map; language is empty when the
     * SDK core cannot supply it.
     */
    public void requestPasswordReset(String username, boolean reattempting, ResultCallback<ResetPassword> callback) {
        String lang = "";
        try {
            lang = SdkCore.getInstance().getLanguage();
        } catch (Exception e) {}

        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("language", lang);
        // Stored as a Boolean value, not a string, so the map serializes it as a boolean.
        params.put("reattempting", reattempting);

        Call<ResetPassword> call = api.resetPassword(params);
        apiClient.fetch(call, ResetPassword.class, true, false, false,
                new CachingFetcher.ResponseListener<ResetPassword>() {
                    @Override
                    public void onSuccess(ResetPassword response, Headers headers, String requestUrl) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable error) {
                        handleError(call, error, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.LOGIN;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * Sends the confirmation code and new password; invalidatePreviousTokens is passed as given,
     * null included.
     */
    public void confirmResetPassword(String username, String newPassword, String confirmationType, String confirmationCode, Boolean invalidatePreviousTokens, ResultCallback<ResetPassword> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("confirmationType", confirmationType);
        params.put("confirmationCode", confirmationCode);
        params.put("newPassword", newPassword);
        params.put("invalidatePreviousTokens", invalidatePreviousTokens);


        Call<ResetPassword> call = api.validateResetPassword(params);
        apiClient.fetch(call, ResetPassword.class, true, false, false,
                new CachingFetcher.ResponseListener<ResetPassword>() {
                    @Override
                    public void onSuccess(ResetPassword response, Headers headers, String requestUrl) {
                        // Runs even when callback is null, so a token returned by the reset still
                        // replaces the session user's access token.
                        applyResetToken(response);
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable error) {
                        handleError(call, error, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.ACCOUNT;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * Submits a code of the given type for the current session user and sends nothing back but
     * success or failure.
     */
    public void verifyUserCode(String username, String code, String codeType, ResultCallback<Void> callback) {
        Call<User> call = api.putUserVerificationCode(session3.getAuthorizationHeader(), codeType, session3.getGlobalUserId(), code, username);

        apiClient.fetch(call, User.class, true, false, false,
                new CachingFetcher.ResponseListener<User>() {
                    @Override
                    public void onSuccess(User response, Headers headers, String requestUrl) {
                        if (callback != null) {
                            // The returned User is ignored; success is signalled with null.
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable error) {
                        handleError(call, error, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.ACCOUNT;
                            // Uses only the tract override; unlike requestVerification there is no
                            // operator code mapping here.
                            applyTractErrorCode(fenvaTixError);
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * Username, lowercased verification type, body, language and reattempting flag all go to the
     * API; the type must be non-null because toLowerCase is called on it.
     */
    public void verifyMobile(String username, RequestVerification requestVerification, boolean reattempting, ResultCallback<RequestVerification> callback) {
        String language = "";
        try {
            language = SdkCore.getInstance().getLanguage();
        } catch (Exception ignored) {
        }

        // Lowercasing means "MOBILE" and "mobile" produce the same request.
        Call<RequestVerification> call = api.verifyMobile(
                username, requestVerification.getType().toLowerCase(), requestVerification, language, reattempting);

        apiClient.fetch(call, RequestVerification.class, false, false, false,
                new CachingFetcher.ResponseListener<RequestVerification>() {
                    @Override
                    public void onSuccess(RequestVerification response, Headers headers, String requestUrl) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable error) {
                        handleError(call, error, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.REGISTER;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * Ends a twist registration: the response is handled like a normal register, and the
     * credentials come from the map that was sent.
     */
    public void completeTwistRegister(HashMap<String, Object> hashMap, ResultCallback<User> callback) {
        Call<Register> call = api.twistRegisterComplete(hashMap);
        apiClient.fetch(call, Register.class, true, false, false,
                new CachingFetcher.ResponseListener<Register>() {
                    @Override
                    public void onSuccess(Register response, Headers headers, String requestUrl) {
                        // Username and password are read from the map sent to the server, so both
                        // keys must be in it for storage to work.
                        credentials.putValue((String) hashMap.get("username"), (String) hashMap.get("password"));
                        handleRegisterSuccess(callback, response);
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            // Uses its own category, so callers can tell a failed completion from
                            // a failed first registration.
                            fenvaTixError.getErrorInfo().category = ErrorCategory.COMPLETE_REGISTER;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }


    /**
     * Asks for a new one-time code for a twist registration; errors are tagged RESEND_OTP.
     */
    public void resendTwistOtp(HashMap<String, Object> hashMap, ResultCallback<TwistRegister> callback) {
        Call<TwistRegister> call = api.twistResendOtp(hashMap);
        apiClient.fetch(call, TwistRegister.class, true, false, false,
                new CachingFetcher.ResponseListener<TwistRegister>() {
                    @Override
                    public void onSuccess(TwistRegister response, Headers headers, String requestUrl) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.RESEND_OTP;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }


    /**
     * Asks the server about a username using the session's authorization header.
     */
    public void checkUserName(HashMap<String, String> unameMap, ResultCallback<Boolean> callback) {
        Call<ResponseBody> call = api.checkUserName(session3.getAuthorizationHeader(), unameMap);
        apiClient.fetch(call, ResponseBody.class, true, false, false,
                new CachingFetcher.ResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response, Headers headers, String requestUrl) {
                        if (callback != null) {
                            // Reports true whatever body arrived; a result other than success
                            // reaches the callback only through onFailure or onError.
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.REGISTER;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * Links a social account and treats the returned Register like a new registration, but stores
     * no credentials.
     */
    public void linkSocialAccount(HashMap<String, Object> params, ResultCallback<User> callback) {
        Call<Register> call = api.linkSocial(params);
        apiClient.fetch(call, Register.class, true, false, false,
                new CachingFetcher.ResponseListener<Register>() {
                    @Override
                    public void onSuccess(Register response, Headers headers, String requestUrl) {
                        // Goes through handleRegisterSuccess, so the session user is replaced and
                        // the full profile is fetched.
                        handleRegisterSuccess(callback, response);
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.REGISTER;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    public void login(HashMap<String, Object> params, ResultCallback<User> callback) {
        Call<Login> call = api.login(params);
        apiClient.fetch(call, Login.class, true, false, false,
                new CachingFetcher.ResponseListener<Login>() {
                    @Override
                    public void onSuccess(Login response, Headers headers, String requestUrl) {

                        // reject accounts whose user id lacks the expected suffix
                        if (userIdSuffix != null && response.getUserId() != null && !response.getUserId().endsWith(userIdSuffix)) {
                            // Example: with suffix "-eu", an id "77-eu" passes while "77-us" ends
                            // here with internal LOGIN error 403042, and neither credentials nor
                            // session are touched.
                            ErrorFactory nullErrorFactory = new ErrorFactory();
                            nullErrorFactory.domain = ErrorSource.INTERNAL;
                            nullErrorFactory.category = ErrorCategory.LOGIN;
                            nullErrorFactory.errorCode = 403042;
                            callback.onError(new FenvaTixError(nullErrorFactory));
                        } else {
                            // on successful signin, store credentials
                            credentials.putValue((String) params.get("username"), (String) params.get("password"));
                            // Credentials are stored before the session and profile load, so they
                            // stay stored even when the later profile fetch fails.
                            handleLogin(callback, response);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.LOGIN;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * Social login skips the suffix check and stores no credentials; otherwise it follows the same
     * handleLogin path as login.
     */
    public void loginSocial(HashMap<String, Object> params, ResultCallback<User> callback) {

        Call<Login> call = api.loginSocial(params);
        apiClient.fetch(call, Login.class, true, false, false,
                new CachingFetcher.ResponseListener<Login>() {
                    @Override
                    public void onSuccess(Login response, Headers headers, String requestUrl) {
                        handleLogin(callback, response);
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.LOGIN;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * refresh is passed straight to the fetcher; any non-null result is also written to the
     * persistent store so getCachedGeolocation can fall back to it.
     */
    public void fetchGeolocation(final boolean refresh, final ResultCallback<Geolocation> callback) {
        Call<Geolocation> call = api.getGeolocation();
        apiClient.fetch(call, Geolocation.class, refresh, true, false,
                new CachingFetcher.ResponseListener<Geolocation>() {
                    @Override
                    public void onSuccess(Geolocation response, Headers headers, String requestUrl) {
                        // Skips the store when it was never supplied or the body is null, but the
                        // callback still runs with that possibly null body.
                        if (geolocationCache != null) {
                            if (response != null) {
                                geolocationCache.setGeolocation(response);
                            }
                        }
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.REGISTER;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * Reads without any network request: first the fetcher's memory cache, then the persistent
     * store, otherwise null.
     */
    public Geolocation getCachedGeolocation() {
        // Builds a call only to get its request URL, which is the key the memory cache is read
        // with; the call is never run.
        String url = api.getGeolocation().request().url().toString();
        Object value = apiClient.getMemoryCache().read(url, Geolocation.class);
        // The persistent value is used only on a memory miss, so a fresh in-memory entry takes
        // priority over the stored one.
        if (value == null && geolocationCache != null) {
            value = geolocationCache.getGeolocation();
        }

        if (value != null) {
            return ((Geolocation) value);
        }

        return null;
    }

    /**
     * Loads blocking rules for the current global user id, so the request depends on an existing
     * session; errors are tagged RESTRICTION.
     */
    public void fetchConditionalBlocking(final boolean refresh, final ResultCallback<ConditionalBlocking> callback) {
        Call<ConditionalBlocking> call = api.getConditionalBlocking(session3.getGlobalUserId());
        apiClient.fetch(call, ConditionalBlocking.class, refresh, true, true,
                new CachingFetcher.ResponseListener<ConditionalBlocking>() {
                    @Override
                    public void onSuccess(ConditionalBlocking response, Headers headers, String requestUrl) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Call call, Throwable httpFailure) {
                        handleError(call, httpFailure, callback);
                    }

                    @Override
                    public void onError(FenvaTixError fenvaTixError, String url) {
                        if (callback != null) {
                            fenvaTixError.getErrorInfo().category = ErrorCategory.RESTRICTION;
                            callback.onError(fenvaTixError);
                        }
                    }
                }
        );
    }

    /**
     * Reads the memory cache only, keyed by the URL for the current user id; after the user
     * changes, the key changes and an earlier user's entry is not found.
     */
    public ConditionalBlocking getCachedConditionalBlocking() {
        String url = api.getConditionalBlocking(session3.getGlobalUserId()).request().url().toString();
        Object value = apiClient.getMemoryCache().read(url, ConditionalBlocking.class);

        if (value != null) {
            return ((ConditionalBlocking) value);
        }
        return null;
    }

    /**
     * Takes the first value of the media token header and returns an empty string when the header
     * is absent.
     */
    private String getMediaAccessToken(Response response) {
        List<String> accessTokenList = response.headers().values("x-peg-media-access-token");
        if (accessTokenList != null && accessTokenList.size() >= 1) {
            return accessTokenList.get(0);
        }
        return "";
    }

    /**
     * Calls Retrofit directly rather than through the caching fetcher, so the response headers are
     * available for the media token and nothing is cached here.
     */
    public final void fetchUser(final ResultCallback<User> callback, final Boolean isFreeTrialEnabled) {
        Call<User> call = api.getUserById(session3.getAuthorizationHeader(), session3.getGlobalUserId());
        // Depends on handleLogin or handleRegisterSuccess having already set the session user,
        // since the header and id are read from session3 when the call is built.
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    User user = response.body();
                    // The token is stored both on the user object and in the session, and the
                    // free-trial flag from the caller is set on the user as well.
                    user.setMediaAccessToken(getMediaAccessToken(response));
                    user.setIsFreeTrialEnabled(isFreeTrialEnabled);
                    session3.saveUserWithMediaToken(user, getMediaAccessToken(response));
                    // The session is updated before the id check below, so a user without a global
                    // id is still saved even though the caller gets an error.
                    session3.setAccountStatus(user.getSettings().getAccountStatus());

                    if (callback != null) {
                        // A successful response without a global user id counts as an account
                        // error rather than success.
                        if (user.getGlobalUserId() == null) {
                            callback.onError(new FenvaTixError(ErrorFactory.fromCategory(
                                    ErrorCategory.ACCOUNT)));
                        } else {
                            callback.onSuccess(user);
                        }
                    }
                } else if (callback != null) {
                    // Any non-2xx status is reported as a generic LOGIN-category error; the
                    // server's error body is not read.
                    callback.onError(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.LOGIN)));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable error) {
                handleError(call, error, callback);
            }
        });
    }


    /**
     * Builds a user that holds only id and token, stores it, then loads the full profile, which
     * replaces it in the session.
     */
    private void handleLogin(ResultCallback<User> callback, Login loginResponse) {
        User sessionUser = new User();
        sessionUser.setGlobalUserId(loginResponse.getUserId());
        sessionUser.setAccessToken(loginResponse.getToken());

        // With a callback present, a missing user id ends the flow with a LOGIN error before the
        // session is written.
        if (sessionUser.getGlobalUserId() == null && callback != null) {
            callback.onError(new FenvaTixError(ErrorFactory.fromCategory(
                    ErrorCategory.LOGIN)));
            return;
        }
        session3.setUser(sessionUser);
        // Login always passes false as the free-trial flag.
        fetchUser(callback, false);
    }

    /**
     * Same flow as handleLogin, but the token comes from the nested session data and the
     * free-trial flag comes from the register response.
     */
    private void handleRegisterSuccess(ResultCallback<User> callback, Register userRegisteredResponse) {
        User sessionUser = new User();
        sessionUser.setGlobalUserId(userRegisteredResponse.getUserId());

        // Requires the register response to carry session data; the token is read from it
        // directly.
        sessionUser.setAccessToken(userRegisteredResponse.getSessionData().getToken());

        if (sessionUser.getGlobalUserId() == null && callback != null) {
            callback.onError(new FenvaTixError(ErrorFactory.fromCategory(
                    ErrorCategory.LOGIN)));
            return;
        }
        session3.setUser(sessionUser);
        fetchUser(callback, userRegisteredResponse.isFreeTrialEnabled());
    }

    /**
     * Determines if user is logged in or not
     *
     * @return boolean determining if user is logged in
     */
    public boolean isLoggedIn() {
        return (session3.getUser() != null);
    }

    /**
     * Delegates to the session, so isLoggedIn becomes false only if the session drops its user.
     */
    public void clearSession() {
        session3.clearSession();
    }


    /**
     * Changes the stored user only when the reset returned a non-empty token and a user is already
     * in session; otherwise the session stays as it was.
     */
    private void applyResetToken(ResetPassword resetPassword) {
        if (resetPassword != null && resetPassword.getToken() != null && !resetPassword.getToken().isEmpty()) {
            if (session3 != null && session3.getUser() != null) {
                User user = session3.getUser();
                user.setAccessToken(resetPassword.getToken());
                session3.setUser(user);
            }
        }
    }

    /**
     * Matches "tract" anywhere in the lowercased message, so "Tract limit reached" becomes the
     * generic tract payments code; the same object is changed and returned.
     */
    private FenvaTixError applyTractErrorCode(FenvaTixError fenvaTixError) {
        if (fenvaTixError != null && fenvaTixError.getErrorMessage() != null && fenvaTixError.getErrorMessage().toLowerCase().contains("tract")) {
            fenvaTixError.getErrorInfo().errorCode = ErrorCode.ERROR_PAYMENTS_OTP_CODE_TRACT_GENERIC.getValue();
        }
        return fenvaTixError;
    }
}
