/*
 * Saves one Geolocation as Gson JSON under "PREFERENCES_GEOLOCATION" in the PreferenceStore.FILE
 * store and parses it again on every read.
 */
package app.prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvatix.sdk.model.peg.Geolocation;
import storage.PreferenceStore;

public final class GeolocationPrefs extends PreferenceStore {
    private final String key;

    public GeolocationPrefs(Context context) {
        super(context, PreferenceStore.FILE);
        this.key = "PREFERENCES_GEOLOCATION";
    }

    /**
     * Returns null when the key holds no String or the JSON fails to parse, because parse
     * exceptions are swallowed.
     */
    public final Geolocation getGeolocation() {
        Geolocation geolocation = null;
        Object value = get(this.key);
        String str = value instanceof String ? (String) value : null;
        if (str != null) {
            try {
                geolocation = new Gson().fromJson(str, Geolocation.class);
            } catch (Exception ignored) {
            }
        }
        return geolocation;
    }

    /**
     * Gson writes a null geolocation as the text "null", which later reads back as null.
     */
    public final void setGeolocation(Geolocation geolocation) {
        put(this.key, new Gson().toJson(geolocation));
    }
}
