/*
 * Glide calls transform when it loads an image with this transformation. The disk cache key,
 * equals and hashCode make every instance count as the same transformation, so cached results are
 * shared between them.
 */
package app.imaging;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The soft (blurred) picture behind the next episode (PostPlayFragment's background): the image is
 * scaled down and back up to the target size with filtering.
 */
public class ImageTransformation extends BitmapTransformation {
    private static final String ID = "app.imaging.ImageTransformation";
    private static final int SCALE = 8;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // With SCALE 8, a 1080×608 target passes through 135×76. Math.max keeps a side smaller
        // than 8 pixels at 1, since a zero size is rejected.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, outWidth / SCALE), Math.max(1, outHeight / SCALE), true);
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
