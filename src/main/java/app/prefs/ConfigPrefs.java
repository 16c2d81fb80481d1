package app.prefs;

import android.content.Context;

import storage.PreferenceStore;

/**
 * Opens the store with PreferenceStore.FILE, as SessionPrefs does; it defines no keys itself.
 */
public final class ConfigPrefs extends PreferenceStore {
    public static final Companion companion = new Companion();

    public ConfigPrefs(Context context) {
        super(context, PreferenceStore.FILE);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
