/*
 * Keeps one timestamp string under "KEY_DOWNLOADS_TIMESTAMP" and sets, reads or removes it in the
 * inherited store.
 */
package app.prefs;

import android.content.Context;

import storage.PreferenceStore;

public class DownloadTimestampPrefs extends PreferenceStore implements KeyValueStore{

    public DownloadTimestampPrefs(Context context) {
        super(context);
    }

    /**
     * The cast throws ClassCastException if a non-String value was stored under the key.
     */
    public String getTimestamp(){
        return (String)get("KEY_DOWNLOADS_TIMESTAMP");
    }

    public void clearTimestamp(){
        remove("KEY_DOWNLOADS_TIMESTAMP");
    }

    public void setTimestamp(String val){
        put("KEY_DOWNLOADS_TIMESTAMP", val);
    }
}
