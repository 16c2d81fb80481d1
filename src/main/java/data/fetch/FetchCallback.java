/*
 * Handles the answer to a call that CachingFetcher enqueued. A transport failure, or an HTTP error
 * that is not an auth error, is retried with a fresh clone of the original call until the shared
 * CallState's retry count reaches its limit; it is then logged and passed to the listener. A
 * successful body is put in the memory cache and read back on one worker thread, and stored in the
 * file cache on a second thread. The listener is called on the main thread through a Handler. An
 * HTTP error with readFromCache set falls back to the file cache instead of retrying.
 */
package data.fetch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.sdk.core.ManagerListener;
import com.google.gson.JsonElement;
import com.fenvatix.sdk.exception.FenvaTixError;
import okhttp3.Headers;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Callback;
import retrofit2.Response;
import reporting.Reporter;

import java.lang.reflect.Type;

public class FetchCallback implements Callback {

    public final CallState callState;
    public final String url;
    public final Type responseType;
    public final CachingFetcher fetcher;

    public FetchCallback(CachingFetcher fetcher, CallState callState, String url, Type responseType) {
        this.fetcher = fetcher;
        this.callState = callState;
        this.url = url;
        this.responseType = responseType;
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {

        // The same callback is enqueued again, so with maxRetries 2 a call runs at most three
        // times before the listener hears of it.
        if (callState.maxRetries > callState.retryCount) {

            callState.retryCount++;
            callState.call.clone().enqueue(this);

        } else {

            // The final failure is logged with its stack trace, and the listener receives the
            // original call, not the clone that failed.
            fetcher.logFailure(Reporter.LogLevel.ERROR, call, Log.getStackTraceString(t));
            if (callState.listener != null) {
                callState.listener.onFailure(callState.call, t);
            }
        }
    }

    @Override
    public void onResponse(final retrofit2.Call call, final Response response) {

        // With no listener nothing happens, not even caching; through CachingFetcher the listener
        // is always its null-safe wrapper.
        if (callState.listener != null) {

            if (response.isSuccessful()) {

                // The listener is called on the main thread (where Retrofit answers on Android;
                // elsewhere it answers on OkHttp's thread, which has no Looper). what 0 carries
                // the data; 1 carries a JSON parse message.
                final Handler responseHandler = new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == 0) {

                            callState.listener.onSuccess(message.obj, response.headers(), url);

                        } else {

                            callState.listener.onError(new FenvaTixError(ErrorFactory.parseError(url, (String) message.obj)), url);
                        }
                    }
                };

                //Save to memory and read again the data from it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // A Gson JsonElement is turned into an org.json JSONObject through its
                        // text, so a body that is a JSON array or a plain value fails to parse and
                        // reaches the listener as a parse error through what 1.
                        if (response.body() instanceof JsonElement) {

                            try {
                                fetcher.memoryCache.put(url, new JSONObject(response.body().toString()));

                            } catch (JSONException e) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = e.getMessage();
                                responseHandler.sendMessage(message);
                                return;
                            }

                        } else {
                            fetcher.memoryCache.put(url, response.body());
                        }

                        Message message = new Message();
                        message.what = 0;
                        // The listener gets the value read back from the memory cache for
                        // responseType, not the raw body.
                        message.obj = fetcher.memoryCache.read(url, responseType);

                        // Without writeToCache the entry lives only long enough for that
                        // read-back, so the memory cache serves as the conversion step.
                        if (! callState.writeToCache) {
                            fetcher.memoryCache.remove(url);
                        }

                        responseHandler.sendMessage(message);
                    }
                }).start();

                //Save to file.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // This thread runs alongside the memory thread with no set order; a parse
                        // failure here is only logged as a warning, stores nothing and does not
                        // reach the listener.
                        if (callState.readFromCache) {

                            if (response.body() instanceof JsonElement) {

                                try {
                                    fetcher.fileCache.store(new JSONObject(response.body().toString()), url, 86400000L);

                                } catch (JSONException e) {
                                    fetcher.logFailure(Reporter.LogLevel.WARNING, call, e.getMessage());
                                }

                            } else {

                                fetcher.fileCache.store(response.body(), url, 86400000L);
                            }
                        }
                    }
                }).start();

            } else {

                //ResponseError. Continue by reading cache unless it fails.
                if (callState.readFromCache) {

                    // A cached copy answers with null headers. Without one, the error is rebuilt
                    // from this HTTP response, or becomes a network failure when networkEnabled is
                    // off. This path neither retries nor checks for auth errors.
                    fetcher.fetchFromFileAsync(callState.call, callState.responseType, new CachingFetcher.ResponseListener() {

                        @Override
                        public void onFailure(retrofit2.Call call, Throwable t) {

                            callState.listener.onFailure(callState.call, t);
                        }

                        @Override
                        public void onSuccess(Object data, Headers headers, String url) {

                            callState.listener.onSuccess(data, headers, url);
                        }

                        @Override
                        public void onError(FenvaTixError error, String url) {

                            if (fetcher.networkEnabled) {

                                callState.listener.onError(new FenvaTixError(ErrorFactory.create(ErrorCategory.UNKNOWN, response)), url);

                            } else {

                                callState.listener.onFailure(callState.call, new FenvaTixError(ErrorFactory.networkError("", "")));
                            }
                        }
                    });

                } else {

                    //Manage a wrong Auth token ONLY if it is auth or noauth request,
                    //not if it is a password request.
                    String auth = call.request().header("Authorization");

                    // A non-empty Authorization header, a response.code() in authErrorCodes and a URL
                    // outside the password paths force a logout. The call is then not retried and
                    // the listener is not called.
                    if (auth != null &&
                            !auth.isEmpty() &&
                            fetcher.authErrorCodes().contains(response.code()) &&
                            !CachingFetcher.containsAny(url, fetcher.passwordPaths())) {

                        // Only the status code is logged, and the logout goes through authLogout
                        // only when it is set.
                        fetcher.logFailure(Reporter.LogLevel.WARNING, call, response.code() + "");

                        if (fetcher.authLogout != null) {
                            fetcher.authLogout.onManagerEvent(ManagerListener.ManagerEvent.FORCE_LOGOUT_FROM_APP, null, null);
                        }

                        return;
                    }

                    // Other HTTP errors share the retry limit with transport failures: with
                    // maxRetries 1, two failing responses give one retry and then onError.
                    if (callState.maxRetries > callState.retryCount) {

                        callState.retryCount++;
                        callState.call.clone().enqueue(this);

                    } else {

                        fetcher.logFailure(Reporter.LogLevel.WARNING, call, response.code() + "");
                        // The URL comes from the call that answered, a clone with the same request
                        // URL.
                        callState.listener.onError(new FenvaTixError(ErrorFactory.create(ErrorCategory.UNKNOWN, response)), call.request().url().toString());
                    }
                }
            }
        }
    }
}
