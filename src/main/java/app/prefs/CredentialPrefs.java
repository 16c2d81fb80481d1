/*
 * Keeps a credential pair as Base64 text. putValue writes the encoded key under "cred1" and the
 * encoded value under "cred2". getValue decodes whatever is stored under the name it is given, so
 * getValue("cred1") returns the original key.
 */
package app.prefs;

import android.content.Context;
import android.util.Base64;

import storage.PreferenceStore;

import java.io.UnsupportedEncodingException;

public class CredentialPrefs extends PreferenceStore implements app.sdk.KeyValueStore{
    public CredentialPrefs(Context context) {
        super(context);
    }

    @Override
    public void putValue(String key, String value){
        // A null key or value writes nothing, so any pair stored earlier stays in place.
        if(key==null || value==null) return;

        try {
            put("cred1", new String(Base64.encode(key.getBytes(), Base64.DEFAULT), "UTF-8"));
            put("cred2", new String(Base64.encode(value.getBytes(), Base64.DEFAULT), "UTF-8"));
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    @Override
    public String getValue(String key){
        Object value = get(key);
        if(value!=null){
            try{
                byte[] data = Base64.decode(String.valueOf(value), Base64.DEFAULT);
                return new String(data, "UTF-8");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }
        return null;
    }
}
