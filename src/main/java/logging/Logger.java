package logging;

import android.util.Log;

/**
 * The downloads' log.
 */
public final class Logger {

    public static final String TAG = "Downloads";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
