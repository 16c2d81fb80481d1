/*
 * Android content provider over a download database with two tables, titles and downloads, reached
 * through three uri patterns registered in onCreate. Query, insert, bulkInsert, update and delete
 * each start with parseUri, which maps the matcher code to a table, then work on the database from
 * DownloadDatabaseHelper. Queries join each download to its title through parent_title_id. The
 * titles uri returns per-title status counts and the downloads uris return rows. For
 * downloads/{id} the quoted last path segment is ANDed into the caller's selection.
 */
package com.fenvatix.sdk.provider.downloads;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.Nullable;

import storage.DownloadDatabaseHelper;

import java.io.File;
import java.util.ArrayList;

public class ContentDownloadProvider extends ContentProvider {

    /**
     * Returns a dot-prefixed folder in internal storage and creates it if absent. mkdir makes only
     * that last level and its result is not checked, so the File comes back even if creation
     * failed.
     */
    public static File getFilesStarzDir(Context context) {
        File dir = new File(context.getFilesDir(), ".starz");
        if (!dir.exists())
            dir.mkdir();
        return dir;
    }

    public static File getExternalStarzDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ".starz");
        if (!dir.exists())
            dir.mkdir();
        return dir;
    }

    /**
     * Holds what parseUri returns: the matcher code, its table, and the caller's selection and
     * arguments unchanged.
     */
    public class UriTarget {

        public int match;
        public String table;
        public String selection;
        public String[] selectionArgs;

    }

    public DownloadDatabaseHelper dbHelper;
    /**
     * Only applyBatch takes this monitor, so two batches on one provider never run their
     * transactions at the same time.
     */
    public Object lock = new Object();
    public static String AUTHORITY = "com.fenvatix.sdk";

    /**
     * Shared by all instances. Code 0 is titles, 100 is downloads and 101 is downloads plus one
     * more path segment, which the * wildcard matches as any text.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        dbHelper = new DownloadDatabaseHelper(getContext());

        uriMatcher.addURI(AUTHORITY, "titles", 0);
        uriMatcher.addURI(AUTHORITY, "downloads", 100);
        uriMatcher.addURI(AUTHORITY, "downloads" + "/*", 101);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // parseUri throws for an unknown uri, so from here the match is 0, 100 or 101.
        UriTarget target = parseUri(uri, selection, selectionArgs);
        if (target.table == null) {
            throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case 0:
                // Returns one row per title. Downloads with status 6 or 8 are dropped before
                // grouping, and each SUM counts one status because SQLite evaluates a comparison
                // to 1 or 0; statuses 0, 3 and 3 give pending 1 and finished 2. Ungrouped D
                // columns such as duration come from one row of the group. The caller's selection
                // is ANDed after the status filters.
                cursor = database.rawQuery("SELECT " +
                        "T.id, " +
                        "T.name, " +
                        "T.name_ar, " +
                        "T.name_fr, " +
                        "T.parental_control, " +
                        "T.addon_content, " +
                        "T." + "title_id" + ", " +
                        "T.is_movie, " +
                        "D.expiration_date, " +
                        "D.duration, " +
                        "D.playback_time, " +
                        "D.progress_percentage, " +
                        "SUM(D.status = 0) as pending, " +
                        "SUM(D.status = 1) as downloading, " +
                        "SUM(D.status = 2) as paused, " +
                        "SUM(D.status = 3) as finished, " +
                        "SUM(D.status = 4) as failed " +
                        "FROM " + "titles" + " T " +
                        "JOIN " + "downloads" + " " +
                        " D ON T." + "title_id" +
                        " = D." + "parent_title_id" + " " +
                        "WHERE D.status != " + 6 + " " +
                        "AND D.status != " + 8 + " " +
                        (target.selection != null ? "AND " + target.selection + " " : "") +
                        "GROUP BY T." + "title_id", target.selectionArgs);
                // Lets a notifyChange on this uri tell the cursor's observers to requery.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            case 100:
                // A selection on a bare "title_id" column must use the single-download uri instead
                if (target.selection != null && target.selection.contains("title_id")) {
                    // Checks every occurrence of title_id and rejects one at the start or after a
                    // space. For parent_title_id = ? the only hit is at index 7 after an
                    // underscore, so it passes, while title_id = ? fails at index 0.
                    int startTidxIndex = -1;
                    for (int tidIndex = target.selection.indexOf("title_id"); tidIndex >= 0; tidIndex = target.selection.indexOf("title_id", startTidxIndex)) {
                        System.out.println(tidIndex);
                        if (tidIndex == 0 || target.selection.charAt(tidIndex -1) == ' ')
                            throw new IllegalArgumentException("Do not use 'downloads' uri to query a single DOWNLOAD, use 'downloads/{titleId}'");
                        startTidxIndex = tidIndex + 1;
                    }
                }
                // No status filter applies here; the caller's selection becomes the whole WHERE
                // clause.
                cursor = database.rawQuery("SELECT " +
                        "T." + "title_id" + " as " + "title_id" + ", " +
                        "T.name as parent_name, " +
                        "T.name_ar as parent_name_ar, " +
                        "T.name_fr as parent_name_fr, " +
                        "D.* " +
                        "FROM " + "titles" + " T " +
                        "JOIN " + "downloads" + " " +
                        "D ON T." + "title_id" +
                        " = D." + "parent_title_id" + " " +
                        (target.selection != null ? "WHERE " + target.selection + " " : ""), target.selectionArgs);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            case 101:
                // A uri of downloads/abc gives WHERE D.title_id = 'abc', and the caller's
                // selection is bracketed so an OR inside it cannot widen the match beyond that id.
                cursor = database.rawQuery("SELECT " +
                        "T.name as parent_name, " +
                        "T.name_ar as parent_name_ar, " +
                        "T.name_fr as parent_name_fr, " +
                        "D.* " +
                        "FROM " + "titles" + " T " +
                        "JOIN " + "downloads" + " " +
                        "D ON T." + "title_id" +
                        " = D." + "parent_title_id" + " " +
                        "WHERE D.title_id = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment()) +
                        (target.selection != null ? " AND (" + target.selection + ")" : ""), target.selectionArgs);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            default:
                throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only codes 0 and 100 are accepted here, so a downloads/{id} uri reaches the default
        // branch and throws.
        UriTarget target = parseUri(uri, null, null);
        if (target.table == null) {
            throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        switch (target.match) {
            case 0:
                // CONFLICT_IGNORE skips a title row that breaks a constraint, and
                // insertWithOnConflict then returns -1, which becomes the id in the returned uri.
                return DownloadContract.TitleEntry.buildTitleUri(String.valueOf(database.insertWithOnConflict(target.table, null, values, SQLiteDatabase.CONFLICT_IGNORE)));
            case 100:
                return DownloadContract.DownloadTaskEntry.buildDownloadUri(String.valueOf(database.insertOrThrow(target.table, null, values)));
            default:
                throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        UriTarget target = parseUri(uri, null, null);
        if (target.table == null) {
            throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        for (ContentValues value : values) {
            database.insertOrThrow(target.table, null, value);
        }
        return values.length;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        synchronized (lock) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                final int numOperations = operations.size();
                final ContentProviderResult[] results = new ContentProviderResult[numOperations];
                for (int i = 0; i < numOperations; i++) {
                    results[i] = operations.get(i).apply(this, results, i);
                }
                database.setTransactionSuccessful();
                return results;
            } finally {
                database.endTransaction();
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriTarget target = parseUri(uri, selection, selectionArgs);
        if (target.table == null) {
            throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // For downloads/{id}, titleSelection adds the id; otherwise the caller's selection is used
        // alone, and a null selection deletes every row of the table.
        return database.delete(target.table, target.match == 101 ? titleSelection(uri, target.selection) : target.selection, target.selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Unlike delete, this passes nulls to parseUri and uses the raw selection and arguments
        // directly.
        UriTarget target = parseUri(uri, null, null);
        if (target.table == null) {
            throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        return database.update(target.table, values, target.match == 101 ? titleSelection(uri, selection) : selection, selectionArgs);
    }

    /**
     * For downloads/abc with selection status = ?, this yields title_id = 'abc' AND (status = ?).
     */
    private String titleSelection(Uri uri, String selection) {
        String byId = "title_id = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
        return selection != null ? byId + " AND (" + selection + ")" : byId;
    }

    /**
     * Maps 0 to titles and both 100 and 101 to downloads. Any other code throws
     * IllegalArgumentException, so a returned target always has a table.
     */
    public final UriTarget parseUri(Uri uri, String selection, String[] selectionArgs) {
        UriTarget target = new UriTarget();
        target.match = uriMatcher.match(uri);
        target.selection = selection;
        target.selectionArgs = selectionArgs;
        switch (target.match) {
            case 0:
                target.table = "titles";
                break;
            case 100:
            case 101:
                target.table = "downloads";
                break;
            default:
                throw new IllegalArgumentException("Uri " + uri.toString() + " not found");
        }
        return target;
    }


}
