/*
 * Plays the episodes of a series on top of SkipOutroFragment, keeping the episode now playing, an
 * optional queued next episode, the runtime, and whether the outro falls back to a trailer. When a
 * next episode is offered it is kept only if it moves forward, and then an outro is shown. When
 * playback ends, whether the outro was dismissed and whether an episode is queued pick one of four
 * routes. playEpisode tears down and rebuilds the player before loadEpisode, which sets the
 * descriptors, the duration and the intro and outro markers. usingTrailer is written only by
 * getTitle and read only by updateOutroMarkers, so the fallback outro range depends on whichever
 * of those ran last.
 */
package player2

import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.navigation.NavigationEvent
import metrics.PlayerMetricEvent
import analytics.UserActionEvent
import analytics.event.EventType
import analytics.event.PlayerMetric
import analytics.event.ScreenName
import analytics.event.UiAction
import app.pictureinpicture.PipUtils
import app.ui.ViewIds
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.player.PlayerActivity
import com.fenvatix.sdk.model.peg.mediacatalog.Episode
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout
import com.fenvatix.sdk.utils.AssetTypeUtils
import com.fenvatix.sdk.utils.PegContentUtils
import playback3.StreamPlayer
import java.util.Locale

class EpisodePlayerFragment : SkipOutroFragment() {

    /**
     * The queued episode. Whether it is non-null decides the outro and the end-of-playback route;
     * loadEpisode clears it.
     */
    private var nextEpisode: Episode? = null
    private var currentTitle: Title? = null
    private var currentEpisode: Episode? = null
    /**
     * Stays 0 until loadEpisode runs, so onTitleLoaded before any load gives an outro range
     * starting below zero.
     */
    private var totalDuration: Long = 0L
    private var usingTrailer = false

    private fun onNextEpisodeClick(v: View) {
        sdkFacade()?.analytics?.track(
            UserActionEvent(
                UserActionEvent.Category.Consuming_content.name,
                UserActionEvent.Action.selected_next_episode_button.name,
                "",
                sdkFacade()?.user,
                sdkFacade()?.networkStatus?.networkType,
                sdkFacade()?.geoManager?.isAuthenticated() ?: false
            )
        )
        // The tap is tracked even when nothing is queued, but seeking and playback happen only for
        // a queued episode.
        nextEpisode?.let { next ->
            seekTo(0)
            playEpisode(next)
        }
    }

    private fun onPlayButtonClick(v: View) {
        controllerViewOrNull()?.hide()
        basePlayer()?.pausePlayer()
        // Hides the controls, pauses, and passes the series, playback-series and episode ids to
        // the callbacks.
        playerCallbacks()?.onContentChanged(seriesId(), playbackSeriesId(), episodeId())
    }

    override fun showNextEpisode(episode: Episode) {
        episode.seriesId = seriesId()
        nextEpisode = episode

        // The offer is kept when the episode number is exactly one higher, or when it is in a
        // later season. Example: from S1E3, S1E4 is kept (3 == 4-1), S2E1 is kept (2 > 1), S1E5 is
        // dropped and S2E3 is kept. With no current episode the offer is always kept.
        currentEpisode?.let { current ->
            if (current.tvSeasonEpisodeNumber != episode.tvSeasonEpisodeNumber) {
                val isNextSeason =
                    currentEpisode?.tvSeasonEpisodeNumber ==
                        (episode.tvSeasonEpisodeNumber - 1)
                if (!isNextSeason &&
                    episode.tvSeasonNumber <= (currentEpisode?.tvSeasonNumber ?: 0)
                ) {
                    nextEpisode = null
                }
            } else if (episode.tvSeasonNumber <= current.tvSeasonNumber) {
                nextEpisode = null
            }
        }

        if (nextEpisode != null) {
            showOutro("LSD", R.string.new_episode)
        } else {
            // autoPlayEnabled() is compared with true, so a null result counts as off.
            if (autoPlayEnabled() == true) {
                playerView().sendUserEvent(seriesId())
            }
        }
    }

