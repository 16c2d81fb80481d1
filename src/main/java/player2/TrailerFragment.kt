/*
 * Plays trailers and extras with an extractor player. Closing stops playback and, when the
 * fragment was opened with FROM_TRAILER set, sends a result to the calling activity. That result
 * carries the title id, name and "DHE" thumbnail URL so the caller can switch to that title's
 * detail page; otherwise closing only finishes. Views used to build the player are cached per id
 * and cleared after the view hierarchy is destroyed.
 */
package player2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import app.detail.TitleDetailNavigation
import app.ui.ViewIds
import com.lanlemex.starz.ui.features.player.fragments.PlayerFragment
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout
import com.fenvatix.sdk.utils.AssetTypeUtils
import com.fenvatix.sdk.utils.PegContentUtils
import playback3.ExtractorPlayer

class TrailerFragment : PlayerFragment() {

    companion object {

    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun onCloseRequested() {

        setPlaybackEnabled(false)
        if (arguments != null) {
            // getBoolean with a default never returns null here, so the !! below only unwraps the
            // type.
            val fromTrailer: Boolean? = arguments?.getBoolean("FROM_TRAILER", false)
            if (fromTrailer!!) {
                val getTitleFromIntent = Bundle()

                getTitleFromIntent.putBoolean(
                    TitleDetailNavigation.switchTitleDetailKey,
                    true
                )
                getTitleFromIntent.putString(
                    TitleDetailNavigation.titleKey,
                    basicTitle!!.id
                )
                getTitleFromIntent.putString(
                    TitleDetailNavigation.titleNameKey,
                    basicTitle!!.title
                )
                val thumb =
                    PegContentUtils.findThumbnail("DHE", basicTitle!!.thumbnails)
                getTitleFromIntent.putString(
                    TitleDetailNavigation.titleImageKey,
                    thumb.url
                )
                val intent = Intent()
                intent.putExtras(getTitleFromIntent)
                // setResult has to be called before the finish below for the caller to receive
                // this intent.
                activity?.setResult(Activity.RESULT_OK, intent)
            }
        }
        finish()
    }

    override fun onTitleSelected(title: Title?, id: Int?) {
        // Player state is reset before the new title is loaded. The cast throws if the attached
        // player is not the trailer's player (ExtractorPlayer, PlayerManager.createExtractorPlayer).
        resetPlayer()
        (player as ExtractorPlayer).playTitle(title!!)

    }

    override fun onEvent(eventType: Int, fromUser: Boolean) {
        // Unlike in StreamingFragment, contentId is sent without an isSupported() check.
        playerView.sendUserEvent(
            contentId,
            eventType,
            fromUser,
            mediaController?.playerControl?.duration?.toInt(),
            basicTitle?.titleId,
            flags,
            ""
        )
    }

    override fun onTitleChanged(title: Title) {
        super.onTitleChanged(title)
        showTitle(title.title)
    }

    override fun createPlayer() {
        val player = sdkFacade?.playerFactory?.createExtractorPlayer(
            activity,
            findViewCached(ViewIds.surfaceView) as SurfaceView?,
            findViewCached(ViewIds.videoFrame) as StarzAspectRatioFrameLayout?,
            findViewCached(ViewIds.subtitles) as StarzSubtitleLayout?,
            mediaController
        )
        attachPlayer(player)
        startLicense()
    }

    override fun onTitleIdChanged(titleId: String) {
        // Trailer playback lists typesForPlayerAndTrailers, while streaming lists basicForPlaying.
        playerView.showAssetTypes(titleId, AssetTypeUtils().typesForPlayerAndTrailers)
    }

    override fun isOffline(): Boolean = false

    override fun clearViews() {
       viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearViews runs after super.onDestroyView, so cached views from the old hierarchy are
        // not returned once a new one is created.
        clearViews()
    }

    override fun findViewCached(id: Int): View? {
        var result = viewCache[id]
        if (result != null) {
            return result
        }
        // A missing view returns null and is not stored, so later calls search for it again.
        result = view?.findViewById<View>(id) ?: return null
        viewCache[id] = result
        return result
    }

}
