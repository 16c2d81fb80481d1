package com.lanlemex.starz.ui.features.player.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.base.BaseFragment
import app.config.FirebaseConfigManager
import app.player.controls.MediaControllerView
import app.player.launch.PlayerCallbacks
import app.util2.CrashReporter
import app.ui.ViewIds
import com.google.gson.Gson
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.model.peg.mediacatalog.Episode
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.player.PlayerActivity
import engine.PlayerEngine
import monitoring.ErrorReporter
import player2.PlayerPresenter
import player2.PlayerView
import player2.TitleView
import playback3.BasePlayer
import playerevents.PlayerEvent

/**
 * The base of player2's player screens (StreamingFragment, TrailerFragment and the others), shown
 * by PlayerActivity with the intent's extras as arguments. Its layout holds the video surface, the
 * subtitles and the controls (MediaControllerView). The title id of the arguments goes to
 * onTitleIdChanged, where the screen asks its presenter (PlayerPresenter, as PlayerView) for the
 * title and its streams; the title that comes (showTitleDetails) is shown (onTitleChanged) and
 * handed to the screen's player (onTitleSelected), which createPlayer made and attachPlayer keeps.
 * Back asks the screen to close (onCloseRequested).
 */
abstract class PlayerFragment : BaseFragment(), TitleView {

    var player: BasePlayer? = null
    lateinit var playerView: PlayerView
    var mediaController: MediaControllerView? = null
    var basicTitle: Title? = null
    var contentId: String = ""
    var selectedIndex: Int = 0

    /** The watch milestones already reported (PlayerView.sendUserEvent). */
    val flags = BooleanArray(5)
    private var playbackEnabled = true

    /** The episode's season and number (EpisodePlayerFragment), as the catalog takes them. */
    private var seasonNumber: String? = null
    private var episodeNumber: String? = null
    private var startPosition = 0
    private val crashReporter = CrashReporter()

    // The screen's steps. EpisodePlayerFragment, written against the same base under other names,
    // takes them through the hooks below (initPlayer, startAssetPlayback, startPlayback, ...).
    open fun onCloseRequested() = finish()

    open fun onTitleSelected(title: Title?, id: Int?) = startPlayback(title, id)

    open fun onEvent(eventType: Int, fromUser: Boolean) {}

    open fun createPlayer() = initPlayer()

    open fun onTitleIdChanged(titleId: String) = startAssetPlayback(titleId)

    open fun isOffline(): Boolean = false

    open fun clearViews() {}

    open fun findViewCached(id: Int): View? = view?.findViewById(id)

    open fun initPlayer() {}

    open fun startAssetPlayback(titleId: String) {}

    open fun startPlayback(title: Title?, position: Int?) {}

    /** The playing episode ended (the engine's STATE_ENDED). */
    open fun onPlayerFinished() {}

    open fun onPlaybackProgress(position: Int, isPlaying: Boolean) {}

    open fun onTitleLoaded(title: Title) {}

    open fun getEpisodeLabel(): String = getCurrentTitleId()

    open fun shouldShowControls(): Boolean = true

    open fun onResumePlayer() {}

    /** No autoplay setting in the app: null, so nothing plays by itself. */
    open fun autoPlayEnabled(): Boolean? = null

    /** The next episode (PlayerView.showPlaybackOptions' answer); by default played as a title. */
    open fun showNextEpisode(episode: Episode) = showTitleDetails(episode)

    /** A title to play on this screen: shown, then played from the start position. */
    open fun loadEpisode(title: Title) {
        onTitleChanged(title)
        if (playbackEnabled) {
            onTitleSelected(title, selectedIndex)
        }
    }

    fun sdkFacade() = sdkFacade

    fun messages() = messagesProvider

    fun crashReporter() = crashReporter

    fun playerView() = playerView

    fun basePlayer() = player

    @JvmName("setEpisodePlayer")
    fun setPlayer(player: BasePlayer?) = attachPlayer(player)

