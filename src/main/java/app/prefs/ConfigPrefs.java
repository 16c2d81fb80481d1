package app.prefs;

import android.content.Context;

import preferences.PreferenceFile;
import storage.PreferenceStore;

/**
 * Opens the store with PreferenceFile.FILE, as SessionPrefs does; it defines no keys itself.
 */
public final class ConfigPrefs extends PreferenceStore {
    public static final Companion companion = new Companion();

    public ConfigPrefs(Context context) {
        super(context, PreferenceFile.FILE);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
