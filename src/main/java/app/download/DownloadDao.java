/*
 * Maps download records between Android content-provider rows and the app's model objects, and
 * runs its queries and status changes on two tables: a title table and a per-download task table.
 * Reader methods turn a cursor already positioned on a row into a Download, EpisodeDownload,
 * MovieDownload or counter summary. Each query method opens a cursor, reads its rows through those
 * readers and closes it in a finally block. Status is an integer column: bulk methods rewrite it
 * with one provider update, while per-row helpers read a row, change its status and either write
 * it back through updateDownload or remove it through deleteDownload. Dates travel as UTC strings
 * produced and parsed by createDateFormat, and expiredOr turns a finished status into an expired
 * one at read time.
 */
package app.download;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Pair;

import com.fenvatix.sdk.provider.downloads.ContentDownloadProvider;
import com.fenvatix.sdk.provider.downloads.DownloadContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.CanPlaybackCallback;
import model.Download;
import model.DownloadItem;
import model.EpisodeDownload;
import model.MovieDownload;
import model.TitleInfo;

public class DownloadDao {

    /**
     * Every query, update, delete and batch in this class goes through this resolver, and the
     * class keeps no other state, so two instances over the same resolver see and change the same
     * rows.
     */
    public final ContentResolver resolver;

    public DownloadDao(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Reads a row of the title table as returned to getActiveDownloads: a row whose is_movie
     * column is 1 becomes a MovieDownload, and any other value gives the counter summary. The
     * cursor must already be positioned on a row.
     */
    public final DownloadItem readItem(Cursor cursor) {
        int isMovie = cursor.getInt(cursor.getColumnIndex("is_movie"));

        if (isMovie == 1) return readMovieDownload(cursor);

        return readDownloadSummary(cursor);
    }

    /**
     * Builds a Download from a task-table row, reading every column by name, so the cursor must
     * carry all of these columns. Each of the three dates is parsed on its own: a null column, or
     * a string that fails to parse, leaves only that date null and prints the stack trace, so one
     * bad date does not stop the row from loading.
     */
    public final Download readDownload(Cursor cursor) {

        String creationDateStr = cursor.getString(cursor.getColumnIndex("creation_date"));
        String finishDateStr = cursor.getString(cursor.getColumnIndex("finish_date"));
        String expirationDateStr = cursor.getString(cursor.getColumnIndex("expiration_date"));

        Date creationDate = null;
        Date finishDate = null;
        Date expirationDate = null;

        if (creationDateStr != null) {
            try {
                creationDate = createDateFormat().parse(creationDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (finishDateStr != null) {
            try {
                finishDate = createDateFormat().parse(finishDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (expirationDateStr != null) {
            try {
                expirationDate = createDateFormat().parse(expirationDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The stored status goes through expiredOr, so a row holding 3 whose expiration date has
        // passed is given 7 here even though the table still says 3.
        return new Download(
                cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("parent_title_id")),
                cursor.getString(cursor.getColumnIndex("title_id")),
                cursor.getString(cursor.getColumnIndex("parent_name")),
                cursor.getString(cursor.getColumnIndex("parent_name_fr")),
                cursor.getString(cursor.getColumnIndex("parent_name_ar")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getString(cursor.getColumnIndex("name_ar")),
                cursor.getString(cursor.getColumnIndex("name_fr")),
                cursor.getInt(cursor.getColumnIndex("video_bitrate")),
                expiredOr(cursor.getInt(cursor.getColumnIndex("status")), expirationDate),
                cursor.getInt(cursor.getColumnIndex("progress_percentage")),
                cursor.getLong(cursor.getColumnIndex("estimated_size")),
                cursor.getInt(cursor.getColumnIndex("playback_time")),
                cursor.getInt(cursor.getColumnIndex("season_number")),
                cursor.getInt(cursor.getColumnIndex("episode_number")),
                creationDate,
                finishDate,
                expirationDate,
                cursor.getString(cursor.getColumnIndex("asset_type")),
                cursor.getFloat(cursor.getColumnIndex("duration"))
        );

    }

    /**
     * Turns every task row with status 2, the value pauseAll writes, back to 0 in one provider
     * update and returns the number of rows changed. Rows in any other status are left untouched.
     */
    @SuppressWarnings("ConstantConditions")
    public int resetPausedDownloads() {
        String selection = "status = ?";
        String[] selectionArgs = {String.valueOf(2)};

        ContentValues values = new ContentValues();
        values.put("status", 0);

        Uri contentUri = DownloadContract.DownloadTaskEntry.CONTENT_URI;
        return resolver.update(contentUri, values, selection, selectionArgs);
    }

    @SuppressWarnings("ConstantConditions")
    public int updateDownload(Download download) {
        String selection = "id = ?";
        String[] selectionArgs = {String.valueOf(download.getId())};

        ContentValues values = new ContentValues();
        values.put("title_id", download.getTitleId());
        values.put("status", download.getStatus());
        values.put("estimated_size", download.getEstimatedSize());
        values.put("progress_percentage", download.getProgressPercentage());
        values.put("playback_time", download.getPlaybackTime());
        values.put("video_bitrate", download.getVideoBitrate());
        values.put("asset_type", download.getAssetType());
        values.put("duration", download.getDuration());
        // Dates are put only when set, so a null expiration or finish date leaves the stored value
        // as it was instead of clearing it. Both are formatted with the same UTC pattern the
        // readers parse.
        if (download.getExpirationDate() != null) {
            values.put("expiration_date", createDateFormat().format(download.getExpirationDate()));
        }
        if (download.getFinishDate() != null) {
            values.put("finish_date", createDateFormat().format(download.getFinishDate()));
        }

        Uri contentUri = DownloadContract.DownloadTaskEntry.CONTENT_URI;

        return resolver.update(contentUri, values, selection, selectionArgs);
    }

    /**
     * Builds a SQL WHERE clause for filtering downloads by addon_content and returns the selection string and arguments.
     *
     * @param excludeAddon   if true, selects downloads whose addon_content is set and not 'starz'; if false, selects downloads whose addon_content is null or 'starz'
     * @param addonContents  addon content values matched with NOT IN, joined with AND when excludeAddon is true and with OR otherwise
     * @return Pair containing the SQL selection string and array of selection arguments; both are null when excludeAddon is false and addonContents is null or empty
     */
    public Pair<String, String[]> buildAddonSelection(boolean excludeAddon, List<String> addonContents) {
        String selection = null;
        String[] selectionArgs = null;

        // The clause is built when excludeAddon is true or the list has entries; otherwise both
        // parts stay null and a query using them matches every row. Example: excludeAddon false
        // with the list a, b gives the grouped null-or-literal test, then OR addon_content NOT IN
        // (?,?), with arguments a and b.
        if (excludeAddon || addonContents != null && addonContents.size() > 0) {
            selection = "";

            // The fixed literal is written into the SQL, not passed as an argument, so only the
            // addonContents values take placeholders.
            if (excludeAddon) {
                selection += "addon_content IS NOT NULL AND ";
                selection += "addon_content != 'starz'";
            } else { // null or starz
                selection += "(addon_content IS NULL OR ";
                selection += "addon_content = 'starz')";
            }

            if (addonContents != null && addonContents.size() > 0) {
                selection += (excludeAddon ? " AND " : " OR ") + "addon_content NOT IN (";

                // The arguments array is built from the list, so its length is the number of
                // placeholders written below.
                selectionArgs = addonContents.toArray(new String[0]);
                // One placeholder per value, separated by commas: three values give ?,?,? so the
                // placeholders line up with selectionArgs by position.
                for (int i = 0; i < selectionArgs.length; i++) {
                    selection += "?";
                    if (i < selectionArgs.length - 1)
                        selection += ",";
                }
                selection += ")";
            }


        }

        return new Pair<>(selection, selectionArgs);
    }

    /**
     * Reads a task-table row into an EpisodeDownload. Unlike readMovieDownload, its status comes
     * straight from the status column before passing through expiredOr. Bitrate, size, asset type,
     * creation and finish dates are not read.
     */
    public final EpisodeDownload readEpisodeDownload(Cursor cursor) {
        EpisodeDownload download = new EpisodeDownload();

        String expirationDateStr = cursor.getString(cursor.getColumnIndex("expiration_date"));

        Date expirationDate = null;
        if (expirationDateStr != null) {
            try {
                expirationDate = createDateFormat().parse(expirationDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String titleId = cursor.getString(cursor.getColumnIndex("title_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String nameAr = cursor.getString(cursor.getColumnIndex("name_ar"));
        String nameFr = cursor.getString(cursor.getColumnIndex("name_fr"));
        String parentTitleId = cursor.getString(cursor.getColumnIndex("parent_title_id"));
        String parentName = cursor.getString(cursor.getColumnIndex("parent_name"));
        String parentNameFr = cursor.getString(cursor.getColumnIndex("parent_name_fr"));
        String parentNameAr = cursor.getString(cursor.getColumnIndex("parent_name_ar"));
        int seasonNumber = cursor.getInt(cursor.getColumnIndex("season_number"));
        int episodeNumber = cursor.getInt(cursor.getColumnIndex("episode_number"));
        float duration = cursor.getFloat(cursor.getColumnIndex("duration"));
        int resumeTime = cursor.getInt(cursor.getColumnIndex("playback_time"));
        int progressPercentage = cursor.getInt(cursor.getColumnIndex("progress_percentage"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));

        download.setTitleId(titleId);
        download.setParentTitleId(parentTitleId);
        download.setName(name);
        download.setNameAr(nameAr);
        download.setNameFr(nameFr);
        download.setParentName(parentName);
        download.setParentNameFr(parentNameFr);
        download.setParentNameAr(parentNameAr);
        download.setSeasonNumber(seasonNumber);
        download.setEpisodeNumber(episodeNumber);
        download.setDuration(duration);
        download.setPlaybackTime(resumeTime);
        download.setExpirationDate(expirationDate);
        // An expiration string that fails to parse leaves the date null, and then the row keeps
        // its stored status, even 3.
        download.setStatus(expiredOr(status, expirationDate));
        download.setProgressPercentage(progressPercentage);

        return download;
    }

    /**
     * Reads the row handed over by readItem for a movie; besides title and playback columns it
     * must carry the four counter columns from which the status is derived.
     */
    public final MovieDownload readMovieDownload(Cursor cursor) {
        MovieDownload download = new MovieDownload();

        String expirationDateStr = cursor.getString(cursor.getColumnIndex("expiration_date"));

        Date expirationDate = null;
        if (expirationDateStr != null) {
            try {
                expirationDate = createDateFormat().parse(expirationDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        float duration = cursor.getFloat(cursor.getColumnIndex("duration"));
        int resumeTime = cursor.getInt(cursor.getColumnIndex("playback_time"));
        int progressPercentage = cursor.getInt(cursor.getColumnIndex("progress_percentage"));

        // Status is derived from the title's state counters, checked in priority order
        int status = 0;
        // Example: paused 1 and downloading 3 gives 2, because paused is tested first; all four
        // counters at 0 leave 0.
        if (cursor.getInt(cursor.getColumnIndex("paused")) > 0) {
            status = 2;
        } else if (cursor.getInt(cursor.getColumnIndex("downloading")) > 0) {
            status = 1;
        } else if (cursor.getInt(cursor.getColumnIndex("failed")) > 0) {
            status = 4;
        } else if (cursor.getInt(cursor.getColumnIndex("finished")) > 0) {
            status = 3;
        }

        String titleId = cursor.getString(cursor.getColumnIndex("title_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String nameAr = cursor.getString(cursor.getColumnIndex("name_ar"));
        String nameFr = cursor.getString(cursor.getColumnIndex("name_fr"));

        String parentalControl = cursor.getString(cursor.getColumnIndex("parental_control"));
        String addonContent = cursor.getString(cursor.getColumnIndex("addon_content"));

        download.setTitleId(titleId);
        download.setName(name);
        download.setNameAr(nameAr);
        download.setNameFr(nameFr);
        download.setParentalControl(parentalControl);
        // Expiry can override only the finished case: a derived 3 with a past date becomes 7, and
        // the other derived values are kept.
        download.setStatus(expiredOr(status, expirationDate));
        download.setDuration(duration);
        download.setPlaybackTime(resumeTime);
        download.setExpirationDate(expirationDate);
        download.setProgressPercentage(progressPercentage);
        download.setAddonContent(addonContent);

        return download;
    }

    /**
     * Copies the five counters as they are, including pending, which readMovieDownload never looks
     * at. No status and no expiration are derived here, so callers judge the state from the
     * counts.
     */
    public final CanPlaybackCallback readDownloadSummary(Cursor cursor) {
        CanPlaybackCallback downloadSummary = new CanPlaybackCallback();

        int pending = cursor.getInt(cursor.getColumnIndex("pending"));
        int paused = cursor.getInt(cursor.getColumnIndex("paused"));
        int downloading = cursor.getInt(cursor.getColumnIndex("downloading"));
        int failed = cursor.getInt(cursor.getColumnIndex("failed"));
        int finished = cursor.getInt(cursor.getColumnIndex("finished"));

        String titleId = cursor.getString(cursor.getColumnIndex("title_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String nameAr = cursor.getString(cursor.getColumnIndex("name_ar"));
        String nameFr = cursor.getString(cursor.getColumnIndex("name_fr"));

        String parentalControl = cursor.getString(cursor.getColumnIndex("parental_control"));
        String addonContent = cursor.getString(cursor.getColumnIndex("addon_content"));

        downloadSummary.setTitleId(titleId);
        downloadSummary.setName(name);
        downloadSummary.setNameAr(nameAr);
        downloadSummary.setNameFr(nameFr);
        downloadSummary.setParentalControl(parentalControl);
        downloadSummary.setPending(pending);
        downloadSummary.setPaused(paused);
        downloadSummary.setDownloading(downloading);
        downloadSummary.setFailed(failed);
        downloadSummary.setFinished(finished);
        downloadSummary.setAddonContent(addonContent);

        return downloadSummary;
    }

    /**
     * Removes the task row for titleId, then the matching title row once no task needs it. The row
     * is read first because its parent id decides which title row to drop; an unknown titleId
     * returns before anything is deleted.
     */
    public void deleteDownload(String titleId) {
        String selection = "title_id = ?";
        String[] selectionArgs = {titleId};

        Download download = getDownload(titleId);
        if(download == null) return;

        resolver.delete(DownloadContract.DownloadTaskEntry.CONTENT_URI, selection, selectionArgs);

        // A task whose parent id differs from its own id belongs to a parent title, which is
        // dropped only when no task rows are left under that parent. With two episodes of one
        // season, deleting the first keeps the title row and deleting the second removes it.
        if (!download.getParentTitleId().equals(download.getTitleId())) {
            selection = "parent_title_id = ?";
            selectionArgs = new String[]{download.getParentTitleId()};

            Cursor cursor = null;
            try {
                cursor = resolver.query(DownloadContract.DownloadTaskEntry.CONTENT_URI, null, selection, selectionArgs, null);
                if(cursor != null && cursor.getCount() == 0) {
                    selection = "title_id = ?";
                    // selectionArgs still holds the parent id at this point, so this deletes the
                    // title row keyed by the parent, not by the episode's own id.
                    resolver.delete(DownloadContract.TitleEntry.CONTENT_URI, selection, selectionArgs);
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            // A task that is its own parent has its title row under the same id, so both go
            // together.
            selection = "title_id = ?";
            resolver.delete(DownloadContract.TitleEntry.CONTENT_URI, selection, selectionArgs);
        }
    }

    /**
     * Asks for the single task row addressed by appending titleId to the content URI. The result
     * is true only when the cursor has a first row; both an empty cursor and a null one give
     * false.
     */
    public boolean hasDownload(String titleId) {
        Uri downloadUri = Uri.withAppendedPath(DownloadContract.DownloadTaskEntry.CONTENT_URI, titleId);
        Cursor cursor = null;
        boolean hasDownload = false;
        try {
            cursor = resolver.query(downloadUri, null, null, null, null);
            if (cursor != null) {
                hasDownload = cursor.moveToFirst();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return hasDownload;
    }

    /**
     * Lists title-table rows whose status is neither 6 nor 8, the values this class stores on its
     * finish and cancel paths, and maps each through readItem, so the list mixes MovieDownload and
     * summary objects. A null or empty cursor gives an empty list, not null.
     */
    public List<DownloadItem> getActiveDownloads() {
        List<DownloadItem> downloads = new ArrayList<>();
        Uri uri = DownloadContract.TitleEntry.CONTENT_URI;

        String selection = "status!= ? AND status!= ?";
        String[] selectionArgs = new String[]{String.valueOf(6), String.valueOf(8)};

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DownloadItem downloadItem = readItem(cursor);
                    downloads.add(downloadItem);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return downloads;
    }

    /**
     * Lists the task rows whose parent_title_id equals seasonId, leaving out status 6 and 8 as
     * getActiveDownloads does for titles, and reads each with readEpisodeDownload.
     */
    public List<EpisodeDownload> getEpisodeDownloads(String seasonId) {
        List<EpisodeDownload> downloads = new ArrayList<>();
        Uri uri = DownloadContract.DownloadTaskEntry.CONTENT_URI;

        String selection = "parent_title_id =? AND status!= ? AND status!= ?";
        String[] selectionArgs = new String[]{seasonId, String.valueOf(6), String.valueOf(8)};

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    EpisodeDownload download = readEpisodeDownload(cursor);
                    downloads.add(download);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return downloads;
    }


    /**
     * A finished download (3) reads as expired (7) once its expiration date has passed.
     */
    public static int expiredOr(int status, Date expirationDate) {
        // The comparison uses the clock at call time, so the same row can read as 3 on one call
        // and 7 on a later one, while a null date keeps 3. Example: status 3 with a date one
        // second in the past returns 7; status 1 with the same date stays 1.
        return status == 3 && expirationDate != null && expirationDate.before(new Date()) ? 7 : status;
    }

    /**
     * Returns a new formatter on every call, since SimpleDateFormat holds mutable parsing state
     * and a fresh instance keeps concurrent callers from sharing one. Writing and parsing both use
     * this one pattern in UTC with an English locale, so the stored text does not depend on the
     * device's zone or language; changing the pattern would make existing rows fail to parse,
     * which the readers turn into null dates.
     */
    public final SimpleDateFormat createDateFormat() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter;
    }

    /**
     * Collects only the title_id of each task row with status 6, the value completeOrRemoveAll and
     * finishOrDelete store for a fully downloaded item. The rows are not turned into objects, so
     * expiredOr plays no part here.
     */
    public List<String> getFinishedTitleIds() {
        List<String> downloads = new ArrayList<>();
        Uri uri = DownloadContract.DownloadTaskEntry.CONTENT_URI;

        String selection = "status = ?";
        String[] selectionArgs = new String[]{String.valueOf(6)};

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int columnIndex = cursor.getColumnIndex("title_id");
                    downloads.add(cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return downloads;
    }

    /**
     * Fetches the task row addressed by titleId appended to the URI and reads only its first row;
     * null means no row. deleteDownload, cancelDownload and finishOrDelete rely on this lookup
     * before changing anything.
     */
    public Download getDownload(String titleId) {
        Uri uri = Uri.withAppendedPath(DownloadContract.DownloadTaskEntry.CONTENT_URI, titleId);
        Cursor cursor = null;
        Download download = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                download = readDownload(cursor);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return download;
    }

    /**
     * Counts every task row, whatever its status, by stepping the cursor once per row; a null or
     * empty cursor gives 0.
     */
    public int countDownloads() {
        Uri uri = DownloadContract.DownloadTaskEntry.CONTENT_URI;
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    count++;
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Returns every task row under parentId with no status filter, so rows in 6 and 8 are
     * included, unlike in getEpisodeDownloads.
     */
    public List<Download> getDownloadsByParent(String parentId) {
        List<Download> downloads = new ArrayList<>();
        Uri uri = DownloadContract.DownloadTaskEntry.CONTENT_URI;

        String selection = "parent_title_id =?";
        String[] selectionArgs = new String[]{parentId};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Download download = readDownload(cursor);
                    downloads.add(download);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return downloads;
    }

    /**
     * Selects rows whose stored status is 3. Because readDownload passes the status through
     * expiredOr, a row whose expiration has passed comes back with 7 even though it matched 3.
     */
    public List<Download> getInProgressDownloads() {
        List<Download> downloads = new ArrayList<>();
        Uri uri = DownloadContract.DownloadTaskEntry.CONTENT_URI;

        String selection = "status = ?";
        String[] selectionArgs = new String[]{String.valueOf(3)};

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Download download = readDownload(cursor);
                    downloads.add(download);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return downloads;
    }
    /**
     * Counts the same rows as getInProgressDownloads from the cursor size without reading them, so
     * rows that would read as expired are still counted here.
     */
    public int countInProgressDownloads() {

        List<Download> downloads = new ArrayList<>();
        Uri uri = DownloadContract.DownloadTaskEntry.CONTENT_URI;

        String selection = "status = ?";
        String[] selectionArgs = new String[]{String.valueOf(3)};

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, selectionArgs, null);
            // The count is computed before the finally block closes the cursor, so closing does
            // not change the returned value.
            return cursor != null && cursor.moveToFirst() ? cursor.getCount() : 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
    /**
     * Picks one task among statuses 1, 2 and 0, sorted by status descending, so a row in 2 wins
     * over one in 1 and a 1 over a 0. Example: rows in 0, 2 and 1 return the one in 2. Ties within
     * a status follow the provider's row order, and null means no row has any of these statuses.
     */
    public Download getNextDownload() {
        String sortOrder = "status DESC";
        String selection = "status = ? OR status = ? OR status = ?";
        String[] selectionArgs = new String[]{String.valueOf(1), String.valueOf(2), String.valueOf(0)};

        Download download = null;

        Cursor cursor = null;
        try {
            cursor = resolver.query(DownloadContract.DownloadTaskEntry.CONTENT_URI, null, selection, selectionArgs, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                download = readDownload(cursor);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return download;
    }

    /**
     * Sums the bytes still to fetch over every task whose status is not 3, asking only for the two
     * columns it needs; the sort order has no effect on the sum.
     */
    public long getRemainingBytes() {
        String sortOrder = "status DESC";
        String selection = "status IS NOT ?";
        String[] selectionArgs = new String[]{String.valueOf(3)};

        String[] projection = new String[]{"progress_percentage", "estimated_size"};

        long remainingBytes = 0;

        Cursor cursor = null;
        try {
            cursor = resolver.query(DownloadContract.DownloadTaskEntry.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int progressPercentage = cursor.getInt(cursor.getColumnIndex("progress_percentage"));
                    long byteSize = cursor.getLong(cursor.getColumnIndex("estimated_size"));
                    // Example: estimated_size 1000 at 40 percent adds 1000*60/100 = 600. The
                    // multiplication runs in long before the integer division, so 999 at 40
                    // percent adds 599 instead of losing the fraction before multiplying.
                    remainingBytes += (byteSize * (100 - progressPercentage) / 100);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return remainingBytes;
    }

    /**
     * Inserts a title row built from titleInfo and a task row built from download in one
     * applyBatch call, and returns the new task row's id. Status, progress and dates are not put,
     * so the task starts with whatever the provider stores for columns not given; a failing
     * operation surfaces as one of the declared exceptions.
     */
    public long insertDownload(TitleInfo titleInfo, Download download) throws RemoteException, OperationApplicationException {

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        ContentValues titleValues = new ContentValues();
        titleValues.put("title_id", titleInfo.getTitleId());
        titleValues.put("name", titleInfo.getName());
        titleValues.put("name_ar", titleInfo.getNameAr());
        titleValues.put("name_fr", titleInfo.getNameFr());
        titleValues.put("is_movie", titleInfo.isMovie());
        titleValues.put("parental_control", titleInfo.getParentalControl());
        titleValues.put("addon_content", titleInfo.getAddonContent());

        ContentProviderOperation contentProviderOperationTitle = ContentProviderOperation.newInsert(DownloadContract.TitleEntry.CONTENT_URI)
                .withValues(titleValues)
                .build();

        operations.add(contentProviderOperationTitle);

        //ContentValues operations for Download
        ContentValues downloadEntryValues = new ContentValues();

        downloadEntryValues.put("parent_title_id", download.getParentTitleId());
        downloadEntryValues.put("title_id", download.getTitleId());
        downloadEntryValues.put("name", download.getName());
        downloadEntryValues.put("name_ar", download.getNameAr());
        downloadEntryValues.put("name_fr", download.getNameFr());
        downloadEntryValues.put("video_bitrate", download.getVideoBitrate());
        downloadEntryValues.put("season_number", download.getSeasonNumber());
        downloadEntryValues.put("episode_number", download.getEpisodeNumber());
        downloadEntryValues.put("asset_type", download.getAssetType());
        downloadEntryValues.put("duration", download.getDuration());

        ContentProviderOperation contentProviderOperationDownloadEntry = ContentProviderOperation.newInsert(DownloadContract.DownloadTaskEntry.CONTENT_URI)
                .withValues(downloadEntryValues)
                .build();

        operations.add(contentProviderOperationDownloadEntry);

        ContentProviderResult[] inserts = resolver.applyBatch(ContentDownloadProvider.AUTHORITY, operations);
        // Index 1 is the task insert because it was added second; reordering the operations would
        // make this return the title row's id instead.
        return ContentUris.parseId(inserts[1].uri);
    }

    /**
     * Sets status 8 on every task row with one updateDownload call per row, keyed by id, so each
     * row's other mutable fields are also rewritten from what was just read. A finished row that
     * reads as expired is set to 8 like any other.
     */
    public void cancelAll() {

        Cursor cursor = null;
        try {
            cursor = resolver.query(DownloadContract.DownloadTaskEntry.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Download download = readDownload(cursor);
                    if (download != null) {
                        download.setStatus(8);
                        updateDownload(download);
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Goes over every task row: a row at 100 percent is stored as 6 whatever its current status,
     * and any other row is removed through deleteDownload, which may also drop its title row.
     */
    public void completeOrRemoveAll() {
        Cursor cursor = null;
        try {
            cursor = resolver.query(DownloadContract.DownloadTaskEntry.CONTENT_URI, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Download download = readDownload(cursor);
                    if (download != null) {
                        if (download.getProgressPercentage() == 100) {
                            download.setStatus(6);
                            updateDownload(download);
                        } else {
                            deleteDownload(download.getTitleId());
                        }
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Marks one task as 8 and leaves its row in place; an unknown titleId does nothing.
     * finishOrDelete later turns such a row into 6 or removes it.
     */
    public void cancelDownload(String titleId) {
        Download download = getDownload(titleId);
        if (download == null) return;

        download.setStatus(8);

        updateDownload(download);
    }

    public void finishOrDelete(String titleId) {
        Download download = getDownload(titleId);
        if(download == null) return;

        // Keeps a task only when it is in 8 and reached 100 percent, storing it as 6. Any other
        // state, including a complete download in another status, is deleted; example: status 8 at
        // 99 percent is deleted.
        if(download.getStatus() == 8 && download.getProgressPercentage() == 100) {
            download.setStatus(6);
            updateDownload(download);
        } else {
            deleteDownload(titleId);
        }
    }

    /**
     * Sets status 8 on every task row picked by buildAddonSelection and returns their title ids in
     * cursor order. When excludeAddon is false and the list is empty, the selection is null, so
     * every task row is cancelled.
     */
    public List<String> cancelMatching(boolean excludeAddon, List<String> addonContents) {
        List<String> cancelledIds = new ArrayList<>();

        Cursor cursor = null;
        try {
            Pair<String, String[]> selectionAndArgs = buildAddonSelection(excludeAddon, addonContents);

            String selection = selectionAndArgs.first;
            String[] selectionArgs = selectionAndArgs.second;

            cursor = resolver.query(DownloadContract.DownloadTaskEntry.CONTENT_URI, null, selection, selectionArgs, null);

            if(cursor != null && cursor.moveToFirst()) {
                do {
                    String titleId = cursor.getString(cursor.getColumnIndex("title_id"));
                    cancelledIds.add(titleId);


                    Download download = readDownload(cursor);

                    if (download != null) {
                        download.setStatus(8);
                        updateDownload(download);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return cancelledIds;
    }

    /**
     * Applies the completeOrRemoveAll rule to the rows picked by buildAddonSelection: a row at 100
     * percent becomes 6, and the rest are deleted together with any title row left without tasks.
     * A null selection again covers every row.
     */
    public void finishOrDeleteMatching(boolean excludeAddon, List<String> addonContents) {
        Cursor cursor = null;
        try {
            Pair<String, String[]> selectionAndArgs = buildAddonSelection(excludeAddon, addonContents);

            String selection = selectionAndArgs.first;
            String[] selectionArgs = selectionAndArgs.second;

            cursor = resolver.query(DownloadContract.DownloadTaskEntry.CONTENT_URI, null, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Download download = readDownload(cursor);
                    if (download != null) {
                        if (download.getProgressPercentage() == 100) {
                            download.setStatus(6);
                            updateDownload(download);
                        } else {
                            deleteDownload(download.getTitleId());
                        }
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Moves every task in status 1 or 0 to 5 in one update and returns the number changed; rows in
     * 2 keep their status.
     */
    public int suspendAll() {
        String selection = "status = ? OR status = ?";
        String[] selectionArgs = new String[]{String.valueOf(1), String.valueOf(0)};

        ContentValues values = new ContentValues();
        values.put("status", 5);

        Uri contentUri = DownloadContract.DownloadTaskEntry.CONTENT_URI;

        return resolver.update(contentUri, values, selection, selectionArgs);
    }

    /**
     * Uses the same selection as suspendAll but writes 2, so resetPausedDownloads can later put
     * these rows back to 0; getNextDownload still finds rows in 2 and ranks them first.
     */
    public int pauseAll() {
        String selection = "status = ? OR status = ?";
        String[] selectionArgs = new String[]{String.valueOf(1), String.valueOf(0)};

        ContentValues values = new ContentValues();
        values.put("status", 2);

        Uri contentUri = DownloadContract.DownloadTaskEntry.CONTENT_URI;

        return resolver.update(contentUri, values, selection, selectionArgs);
    }


}
