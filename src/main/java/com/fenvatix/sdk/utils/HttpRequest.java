/*
 * Wraps one HttpURLConnection in a builder. The constructor opens the connection with 25-second
 * timeouts, the setters configure it, and execute connects, writes any body and reads the reply
 * into an HttpResponse. Setup calls must come before execute, because the connection is connected
 * there. A blank or failing URL leaves the connection null, so the setters do nothing and execute
 * yields an empty response with status -1. A listener, if set, receives every response that
 * execute returns, including empty ones.
 */
package com.fenvatix.sdk.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

    public HttpURLConnection connection;
    public String charset = "UTF-8";
    public ResponseListener listener;
    public String body;

    public HttpRequest(String url) {
        if (url == null || url.equals("")) {
            return;
        }
        try {
            // A URL that does not produce an HttpURLConnection fails the cast; the exception is
            // caught and connection stays null.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            connection.setConnectTimeout(25000);
            connection.setReadTimeout(25000);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public HttpRequest setHeader(String key, String header) {
        if (connection != null) {
            connection.setRequestProperty(key, header);
        }
        return this;
    }

    public HttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public HttpRequest setTimeouts(int connectTimeoutInMs, int connectTReadTimeoutInMs) {
        if (connection != null) {
            connection.setConnectTimeout(connectTimeoutInMs);
            connection.setReadTimeout(connectTReadTimeoutInMs);
        }
        return this;
    }

    public HttpResponse execute() {
        HttpResponse response = new HttpResponse();
        if (connection != null) {
            try {
                // Output is enabled only when there is a body to send.
                connection.setDoOutput(body != null);
                connection.connect();
                if (body != null) {
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(body.getBytes(charset));
                    outputStream.flush();
                    outputStream.close();
                }
                // Constructing the response reads the status and body. A failure while connecting
                // or writing skips this line and leaves the empty response.
                response = new HttpResponse(connection, charset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onResponse(response);
        }
        return response;
    }

    public HttpRequest setMethod(HttpMethod httpMethod) {
        try {
            // With no connection, the call throws inside the try and the exception is swallowed.
            connection.setRequestMethod(httpMethod.name());
        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    public final String readText(InputStream inputStream) {
        String result = null;
        try {
            // Lines are rejoined with "\n", so text without a final newline gains one, and CRLF
            // endings become LF.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputStream.close();
            result = sb.toString();
        } catch (Exception e) {
            // unreadable stream: result stays null
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return result;
    }

    public interface ResponseListener {
        void onResponse(HttpResponse response);
    }

    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * As an inner class, each response belongs to an HttpRequest and uses that request's readText.
     */
    public class HttpResponse {
        public int statusCode = -1;
        public String body = null;

        public HttpURLConnection connection;

        public HttpResponse(HttpURLConnection connection, String charset) {
            this.connection = connection;
            try {
                statusCode = connection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // getInputStream throws for error statuses, so the body then comes from the error
                // stream; a null error stream makes readText return null.
                body = readText(connection.getInputStream());
            } catch (Exception e) {
                try {
                    body = readText(connection.getErrorStream());
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }

        public HttpResponse() {
        }

        public int getStatusCode() {
            return this.statusCode;
        }

        public String getBody() {
            return this.body;
        }

        /**
         * Needs the connection-based constructor, because the empty response has no connection.
         */
        public String getUrl() {
            return this.connection.getURL().toString();
        }

        public boolean isSuccessful() {
            // Only 200 and 204 count as success; 201 and other 2xx codes do not.
            return this.statusCode == HttpURLConnection.HTTP_OK || this.statusCode == HttpURLConnection.HTTP_NO_CONTENT;
        }
    }
}
