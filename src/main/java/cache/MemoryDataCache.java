/*
 * Keeps objects in an in-memory LRU cache as JSON strings: put serializes a value with a Gson set
 * up with the SDK's type adapters, and read turns the stored string back into the requested Type.
 * The cache and the Gson instance are built once in the constructor and shared by every call. A
 * serialization failure is reported through Reporter and nothing is stored; a read failure or a
 * missing key yields null.
 */
package cache;

import androidx.collection.LruCache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.rest.peg.PegApiClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import reporting.Reporter;

import java.lang.reflect.Type;

public class MemoryDataCache implements DataCache {

    public LruCache cache;
    public Gson gson;

    public MemoryDataCache() {
        this(128 * 1024 * 1024); // 128MiB
    }

    /**
     * maxSize goes to LruCache unchanged, and LruCache's default sizeOf counts each entry as 1, so
     * it caps the number of entries; zero or negative falls back to 128 * 1024 * 1024 = 134217728.
     */
    public MemoryDataCache(int maxSize) {
        if (maxSize <= 0) {
            maxSize = 128 * 1024 * 1024;
        }
        this.cache = new LruCache<String, String>(maxSize);
        // These adapters must match the ones used for the SDK models, or put and read could not
        // round-trip those types.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(PegApiClient.h());
        gsonBuilder.registerTypeAdapterFactory(PegApiClient.i());
        gsonBuilder.registerTypeAdapterFactory(PegApiClient.j());
        gsonBuilder.registerTypeAdapterFactory(PegApiClient.g());
        gsonBuilder.registerTypeAdapterFactory(PegApiClient.f());
        gsonBuilder.registerTypeAdapter(BillingAccount.class, PegApiClient.d());
        gson = gsonBuilder.create();

    }

    /**
     * LruCache rejects null keys, so a null key returns null without touching the cache.
     */
    public Object getCached(String key) {
        return key != null ? cache.get(key) : null;
    }

    @Override
    public void put(String key, Object value) {
        // A null key or null value is silently ignored, so put(key, null) does not remove an
        // existing entry; use remove for that.
        if (key != null && value != null) {
            try {
                // Storing JSON instead of the object means every read builds a new instance rather
                // than returning the one that was put.
                String totalJson = gson.toJson(value);
                cache.put(key, totalJson);
            } catch (Exception e) {
                // On failure cache.put is never reached, so any earlier entry under the same key
                // stays in place.
                Reporter.create(Reporter.AppSection.SYSTEM)
                        .setLevel(Reporter.LogLevel.WARNING)
                        .reportDefault(Reporter.ReportBuilder.create()
                                .setErrorType("MemoryDataCache")
                                .setDump(e.toString()))
                        .send();
                // message is built but never logged
                new StringBuilder().append("Exception: ").append(e.getMessage());
            }
        }
    }

    @Override
    @Nullable
    public Object read(@Nullable String key, @NotNull Type type) {
        // The cast holds because put only stores Strings; an absent key gives null here, and Gson
        // returns null for a null JSON string.
        String totalJson = (String) getCached(key);
        try {
            // Malformed JSON or a Type that does not match the stored shape throws, and the catch
            // turns that into null.
            return gson.fromJson(totalJson,type);
        } catch (Exception e) {
            // message is built but never logged
            new StringBuilder().append("Exception: ").append(e.getMessage());
            return null;
        }
    }

    @Override
    public void remove(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    @Override
    public void clear() {
        // Drops every entry at once.
        cache.evictAll();
    }
}
