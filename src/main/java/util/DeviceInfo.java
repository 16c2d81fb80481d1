package util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id for session tracking (tracking.TrackingManager): its Android id.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
