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

    abstract fun onCloseRequested()

    abstract fun onTitleSelected(title: Title?, id: Int?)

    abstract fun onEvent(eventType: Int, fromUser: Boolean)

    abstract fun createPlayer()

    abstract fun onTitleIdChanged(titleId: String)

    abstract fun isOffline(): Boolean

    abstract fun clearViews()

    abstract fun findViewCached(id: Int): View?

    override fun getLayoutResId(): Int = R.layout.fragment_player

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val facade = sdkFacade
        playerView = PlayerPresenter(messagesProvider, FirebaseConfigManager(requireActivity()), facade?.notificationManager,
            facade?.billingManager, facade?.entitlementManager, facade?.accountState, facade?.user, facade?.analytics, this)
        mediaController = MediaControllerView(requireContext(), view).also { it.createRootView() }
        // The language and bitrate buttons show the player's settings while selected.
        mediaController?.setLanguageClickListener { (activity as? PlayerActivity)?.showPlayerSettings(it.isSelected) }
        mediaController?.setBitrateClickListener { (activity as? PlayerActivity)?.showPlayerSettings(it.isSelected) }
        val arguments = arguments ?: Bundle()
        contentId = arguments.getString(PlayerActivity.EXTRAS.titleIdKey) ?: ""
        selectedIndex = arguments.getInt(PlayerActivity.EXTRAS.positionKey)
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

            override fun onPlayerStateChanged(state: PlayerEngine.PlayerState) {}

            /** The player's error (its stream, its licence) in the error dialog; it closes the screen. */
            override fun onError(e: Exception) {
                playerView.showErrorMessage(player.toFenvaTixError(e), null, false)
            }
        })
    }

    open fun onPlaybackProgress(position: Long) {}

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

    open fun onTitleAvailable(title: Title) {}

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
        onTitleChanged(title)
        if (playbackEnabled) {
            onTitleSelected(title, selectedIndex)
        }
    }

    override fun showEpisode(episode: Episode) {
        showTitleDetails(episode)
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
