/*
 * Stores objects as JSON files in the FileCache directory, one file per key, named by the MD5 hex
 * of the key. A single Gson built in the constructor serializes on write and parses on read, so
 * stored entries must stay readable by that same configuration. Each write moves the file's
 * modification time to an expiry time, which isValid compares with the clock. Reads do not check
 * expiry themselves, so callers must ask isValid first to skip expired entries. The synchronous
 * read and the asynchronous loadAsync both go through readRaw.
 */
package app.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.api.ApiClient;
import app.prefs.KeyValueStore;
import cache.DataCache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.rest.peg.PegApiClient;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class DiskCache implements DataCache {

    public final long maxSize = 0xA00000L;
    public Context context;
    public Gson gson;

    /**
     * The adapters registered here shape both the JSON written and the JSON read back, so changing
     * them can make files already on disk unreadable.
     */
    public DiskCache(Context context) {
        this.context = context;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(PegApiClient.h());
        gsonBuilder.registerTypeAdapterFactory(PegApiClient.i());
        gsonBuilder.registerTypeAdapterFactory(PegApiClient.j());
        gsonBuilder.registerTypeAdapterFactory(PegApiClient.g());
        gsonBuilder.registerTypeAdapterFactory(ApiClient.createLayoutTitleAdapterFactory());
        gsonBuilder.registerTypeAdapter(BillingAccount.class, PegApiClient.d());
        this.gson = gsonBuilder.create();
    }

    public void loadAsync(final String str, final Type type, final KeyValueStore.ValueCallback callback) {
        // The Handler is created on the thread that calls loadAsync, so the callback runs there;
        // that thread needs a Looper or this construction fails.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    callback.onResult(msg.obj, str);
                } else {
                    callback.onFailure(str);
                }
            }
        };
        // Each call starts its own thread for reading and parsing, with no limit on how many run
        // at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                String json = (String) DiskCache.this.readRaw(str);
                try {
                    // A missing file gives null json, which Gson parses to null, so the callback
                    // gets a null object.
                    msg.obj = DiskCache.this.gson.fromJson(json, type);
                } catch (Exception e) {
                    // Entries are stored under the hashed key, so the corrupt file is removed by that name.
                    FileCache.deleteFile(DiskCache.this.context, HashUtil.md5(str));
                    msg.obj = null;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Unlike loadAsync, a parse failure here returns null and leaves the unreadable file in place.
     */
    @Override
    public Object read(String str, Type type) {
        String json = (String) readRaw(str);
        try {
            return this.gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null without touching disk when context or key is null; otherwise the file's text,
     * or null if FileCache.readFile fails.
     */
    public Object readRaw(String str) {
        if (this.context == null || str == null) {
            return null;
        }
        return FileCache.readFile(this.context, HashUtil.md5(str));
    }

    public void readAsync(String str, Type type, KeyValueStore.ValueCallback callback) {
        loadAsync(str, type, callback);
    }

    @Override
    public void remove(String str) {
        // The outcome is not reported to the caller; a missing directory or file simply returns.
        if (new File(FileCache.getCacheDirectory(this.context)).exists()) {
            if (FileCache.fileExists(this.context, HashUtil.md5(str))) {
                if (new File(FileCache.getCacheDirectory(this.context), HashUtil.md5(str)).delete()) {
                    new StringBuilder().append("File is Available and deleted.").append(str);
                    return;
                } else {
                    new StringBuilder().append("File is Available and Not deleted.").append(str);
                    return;
                }
            }
            new StringBuilder().append("File Not Available.").append(str);
            return;
        }
        new StringBuilder().append("File Not Available.").append(str);
    }

    @Override
    public void put(String key, Object object) {
        // Entries written through put expire one day after the write, since 86,400,000 ms is 24 ×
        // 60 × 60 × 1000.
        store(object, key, 86400000L);
    }

    public void store(Object value, String key, long ttl) {
        String json = this.gson.toJson(value);
        // The check runs after serialization, so a null value is serialized and then dropped;
        // nothing is written for a null context, key or value.
        if (this.context == null || key == null || value == null) {
            return;
        }
        FileCache.writeFile(this.context, json, HashUtil.md5(key), ttl);
    }

    @Override
    public void clear() {
        // Only files directly inside the cache directory are deleted; the directory itself stays.
        ArrayList arrayList = new ArrayList();
        File file = new File(FileCache.getCacheDirectory(this.context));
        if (file.exists()) {
            Iterator it = Arrays.asList(file.listFiles()).iterator();
            while (it.hasNext()) {
                arrayList.add((File) it.next());
            }
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                File file2 = (File) it2.next();
                if (file2.exists()) {
                    file2.delete();
                    it2.remove();
                }
            }
        }
    }

    /**
     * Example: an entry put at time T gets a modification time near T + 86,400,000, so it reads as
     * valid for a day and invalid afterwards; a missing file is never valid.
     */
    public boolean isValid(String str) {
        if (!FileCache.fileExists(this.context, HashUtil.md5(str))) {
            return false;
        }
        // The file's modification time holds the entry's expiry time.
        return FileCache.getLastModified(this.context, HashUtil.md5(str)) >= System.currentTimeMillis();
    }
}
