/*
 * Runs online streaming with an outro that can hand off to the next title. When a title changes,
 * its duration sets the fallback delay and, while the outro is active, the outro range. Closing
 * then either finishes or plays the next title, depending on whether the outro was dismissed. The
 * current Title is kept so getTitle can return it, and the views used to build the live player are
 * cached until the view is destroyed.
 */
package player2

import android.view.SurfaceView
import android.view.View
import app.ui.ViewIds
import analytics.event.EventType
import analytics.event.PlayerMetric
import analytics.event.ScreenName
import analytics.event.UiAction
import metrics.PlayerMetricEvent
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout
import com.fenvatix.sdk.utils.AssetTypeUtils
import com.fenvatix.sdk.utils.PegContentUtils
import playback3.StreamPlayer
import java.util.Locale

class StreamingFragment : SkipOutroFragment() {

    private val viewCache = mutableMapOf<Int, View>()

    private var durationMs : Long = 0
    /**
     * Set in onTitleAvailable and read through getTitle; it stays null until a title arrives.
     */
    private var currentTitle: Title? = null

    override fun getTitle(): Title? = currentTitle

    override fun isOffline(): Boolean = false

    override fun onCloseRequested() {
        sdkFacade?.let {
            // One finish metric with value 1 is reported before playback stops, but only when
            // sdkFacade is present.
            it.analytics?.trackEvent(PlayerMetricEvent(ScreenName.player.name, UiAction.player_finish.action, getCurrentTitleId(), PlayerMetric.player_metric_finish.indexMetric.toString(), 1, EventType.CUSTOM))
        }
        setPlaybackEnabled(false)
        // Closing while the outro is still showing moves on to the next title instead of leaving
        // the screen.
        if (this.isOutroDismissed()) {
            finish()
        } else {
            this.playNext()
        }
    }

    override fun onTitleSelected(title: Title?, id: Int?) {

        resetPlayer()
        (player as StreamPlayer).onTitleSelected(title, selectedIndex)

        // isOutroActive is compared with true, so a null result counts as inactive; titleId!!
        // throws when the title or its id is null.
        if (isOutroActive() == true && isSupported()) {
            playerView.showTitleError(title?.titleId!!)
        }
    }

    override fun onTitleAvailable(title: Title) {
        this.currentTitle = title
        showOutro(
            brandPartId = "DHE",
            labelId = R.string.trailer_in,
            titleId = R.string.more_like_this,
            imageUrl = title.title,
            delay = getFallbackDelayShort()
        )
    }

    override fun onEvent(eventType: Int, fromUser: Boolean) {
        playerView.sendUserEvent(
            if (isSupported()) contentId else "",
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
        setAgeRating(title.arAgeRating ?: "")
        setContentDescriptors(title.contentDescriptors ?: "")
        // The descriptor delay falls back to 2000 when the config provider gives no value.
        setInitialDelay(sdkFacade?.configProvider?.getInitialDescriptorTime() ?: 2000L)
        // The duration is looked up for the first playing asset type, lowercased with the root
        // locale.
        durationMs = PegContentUtils.getDurationWithFallback(title, AssetTypeUtils().typesForPlaying!![0].name.lowercase(Locale.ROOT)).toLong()
        updateFallbackDelay(durationMs)

        if (isOutroActive() == true && title.titleId != null) {
            // With durationMs 600 and a fallback delay of 20, the outro runs from 580 to 600; a
            // positive outroStartSeconds on the first media entry replaces 580 as the start.
            var outroStart = durationMs - getFallbackDelaySeconds()
            if ((title.media?.firstOrNull()?.outroStartSeconds ?: 0) > 0) {
                outroStart = title.media[0].outroStartSeconds
            }
            setOutroRange(outroStart, durationMs)
            playerView.showTitleError(title.titleId)
        }
    }

    override fun createPlayer() {
        val player = sdkFacade?.playerFactory?.createLivePlayer(
            activity,
            playerView.playbackTracker,
            findViewCached(ViewIds.surfaceView) as SurfaceView?,
            findViewCached(ViewIds.videoFrame) as StarzAspectRatioFrameLayout?,
            findViewCached(ViewIds.subtitles) as StarzSubtitleLayout?,
            mediaController
        )
        attachPlayer(player)
        startLicense()
    }

    override fun onTitleIdChanged(titleId: String) {
        playerView.showAssetTypes(titleId, AssetTypeUtils().basicForPlaying)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * A hit returns the stored view, and a miss searches the current view; only non-null results
     * are kept.
     */
    override fun findViewCached(id: Int): View? {
        var result = viewCache[id]
        if (result != null) {
            return result
        }
        result = view?.findViewById<View>(id) ?: return null
        viewCache[id] = result
        return result
    }
}
