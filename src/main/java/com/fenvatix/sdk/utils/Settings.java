package com.fenvatix.sdk.utils;

import android.os.Environment;
import android.os.StatFs;

public final class Settings {

    private Settings() {
    }

    /**
     * The bytes free on the shared storage, where the downloads are kept.
     */
    public static long getFreeSpace() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
