package com.fenvatix.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Device facts: form factor, ids, app version and what the device supports.
 */
public final class DeviceUtils {

    public interface Callback<T> {
        void onResult(T result);
    }

    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    private static final UUID PLAYREADY = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);
    private static final UUID CLEARKEY = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);

    private DeviceUtils() {
    }

    /**
     * A smallest width of 600dp or more counts as a tablet. A null context counts as a phone.
     */
    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTv(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * "tv", "tablet" or "phone", the values that the catalog's PlatformMapper reads.
     */
    public static String getDeviceType(Context context) {
        if (isTv(context)) {
            return "tv";
        }
        return isTablet(context) ? "tablet" : "phone";
    }

    public static boolean isHuawei(Context context) {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Always answers later on the main thread, never inside this call.
     */
    public static void fetchDeviceId(final Context context, final Callback<String> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(getDeviceId(context)));
    }

    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return StringUtils.isEmpty(name) ? Build.MODEL : name;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.getLongVersionCode() : 0;
    }

    public static String getBuildVersion(Context context) {
        return String.valueOf(getAppVersionCode(context));
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Not a low-RAM device and at least 3 GB of memory.
     */
    public static boolean isHighEndDevice(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null || activityManager.isLowRamDevice()) {
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem >= 3L * 1024 * 1024 * 1024;
    }

    /**
     * Names of the DRM schemes this device supports, of widevine, playready and clearkey.
     */
    public static List<String> getDrmSchemes() {
        List<String> schemes = new ArrayList<>();
        if (MediaDrm.isCryptoSchemeSupported(WIDEVINE)) schemes.add("widevine");
        if (MediaDrm.isCryptoSchemeSupported(PLAYREADY)) schemes.add("playready");
        if (MediaDrm.isCryptoSchemeSupported(CLEARKEY)) schemes.add("clearkey");
        return schemes;
    }

    /**
     * The splash video needs Android 7.0 or later.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return context != null && isInstalled(context, "com.google.android.gms");
    }

    /**
     * The in-app review flow runs through the Play Store app.
     */
    public static boolean isReviewAllowed(Activity activity) {
        return isInstalled(activity, "com.android.vending");
    }

    /**
     * The in-app review API needs Android 5.0 or later.
     */
    public static boolean isReviewAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * No review over a closing screen or on a TV.
     */
    public static boolean isReviewBlocked(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed() || isTv(activity);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