    override fun onPlayerFinished() {
        controllerViewOrNull()?.playerControl?.stop()
        val event = PlayerMetricEvent(
            ScreenName.player.name,
            UiAction.player_finish.action,
            getEpisodeLabel(),
            PlayerMetric.player_metric_finish.getIndexMetric().toString(),
            1,
            EventType.CUSTOM
        )
        sdkFacade()?.analytics?.track(event)

        // In picture-in-picture the finish metric is still sent, but the fragment closes without
        // moving on.
        activity?.let {
            if (PipUtils.isInPictureInPicture(it)) {
                finish()
                return
            }
        }

        // Queued and dismissed: request the next content with its thumbnail and numbers. Queued
        // and not dismissed: replay the queue here. Nothing queued: close if dismissed, otherwise
        // defer to the base class's playNext.
        if (nextEpisode != null) {
            if (isOutroDismissed()) {
                val thumb = PegContentUtils.findThumbnail("LSD", nextEpisode?.thumbnails)
                playerCallbacks()?.onContentRequested(
                    thumb.url,
                    nextEpisode?.tvSeasonNumber?.toString(),
                    nextEpisode?.tvSeasonEpisodeNumber?.toString()
                )
            } else {
                playNext()
            }
        } else {
            if (isOutroDismissed()) {
                finish()
            } else {
                super.playNext()
            }
        }
    }

    override fun startPlayback(title: Title?, position: Int?) {
        // The start point comes from currentStartPosition(), not from the position argument.
        prepareForPlayback()
        (basePlayer() as StreamPlayer).onTitleSelected(title, currentStartPosition())
    }

    fun setupClickListeners() {
        rootView()?.findViewById<ImageButton>(ViewIds.nextEpisodeButton)
            ?.setOnClickListener { onNextEpisodeClick(it) }
        playButton()?.setOnClickListener { onPlayButtonClick(it) }
    }

    fun readIntentExtras() {
        // Without an activity or extras the value is null, and toString() passes on the text
        // "null".
        val seasonNumber = activity?.intent?.extras?.getInt(PlayerActivity.seasonNumberKey(), 0)
        setSeasonNumber(seasonNumber.toString())

        val episodeNumber = activity?.intent?.extras?.getInt(PlayerActivity.episodeNumberKey(), 0)
        setEpisodeNumber(episodeNumber.toString())
    }

    override fun onTitleLoaded(title: Title) {
        currentTitle = title
        // Marks the last fallback span as the outro. For example, a duration of 1800 and a delay
        // of 20 give 1780 to 1800.
        setOutroRange(totalDuration - getFallbackDelaySeconds(), totalDuration)
        showOutro(
            "DHE",
            R.string.trailer_in,
            R.string.more_like_this,
            title.title,
            getFallbackDelayShort()
        )
    }

    /**
     * Metadata and the start position come from nextEpisode, while the player loads the episode
     * argument.
     */
    fun playEpisode(episode: Episode?) {
        setIntroEnabled(false)
        (findViewCached(ViewIds.skipIntro) as TextView?)?.visibility = View.GONE
        cancelHideIntro()
        // Resetting to 0 first stops a stale position from carrying over when the queued episode
        // has no progress.
        setStartPosition(0)

        if (nextEpisode?.progress != null) {
            setStartPosition(nextEpisode?.progress?.playbackTime?.toInt() ?: 0)
        }

        setSeasonNumber(nextEpisode?.tvSeasonNumber.toString())
        setEpisodeNumber(nextEpisode?.tvSeasonEpisodeNumber.toString())
        setEpisodeInfo(nextEpisode)
        currentEpisode = nextEpisode

        sdkFacade()?.let {
            it.analytics?.track(
                NavigationEvent(
                    ScreenName.episode_preview.name,
                    UiAction.next_episode.action,
                    getEpisodeLabel(),
                    it.user,
                    sdkFacade()?.networkStatus?.networkType,
                    sdkFacade()?.geoManager?.isAuthenticated() ?: false
                )
            )
        }

        // The old player is stopped, released and refreshed before the load, so the episode starts
        // on a fresh instance.
        controllerViewOrNull()?.playerControl?.stop()
        basePlayer()?.release()
        refreshPlayer()
        // loadEpisode clears nextEpisode, so the queue is empty afterwards.
        episode?.let { loadEpisode(it) }
        // The crash keys are written after the load, so they reflect the new episode.
        crashReporter()?.setCustomKey2(titleIdKey(), currentTitleOrEpisode()?.titleId)
        crashReporter()?.setCustomKey2(seasonNumberKey(), playbackSeriesId())
        crashReporter()?.setCustomKey2(episodeNumberKey(), episodeId())
    }

