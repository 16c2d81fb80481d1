package com.android.providers.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvContract;
import android.net.Uri;

/**
 * Stand-in for the TV system's own provider (authority android.media.tv), which Android TV holds
 * and which is not rebuilt here: the channels and preview programmes that an app writes through
 * TvContract, kept in an in-memory database, with only the columns the app writes. Registered
 * where the app runs here (Robolectric) by the tests of the TV channel.
 * Uris: channel[/id], preview_program[/id], preview_program?channel=id.
 */
public class TvProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY, type TEXT, display_name TEXT)");
        db.execSQL("CREATE TABLE preview_program (_id INTEGER PRIMARY KEY, channel_id INTEGER, type INTEGER,"
                + " title TEXT, short_description TEXT, poster_art_uri TEXT, internal_provider_id TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** The row of an id in the path, the channel's programmes of ?channel=, else the caller's selection. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() > 1) {
            return "_id = " + ContentUris.parseId(uri);
        }
        String channel = uri.getQueryParameter(TvContract.PARAM_CHANNEL);
        return channel != null ? "channel_id = " + Long.parseLong(channel) : selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
