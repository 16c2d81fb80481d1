/*
 * Keeps one optional string under "PREFERENCES_MOP_DETAIL". Setting null removes the key, and
 * reading returns null when the key is absent.
 */
package app.prefs;

import android.content.Context;

import kotlin.Unit;
import storage.PreferenceStore;

public final class MopDetailPrefs extends PreferenceStore {
    public static final Companion companion = new Companion();

    public MopDetailPrefs(Context context) {
        super(context);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final String getMopDetail() {
        Object value = get("PREFERENCES_MOP_DETAIL");
        if (value != null) {
            return (String) value;
        }
        return null;
    }

    /**
     * unit only records whether put ran. When str is null, unit stays null and the key is removed
     * instead.
     */
    public final void setMopDetail(String str) {
        Unit unit;
        if (str != null) {
            put("PREFERENCES_MOP_DETAIL", str);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            remove("PREFERENCES_MOP_DETAIL");
        }
    }
}
