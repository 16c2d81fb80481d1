/*
 * Preference store opened under a name the caller gives, adding constants for a store name and
 * four environment labels (dev, prod, test, stg). Its companion holds nothing.
 */
package app.config2;

import android.content.Context;

import storage.PreferenceStore;

public final class AppPreferences extends PreferenceStore {

    public static final Companion Companion = new Companion();
    public static final String PREFERENCES_NAME = "FenvaTixApplicationPreferences";
    public static final String ENV_DEV = "dev";
    public static final String ENV_PROD = "prod";
    public static final String ENV_TEST = "test";
    public static final String ENV_STG = "stg";

    public static final class Companion {
        public Companion() {
        }
    }

    public AppPreferences(Context context, String preferenceName) {
        super(context, preferenceName);
    }

}
