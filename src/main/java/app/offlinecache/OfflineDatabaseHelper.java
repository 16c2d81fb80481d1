/*
 * Creates and opens a local SQLite database at schema version 1 holding one Event table, with JSON
 * event text, a date_update integer and a required offline_id per row.
 */
package app.offlinecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OfflineDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "valnora-offline.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, and lowering it
     * calls onDowngrade.
     */
    private static final int DATABASE_VERSION = 1;


    public OfflineDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the database file does not exist yet; uid is assigned automatically, and
        // offline_id must be given on every insert.
        database.execSQL("CREATE TABLE `Event` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json_events` TEXT, `date_update` INTEGER, `offline_id` INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws, so downgrades are routed through
        // onUpgrade instead.
        onUpgrade(database, oldVersion, newVersion);
    }
}
