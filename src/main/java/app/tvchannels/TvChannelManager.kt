/*
 * Call getChannelId first and pass its result to syncPrograms. Programmes are matched to titles
 * through COLUMN_INTERNAL_PROVIDER_ID, which holds each title id as a string, so a sync first
 * reads every programme on the channel, then walks the titles, and finally deletes whatever was
 * not matched.
 */
package app.tvchannels

import android.content.ContentValues
import android.content.Context
import android.media.tv.TvContract
import android.os.Build
import androidx.annotation.RequiresApi
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import com.lanlemex.shoq.R

/**
 * The app's channel on the TV's home screen (TvContract's preview channel) and its programmes:
 * one preview programme per title, known by the title's id, so that a sync updates the programmes
 * of the titles that stay, adds the new ones and removes those that left.
 */
@RequiresApi(Build.VERSION_CODES.O)
class TvChannelManager(private val context: Context) {

    /**
     * The app's channel, added the first time.
     */
    fun getChannelId(): Long {
        // The first row's id is returned whatever the number of rows; a null cursor or an empty
        // result falls through to inserting a new preview channel.
        context.contentResolver.query(TvContract.Channels.CONTENT_URI, arrayOf(TvContract.Channels._ID), null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        val values = ContentValues().apply {
            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
            put(TvContract.Channels.COLUMN_DISPLAY_NAME, context.getString(R.string.app_name))
        }
        // The new id is the inserted URI's last path segment; a null URI gives -1.
        return context.contentResolver.insert(TvContract.Channels.CONTENT_URI, values)?.lastPathSegment?.toLong() ?: -1L
    }

    fun syncPrograms(channelId: Long, titles: List<Any>) {
        val resolver = context.contentResolver
        val existing = HashMap<String, Long>()
        resolver.query(TvContract.buildPreviewProgramsUriForChannel(channelId),
            arrayOf(TvContract.PreviewPrograms._ID, TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID), null, null, null)?.use {
            // Column 1 is the provider id and column 0 the row id, as requested above.
            while (it.moveToNext()) existing[it.getString(1)] = it.getLong(0)
        }
        for (title in titles.filterIsInstance<LayoutTitle>()) {
            val values = ContentValues().apply {
                put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
                // movie and series map to their own types; any other value, null included, becomes
                // TYPE_TV_EPISODE.
                put(TvContract.PreviewPrograms.COLUMN_TYPE, when (title.programType) {
                    LayoutTitle.ProgramType.movie -> TvContract.PreviewPrograms.TYPE_MOVIE
                    LayoutTitle.ProgramType.series -> TvContract.PreviewPrograms.TYPE_TV_SERIES
                    else -> TvContract.PreviewPrograms.TYPE_TV_EPISODE
                })
                put(TvContract.PreviewPrograms.COLUMN_TITLE, title.title)
                put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, title.description)
                put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, title.images?.firstOrNull()?.url)
                put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, title.id.toString())
            }
            // remove leaves only unmatched programmes in the map: with programmes for titles 1, 2
            // and 3 and titles 2 and 4 given, 2 is updated, 4 inserted, and 1 and 3 are deleted
            // below.
            val programId = existing.remove(title.id.toString())
            if (programId != null) {
                resolver.update(TvContract.buildPreviewProgramUri(programId), values, null, null)
            } else {
                resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, values)
            }
        }
        existing.values.forEach { resolver.delete(TvContract.buildPreviewProgramUri(it), null, null) }
    }
}
