/*
 * Binds one movie row in the downloads list on top of ItemViewHolder, filling in the thumbnail,
 * the status subtitle, the progress widget, the watched-progress bar and the language flag. bind
 * stores the item as movieInfo before it delegates to the base class. showCount, updateProgress
 * and performClick all read movieInfo, so it must be assigned before they run. A tap opens the
 * movie through contract only when the download is in state 3 and selection mode is off; any other
 * tap toggles the row's checkbox.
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
import model.MovieDownload as DownloadMovieInfo
import java.util.Date
import java.util.concurrent.TimeUnit
import app.ui.ViewIds
import android.widget.ProgressBar
import android.widget.TextView

/**
 * contract receives the open-item call from onClickItem; the other arguments pass straight to
 * ItemViewHolder.
 */
class MovieDownloadViewHolder(
    view: View,
    messages: MessagesContract?,
    title: String?,
    downloads: DownloadsView?,
    onRefresh: (Boolean) -> Unit,
    val contract: OnItemClickListener<DownloadItem>,
    undoDeletionEnabled: Boolean,
) : ItemViewHolder(view, messages, title, downloads, onRefresh, undoDeletionEnabled), OnClickItemListener<DownloadItem>  {

    /**
     * Replaced on every bind and null until the first one; while null, performClick falls through
     * to the checkbox and updateProgress would throw on its !! reads.
     */
    private var movieInfo: DownloadMovieInfo? = null

    override fun performClick(longClick: Boolean) {
        // In selection mode, or for any state other than 3, the tap toggles the checkbox instead
        // of opening the movie.
        if (!isSelectionMode) {
            movieInfo?.let {
                // state 3: the movie is downloaded and can be opened
                if (it.downloadState == 3) {
                    onClickItem(item)
                    return
                }
            }
        }
        onCheckBoxClicked()
    }

    override fun showCount(count: Int?) {

        // The play icon is hidden and the progress widget shown up front, so only state 3 reverses
        // them, and the else branch keeps these defaults.
        setPlayIconVisibility(View.GONE)
        progressController?.setProgressVisibility(View.VISIBLE)
        // count carries the item's download state
        when (count) {
            0 -> {
                // Every state except 3 dims the thumbnail to half opacity.
                setViewAlpha(itemView.image, 0.5f)
                itemView.subtitle.text = statusHelper?.getString(R.string.queued)
                progressController?.showPendingState()
            }
            1 -> {
                setViewAlpha(itemView.image, 0.5f)
                itemView.subtitle.text = statusHelper?.getString(R.string.downloading)
                progressController?.showDownloadDownloading()
            }
            2 -> {
                setViewAlpha(itemView.image, 0.5f)
                itemView.subtitle.text = statusHelper?.getString(R.string.paused)
                progressController?.showDownloadPaused(0f, false)
            }
            3 -> {
                setViewAlpha(itemView.image, 1f)
                setPlayIconVisibility(View.VISIBLE)
                progressController?.setProgressVisibility(View.GONE)

                // remaining time until the download expires
                val expiryDate = movieInfo?.expiryDate
                val now = Date()
                val days = com.fenvatix.sdk.utils.DateUtils.getDateDiff(now, expiryDate, TimeUnit.DAYS)

                // Two or more days left shows only the day count; hours are computed only when
                // less than two days remain.
                if (days >= 2) {
                    itemView.subtitle.text = statusHelper?.formatString(R.string.expire_days, days)
                } else if (days == 1L) {
                    // Subtracting 24 keeps only the hours beyond the whole day; for example, 30
                    // hours left gives 30 - 24 = 6 and the one-day-and-hours text with 6.
                    val hours = com.fenvatix.sdk.utils.DateUtils.getDateDiff(now, expiryDate, TimeUnit.HOURS) - 24
                    if (hours == 0L) {
                        itemView.subtitle.text = statusHelper?.formatString(R.string.expire_one_day, days)
                    } else if (hours == 1L) {
                        itemView.subtitle.text = statusHelper?.getString(R.string.expire_one_day_and_one_hour)
                    } else {
                        itemView.subtitle.text = statusHelper?.formatString(R.string.expire_one_day_and_hours, hours)
                    }
                } else {
                    // With days at 0 or below, the full hour difference is shown, using the
                    // singular wording only when it is exactly 1.
                    val hours = com.fenvatix.sdk.utils.DateUtils.getDateDiff(now, expiryDate, TimeUnit.HOURS)
                    if (hours == 1L) {
                        itemView.subtitle.text = statusHelper?.formatString(R.string.expire_one_hour, hours)
                    } else {
                        itemView.subtitle.text = statusHelper?.formatString(R.string.expire_hours, hours)
                    }
                }
            }
            // States 4 and 5 share the failed presentation; 6 and any other unlisted value reach
            // else and keep the defaults set at the top.
            4, 5 -> {
                setViewAlpha(itemView.image, 0.5f)
                itemView.subtitle.text = statusHelper?.getString(R.string.failed)
                progressController?.showDownloadFailed()
            }
            7 -> {
                setViewAlpha(itemView.image, 0.5f)
                itemView.subtitle.text = statusHelper?.getString(R.string.expired)
                progressController?.showExpiredState()
            }
            else -> {

            }
        }
    }

    override fun bindTitle() {
        super.bindTitle()
        // Watched progress is refreshed on every title bind and reads movieInfo with !!, so it
        // depends on bind having set it first.
        updateProgress()
    }

    override fun bindDownloadState() {
        // The same drawable serves as the placeholder while loading and as the image shown if the
        // load fails.
        val options: RequestOptions = RequestOptions()
            .error(R.drawable.no_content_error_03)
            .placeholder(R.drawable.no_content_error_03)
        val request = Glide.with(itemView.context)
        request
            .load(item?.imageUrl)
            .apply(options)
            .into(itemView.image)
    }

    override fun bind(downloadItem: DownloadItem?, selected: Boolean, selectionMode: Boolean) {
        // keeps a reference to the movieInfo object
        movieInfo = downloadItem as DownloadMovieInfo

        // movieInfo is assigned just before this call, so any override that reads it sees the new
        // item; the cast above throws if downloadItem is null or is a different DownloadItem type.
        super.bind(downloadItem, selected, selectionMode)

        // A selected row never shows the play icon, whatever state showCount applied.
        if(selected) {
            setPlayIconVisibility(View.GONE)
        }

        var flagImage: ImageView = itemView.flagImage
        bindFlag(downloadItem, flagImage)
    }

    private fun updateProgress() {
        // The bar's max is the duration truncated to Int and its progress is lengthWatched, so
        // both must use the same unit; zero or negative watched time hides the bar.
        if (movieInfo!!.lengthWatched > 0 ) {
            itemView.progressBarLengthWatched.visibility = View.VISIBLE
            itemView.progressBarLengthWatched.max = movieInfo!!.duration.toInt()
            animateProgress(itemView.progressBarLengthWatched,
                movieInfo!!.lengthWatched)
        } else {
            itemView.progressBarLengthWatched.visibility = View.GONE
        }
    }

    override fun onClickItem(item: DownloadItem?, category: Int?) {
        // Forwards only the item to contract; category is not passed on.
        contract.onItemClicked(item)
    }

    private fun setPlayIconVisibility(visibility: Int){
        itemView.playIcon?.visibility = visibility
    }

}

// The row's views (item_my_download), looked up by id.
private val View.image: ImageView get() = findViewById(ViewIds.image)
private val View.subtitle: TextView get() = findViewById(ViewIds.subtitle)
private val View.flagImage: ImageView get() = findViewById(ViewIds.flagImage)
private val View.playIcon: ImageView get() = findViewById(ViewIds.playIcon)
/**
 * Each access runs findViewById again, because nothing is cached between calls.
 */
private val View.progressBarLengthWatched: ProgressBar get() = findViewById(ViewIds.progressBarLengthWatched)
