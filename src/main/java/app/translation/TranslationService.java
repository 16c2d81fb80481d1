/*
 * load builds the address with url, fetches it on OkHttp's threads and parses the body with Gson;
 * on success the map is written to the DiskCache under that address, and on any failure fromCache
 * reads the same entry instead. Results and errors both go through one main-looper Handler.
 */
package app.translation;

import android.os.Handler;
import android.os.Looper;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.prefs.UserSession;
import app.storage.DiskCache;
import callbacks.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a translations file (key to text) from the CDN: {baseUrl}{fileName}_{language}.json. A
 * loaded file is kept in the file cache, which stands in when the CDN can't be reached; with
 * neither, the load fails. Answers come on the main thread.
 */
public class TranslationService {

    /**
     * A TypeToken keeps the Map<String, String> type that erasure would lose; it serves both
     * parsing and cache reads.
     */
    private static final Type MAP = new TypeToken<Map<String, String>>() { }.getType();

    public final OkHttpClient client;
    public final DiskCache cache;
    public final UserSession session;
    public final String baseUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TranslationService(OkHttpClient client, DiskCache cache, UserSession session, String baseUrl) {
        this.client = client;
        this.cache = cache;
        this.session = session;
        this.baseUrl = baseUrl;
    }

    /**
     * No separator is added: baseUrl "b/", file "base" and language "en" give "b/base_en.json".
     */
    public String url(String fileName, String language) {
        return baseUrl + fileName + "_" + language + ".json";
    }

    public void load(String fileName, String language, final ResultCallback<Map<String, String>> callback) {
        // The address doubles as the cache key, so a cached file is found only for the same base,
        // file and language.
        final String url = url(fileName, language);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fromCache(url, new FenvaTixError(ErrorFactory.networkError(url, e.getMessage())), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        fromCache(url, new FenvaTixError(ErrorFactory.create(url, ErrorCategory.CONFIG, response.code())), callback);
                        return;
                    }
                    Map<String, String> translations = new Gson().fromJson(response.body().string(), MAP);
                    // The store comes before the post, so a later failed fetch already finds this
                    // map.
                    cache.store(translations, url, Integer.MAX_VALUE);
                    mainHandler.post(() -> callback.onSuccess(translations));
                } catch (IOException | JsonParseException e) {
                    fromCache(url, new FenvaTixError(ErrorFactory.parseError(url, e.getMessage())), callback);
                } finally {
                    // Runs on every path, the early return included, so each response is closed.
                    response.close();
                }
            }
        });
    }

    private void fromCache(String url, FenvaTixError error, ResultCallback<Map<String, String>> callback) {
        // The cache is read on the calling network thread; only the callback moves to the main
        // thread, and the error reaches the caller only when nothing is cached.
        Map<String, String> cached = (Map<String, String>) cache.read(url, MAP);
        mainHandler.post(() -> {
            if (cached != null) {
                callback.onSuccess(cached);
            } else {
                callback.onError(error);
            }
        });
    }
}
