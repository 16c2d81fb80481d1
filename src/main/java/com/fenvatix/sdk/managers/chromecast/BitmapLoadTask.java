/*
 * Downloads an image from one URI on a background thread, decodes it into a Bitmap and hands the
 * result, or null on any failure, to a BitmapLoadListener on the main thread. With a positive
 * width and height the image is resized to fit that box with its aspect ratio kept. The listener
 * is dropped after delivery.
 */
package com.fenvatix.sdk.managers.chromecast;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Nullable;

public class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> {
    public interface BitmapLoadListener {
        void onBitmapLoaded(@Nullable Bitmap bitmap);
    }

    public BitmapLoadListener callback;
    public final int width;
    public final int height;

    /**
     * A width and height of 0 turn scaling off, so the decoded image keeps its own size.
     */
    public BitmapLoadTask(BitmapLoadListener callback) {
        this(callback, 0, 0);
    }

    public BitmapLoadTask(BitmapLoadListener callback, int width, int height) {
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public Bitmap doInBackground(Uri... uris) {
        Bitmap bitmap = null;
        // Any other argument count, or a null URI, skips the download and yields null.
        if (uris.length == 1 && uris[0] != null) {
            URL url;
            try {
                url = new URL(uris[0].toString());
            } catch (MalformedURLException e) {
                return bitmap;
            }

            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                // Only a 200 response is decoded; other status codes, I/O errors and bodies
                // BitmapFactory cannot decode all leave bitmap null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    bitmap = BitmapFactory.decodeStream(new BufferedInputStream(connection.getInputStream()));
                    // Both dimensions must be positive, so a task built with one zero dimension
                    // never scales.
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = scaleBitmap(bitmap);
                    }
                }
            } catch (IOException e) {
                // no-op
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        callback.onBitmapLoaded(bitmap);
        // Drop the listener so it is not kept alive after delivery
        callback = null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void execute(Uri uri) {
        // Runs on the shared pool executor so several image loads can proceed in parallel instead
        // of queuing on AsyncTask's serial default executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
    }

    public final Bitmap scaleBitmap(Bitmap source) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int widthDiff = sourceWidth - width;
        int heightDiff = sourceHeight - height;

        if (widthDiff == 0 && heightDiff == 0) {
            return source;
        }

        float scalingFactor;
        if (widthDiff > 0 || heightDiff > 0) {
            // The smaller ratio makes the result fit inside width by height: an 800x600 source
            // with a 400x400 box gives min(0.667, 0.5) = 0.5, so 400x300, and adding 0.5f before
            // the int cast rounds to the nearest pixel.
            scalingFactor = Math.min(((float) height) / sourceHeight, ((float) width) / sourceWidth);
        } else {
            scalingFactor = Math.min(((float) height) / sourceHeight, ((float) width) / sourceWidth);
        }

        return Bitmap.createScaledBitmap(source, (int) (sourceWidth * scalingFactor + 0.5f),
                (int) (sourceHeight * scalingFactor + 0.5f), false);
    }
}
