package logging;

import android.util.Log;

/**
 * The app's log: messages go to the Android log under one tag.
 */
public final class Logger {

    private static final String TAG = "Shoq";

    private Logger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
