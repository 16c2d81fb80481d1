/*
 * Runs Retrofit calls behind two caches keyed by request URL. The writeToCache flag turns on the
 * in-memory DataCache for both reads and writes, and readFromCache does the same for the
 * DiskCache. The asynchronous fetch uses the network first when it is allowed and networkEnabled
 * is true. Otherwise it walks memory cache, file cache, then network through chained listeners:
 * memoryListener falls into dispatch, whose fileListener falls into enqueueOrFail. Network calls
 * are cloned and handed to FetchCallback, which writes the caches and retries through a CallState
 * it shares with this class, while fetchSync follows the same order on the calling thread.
 */
package data.fetch;

import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.prefs.KeyValueStore;
import app.sdk.core.ManagerListener;
import app.storage.DiskCache;
import cache.DataCache;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.utils.HttpRequest;
import okhttp3.Headers;
import org.json.JSONObject;
import retrofit2.Response;
import reporting.Reporter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class CachingFetcher {

    public DataCache memoryCache;
    public DiskCache fileCache;
    public ManagerListener authLogout;

    /**
     * Checked on every path before the network is used; when false, a request fails with a network
     * error unless a cache answers it.
     */
    public boolean networkEnabled = true;

    public CachingFetcher(DataCache memoryCache,
                          DiskCache fileCache,
                          ManagerListener authLogout) {
        this.memoryCache = memoryCache;
        this.fileCache = fileCache;
        this.authLogout = authLogout;
    }

    public DataCache getMemoryCache() {
        return memoryCache;
    }

    public void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
    }

    public DiskCache getFileCache() { return fileCache; }

    /**
     * onFailure receives a transport throwable or a network error built in this class; onError
     * receives an error object or null, and null marks a cache miss.
     */
    public interface ResponseListener<T> {
        void onFailure(retrofit2.Call<T> call, Throwable t);
        // Implementations write either onSuccess or onResponse; each forwards to the other.
        default void onSuccess(T data, Headers headers, String url) { onResponse(data, headers, url); }
        default void onResponse(T data, Headers headers, String url) { }
        void onError(FenvaTixError error, String url);
    }

    public void fetch(retrofit2.Call call, Type type, boolean allowNetwork, boolean writeMemCache, boolean readFileCache, ResponseListener listener) {
        // Passes maxRetries 0, so FetchCallback makes no retries.
        fetch(call, type, allowNetwork, writeMemCache, readFileCache, 0, listener);
    }

    public void fetch(retrofit2.Call call, Type responseType, boolean allowNetwork, boolean writeToCache, boolean readFromCache, int maxRetries, ResponseListener listener) {

        // Both checks run before any listener is built, so a missing cache throws to the caller
        // instead of reaching the listener.
        if (writeToCache && memoryCache == null)
            throw new IllegalStateException("Cannot use memory cache if memoryCache is null");
        if (readFromCache && fileCache == null)
            throw new IllegalStateException("Cannot use file cache if fileCache is null");

        ResponseListener callingListener;

        // Null-safe wrapper around the caller's listener; it becomes the CallState listener, so
        // FetchCallback and the final failure calls here never see a null listener.
        callingListener = new ResponseListener() {

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {

                if (listener != null) {
                    listener.onFailure(call, t);
                }
            }

            @Override
            public void onSuccess(Object data, Headers headers, String url) {

                if (listener != null) {
                    listener.onSuccess(data, headers, url);
                }
            }

            @Override
            public void onError(FenvaTixError error, String url) {

                if (listener != null) {
                    listener.onError(error, url);
                }
            }
        };

        // One CallState serves every branch below and each retry in FetchCallback, so retryCount
        // counts across all attempts of this fetch.
        final CallState callState = new CallState(call, responseType, allowNetwork, writeToCache, readFromCache, maxRetries, callingListener);

        // Used once the file cache is tried: a hit goes to the caller, while a miss or read
        // failure falls back to the network through enqueueOrFail.
        final ResponseListener fileListener = new ResponseListener() {
            @Override
            public void onSuccess(Object data, Headers headers, String url) {

                if (listener != null) {
                    listener.onSuccess(data, headers, url);
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {

                enqueueOrFail(callState, responseType);
            }

            @Override
            public void onError(FenvaTixError error, String url) {

                enqueueOrFail(callState, responseType);
            }
        };

        // Used after a memory read: a miss (onError with a null error) moves on to dispatch, which
        // tries the file cache and then the network.
        ResponseListener memoryListener = new ResponseListener() {
            @Override
            public void onSuccess(Object data, Headers headers, String url) {

                if (listener != null) {
                    listener.onSuccess(data, headers, url);
                }
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {

                dispatch(callState, responseType, fileListener);
            }

            @Override
            public void onError(FenvaTixError error, String url) {

                dispatch(callState, responseType, fileListener);
            }
        };

        // Branch order decides the source. For example, with allowNetwork true but networkEnabled
        // false the first branch is skipped. If writeToCache is true the memory cache is read, a
        // miss goes to dispatch, and with no valid file entry the caller gets onFailure with a
        // network error.
        if (allowNetwork && networkEnabled) {

            enqueue(callState, responseType);

        } else if (writeToCache) {

            readFromMemory(call, responseType, memoryListener);

        } else if (readFromCache) {

            // A stale or missing file entry goes to the network if it is enabled, and otherwise
            // straight to failure.
            if (fileCache.isValid(call.request().url().toString())) {
                fetchFromFileAsync(call, responseType, fileListener);
            } else if (networkEnabled) {
                enqueue(callState, responseType);
            } else {
                callState.listener.onFailure(callState.call, new FenvaTixError(ErrorFactory.networkError("", "")));
            }

        } else if (networkEnabled) {

            enqueue(callState, responseType);

        } else {
            callState.listener.onFailure(callState.call, new FenvaTixError(ErrorFactory.networkError("", "")));
        }
    }

    /**
     * Tries a valid file entry first, then the network, then fails; readFromCache comes from
     * callState and so matches the flag given to fetch.
     */
    public final void dispatch(CallState callState, Type responseType, ResponseListener fileListener) {

        if (callState.readFromCache && fileCache.isValid(callState.call.request().url().toString())) {

            fetchFromFileAsync(callState.call, callState.responseType, fileListener);

        } else if (networkEnabled) {

            enqueue(callState, responseType);

        } else {

            callState.listener.onFailure(callState.call, new FenvaTixError(ErrorFactory.networkError("", "")));
        }
    }

    /**
     * Unlike fetch, a memory miss falls through to the file and network steps inside this method.
     * When the first branch runs, an error from executeSync is thrown and no cache is consulted.
     * The result is cast unchecked to T, so the caller's type must match responseType.
     */
    public<T> T fetchSync(retrofit2.Call call, Type responseType, boolean allowNetwork, boolean writeToCache, boolean readFromCache) throws FenvaTixError {

        if (writeToCache && memoryCache == null) {
            throw new IllegalStateException("Cannot use memory cache if memoryCache is null");
        }
        if (readFromCache && fileCache == null) {
            throw new IllegalStateException("Cannot use file cache if fileCache is null");
        }

        String url = call.request().url().toString();

        if (allowNetwork && networkEnabled) {

            return executeSync(call, writeToCache, readFromCache);

        }

        if (writeToCache) {

            // A null read counts as a miss and moves on to the file cache step.
            Object cache = memoryCache.read(url, responseType);
            if (cache != null) {
                return (T) cache;
            }

        }

        if (readFromCache) {

            if (fileCache.isValid(call.request().url().toString())) {
                return (T) fileCache.read(url, responseType);
            } else if (networkEnabled) {
                return executeSync(call, writeToCache, readFromCache);
            } else {
                throw new FenvaTixError(ErrorFactory.networkError(url, ""));
            }

        }

        if (networkEnabled) {
            return executeSync(call, writeToCache, readFromCache);
        } else {
            throw new FenvaTixError(ErrorFactory.networkError(url, ""));
        }
    }

    /**
     * Runs the call on the current thread with Call.execute, which a Retrofit call allows only
     * once, so the call passed in must not have run yet. A 2xx body goes to the memory cache when
     * writeToCache is set and to the file cache when readFromCache is set, and is then returned.
     */
    public final <T> T executeSync(retrofit2.Call call, boolean writeToCache, boolean readFromCache) throws FenvaTixError {

        String url = call.request().url().toString();

        try {

            Response response = call.execute();

            if (response.isSuccessful()) {

                T data = (T) response.body();

                if (writeToCache) {
                    memoryCache.put(url, data);
                }
                if (readFromCache) {
                    fileCache.store(data, url, 86400000L);
                }

                return data;

            } else {
                // A non-2xx response becomes an UNKNOWN error built from that response; a
                // transport IOException becomes a network error carrying the URL and the exception
                // message.
                throw new FenvaTixError(ErrorFactory.create(ErrorCategory.UNKNOWN, response));
            }

        } catch (IOException e) {
            throw new FenvaTixError(ErrorFactory.networkError(url, e.getMessage()));
        }
    }

    public final void enqueue(CallState callState, Type responseType) {

        String url = callState.call.request().url().toString();

        // A Retrofit call can be enqueued only once, so a clone is sent; callState.call itself is
        // left unrun and can be cloned again for retries.
        retrofit2.Call localCall = callState.call.clone();
        localCall.enqueue(new FetchCallback(this, callState, url, responseType));
    }

    public final void enqueueOrFail(CallState callState, Type responseType) {

        if (networkEnabled) {

            enqueue(callState, responseType);

        } else {

            callState.listener.onFailure(callState.call, new FenvaTixError(ErrorFactory.networkError("", "")));
        }
    }

    /**
     * A hit reports the value with null headers; a miss calls onError with a null error, which the
     * fetch listeners read as the signal to try the next source.
     */
    public final void readFromMemory(retrofit2.Call call, Type type, ResponseListener listener) {

        String url = call.request().url().toString();
        Object result = memoryCache.read(url, type);
        if (result != null) {
            listener.onSuccess(result, null, url);
        } else {
            listener.onError(null, url);
        }
    }

    public final void fetchFromFileAsync(retrofit2.Call call, Type type, final ResponseListener listener) {

        String url = call.request().url().toString();
        // A null value and a read failure both end in onError with a null error, so the listener
        // treats them alike as a miss.
        fileCache.readAsync(url, type, new KeyValueStore.ValueCallback() {

            @Override
            public void onResult(Object data, String url) {

                if (listener != null) {
                    if (data != null) {
                        listener.onSuccess(data, null, url);
                    } else {
                        listener.onError(null, url);
                    }
                }
            }

            @Override
            public void onFailure(String url) {

                listener.onError(null, url);
            }
        });
    }

    /**
     * Unlike fetch, a null cache is skipped here instead of throwing.
     */
    public void evict(retrofit2.Call call, boolean fromMemoryCache, boolean fromFileCache) {

        String url = call.request().url().toString();

        if (fromMemoryCache && memoryCache != null) {
            memoryCache.remove(url);
        }

        if (fromFileCache && fileCache != null) {
            fileCache.remove(url);
        }
    }

    /**
     * If a JSON put throws, the trace is printed and the report is still sent with whatever fields
     * were added.
     */
    public final void logFailure(Reporter.LogLevel level, retrofit2.Call call, String message) {

        String request = call.request().url().url().toString();

        JSONObject json = new JSONObject();

        try {
            json.put("REQUEST", request);
            json.put("RESPONSE", message);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Reporter.create(Reporter.AppSection.SYSTEM)
                .setLevel(level)
                .reportDefault(
                        Reporter.ReportBuilder.create()
                                .setErrorType("DataFetcher")
                                .setDumpObject(json)
                ).sendReport(new Reporter.ResponseListener() {
            @Override
            public void onResponse(HttpRequest.HttpResponse response) {
                String result = response.getStatusCode() + "";
            }
        });
    }

    /**
     * containsAny matches these as substrings of the request URL, so a host prefix or a query
     * string does not stop a match.
     */
    public final String[] passwordPaths() {
        return new String[] { "users/password/check", "users/password/forgot", "users/password/new/confirm-validation",  "/password/new" };
    }

    /**
     * HTTP codes that FetchCallback treats as an auth failure, which can force a logout.
     */
    public final List<Integer> authErrorCodes() {
        return Arrays.asList(401, 403, 407);
    }

    /**
     * Returns true at the first search found anywhere in str; an empty array gives false, and a
     * null str throws NullPointerException as soon as a search is tried.
     */
    public static boolean containsAny(String str, String[] searches) {
        for (String s : Arrays.asList(searches)) {
            if (str.contains(s)) return true;
        }
        return false;
    }
}
