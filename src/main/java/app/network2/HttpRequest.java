/*
 * Builds an HTTP request from a base URL, a tag appended directly to it, query parameters, headers
 * and an optional POST body, then runs it on a new thread with a fixed wait between retries.
 * execute resets the retry budget and starts a RequestThread. Its performRequest opens the
 * connection and reads the body of a 2xx or 3xx response for notifySuccess; otherwise it calls
 * notifyFailure, which sleeps and calls performRequest again until the budget runs out. Results
 * reach per-instance callbacks first and then the static global callbacks, posted through a
 * Handler rather than called on the worker thread.
 */
package app.network2;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.AppLogger;
import app.logging.CanPlaybackCallback;

/*
 * Wrapper to keep track of request attributes
 * Wraps client response callback
 *
 * Async request executer with retry logic
 * Callbacks for:
 *      connection
 *      response
 * Callbacks may be set for every instance of Request (Global)
 * or for a single request (Local)
 */
public class HttpRequest {
    // Internal toolkit
    public List<ResponseCallback> responseCallbacks = new ArrayList<>(1);
    /**
     * On each event the per-instance callbacks run before the global ones. The global lists are
     * static, so they are shared by every request; they stay null until assigned from outside, and
     * while null they are skipped.
     */
    public List<ConnectionCallback> connectionCallbacks = new ArrayList<>(1);
    public static List<ResponseCallback> globalResponseCallbacks;
    public static List<ConnectionCallback> globalConnectionCallbacks;

    // Properties
    public String body;
    public Map<String, String> headers;
    public Map<String, Object> params;
    /**
     * Passed unchanged as the third argument of every ResponseCallback. The constructor starts it
     * as an empty map, and setResponseData replaces it rather than merging into it.
     */
    public Map<String, Object> responseData; // Additional parameters passed in closure
    public String url;
    public String method = "GET";
    public String tag;
    public int maxRetries = 3;
    /**
     * execute sets this to maxRetries + 1, and each attempt decrements it at its start, so it
     * counts the attempts still allowed after the current one.
     */
    public int retriesLeft;
    /**
     * Used only as the sleep between a failed attempt and its retry; it is never applied to the
     * connection as a connect or read timeout.
     */
    public int timeoutMs = 5000;

    // Inner Runnable
    public class RequestThread extends Thread {
        /**
         * Holds the connection of the latest attempt. Callbacks posted to the handler read this
         * field when they run, not when they were posted.
         */
        public HttpURLConnection connection;
        public String response;
        /**
         * The no-argument Handler binds to the Looper of the thread that constructs it, which is
         * the thread calling execute. That thread therefore needs a Looper, and every callback
         * runs on it.
         */
        public Handler mainHandler = new Handler();

