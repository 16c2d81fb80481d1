/*
 * Abstracts a query that returns a Cursor for a given Uri.
 */
package app.files;

import android.database.Cursor;
import android.net.Uri;

public interface CursorProvider {
    Cursor query(Uri uri);
}
