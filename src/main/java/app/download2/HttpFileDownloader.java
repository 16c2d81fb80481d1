/*
 * Fetches a URL with HttpURLConnection and streams the body into a file. download opens the
 * connection, rejects any non-2xx status, then copies in fixed blocks, calling the onBytes hook
 * after each block so a subclass can track progress.
 */
package app.download2;

import com.fenvatix.sdk.provider.downloads.network.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file over HTTP, replacing what the file held.
 */
public class HttpFileDownloader implements FileDownloader {

    /**
     * 25000 ms, used for both the connect timeout and the read timeout.
     */
    public static final int TIMEOUT_MS = 25000;

    @Override
    public void download(String url, File target) throws IOException, HttpException {
        HttpURLConnection connection = open(url);
        try {
            // The status is checked before the file is opened, so an error response leaves the
            // target as it was.
            check(connection, url);
            // FileOutputStream without append truncates the target; both streams close before the
            // outer finally disconnects.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
        } finally {
            connection.disconnect();
        }
    }

    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    public void check(HttpURLConnection connection, String url) throws IOException, HttpException {
        int code = connection.getResponseCode();
        // Any 2xx passes, including 206 Partial Content, which the resumable subclass asks for.
        if (code < 200 || code >= 300) {
            throw new HttpException("HTTP " + code + " for " + url, code);
        }
    }

    /**
     * Copies in to out; returns the number of bytes copied.
     */
    public long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
            onBytes(read, total);
        }
        return total;
    }

    /**
     * Called after each block copied.
     */
    public void onBytes(int read, long total) {
    }
}