    /**
     * Makes the episode both current and queued, because playEpisode reads its progress and
     * numbers from nextEpisode.
     */
    fun setEpisode(episode: Episode?) {
        setStartPosition(
            episode?.let { episode.progress?.playbackTime?.toInt() } ?: 0
        )
        episode?.seriesId = seriesId()
        episode?.seriesName = seriesName()
        setEpisodeNumber(episode?.tvSeasonEpisodeNumber?.toString())
        setSeasonNumber(episode?.tvSeasonNumber?.toString())
        currentEpisode = episode
        setEpisodeInfo(episode)
        nextEpisode = episode
        playEpisode(episode)
        controllerViewOrNull()?.hide()
    }

    /**
     * Produces, for example, "<season_text>2 <episode_text>5  -  Pilot". If messages() is null,
     * the text "null" is appended in place of each label.
     */
    fun buildEpisodeTitle(episode: Episode): String {
        val builder = StringBuilder()
        builder.append(messages()?.getString(R.string.season_text))
            .append(episode.tvSeasonNumber)
            .append(' ')
            .append(messages()?.getString(R.string.episode_text))
            .append(episode.tvSeasonEpisodeNumber)
            .append("  -  ")
            .append(episode.title)
        return builder.toString()
    }

    private fun updateIntroMarkers() {
        // Reads the first media entry and passes -1 for any missing marker.
        val startIntro = currentEpisode?.media!![0].introStartSeconds ?: -1L
        val endIntro = currentEpisode?.media!![0].introEndSeconds ?: -1L
        setIntroRange(startIntro, endIntro)
    }

    fun updateOutroMarkers() {
        // The start and end fall back separately. With no outro markers, usingTrailer set, a
        // duration of 1800 and a delay of 20, the range is 1780 to 1800; without usingTrailer it
        // is -1 to -1.
        val startOutro =
            currentEpisode?.media!![0].outroStartSeconds ?: if (usingTrailer) {
                totalDuration - getFallbackDelaySeconds()
            } else {
                -1L
            }
        val endOutro = currentEpisode?.media!![0].outroEndSeconds ?: if (usingTrailer) {
            totalDuration
        } else {
            -1L
        }
        setOutroRange(startOutro, endOutro)
    }

    /**
     * The duration comes from the player control, not from totalDuration.
     */
    override fun onPlaybackProgress(position: Int, isPlaying: Boolean) {
        playerView().reportPlaybackProgress(
            seriesId(),
            position,
            isPlaying,
            controllerViewOrNull()?.playerControl?.getDuration()?.toInt(),
            currentTitleOrEpisode()?.titleId,
            userFlags(),
            currentEpisode?.seriesId
        )
    }

    // Without a queued next episode, the loaded recommendation title is used instead.
    override fun getTitle(): Title? {
        // Besides returning a title, this records whether the trailer fallback is in use, which
        // updateOutroMarkers reads later.
        return if (nextEpisode != null) {
            usingTrailer = false
            nextEpisode
        } else {
            usingTrailer = true
            currentTitle
        }
    }

