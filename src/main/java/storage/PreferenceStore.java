package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.KeyValueStore;

/**
 * A key-value store kept in one SharedPreferences file (FILE unless another name is given).
 * Strings, numbers and booleans keep their type; any other value is stored as its text, and a null
 * value removes the key.
 */
public class PreferenceStore implements KeyValueStore {

    public static final String FILE = "PREFERENCE_FILE";

    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this(context, FILE);
    }

    public PreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when the key is not stored.
     */
    public Object get(String key) {
        return preferences.getAll().get(key);
    }

    @Override
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
