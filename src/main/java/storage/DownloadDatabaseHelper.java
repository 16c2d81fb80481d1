/*
 * Creates the downloads SQLite database, downloads.db at version 1, with a titles table and a
 * downloads table whose parent_title_id refers to titles.title_id. SQLiteOpenHelper calls onCreate
 * only when the database file does not yet exist. It calls onUpgrade when VERSION is higher than
 * the version stored in the file.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloads database behind ContentDownloadProvider: the titles (a movie, or the series of
 * episodes) and their downloads.
 */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    public static final String NAME = "downloads.db";
    public static final int VERSION = 1;

    public DownloadDatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // title_id is UNIQUE, so each title has one row, and it is the column that downloads point
        // to, not the integer id.
        db.execSQL("CREATE TABLE titles ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "title_id TEXT NOT NULL UNIQUE, "
                + "name TEXT, name_ar TEXT, name_fr TEXT, "
                + "is_movie INTEGER NOT NULL DEFAULT 0, "
                + "parental_control TEXT, addon_content TEXT)");
        // Each download row has its own unique title_id. The numeric columns default to 0, and
        // creation_date defaults to the insert time as SQLite text.
        db.execSQL("CREATE TABLE downloads ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "parent_title_id TEXT NOT NULL REFERENCES titles(title_id), "
                + "title_id TEXT NOT NULL UNIQUE, "
                + "name TEXT, name_ar TEXT, name_fr TEXT, "
                + "video_bitrate INTEGER NOT NULL DEFAULT 0, "
                + "status INTEGER NOT NULL DEFAULT 0, "
                + "progress_percentage INTEGER NOT NULL DEFAULT 0, "
                + "estimated_size INTEGER NOT NULL DEFAULT 0, "
                + "playback_time INTEGER NOT NULL DEFAULT 0, "
                + "season_number INTEGER NOT NULL DEFAULT 0, "
                + "episode_number INTEGER NOT NULL DEFAULT 0, "
                + "creation_date TEXT DEFAULT CURRENT_TIMESTAMP, "
                + "finish_date TEXT, expiration_date TEXT, asset_type TEXT, "
                + "duration REAL NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
