/*
 * Holds one process-wide OfflineDatabaseHelper: initialize creates it from the first non-null
 * context, and getInstance returns it, logging a warning and returning null before initialization.
 */
package database;

import android.content.Context;

import app.logging.AppLogger;
import app.offlinecache.OfflineDatabaseHelper;

public class DatabaseSingleton {
    public static OfflineDatabaseHelper instance;
    public static boolean initialized = false;

    public static synchronized OfflineDatabaseHelper getInstance() {
        if (!initialized) {
            AppLogger.warn("AppDatabaseSingleton.Init(context) has to be called first with a valid context in order to get Instance");
        }
        return instance;
    }

    public static void initialize(Context context) {
        // Later calls keep the first helper, so the first valid context wins.
        if (instance != null) {
            return;
        } else if(context==null){
            AppLogger.error("Context can't be null");
            return;
        }
        instance = new OfflineDatabaseHelper(context);
        initialized = true;
    }
}
