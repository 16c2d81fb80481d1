package app.preferences;

import android.content.Context;

import storage.PreferenceStore;

/**
 * The playback choices kept on the device: the preferred audio and subtitle languages, which fall
 * back to the default language until one is chosen. Subclasses keep more choices in the same
 * store (getPreferences).
 */
public class BasePreferenceStore {

    public static final String FILE = "PREFERENCE_FILE_PLAYBACK";
    public static final String KEY_PREFERRED_AUDIO = "KEY_PREFERRED_AUDIO";
    public static final String KEY_PREFERRED_SUBTITLES = "KEY_PREFERRED_SUBTITLES";

    public final String defaultLanguage;

    private final PreferenceStore preferences;

    public BasePreferenceStore(Context context, String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
        this.preferences = new PreferenceStore(context, FILE);
    }

    public final PreferenceStore getPreferences() {
        return preferences;
    }

    public final String getPreferredAudio() {
        Object value = preferences.get(KEY_PREFERRED_AUDIO);
        return value != null ? value.toString() : defaultLanguage;
    }

    public final void setPreferredAudio(String language) {
        preferences.put(KEY_PREFERRED_AUDIO, language);
    }

    public final String getPreferredSubtitles() {
        Object value = preferences.get(KEY_PREFERRED_SUBTITLES);
        return value != null ? value.toString() : defaultLanguage;
    }

    public final void setPreferredSubtitles(String language) {
        preferences.put(KEY_PREFERRED_SUBTITLES, language);
    }
}
