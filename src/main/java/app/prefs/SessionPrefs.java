package app.prefs;

import android.content.Context;

import storage.PreferenceStore;

/**
 * Defines no keys itself; works on the preference store named PreferenceStore.FILE.
 */
public final class SessionPrefs extends PreferenceStore {
    public static final Companion companion = new Companion();

    public SessionPrefs(Context context) {
        super(context, PreferenceStore.FILE);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
