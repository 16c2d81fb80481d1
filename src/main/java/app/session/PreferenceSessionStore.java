/*
 * Keeps session data in a private SharedPreferences file, holding a context id as a string and the
 * last-active time as epoch milliseconds. Writes use apply, so they return before the value
 * reaches disk.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Default implementation of {@link SessionStore} using
 * android {@link android.content.SharedPreferences} persistent store.
 */
public class PreferenceSessionStore implements SessionStore {


    public final String PREFERENCES_NAME = "valnora_infinity";
    public final String KEY_SESSION_ID = "session_id";
    public final String KEY_CONTEXT_ID = "context_id";
    public final String KEY_LAST_ACTIVE_ID = "last_active_id";
    public final String EMPTY_VALUE = null;
    /**
     * Default returned by readLong for a key that was never written, so getLastActiveId yields -1
     * until the first updateLastActive.
     */
    public final Long NO_VALUE = -1L;

    public SharedPreferences preferences;


    public PreferenceSessionStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void updateLastActive() {
        // Stores wall-clock milliseconds, so the saved value shifts if the device clock is
        // changed.
        writeLong(KEY_LAST_ACTIVE_ID, System.currentTimeMillis());
    }

    @Override
    public void setContextId(String contextId) {
        writeString(KEY_CONTEXT_ID, contextId);
    }

    @Override
    public Long getLastActiveId() {
        return readLong(KEY_LAST_ACTIVE_ID);
    }

    public final Long readLong(String key) {
        return preferences.getLong(key, NO_VALUE);
    }


    public final void writeLong(String key, Long value) {
        // putLong takes a primitive, so the Long is unboxed here and a null value throws
        // NullPointerException.
        preferences.edit().putLong(key, value).apply();
    }

    public final void writeString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }



}