    fun controllerViewOrNull() = mediaController

    fun playerCallbacks() = activity as? PlayerCallbacks

    fun rootView() = view

    fun playButton(): View? = view?.findViewById(ViewIds.playButton)

    fun seriesId(): String = contentId

    fun seriesName(): String? = arguments?.getString(PlayerActivity.EXTRAS.labelKey)

    fun playbackSeriesId() = seasonNumber

    fun episodeId() = episodeNumber

    fun setSeasonNumber(number: String?) {
        seasonNumber = number
    }

    fun setEpisodeNumber(number: String?) {
        episodeNumber = number
    }

    fun setStartPosition(position: Int) {
        startPosition = position
    }

    fun currentStartPosition() = startPosition

    fun currentTitleOrEpisode() = basicTitle

    fun setEpisodeInfo(episode: Title?) {
        basicTitle = episode
    }

    fun setEpisodeDisplayTitle(name: String) = showTitle(name)

    fun userFlags() = flags

    fun seekTo(position: Int) = mediaController?.playerControl?.seekTo(position.toLong())

    fun prepareForPlayback() = resetPlayer()

    fun setDefaultDuration(delayMs: Long) = setInitialDelay(delayMs)

    /** A released player (a new episode) is made again; a new one starts. */
    fun refreshPlayer() {
        if (player?.player == null) initPlayer() else startLicense()
    }

    fun titleIdKey() = "title_id"

    fun seasonNumberKey() = "season_number"

    fun episodeNumberKey() = "episode_number"

    fun episodeKey() = "episode"

