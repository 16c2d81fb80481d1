/*
 * Base for ExoPlayer MediaDrmCallback implementations that reach a licence server over HTTP.
 * executePost opens a connection wrapped for Firebase Performance Monitoring, applies the request
 * headers, writes an optional body, and returns the full response body collected by readStream.
 * Subclasses provide the key and provisioning handling and may use the token stored by setToken.
 */
package app.drm;

import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class HttpDrmCallback implements MediaDrmCallback {

    /**
     * Stays null until setToken is called; subclasses read it when building requests.
     */
    public String token;

    public byte[] executePost(String url, byte[] message, Map<String, String> requestProperties)
            throws IOException {
        HttpURLConnection urlConnection = null;
        OutputStream out;
        InputStream in;
        try {
            // Wrapping the connection lets Firebase Performance record the request while it
            // behaves as a normal HttpURLConnection.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            urlConnection.setRequestMethod("POST");
            // Output is enabled only when there is a body, so a null message sends a POST with no
            // body.
            urlConnection.setDoOutput(message != null);
            urlConnection.setDoInput(true);

            // Set properties.
            if (requestProperties != null) {
                for (Map.Entry<String, String> requestProperty : requestProperties.entrySet()) {
                    urlConnection.setRequestProperty(requestProperty.getKey(), requestProperty.getValue());
                }
            }

            // Write the request body, if there is one.
            if (message != null) {
                out = urlConnection.getOutputStream();
                try {
                    out.write(message);
                } finally {
                    out.close();
                }
            }

            // Read and return the response body.
            in = urlConnection.getInputStream();
            try {
                return readStream(in);
            } finally {
                Util.closeQuietly(in);
            }
        } finally {
            // Disconnecting in finally releases the connection whether the call returns or throws.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Reads in chunks of up to 4096 bytes until read returns -1, appending only the bytesRead
     * count each time; an empty stream gives an empty array.
     */
    public final byte[] readStream(InputStream stream) throws IOException {
        byte[] buffer = new byte[4096];
        int bytesRead;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((bytesRead = stream.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
        return out.toByteArray();
    }

    public void setToken(String token) {
        this.token = token;
    }
}
