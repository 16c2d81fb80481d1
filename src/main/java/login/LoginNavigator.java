/*
 * Starts LoginActivity in one of three modes: plain login, login carrying a token, or password
 * reset. Each mode puts the user name in the intent under the shared key constants. A single
 * INSTANCE serves static callers, and the $default helpers substitute an empty user name when the
 * caller omits it.
 */
package login;

import android.content.Context;
import android.content.Intent;

import com.lanlemex.starz.ui.features.login.LoginActivity;

/** @noinspection ALL*/
public final class LoginNavigator {
    public static final LoginNavigator INSTANCE = new LoginNavigator();

    public static final String KEY_TOKEN = "token";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_RESET_PASS = "reset_pass";
    public static final String KEY_CONFIRMATION_TYPE = "confirmation_type";

    /**
     * Bit 2 marks username as omitted: mask 2 turns it into "", and mask 0 passes the caller's
     * value. The marker is ignored.
     */
    public static void startLogin$default(LoginNavigator loginNavigator, Context context, String username, int mask, Object marker) {
        if ((mask & 2) != 0) {
            username = "";
        }
        loginNavigator.startLogin(context, username);
    }

    public static void startPasswordReset$default(LoginNavigator loginNavigator, Context context, String username, int mask, Object marker) {
        if ((mask & 2) != 0) {
            username = "";
        }
        loginNavigator.startPasswordReset(context, username);
    }

    /**
     * Each key getter returns its constant, for callers that reach the keys through INSTANCE.
     */
    public final String getConfirmationTypeKey() {
        return KEY_CONFIRMATION_TYPE;
    }

    public final String getResetPassKey() {
        return KEY_RESET_PASS;
    }

    public final String getTokenKey() {
        return KEY_TOKEN;
    }

    public final String getUsernameKey() {
        return KEY_USERNAME;
    }

    public final void startLogin(Context context, String username) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_USERNAME, username);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The form the account prompts call it in: no user name to fill in.
     */
    public static void startLogin(Context context) {
        INSTANCE.startLogin(context, "");
    }

    /**
     * Unlike the other starters, this one sets intent flags and carries the token extra. It has no
     * $default helper, so callers supply both token and username.
     */
    public final void startLoginWithToken(Context context, String token, String username) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(268468224);
        intent.putExtra(KEY_TOKEN, token);
        intent.putExtra(KEY_USERNAME, username);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    public final void startPasswordReset(Context context, String username) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Only this path sets the reset flag; the other starters leave that extra absent.
        intent.putExtra(KEY_RESET_PASS, true);
        intent.putExtra(KEY_USERNAME, username);
        if (context != null) {
            context.startActivity(intent);
        }
    }
}