    override fun getLayoutResId(): Int = R.layout.fragment_player

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val facade = sdkFacade
        playerView = PlayerPresenter(messagesProvider, FirebaseConfigManager(requireActivity()), facade?.catalogService,
            facade?.billingManager, facade?.entitlementManager, facade?.accountState, facade?.user, facade?.analytics, this)
        mediaController = MediaControllerView(requireContext(), view).also { it.createRootView() }
        // The language and bitrate buttons show the player's settings while selected.
        mediaController?.setLanguageClickListener { (activity as? PlayerActivity)?.showPlayerSettings(it.isSelected) }
        mediaController?.setBitrateClickListener { (activity as? PlayerActivity)?.showPlayerSettings(it.isSelected) }
        val arguments = arguments ?: Bundle()
        contentId = arguments.getString(PlayerActivity.EXTRAS.titleIdKey) ?: ""
        selectedIndex = arguments.getInt(PlayerActivity.EXTRAS.positionKey)
        seasonNumber = arguments.getInt(PlayerActivity.seasonNumberKey()).toString()
        episodeNumber = arguments.getInt(PlayerActivity.episodeNumberKey()).toString()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onCloseRequested()
            }
        })
        createPlayer()
        // A title handed over whole (PlayerNavigator.startPlayerWithTitle: a live event) plays as it
        // is; the others are asked for by their id.
        val title = arguments.getString(PlayerActivity.EXTRAS.titleKey)?.let { Gson().fromJson(it, Title::class.java) }
        if (title != null) {
            showTitleDetails(title)
        } else {
            onTitleIdChanged(contentId)
        }
    }

    override fun onResume() {
        super.onResume()
        player?.onResume()
        onResumePlayer()
    }

    override fun onPause() {
        player?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }

    /**
     * The player that createPlayer made (null without the SDK). Its engine's position (each second
     * while it plays) goes to onPlaybackProgress; once its stream's tracks are known, LOADED goes
     * to onPlayerEvent and the player to the screen (PlayerCallbacks.onPlaybackEvent).
     */
    fun attachPlayer(player: BasePlayer?) {
        this.player = player
        // A refused stream lock: the presenter's concurrency message.
        player?.errorReporter?.concurrencyListener = ErrorReporter.ConcurrencyListener { playerView.showConcurrencyLimit(it) }
        player?.player?.addListener(object : PlayerEngine.PlayerListener {
            override fun onPositionUpdate(ms: Long) = onPlaybackProgress(ms)

            override fun onTracksChanged() {
                onPlayerEvent(PlayerEvent.LOADED, player)
                (activity as? PlayerCallbacks)?.onPlaybackEvent(player)
            }

            override fun onPlayerStateChanged(state: PlayerEngine.PlayerState) {
                if (state == PlayerEngine.PlayerState.STATE_ENDED) onPlayerFinished()
            }

            /** The player's error (its stream, its licence) in the error dialog; it closes the screen. */
            override fun onError(e: Exception) {
                playerView.showErrorMessage(player.toFenvaTixError(e), null, false)
            }
        })
    }

    open fun onPlaybackProgress(position: Long) = onPlaybackProgress(position.toInt(), true)

    open fun onPlayerEvent(event: PlayerEvent, payload: Any?) {}

    /**
     * The player starts: it prepares its engine (BasePlayer.onStart).
     */
    fun startLicense() {
        player?.onStart()
    }

    fun resetPlayer() {
        player?.pausePlayer()
    }

    /**
     * Off: the player stops and no further title is played on this screen.
     */
    fun setPlaybackEnabled(enabled: Boolean) {
        playbackEnabled = enabled
        if (!enabled) {
            player?.onStop()
        }
    }

    fun isSupported(): Boolean = !isOffline()

    /**
     * A download (OfflineFragment) is played by its id: no title is asked for.
     */
    fun prepareOfflinePlayback() {
        if (playbackEnabled) {
            onTitleSelected(null, selectedIndex)
        }
    }

    fun getCurrentTitleId(): String = basicTitle?.id ?: contentId

    open fun onTitleChanged(title: Title) {
        basicTitle = title
    }

    fun showTitle(name: String?) {
        view?.findViewById<TextView>(ViewIds.textTitle)?.text = name
    }

    /**
     * A title to offer after this one (PlayerView.showTitleError's recommendation).
     */
    override fun showTitle(title: Title) {
        onTitleAvailable(title)
    }

    open fun onTitleAvailable(title: Title) = onTitleLoaded(title)

    /**
     * The title's age rating and content descriptors, shown over the player (contentRatingTxt)
     * until the initial delay has passed.
     */
    fun setAgeRating(rating: String) {
        ratingText()?.text = rating
    }

    fun setContentDescriptors(descriptors: String) {
        ratingText()?.let { it.text = listOf(it.text, descriptors).filter { part -> part.isNotEmpty() }.joinToString("  ") }
    }

    fun setInitialDelay(delayMs: Long) {
        val rating = ratingText() ?: return
        rating.visibility = if (rating.text.isEmpty()) View.GONE else View.VISIBLE
        rating.postDelayed({ rating.visibility = View.GONE }, delayMs)
    }

    private fun ratingText(): TextView? = view?.findViewById(ViewIds.contentRatingTxt)

    /**
     * The title and its streams came: shown, then played from the position of the arguments.
     */
    override fun showTitleDetails(title: Title) {
        hideLoading()
        loadEpisode(title)
    }

    override fun showEpisode(episode: Episode) {
        showNextEpisode(episode)
    }

    override fun showError(error: FenvaTixError?) {
        hideLoading()
    }

    override fun showLoading() {
        view?.findViewById<ProgressBar>(ViewIds.progressLoading)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<ProgressBar>(ViewIds.progressLoading)?.visibility = View.GONE
    }

    /**
     * The upgrade of the concurrency message: the subscription screen.
     */
    override fun showSubscriptions(subscriptionV10: PaymentSubscriptionV10?, subscriptions: List<PaymentSubscriptionV10>?) {
        baseActivity?.navigateToSubscription(false)
        finish()
    }

    override fun finish() {
        setPlaybackEnabled(false)
        activity?.finish()
    }
}
