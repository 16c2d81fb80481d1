/*
 * Builds the argument Bundle passed between login steps, holding a phone number, password and
 * transaction id under fixed keys. The key getters return the same constants that readers use to
 * take the values back out.
 */
package auth.login;

import android.os.Bundle;

public final class AuthArgsBundleFactory {
    public static final String PASSWORD_KEY = "password";
    public static final String PHONE_KEY = "phone_number";
    public static final String TRANSACTION_ID_KEY = "transaction_id";
    public static final AuthArgsBundleFactory INSTANCE = new AuthArgsBundleFactory();

    /**
     * Fills in Kotlin-style default arguments. Mask bit 2 sets the password to "" and bit 4 sets
     * the transaction id to "", while the phone number has no default. For example, mask 6 keeps
     * only the given phone.
     */
    public static Bundle createBundle$default(AuthArgsBundleFactory authArgsBundleFactory, String str, String str2, String str3, int i, Object obj) {
        if ((i & 2) != 0) {
            str2 = "";
        }
        if ((i & 4) != 0) {
            str3 = "";
        }
        return authArgsBundleFactory.createBundle(str, str2, str3);
    }

    /**
     * All three values are stored as strings, and a null argument is stored as null under its key.
     */
    public final Bundle createBundle(String phone, String password, String transactionId) {
        Bundle b = new Bundle();
        String str = PHONE_KEY;
        b.putString(str, phone);
        String str2 = PASSWORD_KEY;
        b.putString(str2, password);
        String str3 = TRANSACTION_ID_KEY;
        b.putString(str3, transactionId);
        return b;
    }

    public final String getPasswordKey() {
        return PASSWORD_KEY;
    }

    public final String getPhoneKey() {
        return PHONE_KEY;
    }

    public final String getTransactionIdKey() {
        return TRANSACTION_ID_KEY;
    }
}
