/*
 * Shows download state as a badge on the downloads tab of a Material bottom navigation bar. On
 * construction it inflates the badge layout into that tab's item view and applies the default
 * theme. If the bar has no such tab, nothing is attached and the guarded public methods do
 * nothing. Once registered with the download manager, each callback switches the badge between a
 * status icon, a count of active downloads, or nothing at all. applyTheme sets the text color and
 * the icon resources that later callbacks read, so new icons appear only on the next event.
 */
package app.deeplink3

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.theme.ThemeFactory.ThemeId
import app.theme3.EpisodeTheme
import app.theme3.ThemeFactory
import app.ui.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.downloads.view.DownloadProgressBasicView
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.managers.downloads.DownloadManager
import com.fenvatix.sdk.managers.downloads.DownloadManager.DownloadListener
import com.fenvatix.sdk.model.peg.mediacatalog.Title

/**
 * A null manager turns registering and unregistering into no-ops.
 */
class DownloadBadgeController(
    private val bottomNav: BottomNavigationView,
    private val downloadManager: DownloadManager?
) : DownloadListener {

    /**
     * inflate with attachToRoot true returns the root, so this holds the downloads item view
     * itself. Every findViewById below therefore searches the whole item, including the inflated
     * badge. It stays uninitialized when no downloads tab exists.
     */
    private lateinit var badge: View
    /**
     * These icon resources start as the normal theme's drawables and applyTheme overwrites them;
     * callbacks read them only when setting the status image.
     */
    private var downloadingIconRes = R.drawable.ic_bagde_downloading_download
    private var pauseIconRes = R.drawable.ic_bagde_pause_download
    private var errorIconRes = R.drawable.ic_bagde_error_download

    init {
        attachBadge()
    }

    private fun attachBadge() {
        // Assumes the bar's first child is its menu view; the cast throws otherwise.
        val menuView = bottomNav.getChildAt(0) as BottomNavigationMenuView
        // When no child has the downloads id, returning here leaves badge uninitialized and skips
        // applyTheme.
        val downloadsItem = menuView.children
            .firstOrNull { it.id == R.id.downloads }
            ?: return

        val itemView = downloadsItem as BottomNavigationItemView
        badge = LayoutInflater.from(bottomNav.context)
            .inflate(R.layout.layout_badge_download, itemView, true)

        // Applies the default theme so the icon fields and count color match it before any
        // callback runs.
        applyTheme()
    }

    override fun onDownloadPaused(downloadId: String) {
        // Each status callback follows one pattern: hide the progress view, show the status image
        // and hide the count. It then updates the progress view's mode, even though that view
        // stays hidden, and sets the image from the current icon field.
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).isVisible = false
        badge.findViewById<ImageView>(ViewIds.imageProgress).isVisible = true
        badge.findViewById<TextView>(ViewIds.badgeDownloadNumber).isVisible = false
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress)
            .showPaused()
        badge.findViewById<ImageView>(ViewIds.imageProgress).setImageResource(pauseIconRes)
    }

    override fun onDownloadFailed(error: FenvaTixError, downloadId: String) {
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).isVisible = false
        badge.findViewById<ImageView>(ViewIds.imageProgress).isVisible = true
        badge.findViewById<TextView>(ViewIds.badgeDownloadNumber).isVisible = false
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress)
            .showError()
        // Failure resets the stored progress to zero, while the paused case leaves it as it was.
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).setProgress(0f)
        badge.findViewById<ImageView>(ViewIds.imageProgress).setImageResource(errorIconRes)
    }



    override fun onDownloadProgress(
        title: Title,
        progress: Float
    ) {
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).isVisible = false
        badge.findViewById<ImageView>(ViewIds.imageProgress).isVisible = true
        badge.findViewById<TextView>(ViewIds.badgeDownloadNumber).isVisible = false
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress)
            .showDownloading()
        // The value is passed on as received, with no clamping or scaling here.
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).setProgress(progress)
        badge.findViewById<ImageView>(ViewIds.imageProgress).setImageResource(downloadingIconRes)
    }

    override fun onDownloadStarted(downloadId: String) {
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).isVisible = false
        badge.findViewById<ImageView>(ViewIds.imageProgress).isVisible = true
        badge.findViewById<TextView>(ViewIds.badgeDownloadNumber).isVisible = false
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress)
            .showDownloading()
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).setProgress(0f)
        badge.findViewById<ImageView>(ViewIds.imageProgress).setImageResource(downloadingIconRes)
    }

    override fun onDownloadError(error: FenvaTixError, downloadId: String) {
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).isVisible = false
        badge.findViewById<ImageView>(ViewIds.imageProgress).isVisible = true
        badge.findViewById<TextView>(ViewIds.badgeDownloadNumber).isVisible = false
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress)
            .showError()
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).setProgress(0f)
        badge.findViewById<ImageView>(ViewIds.imageProgress).setImageResource(errorIconRes)
    }

    /**
     * This is the only event that shows the count, which is read from the manager at callback time
     * rather than kept here.
     */
    override fun onDownloadComplete(title: Title) {
        //show the number of downloads
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).isVisible = false
        badge.findViewById<ImageView>(ViewIds.imageProgress).isVisible = false
        badge.findViewById<TextView>(ViewIds.badgeDownloadNumber).isVisible = true
        badge.findViewById<TextView>(ViewIds.badgeDownloadNumber).text = downloadManager?.getActiveDownloadCount().toString()
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).setProgress(0f)

    }

    /**
     * A stopped download is drawn exactly like a failure: error mode, zero progress and the error
     * icon.
     */
    override fun onDownloadStopped(title: Title) {
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).isVisible = false
        badge.findViewById<ImageView>(ViewIds.imageProgress).isVisible = true
        badge.findViewById<TextView>(ViewIds.badgeDownloadNumber).isVisible = false
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress)
            .showError()
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).setProgress(0f)
        badge.findViewById<ImageView>(ViewIds.imageProgress).setImageResource(errorIconRes)
    }

    /**
     * Goes through hideProgress, so it returns early if the badge was never attached.
     */
    override fun onDownloadFinished(downloadId: String) {
        hideProgress()
    }

    // The manager's events under the listener's own names, each shown as the state named above.
    override fun onDownloadUpdated(titleId: String) = onDownloadStarted(titleId)
    override fun onProgress(title: Title, percent: Float) = onDownloadProgress(title, percent)
    /**
     * The two onDownloadFinished overloads differ: this Title one shows the count, while the
     * String one hides the badge entirely.
     */
    override fun onDownloadFinished(title: Title) = onDownloadComplete(title)
    override fun onDownloadRemoved(title: Title) = onDownloadStopped(title)
    /**
     * titleId is a String, so this resolves to onDownloadFinished(String) and hides the badge
     * instead of showing the count.
     */
    override fun onDownloadDeleted(titleId: String) = onDownloadFinished(titleId)

    fun registerListener() {
        // Listening starts only once the badge exists. The callbacks read badge without a guard
        // and would throw UninitializedPropertyAccessException before that.
        if (isBadgeAttached()) {
            downloadManager?.addListener(this)
        }
    }

    fun unregisterListener() {
        // There is no attachment check here, unlike registerListener.
        downloadManager?.removeListener(this)
    }

    fun hideProgress() {
        if (!isBadgeAttached()) return
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).isVisible = false
        badge.findViewById<ImageView>(ViewIds.imageProgress).isVisible = false
        badge.findViewById<TextView>(ViewIds.badgeDownloadNumber).isVisible = false
    }


    /**
     * With no argument, a fresh ThemeFactory builds the default theme with the BASIC shape on
     * every call.
     */
    fun applyTheme(theme: EpisodeTheme = ThemeFactory().createDefaultTheme().createEpisodeTheme(EpisodeTheme.ShapeStyle.BASIC)) {
        if (!isBadgeAttached()) return
        badge.findViewById<DownloadProgressBasicView>(ViewIds.downloadProgress).setTheme(theme)
        // For any other theme id, only the progress view is themed; the count color and icon
        // fields keep their previous values.
        when (theme.themeId) {
            ThemeId.NORMAL -> {
                badge.findViewById<TextView>(ViewIds.badgeDownloadNumber)
                    .setTextColor(bottomNav.context.resources.getColor(R.color.stz_grey_light_2))
                downloadingIconRes = R.drawable.ic_bagde_downloading_download
                pauseIconRes = R.drawable.ic_bagde_pause_download
                errorIconRes = R.drawable.ic_bagde_error_download
            }

            ThemeId.KIDS -> {
                badge.findViewById<TextView>(ViewIds.badgeDownloadNumber)
                    .setTextColor(bottomNav.context.resources.getColor(R.color.stz_kids_3))
                downloadingIconRes = R.drawable.ic_bagde_downloading_download_kids
                pauseIconRes = R.drawable.ic_bagde_pause_download_kids
                // The kids theme keeps the normal error icon and changes only the downloading and
                // pause icons.
                errorIconRes = R.drawable.ic_bagde_error_download
            }

            else -> {}
        }
    }

    /**
     * Checks the lateinit backing field through a property reference, so it is true once
     * attachBadge has inflated the layout.
     */
    fun isBadgeAttached(): Boolean = ::badge.isInitialized
}
