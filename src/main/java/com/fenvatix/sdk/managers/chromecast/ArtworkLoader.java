/*
 * Downloads one image on a background thread and hands the decoded bitmap to a callback on the
 * main thread. The result may be scaled to fit a target box. doInBackground opens the connection,
 * decodes the stream and, when both target sizes are positive, calls scaleBitmap. onPostExecute
 * then delivers the result, which is null on any failure, and drops the callback. execute(Uri)
 * runs tasks on the shared thread pool instead of the serial queue.
 */
package com.fenvatix.sdk.managers.chromecast;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Nullable;

public class ArtworkLoader extends AsyncTask<Uri, Void, Bitmap> {
    public BitmapCallback callback;
    /**
     * Target box in pixels; scaling happens only when both this and targetHeight are above zero,
     * so the one-argument constructor disables it.
     */
    public final int targetWidth;
    public final int targetHeight;

    public ArtworkLoader(BitmapCallback callback, int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.callback = callback;
    }

    public ArtworkLoader(BitmapCallback callback) {
        this(callback, 0, 0);
    }

    @Override
    public Bitmap doInBackground(Uri... uris) {
        Bitmap result = null;
        // Any call other than exactly one non-null URI yields null.
        if (uris.length == 1 && uris[0] != null) {
            URL url;
            try {
                url = new URL(uris[0].toString());
            } catch (MalformedURLException e) {
                return result;
            }

            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setDoInput(true);
                // Only a 200 response is decoded; redirects, errors and undecodable bodies all
                // leave result null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    result = BitmapFactory.decodeStream(new BufferedInputStream(connection.getInputStream()));
                    if (result != null && targetWidth > 0 && targetHeight > 0) {
                        result = scaleBitmap(result);
                    }
                }
            } catch (IOException e) {
                // network failure: return whatever was decoded so far
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return result;
    }

    /**
     * Picks the smaller of the two target/source ratios so the whole image fits inside the box
     * with its aspect ratio kept, enlarging or shrinking as needed. For example, 400x200 into
     * 100x100 gives ratios 0.25 and 0.5, so 0.25, and the output is 100x50.
     */
    public final Bitmap scaleBitmap(Bitmap bm) {
        int sourceWidth = bm.getWidth();
        int sourceHeight = bm.getHeight();

        int widthDiff = sourceWidth - targetWidth;
        int heightDiff = sourceHeight - targetHeight;

        if (widthDiff == 0 && heightDiff == 0) {
            return bm;
        }

        float scaleFactor = 1f;

        if (widthDiff > 0 || heightDiff > 0) {
            float scaleFactorWidth = (float) targetWidth / sourceWidth;
            float scaleFactorHeight = (float) targetHeight / sourceHeight;
            scaleFactor = Math.min(scaleFactorHeight, scaleFactorWidth);
        } else {
            float scaleFactorWidth = (float) targetWidth / sourceWidth;
            float scaleFactorHeight = (float) targetHeight / sourceHeight;
            scaleFactor = Math.min(scaleFactorHeight, scaleFactorWidth);
        }

        // Adding 0.5 before the int cast rounds to the nearest pixel: 200*0.25+0.5 = 50.5 becomes
        // 50.
        return Bitmap.createScaledBitmap(bm, (int) (sourceWidth * scaleFactor + 0.5f), (int) (sourceHeight * scaleFactor + 0.5f), false);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        callback.onImageReady(bitmap);
        // Clearing the field means the callback fires only once and the finished task no longer
        // holds it.
        callback = null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void execute(final Uri uri) {
        // The shared pool lets several artwork loads run in parallel rather than queuing behind
        // each other.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
    }

    public interface BitmapCallback {
        void onImageReady(@Nullable Bitmap bitmap);
    }
}
