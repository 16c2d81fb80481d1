/*
 * Caches in a static flag whether the device is a tablet. detectTablet asks DeviceUtils and stores
 * the answer, and isTablet returns the flag, which stays false until a detection succeeds.
 */
package app.util2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.fenvatix.sdk.utils.DeviceUtils;

public final class TabletDetector {

    public static boolean tablet = false;
    public static final TabletDetector INSTANCE = new TabletDetector();



    public final void detectTablet(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        
        try {
            // A null result fails the check below and is caught like any other exception.
            final Boolean tabletValue = DeviceUtils.isTablet(context);
            Intrinsics.checkNotNullExpressionValue(tabletValue, "isTablet(context)");
            tablet = tabletValue;
        } catch (Exception e) {
            // keeps the previous value
        }
    }

    public final boolean isTablet() {
        return tablet;
    }
}
