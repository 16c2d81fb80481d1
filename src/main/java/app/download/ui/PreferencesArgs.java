/*
 * Builds an argument Bundle that carries one boolean under SHOW_PREFERENCES_MENU; INSTANCE is the
 * shared object to call it on.
 */
package app.download.ui;

import android.os.Bundle;

public final class PreferencesArgs {
    public static final PreferencesArgs INSTANCE = new PreferencesArgs();

    public final Bundle createBundle(boolean isPreferenceMenu) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_PREFERENCES_MENU", isPreferenceMenu);
        return bundle;
    }
}
