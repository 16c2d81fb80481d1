/*
 * Runs a Facebook login that requests the email permission and reports the outcome to a
 * FacebookLoginListener. login configures a button and registers a callback on this instance's
 * CallbackManager. On success the Graph API is asked for the user's email asynchronously, and
 * onMeRequestCompleted reports either the token and email or the token alone. Errors reach both
 * the listener and the host's error display, while cancellations reach only the listener. The
 * hosting screen must forward activity results through onActivityResult, or the callback never
 * fires.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;

import app.dialogs.MessagesContract;
import mvp.BaseView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lanlemex.starz.views.CustomFacebookButton;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class FacebookLogin {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    public CallbackManager callbackManager;
    /**
     * Set to email in the constructor and reused in three places: as the requested read
     * permission, as the Graph fields parameter and as the key read from the response.
     */
    public final String readPermission;
    public MessagesContract host;
    public FacebookLoginListener loginListener;

    public interface FacebookLoginListener extends BaseView {
        void onLoginCancel();

        void onLoginEmailSuccess(String token, String email);

        void onLoginError(FacebookException facebookException);

        void onLoginTokenOnly(String token);
    }

    public FacebookLogin(MessagesContract host, FacebookLoginListener loginListener) {
        this.host = host;
        this.loginListener = loginListener;
        this.readPermission = "email";
        this.callbackManager = CallbackManager.Factory.create();
    }

    /**
     * logOut2 ends the session through the LoginManager singleton and needs no FacebookLogin
     * instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void logOut2() {
            LoginManager.getInstance().logOut();
        }
    }

    public final MessagesContract getHost() {
        return this.host;
    }

    public final FacebookLoginListener getLoginListener() {
        return this.loginListener;
    }

    /**
     * Call this before the button is tapped. The callback is bound to this instance's
     * callbackManager, so results must come back through this same instance's onActivityResult.
     */
    public final void login(CustomFacebookButton button) {
        Intrinsics.checkNotNullParameter(button, "button");
        button.setReadPermissions(Arrays.asList(new String[]{this.readPermission}));
        button.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException error) {
                FacebookLoginListener loginListener = FacebookLogin.this.getLoginListener();
                if (loginListener != null) {
                    loginListener.onLoginError(error);
                }
                MessagesContract host = FacebookLogin.this.getHost();
                if (host != null) {
                    MessagesContract.DisplayDefaults.showError(host, 0, null, false, 0, 14, null);
                }
            }

            @Override
            public void onSuccess(LoginResult result) {
                // A null result passes a null token on to requestUserInfo.
                onTokenReceived(FacebookLogin.this, result != null ? result.getAccessToken() : null);
            }

            @Override
            public void onCancel() {
                FacebookLoginListener loginListener = FacebookLogin.this.getLoginListener();
                if (loginListener != null) {
                    loginListener.onLoginCancel();
                }
            }
        });
    }

    public static final void onTokenReceived(FacebookLogin login, AccessToken token) {
        login.requestUserInfo(token);
    }

    public final void requestUserInfo(AccessToken token) {
        FacebookLogin facebookLogin = this;
        // The lambda keeps the original token so that the completion handler can report it
        // alongside the email.
        GraphRequest request = GraphRequest.newMeRequest(token, (user, response) -> onMeRequestCompleted(facebookLogin, token, user, response));
        Bundle bundle = new Bundle();
        bundle.putString("fields", this.readPermission);
        request.setParameters(bundle);
        // Returns at once; the outcome arrives later in onMeRequestCompleted.
        request.executeAsync();
    }

    /**
     * Because optString defaults to an empty string, a response without an email field and a null
     * user both count as empty and go to onLoginTokenOnly. A non-empty email value goes to
     * onLoginEmailSuccess instead. With a listener set, the token must be non-null, since
     * Intrinsics.checkNotNull throws otherwise; with no listener the response is dropped.
     */
    public static final void onMeRequestCompleted(FacebookLogin facebookLogin, AccessToken token, JSONObject user, GraphResponse response) {
        String email;
        CharSequence emailText;
        Intrinsics.checkNotNullParameter(facebookLogin, "this$0");
        String accessToken = null;
        if (user != null) {
            email = user.optString(facebookLogin.readPermission, "");
        } else {
            email = null;
        }
        boolean isEmailEmpty = false;
        if (email == null) {
            emailText = null;
        } else {
            emailText = email;
        }
        if (emailText == null || emailText.length() == 0) {
            isEmailEmpty = true;
        }
        if (isEmailEmpty) {
            FacebookLoginListener loginListener = facebookLogin.getLoginListener();
            if (loginListener != null) {
                if (token != null) {
                    accessToken = token.getToken();
                }
                Intrinsics.checkNotNull(accessToken);
                loginListener.onLoginTokenOnly(accessToken);
                return;
            }
            return;
        }
        FacebookLoginListener listener = facebookLogin.getLoginListener();
        if (listener != null) {
            if (token != null) {
                accessToken = token.getToken();
            }
            Intrinsics.checkNotNull(accessToken);
            Intrinsics.checkNotNull(email);
            listener.onLoginEmailSuccess(accessToken, email);
        }
    }

    /**
     * Forwards activity results to the CallbackManager, which then calls the callback registered
     * in login; it does nothing while the manager is null.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackManager manager = this.callbackManager;
        if (manager != null) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
