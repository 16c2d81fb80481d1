package app.util3;

import android.content.res.Resources;

/**
 * Density-independent pixels to the screen's pixels.
 */
public final class DimensionUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
