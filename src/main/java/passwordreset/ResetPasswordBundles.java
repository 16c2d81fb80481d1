/*
 * Builds the argument Bundle for the reset password screen from a username, token, confirmation
 * type and logged-in flag. A companion helper fills omitted values from a bit mask.
 */
package passwordreset;

import android.os.Bundle;

import app.account.LoggedUserBundles;

import login.LoginNavigator;

public final class ResetPasswordBundles {
    public static final ResetPasswordBundles INSTANCE = new ResetPasswordBundles();
    public static final String isLoggedUserKey = "is_logged_user";

    public final String getIsLoggedUserKey() {
        return isLoggedUserKey;
    }

    /** Applies the default arguments selected by the bit mask. */
    public static Bundle buildArguments$default(ResetPasswordBundles resetPasswordBundles, String username, String token, String confirmationType, boolean isLoggedUser, int mask, Object marker) {
        // Each set bit replaces one argument with its default: 2 sets token to null, 4 sets
        // confirmationType to null and 8 sets isLoggedUser to false. For example, mask 6 clears
        // token and confirmationType but keeps the given isLoggedUser. Username has no default.
        if ((mask & 2) != 0) {
            token = null;
        }
        if ((mask & 4) != 0) {
            confirmationType = null;
        }
        if ((mask & 8) != 0) {
            isLoggedUser = false;
        }
        return resetPasswordBundles.buildArguments(username, token, confirmationType, isLoggedUser);
    }

    public final Bundle buildArguments(String username, String token, String confirmationType, boolean isLoggedUser) {
        Bundle bundle = new Bundle();
        bundle.putString(LoginNavigator.INSTANCE.getUsernameKey(), username);
        bundle.putString(LoginNavigator.INSTANCE.getTokenKey(), token);
        bundle.putString(LoginNavigator.INSTANCE.getConfirmationTypeKey(), confirmationType);
        // The flag is stored under the key from LoggedUserBundles; null strings above are stored
        // as null values.
        bundle.putBoolean(LoggedUserBundles.instance.getIsLoggedUserKey(), isLoggedUser);
        return bundle;
    }
}