        /**
         * Runs one attempt. A 2xx or 3xx code leads to the body being read and success being
         * posted; any other code or any exception leads to notifyFailure, which may call this
         * method again on the same thread before the finally block disconnects.
         */
        public final void performRequest()
        {
            // The budget is decremented before anything can fail, so an attempt that throws still
            // uses up one attempt.
            decrementRetries();

            try {
                URL url = new URL(HttpRequest.this.buildFullUrl());

                // Debug
                if (AppLogger.getLevel().isAtLeast(AppLogger.Level.VERBOSE)) {
                    AppLogger.verbose("XHR Req: " + url.toExternalForm());
                    // The body is logged and sent only when it is non-empty and the method is
                    // exactly "POST"; a body set on any other method is never written.
                    if (getBody() != null && !getBody().equals("") && getMethod().equals("POST") ) {
                        AppLogger.debug("Req body: " + getBody());
                    }
                }

                // The connection is wrapped by Firebase Performance monitoring so its timing is
                // recorded. The cast assumes the URL uses http or https.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                // Initialize connection
                connection.setRequestMethod(getMethod());

                // Add headers to conn obj
                if (getHeaders() != null) {
                    for (Map.Entry<String, String> entry : getHeaders().entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                // Include request body for POSTs
                if (getBody() != null && !getBody().equals("") && getMethod().equals("POST")) {
                    // setDoOutput has to be called before getOutputStream. The body is written as
                    // UTF-8, and no Content-Type is added here, so callers supply it through
                    // headers.
                    connection.setDoOutput(true);
                    OutputStream os = connection.getOutputStream();
                    os.write(getBody().getBytes("UTF-8"));
                    os.close();
                }

                // Send request
                int responseCode = connection.getResponseCode();

                AppLogger.debug("Response code for: " + HttpRequest.this.getTag() + " " + responseCode);

                // Success Condition:
                if (responseCode >= 200 && responseCode < 400) {
                    // Create a simple buffered reader to read the response string
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    // Lines are joined with '\n' and no trailing newline is kept, so "a\r\nb\n"
                    // becomes "a\nb".
                    StringBuilder buffer = new StringBuilder();

                    boolean first = true;
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (!first) {
                            buffer.append('\n');
                        }
                        first = false;
                        buffer.append(line);
                    }
                    in.close();

                    // Package buffered response
                    response = buffer.toString();
                    // Success is only posted here. The thread returns at once and finally
                    // disconnects, which can happen before the callbacks run on the handler
                    // thread.
                    notifySuccess(); // Forward raw response

                    // Outta here
                    return;
                }

                // Triggers deciding retry or fail
                notifyFailure();
            }
            catch (Exception exception) {
                // Same as above
                notifyFailure();
                // Log exception
                AppLogger.logException(exception);
            }
            finally {
                // Clean up request
                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        public void run() { performRequest(); }

        /**
         * Connection callbacks are posted on every failed attempt, not just the last one. After
         * that it either sleeps timeoutMs and retries, or logs that the request is abandoned. A
         * request that never succeeds gets no response callback.
         */
        public final void notifyFailure()
        {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Handle error first
                    if (getConnectionCallbacks() != null) {
                        for (ConnectionCallback cb : getConnectionCallbacks()) {
                            // connection is null when the exception came from building the URL,
                            // since that happens before openConnection.
                            cb.onConnection(connection);
                        }
                    }
                    if (getGlobalConnectionCallbacks() != null) {
                        for (ConnectionCallback cb : getGlobalConnectionCallbacks()) {
                            cb.onConnection(connection);
                        }
                    }
                }
            });

            // Retry Condition: attempts remain
            if (getRetriesLeft() > 0) {
                // Retry attempt
                int attempt = getMaxRetries() + 1 - getRetriesLeft();
                // With maxRetries 3, the first failure leaves retriesLeft at 3, giving attempt 3 +
                // 1 - 3 = 1 of 3; the third retry is the fourth and last attempt.
                AppLogger.warn("Request \"" + HttpRequest.this.getTag() + "\" failed. Retry \"" + attempt
                        + "\" of " + getMaxRetries() + " in " + getTimeoutMs() + "ms.");
                try {
                    // An interrupt only cuts the wait short; the retry still runs afterwards.
                    Thread.sleep(getTimeoutMs()); // Wait and try again
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
                // Recursive retry
                performRequest();
            }
            else {
                AppLogger.error(
                        "Aborting failed request \""
                                + getTag()
                                + "\". Max retries reached ("
                                + getMaxRetries() + ")."
                );
            }
        }

        /**
         * Each callback receives the connection, the response text and responseData, with local
         * callbacks running before global ones.
         */
        public final void notifySuccess()
        {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getResponseCallbacks() != null) {
                        for (ResponseCallback cb : getResponseCallbacks()) {
                            cb.onResponse(connection, response, getResponseData());
                        }
                    }
                    if (getGlobalResponseCallbacks() != null) {
                        for (ResponseCallback cb  : getGlobalResponseCallbacks()) {
                            cb.onResponse(connection, response, getResponseData());
                        }
                    }
                }
            });
        }
    }

    public interface ConnectionCallback {
        void onConnection(HttpURLConnection response);
    }

    public interface ResponseCallback {
        void onResponse(HttpURLConnection response, String responseStr, Map<String, Object> data);
    }

    /**
     * The tag is used both as part of the request URL and as the label in log messages.
     */
    public HttpRequest(String url, String tag)
    {
        this.url = url;
        this.tag = tag;
        this.responseData = new HashMap<>(0);
    }

    public String buildFullUrl()
    {
        StringBuilder builder = new StringBuilder();

        // Append parts
        String url = getUrl();
        if (url != null)
            builder.append(url);
        String tag = getTag();
        if (tag != null)
            builder.append(tag);
        String query = buildQueryString();
        if (query != null)
            builder.append(query);

        return builder.toString();
    }

    public String buildQueryString()
    {
        if (params == null || params.isEmpty())
            return "";

        // Starting from "?" makes the result begin with "?", and appendQueryParameter
        // percent-encodes each key and value and joins pairs with "&".
        Uri.Builder builder = Uri.parse("?").buildUpon();

        for (Map.Entry<String, Object> entry : this.params.entrySet())
        {
            String param = null;

            // If value instanceof Map -> encode it
            if (entry.getValue() instanceof Map) { param = CanPlaybackCallback.encodeMap((Map)entry.getValue()); }
            // If value instanceof Bundle -> encode it
            else if (entry.getValue() instanceof Bundle) { param = CanPlaybackCallback.encodeBundle((Bundle)entry.getValue()); }
            // If value is non null -> toString (default fuzzy case for non-primitives)
            else if (entry.getValue() != null) { param = entry.getValue().toString(); }

            // Null values, values that encode to an empty string and the key "events" are all left
            // out of the query.
            if (param != null) {
                // Merge into query string
                if (param.length() > 0 && !entry.getKey().equals("events"))
                    builder.appendQueryParameter(entry.getKey(), param);
            }
        }
        return builder.toString();
    }

    // Modifiers
    public void putParam(String key, Object value)
    {
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        this.params.put(key, value);
    }

    public void addConnectionCallback(ConnectionCallback callback)
    {
        connectionCallbacks.add(callback);
    }

    public void addResponseCallback(ResponseCallback callback)
    {
        responseCallbacks.add(callback);
    }

    // Accessors
    public String getBody() { return body; }
    public String getUrl() { return url; }
    public String getMethod() { return method; }
    public Map<String, Object> getParams() { return params; }
    public Map<String, String> getHeaders() { return headers; }
    public String getTag() { return tag; }
    public Object getParam(String key) { return params != null ? params.get(key) : null ; }
    private int getMaxRetries() { return maxRetries; }
    private int getRetriesLeft() { return retriesLeft; }
    private List<ConnectionCallback> getConnectionCallbacks() { return connectionCallbacks; }
    private List<ResponseCallback> getResponseCallbacks() { return responseCallbacks; }
    private Map<String, Object> getResponseData() { return responseData; }
    private static List<ResponseCallback> getGlobalResponseCallbacks() { return globalResponseCallbacks; }
    private static List<ConnectionCallback> getGlobalConnectionCallbacks() { return globalConnectionCallbacks; }

    public void setParams(Map<String, Object> params) { this.params = params; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public void setResponseData(Map<String, Object> data) { responseData = data; }
    public void setBody(String body) { this.body = body; }
    public void setUrl(String url) { this.url = url; }
    /**
     * Negative values are ignored and the previous limit is kept; zero means a single attempt with
     * no retries.
     */
    public void setMaxRetries(int max) { if (max >= 0) { this.maxRetries = max; } }
    public void setMethod(String method) { this.method = method; }

    private void decrementRetries() { retriesLeft--; }
    private int getTimeoutMs() { return timeoutMs; }

    /**
     * Each call resets retriesLeft and starts a new thread, then returns at once, so results
     * arrive only through the callbacks.
     */
    public void execute()
    {
        // The +1 counts the first attempt, so maxRetries 3 allows four attempts in all.
        retriesLeft = maxRetries + 1;
        Thread requestThread = new RequestThread();
        requestThread.start();
    }
}
