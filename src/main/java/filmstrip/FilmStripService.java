/*
 * Requests the strip over OkHttp, parses the body with Gson and hands either the strip or a
 * FenvaTixError to the callback through a main-looper Handler. Each parsed strip is remembered by
 * URL, and a later call with useCache set answers from there without a request. Failures are split
 * into network, HTTP-status and parse errors.
 */
package filmstrip;

import android.os.Handler;
import android.os.Looper;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.filmstrip.FilmStripResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import callbacks.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a title's film strip (the seek-bar thumbnails) for the live player. With useCache, a
 * strip already fetched for the URL is given again. Answers come on the main thread.
 */
public class FilmStripService {

    public final OkHttpClient client;
    /**
     * Written on OkHttp's callback thread and read on the caller's, hence the concurrent map;
     * entries are only added, never removed.
     */
    private final Map<String, FilmStripResponse> fetched = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FilmStripService(OkHttpClient client) {
        this.client = client;
    }

    public void fetchFilmStrip(final String url, boolean useCache, final ResultCallback<FilmStripResponse> callback) {
        // Even a cached hit is answered through post, so the callback runs later on the main
        // thread and never inside this call.
        FilmStripResponse known = useCache ? fetched.get(url) : null;
        if (known != null) {
            mainHandler.post(() -> callback.onSuccess(known));
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(new FenvaTixError(ErrorFactory.networkError(url, e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status, for example 404, becomes a playback-category error that
                    // carries that status code.
                    if (!response.isSuccessful() || response.body() == null) {
                        FenvaTixError error = new FenvaTixError(ErrorFactory.create(url, ErrorCategory.PLAYBACK, response.code()));
                        mainHandler.post(() -> callback.onError(error));
                        return;
                    }
                    FilmStripResponse strip = new Gson().fromJson(response.body().string(), FilmStripResponse.class);
                    // Gson returns null for an empty body; raising a parse error keeps null out of
                    // the cache and out of onSuccess.
                    if (strip == null) throw new JsonParseException("Empty film strip response");
                    fetched.put(url, strip);
                    mainHandler.post(() -> callback.onSuccess(strip));
                } catch (IOException | JsonParseException e) {
                    mainHandler.post(() -> callback.onError(new FenvaTixError(ErrorFactory.parseError(url, e.getMessage()))));
                } finally {
                    // Closes the response on every path, the early return for a bad status
                    // included.
                    response.close();
                }
            }
        });
    }
}