    /**
     * Casts the current title to Episode and joins the labels without spaces, for example "Show
     * <season_text>2<episode_text>5".
     */
    override fun getEpisodeLabel(): String {
        return seriesName() +
            " " +
            messages()?.getString(R.string.season_text) +
            (currentTitleOrEpisode() as Episode).tvSeasonNumber +
            messages()?.getString(R.string.episode_text) +
            (currentTitleOrEpisode() as Episode).tvSeasonEpisodeNumber
    }

    /**
     * Restarts the queued episode from the beginning through playEpisode.
     */
    override fun playNext() {
        replayCurrent()
        seekTo(0)
    }

    override fun loadEpisode(title: Title) {
        val episode = title as Episode
        episode.seriesId = seriesId()
        // Missing ratings and descriptors become empty strings, and the descriptor time defaults
        // to 2000 without a config value.
        setAgeRating(episode.arAgeRating ?: "")
        setContentDescriptors(episode.contentDescriptors ?: "")
        setDefaultDuration(sdkFacade()?.configProvider?.initialDescriptorTime ?: 2000L)

        super.loadEpisode(title)
        // Cleared right after the base load, so a new next episode has to be offered through
        // showNextEpisode.
        nextEpisode = null

        playerView().showPlaybackOptions(
            episode.seriesId,
            episode.tvSeasonNumber.toString(),
            episode.tvSeasonEpisodeNumber.toString(),
            AssetTypeUtils().basicForPlaying
        )
        currentEpisode = episode
        setEpisodeDisplayTitle(buildEpisodeTitle(episode))
        crashReporter()?.setCustomKey2(episodeKey(), episode.title)

        // Uses the lowercased name of the first playable asset type, and the fallback delay is set
        // before the markers are computed.
        totalDuration = PegContentUtils.getDurationWithFallback(
            currentEpisode,
            AssetTypeUtils().typesForPlaying!![0].name.lowercase(Locale.ROOT)
        ).toLong()
        setFallbackDelay(totalDuration)

        // Runs last because both marker methods read the currentEpisode and totalDuration set
        // above.
        updateIntroMarkers()
        updateOutroMarkers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playButton()?.visibility = View.VISIBLE
        rootView()?.findViewById<ImageButton>(ViewIds.nextEpisodeButton)?.visibility =
            View.VISIBLE
        // The intent extras are read and the listeners wired only after the base view setup has
        // run.
        readIntentExtras()
        setupClickListeners()
    }

    override fun onResumePlayer() {
        // On resume, the user event is sent only when auto-play is on.
        if (autoPlayEnabled() == true) {
            playerView().sendUserEvent(seriesId())
        }
    }

    override fun initPlayer() {
        // Builds the player from the cached surface, frame and subtitle views plus the controller,
        // then refreshes it.
        setPlayer(
            sdkFacade()
                ?.playerFactory
                ?.createLivePlayer(
                    activity,
                    playerView().getPlaybackTracker(),
                    findViewCached(ViewIds.surfaceView) as SurfaceView?,
                    findViewCached(ViewIds.videoFrame) as StarzAspectRatioFrameLayout?,
                    findViewCached(ViewIds.subtitles) as StarzSubtitleLayout?,
                    controllerViewOrNull()
                )
        )
        refreshPlayer()
    }

    fun replayCurrent() {
        playEpisode(nextEpisode)
    }

    override fun startAssetPlayback(titleId: String) {
        // Opens the license dialog for this title with the series and episode ids.
        playerView().showLicenseDialog(
            titleId,
            playbackSeriesId()!!,
            episodeId()!!,
            AssetTypeUtils().basicForPlaying
        )
    }

    override fun shouldShowControls(): Boolean {
        // This fragment never asks for the controls to be shown automatically.
        return false
    }
}
