package app.download2;

import com.fenvatix.sdk.provider.downloads.network.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads a URL into a file, continuing a file that an interrupted download left (an HTTP range
 * request from its length), and reports the bytes as they come.
 */
public class ResumableFileDownloader extends HttpFileDownloader {

    public interface ProgressListener {
        /**
         * bytesRead in the last block, bytesWritten so far for this file.
         */
        void onProgress(int bytesRead, int bytesWritten);
    }

    private ProgressListener listener;

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void download(String url, File target) throws IOException, HttpException {
        long existing = target.exists() ? target.length() : 0;
        HttpURLConnection connection = open(url);
        if (existing > 0) {
            connection.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        try {
            check(connection, url);
            boolean resumed = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target, resumed)) {
                copy(in, out);
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void onBytes(int read, long total) {
        if (listener != null) {
            listener.onProgress(read, (int) total);
        }
    }
}
