/*
 * Binds one series row in the downloads list on top of ItemViewHolder. bind stores the item as
 * seriesInfo, and showCount builds the subtitle from the series' per-episode counts rather than
 * from its count argument. The thumbnail and flag are bound as they are for movie rows, and the
 * play icon is always hidden. A tap opens the series through contract unless selection mode is on,
 * in which case it toggles the checkbox.
 */
package app.download.ui

import android.view.View
import android.widget.ImageView
import app.base.OnClickItemListener
import app.base.OnItemClickListener
import app.dialogs.MessagesContract
import app.downloads.list.ItemViewHolder
import app.downloads.ui.DownloadsView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanlemex.shoq.R
import model.DownloadItem
import model.CanPlaybackCallback as DownloadSeriesInfo
import com.fenvatix.sdk.utils.LocaleUtils
import app.ui.ViewIds
import android.widget.TextView

class SeriesDownloadViewHolder(
    view: View,
    messages: MessagesContract?,
    title: String?,
    downloads: DownloadsView?,
    onItemDeleted: (Boolean) -> Unit,
    val contract: OnItemClickListener<DownloadItem>,
    undoDeletionEnabled: Boolean,
) : ItemViewHolder(view, messages, title, downloads, onItemDeleted, undoDeletionEnabled), OnClickItemListener<DownloadItem> {

    /**
     * Assigned by bind before super.bind; showCount reads it with !!, so showCount must not run
     * before the first bind.
     */
    private var seriesInfo: DownloadSeriesInfo? = null

    override fun performClick(longClick: Boolean) {
        if (!isSelectionMode) {
            onClickItem(item)
        } else {
            onCheckBoxClicked()
        }
    }

    override fun showCount(count: Int?) {
        progressController?.setProgressVisibility(View.GONE)
        val paused = seriesInfo!!.pausedCount
        val pending = seriesInfo!!.pendingCount
        val inProgress = seriesInfo!!.inProgressCount
        val completed = seriesInfo!!.completedCount
        val total = seriesInfo!!.totalCount

        // Paused and pending episodes are counted together with active ones as in progress for the
        // subtitle.
        val showingInProgress = paused + pending + inProgress
        // holds when every episode has completed, or when the in-progress and completed counts
        // are both zero
        if (total == completed || showingInProgress + completed == 0) {
            // For example, total 4 with completed 4 shows 4 and the plural episode word, while a
            // total of 1 uses the singular word.
            if (total == 1) {
                itemView.subtitle.text = "$total ${statusHelper?.getString(R.string.episode)}"
            } else {
                itemView.subtitle.text = "$total ${statusHelper?.getString(R.string.episodes)}"
            }
        } else if (showingInProgress == 1) {
            itemView.subtitle.text = statusHelper?.getString(R.string.one_in_progress)
        } else {
            // For example, total 5, completed 2, paused 1 and in progress 2 gives 3 in progress,
            // shown as a word or as a number depending on the locale.
            if (LocaleUtils.useNumberWords(itemView.context)) {
                val numbers = itemView.context.resources.getStringArray(R.array.numbers)
                val list = listOf(*numbers)
                var numberToShow: String? = null
                try {
                    // The word array is indexed from one, so 3 reads list[2]. An index past the
                    // end, or a showingInProgress of 0 (some but not all episodes completed and
                    // none active), throws here and leaves numberToShow null.
                    numberToShow = list[showingInProgress - 1]
                } catch (e: Exception) {
                    // no word for this number, the plain number is shown
                }

                itemView.subtitle.text = statusHelper?.formatString(R.string.more_in_progress, numberToShow ?: showingInProgress)
            } else {
                itemView.subtitle.text = statusHelper?.formatString(R.string.more_in_progress, showingInProgress)
            }

        }
    }

    override fun bindDownloadState() {
        val options: RequestOptions = RequestOptions()
            .error(R.drawable.no_content_error_03)
            .placeholder(R.drawable.no_content_error_03)

        Glide.with(itemView.context)
            .load(item?.imageUrl)
            .apply(options)
            .into(itemView.image)
    }

    override fun bind(downloadItem: DownloadItem?, selected: Boolean, count: Boolean) {
        seriesInfo = downloadItem as DownloadSeriesInfo

        super.bind(downloadItem, selected, count)

        // Series rows never show the play icon, whether or not they are selected.
        setPlayIconVisibility(View.GONE)

        var flagImage: ImageView = itemView.flagImage
        bindFlag(downloadItem, flagImage)

    }

    override fun onClickItem(item: DownloadItem?, category: Int?) {
        contract.onItemClicked(item)
    }

    private fun setPlayIconVisibility(visibility: Int){
        itemView.playIcon?.visibility = visibility
    }

}

// The row's views (item_my_download), looked up by id.
private val View.image: ImageView get() = findViewById(ViewIds.image)
/**
 * These extensions are private to this file, so they do not clash with the same-named ones in
 * MovieDownloadViewHolder.kt.
 */
private val View.subtitle: TextView get() = findViewById(ViewIds.subtitle)
private val View.flagImage: ImageView get() = findViewById(ViewIds.flagImage)
private val View.playIcon: ImageView get() = findViewById(ViewIds.playIcon)
