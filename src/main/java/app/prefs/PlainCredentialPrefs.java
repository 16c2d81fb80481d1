/*
 * Keeps a credential pair unencoded: putValue writes the key under "cred1" and the value under
 * "cred2", and null arguments write nothing. getValue returns the raw string stored under whatever
 * name it is given.
 */
package app.prefs;

import android.content.Context;

import storage.PreferenceStore;

public class PlainCredentialPrefs extends PreferenceStore implements app.sdk.KeyValueStore {
    public PlainCredentialPrefs(Context context) {
        super(context);
    }

    @Override
    public void putValue(String key, String value){
        if(key==null || value==null) return;

        put("cred1", key);
        put("cred2", value);
    }

    @Override
    public String getValue(String key){
        return (String)get(key);
    }
}
