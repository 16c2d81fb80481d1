/*
 * Reports whether an activity is in picture-in-picture mode, returning false below API 26, for a
 * null activity, or when the call throws.
 */
package app.pictureinpicture;

import android.app.Activity;
import android.os.Build;

public final class PipUtils {
    public static final boolean isInPictureInPicture(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT < 26 || activity == null) {
                return false;
            }
            return activity.isInPictureInPictureMode();
        } catch (Exception ignored) {
            return false;
        }
    }
}
