/*
 * Builds an argument Bundle holding only an email, stored under the "email" key. getEmailKey
 * returns that same key for readers.
 */
package auth.login;

import android.os.Bundle;

public final class EmailBundleFactory {
    public static final String EMAIL_KEY = "email";
    public static final EmailBundleFactory INSTANCE = new EmailBundleFactory();

    public final Bundle createBundle(String email) {
        Bundle b = new Bundle();
        String str = EMAIL_KEY;
        b.putString(str, email);
        return b;
    }

    public final String getEmailKey() {
        return EMAIL_KEY;
    }
}
