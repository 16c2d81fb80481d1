/*
 * Builds an Android Bundle that holds one boolean under the "is_logged_user" key, through one
 * shared instance, and exposes that key so readers can use it.
 */
package app.account;

import android.os.Bundle;

public final class LoggedUserBundles {

    public static final String isLoggedUserKey = "is_logged_user";

    public static final LoggedUserBundles instance = new LoggedUserBundles();

    public final Bundle createArgs(boolean isLoggedUser) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(this.isLoggedUserKey, isLoggedUser);
        return bundle;
    }

    public final String getIsLoggedUserKey() {
        return isLoggedUserKey;
    }
}
