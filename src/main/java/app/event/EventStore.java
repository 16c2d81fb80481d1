/*
 * Reads and writes rows of the "Event" table through the shared DatabaseSingleton, mapping each
 * row to a ChannelItem. Every query or insert opens its own readable or writable handle and closes
 * it before returning. When the singleton is absent, the methods return empty or zero results.
 */
package app.event;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseSingleton;
import errors.ErrorReporter;
import model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class EventStore {

    public static EventStore instance;

    public static EventStore getInstance() {
        if (instance == null)
            instance = new EventStore();
        return instance;
    }

    /**
     * If a column read throws, the error is reported and that field and any later ones keep their
     * defaults (0 or an empty string), so a ChannelItem is still returned.
     */
    public final ChannelItem readEvent(final Cursor cursor) {
        int uid = 0;
        String json_events = "";
        long date_update = 0;
        int offline_id = 0;

        try {
            uid = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
            json_events = cursor.getString(cursor.getColumnIndex("json_events"));
            date_update = cursor.getLong(cursor.getColumnIndex("date_update"));
            offline_id = cursor.getInt(cursor.getColumnIndex("offline_id"));

        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        ChannelItem item = new ChannelItem(uid, json_events, date_update, offline_id);
        return item;
    }

    public List<ChannelItem> getAllEvents() {
        final SQLiteDatabase db = getReadableDatabase2();
        final List<ChannelItem> events = new ArrayList<>();

        // With no database available, the caller gets an empty list rather than null.
        if (db == null) return events;

        // Passing null for selection and order returns every row in storage order, with the
        // columns from getColumns that readEvent expects.
        final Cursor cursor = db.query("Event", getColumns(), null, null, null, null, null);
        while (cursor.moveToNext())
            events.add(readEvent(cursor));
        cursor.close();
        db.close();

        return events;
    }

    public int getMaxOfflineId() {
        final SQLiteDatabase db = getReadableDatabase2();

        if (db == null) return 0;

        // Sorting offline_id descending with limit "1" returns at most one row, the highest id;
        // for ids 3, 7 and 5 the single row holds 7.
        final Cursor cursor = db.query("Event", new String[]{"offline_id"}, null, null, null, null, "offline_id DESC", "1");
        while (cursor.moveToNext()) {
            final int offline_id = cursor.getInt(cursor.getColumnIndex("offline_id"));
            cursor.close();
            db.close();
            return offline_id;
        }
        // Reached only when the table has no rows, so an empty table gives 0.
        cursor.close();
        db.close();
        return 0;
    }

    public long insertEvent(final ChannelItem item) {
        final SQLiteDatabase db = getWritableDatabase2();

        if (db == null)
            return 0;

        final ContentValues contentValues = new ContentValues();
        // The item's title is stored as json_events and its count as offline_id; uid is left out
        // so the database assigns it.
        contentValues.put("json_events", item.getTitle());
        // The stored timestamp is the time of insertion, not any value carried by the item.
        contentValues.put("date_update", System.currentTimeMillis());
        contentValues.put("offline_id", item.getCount());

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        long uid = db.insert("Event", null, contentValues);
        db.close();

        return uid;
    }

    /**
     * Column order matches the fields readEvent builds a ChannelItem from.
     */
    public final String[] getColumns() {
        return new String[]{"uid", "json_events", "date_update", "offline_id"};
    }

    public SQLiteDatabase getReadableDatabase2() {
        return DatabaseSingleton.getInstance() == null ? null : DatabaseSingleton.getInstance().getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase2() {
        return DatabaseSingleton.getInstance() == null ? null : DatabaseSingleton.getInstance().getWritableDatabase();
    }
}
