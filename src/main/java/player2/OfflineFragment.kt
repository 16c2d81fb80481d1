/*
 * Drives playback of downloaded content inside the shared player screen. createPlayer builds an
 * offline player from cached views and attaches it, and title selection resets that player and
 * loads the download by contentId. The title name comes from the launching intent rather than from
 * catalog data. Looked-up views are kept in a map that is emptied when the view hierarchy is
 * destroyed.
 */
package player2

import android.view.SurfaceView
import android.view.View
import app.ui.ViewIds
import com.lanlemex.starz.ui.features.player.PlayerActivity
import com.lanlemex.starz.ui.features.player.fragments.PlayerFragment
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout
import playback3.OfflinePlayer

class OfflineFragment : PlayerFragment() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun onCloseRequested() {
        setPlaybackEnabled(false)
        finish()
    }

    override fun onTitleSelected(title: Title?, id: Int?) {
        // The title and id arguments are not used, and the cast throws if the attached player is
        // not an OfflinePlayer.
        resetPlayer()
        (player as OfflinePlayer).loadOffline(contentId)
    }

    override fun onTitleIdChanged(titleId: String) {
        prepareOfflinePlayback()

        // need a title for the view
        val titleName = activity?.intent?.extras?.getString(PlayerActivity.extraKey)
        showTitle(titleName)
    }

    override fun onEvent(eventType: Int, fromUser: Boolean) {
        // do nothing.
    }

    override fun createPlayer() {
        val player = sdkFacade?.playerFactory?.createOfflinePlayer(
            activity,
            findViewCached(ViewIds.surfaceView) as SurfaceView?,
            findViewCached(ViewIds.videoFrame) as StarzAspectRatioFrameLayout?,
            findViewCached(ViewIds.subtitles) as StarzSubtitleLayout?,
            mediaController
        )
        attachPlayer(player)
        startLicense()
    }

    override fun isOffline(): Boolean = true

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun findViewCached(viewId: Int): View? {
        var result = viewCache[viewId]
        if (result != null) {
            return result
        }
        // A missing view returns null without being cached, so a later call looks it up again.
        result = view?.findViewById<View>(viewId) ?: return null
        viewCache[viewId] = result
        return result
    }
}
