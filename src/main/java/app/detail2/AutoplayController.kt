/*
 * Drives an autoplaying trailer on a detail screen, switching the header between a still image and
 * a video surface, and keeps title text, progress, controls and window state in step with it. The
 * owner calls bind first, which records the title and duration and loads the image; startAutoplay
 * then inflates a control bar, builds a MediaControllerView, creates or reuses a player, and
 * registers itself as that player's listener. Player state callbacks show or hide the video and
 * spinner and report to a DetailActionsListener. Fullscreen entry and exit share the fullScreen
 * and cropToFill flags, which later callbacks and layout sizing read back. Subtitle text is
 * assembled from year, duration or season count, genres and rating.
 */
package app.detail2

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.RequestOptions
import callbacks.ActivityCallback
import com.bumptech.glide.Glide
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starzconnect.ui.views.buttons.circular.CircularButton
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.player2.AutoTrailerStarzPlayer
import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout
import com.fenvatix.sdk.utils.DeviceUtils
import com.fenvatix.sdk.utils.PegContentUtils
import com.fenvatix.sdk.utils.PlaybackHelper
import com.fenvatix.sdk.utils.StringUtils
import java.util.Locale
import app.player.controls.MediaControllerView
import app.dialogs.MessagesContract
import parental.ParentalRating
import playback3.PlayerFactory
import playerevents.PlayerEvents
import playerevents.PlayerState
import app.ui.ViewIds

/**
 * Controller for managing video autoplay, player lifecycle, fullscreen/landscape mode,
 * and UI synchronization within a detail screen.
 *
 * This controller handles:
 * - Player creation, attachment, and lifecycle
 * - MediaController UI and touch interactions
 * - Fullscreen and immersive mode toggling
 * - Image and title display synchronization
 * - Tablet vs phone-specific layout behavior
 */
@Suppress("TooManyFunctions", "LongParameterList")
class AutoplayController(
    private val rootView: View?,
    private val strings: MessagesContract?
) : PlayerEvents.PlayerListener {

    // -----------------------------------------------------------------
    // Bound Views (visible on detail screen)
    // -----------------------------------------------------------------
    private var titleText: TextView? = rootView?.findViewById(ViewIds.textTitle)
    /**
     * Every view below is looked up once, at construction, from rootView; if rootView is null or
     * an id is missing, the field stays null and the safe calls that use it do nothing.
     */
    private var subtitleText: TextView? = rootView?.findViewById(ViewIds.textSubtitle)
    private var pendingTimeText: TextView? = rootView?.findViewById(ViewIds.textPendingTime)
    private var seasonText: TextView? = rootView?.findViewById(ViewIds.textSeason)

    private var surface: SurfaceView? = rootView?.findViewById(ViewIds.surfaceView)
    private var aspectFrame: StarzAspectRatioFrameLayout? = rootView?.findViewById(ViewIds.videoFrame)
    private var subtitles: StarzSubtitleLayout? = rootView?.findViewById(ViewIds.subtitles)

    private var mainImage: ImageView? = rootView?.findViewById(ViewIds.imageMain)
    private var flagImage: ImageView? = rootView?.findViewById(ViewIds.flagImage)
    private var progressBar: ProgressBar? = rootView?.findViewById(ViewIds.progressStatus)

    private var rootLayout: ConstraintLayout? = rootView?.findViewById(ViewIds.root)
    private var controlLayout: ConstraintLayout? = rootView?.findViewById(ViewIds.controlRoot)
    private var infoLayout: LinearLayout? = rootView?.findViewById(ViewIds.rootInfo)
    private var detailBackground: View? = rootView?.findViewById(ViewIds.bgDetail)
    private var toolbarLayout: LinearLayout? = rootView?.findViewById(ViewIds.toolbarControls)
    private var bufferingSpinner: ProgressBar? = rootView?.findViewById(ViewIds.pbBufferingSpinner)

    // -----------------------------------------------------------------
    // External Controller Views
    // -----------------------------------------------------------------
    private var controlBar: View? = null
    /**
     * Rebuilt on each startAutoplay call around the freshly inflated controlBar, and used for
     * volume control, showing and hiding the controller, and key dispatch.
     */
    private var playerView: MediaControllerView? = null
    private val helper = PlaybackHelper()

    // -----------------------------------------------------------------
    // Player & State
    // -----------------------------------------------------------------
    private var player: AutoTrailerStarzPlayer? = null
    /**
     * Set by bind and read by restartAutoplay, stopAutoplay, setEpisodeInfo and the control bar
     * title; the methods that use !! on it need bind to have run first.
     */
    private var title: Title? = null
    /**
     * Duration in seconds from bind, used as the progress bar maximum and formatted as the movie's
     * running time in the subtitle.
     */
    private var durationSeconds = 0

    // -----------------------------------------------------------------
    // Layout measurements
    // -----------------------------------------------------------------
    private var imageHeight = 0
    /**
     * Full set of system UI flags that applySystemUiFlags writes to the decor view when entering
     * fullscreen.
     */
    private val immersiveFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE
    private var sdkVersion = 0
    /**
     * True while the frame's resize mode was set by setCropToFill, so the READY callback can apply
     * it again after resetting the mode.
     */
    private var cropToFill = false

    // -----------------------------------------------------------------
    // UI visibility flags
    // -----------------------------------------------------------------
    private var isTablet = false
    private var muted = false
    private var hasProgress = false
    /**
     * Player volume captured just before the first toggleMute in startAutoplay; toggleMute
     * restores this value instead of a fixed level.
     */
    private var savedVolume = 0f
    private var fullScreen = false
    /**
     * Holds the isFavorite argument of bind, and exitLandscape reads it to decide whether the
     * progress bar comes back, so bind must run before fullscreen exit.
     */
    private var loadingVisible: Boolean? = false

    // -----------------------------------------------------------------
    // Autoplay state flags
    // -----------------------------------------------------------------
    private var playing = false
    private var finished = false
    private var autoLandscape = false

    private var listener: DetailActionsListener? = null
    private var outerCallback: DetailActionsListener.ConfirmListener? = null

    init {
        // The progress bar starts hidden; only showProgressIfSeen or showEpisodeProgress makes it
        // visible.
        progressBar?.visibility = View.GONE
    }

    // -----------------------------------------------------------------
    // Binding
    // -----------------------------------------------------------------
    fun bind(title: Title, duration: Int, isFavorite: Boolean?) {
        titleText?.text = title.sortTitle
        this.title = title
        this.durationSeconds = duration
        this.loadingVisible = isFavorite
        subtitleText?.text = buildSubtitle(title)
        // Records the video frame's current height so applyFrameSize can give it back after
        // landscape; the frame must exist and be laid out by now, as the !! throws on a null
        // frame.
        imageHeight = aspectFrame?.height!!
        this.title?.let { loadImage(thumbnailUrl(it.thumbnails)) }
    }

    fun showFrenchBadge(title: Title?, isPlus: Boolean) {
        // The badge shows only when the title reports French audio for the given plan, and a null
        // title hides it.
        flagImage?.visibility = if (title?.hasFrenchAudio(isPlus) == true) View.VISIBLE else View.GONE
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun showProgressIfSeen(title: Title?, seen: Int, end: String?) {
        // A seen value of -1 means nothing watched, and a null title also hides the bar and clears
        // hasProgress so exitLandscape will not show it again.
        if (title != null && seen != -1) {
            if (PegContentUtils.isMovie(title)) {
                hasProgress = true
                progressBar?.visibility = View.VISIBLE
                pendingTimeText?.text = end
                pendingTimeText?.visibility = View.VISIBLE

                // The maximum comes from durationSeconds, so bind must run first or the bar's
                // range is 0.
                progressBar?.max = durationSeconds

                // With one target value, ObjectAnimator animates the property from the bar's
                // current progress to seen, here over 1000 ms with a slowing ease.
                val anim = ObjectAnimator.ofInt(progressBar, "progress", seen)
                anim.duration = 1000
                anim.interpolator = DecelerateInterpolator()
                anim.start()
            } else {
                hasProgress = false
                progressBar?.visibility = View.GONE
            }
        } else {
            hasProgress = false
            progressBar?.visibility = View.GONE
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun showEpisodeProgress(episodeInfo: String, seen: Int, end: String?) {
        // Unlike showProgressIfSeen, -1 leaves the bar and hasProgress as they were, while the
        // season text below is always set and shown.
        if (seen != -1) {
            hasProgress = true
            progressBar?.visibility = View.VISIBLE
            pendingTimeText?.text = end
            pendingTimeText?.visibility = View.VISIBLE

            progressBar?.max = durationSeconds

            val anim = ObjectAnimator.ofInt(progressBar, "progress", seen)
            anim.duration = 1000
            anim.interpolator = DecelerateInterpolator()
            anim.start()
        }
        seasonText?.text = episodeInfo
        seasonText?.visibility = View.VISIBLE
    }

    // -----------------------------------------------------------------
    // Autoplay Control
    // -----------------------------------------------------------------
    fun startAutoplay(metadata: Title, provider: PlayerFactory?) {
        // A new control bar is inflated on every call, so a restart replaces the old bar and its
        // listeners, while the player below can be reused.
        controlBar = (rootView?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_control_bar_autoplay_video, null)

        val ctx = rootView?.context
        // On tablets the larger pause button replaces the mobile one, and isTablet also changes
        // how PLAYING, pause-icon updates and fullscreen exit behave.
        if (DeviceUtils.isTablet(ctx)) {
            isTablet = true
            controlBar?.findViewById<ImageButton>(ViewIds.pauseMobileButton)?.visibility = View.GONE
            controlBar?.findViewById<ImageButton>(ViewIds.pauseTabletButton)?.visibility = View.VISIBLE
        }

        playerView = MediaControllerView(rootView!!.context, controlBar)
        setupListeners()

        // A player is created only when none exists; stopAutoplay nulls it, so restartAutoplay
        // gets a fresh one while repeat calls keep the current instance.
        if (player == null) {
            player = provider?.createAutoTrailerPlayer(
                rootView.context,
                surface,
                aspectFrame,
                subtitles,
                playerView
            )
            player?.setPlayerListener(this)
        }

        // A player that is already playing keeps its current title and volume, so playTitle runs
        // only when playback is not under way.
        if (!player?.isPlaying()!!) {
            (player as AutoTrailerStarzPlayer).playTitle(metadata)
            // The volume is saved before toggleMute runs; with muted still false, that call sets
            // the volume back to savedVolume, shows the unmute icon and sets muted to true.
            savedVolume = playerView?.playerControl?.getVolume() ?: 0f
            toggleMute()
        }
    }

    fun restartAutoplay(provider: PlayerFactory?) {
        showVideo()
        // showVideo runs first so the surface is visible before the player starts, and without a
        // bound title nothing is started.
        title?.let { startAutoplay(it, provider) }
    }

    fun stopAutoplay() {
        // The player is stopped and dropped, finished is set, and the thumbnail is loaded back in
        // place of the video; the cast below throws unless the context is a BaseActivity.
        player?.onStop()
        player = null
        finished = true
        hideVideo()
        title?.let { loadImage(thumbnailUrl(it.thumbnails)) }

        (rootView?.context as BaseActivity).registerCallback(ActivityCallback())
        listener?.onClose()
    }

    /**
     * startPlayer, pausePlayer, skipPlayer, stopPlayer and releasePlayer each make one call on the
     * current player, the one shown in their body, and do nothing when no player exists.
     */
    fun startPlayer() {
        player?.release()
    }

    fun pausePlayer() {
        player?.onPause()
    }

    fun skipPlayer() {
        player?.onStart()
    }

    fun stopPlayer() {
        player?.onStop()
    }

    fun releasePlayer() {
        player?.onResume()
    }

    fun setEpisodeInfo(info: Int) {
        // The number is passed to formatSeasons as a season count, so 3 gives the plural season
        // string and 1 the singular; bind must have set the title first.
        subtitleText?.text = buildSubtitle(title!!, info)
    }

    fun setFullScreenCallback(callback: DetailActionsListener.ConfirmListener) {
        this.outerCallback = callback
    }

    fun pauseIfPlaying() {
        if (player != null) {
            // Pauses only when the player reports playing, so a paused or stopped player is left
            // alone.
            if (player?.isPlaying()!!) {
                player?.pausePlayer()
            }
        }
    }

    fun resumeIfPaused() {
        if (player != null) {
            // When the player is not playing, its view is detached; a playing player is left
            // untouched.
            if (!player?.isPlaying()!!) {
                player?.detachView()
            }
        }
    }

    fun setListener(callback: DetailActionsListener) {
        this.listener = callback
    }

    fun getFinished() = finished
    fun getPlaying() = playing

    fun setAutoLandscape(enabled: Boolean) {
        this.autoLandscape = enabled
    }

    fun getActivity(): BaseActivity? {
        // A safe cast, so a context that is not a BaseActivity yields null and the window,
        // orientation and display calls that go through it are skipped.
        return rootView?.context as? BaseActivity
    }

    // -----------------------------------------------------------------
    // Fullscreen / Orientation
    // -----------------------------------------------------------------
    fun enterFullScreen() {
        // Crop mode is set before the window changes so cropToFill is already true when the READY
        // callback checks it; the caller's onConfirm then runs before the window flags change.
        setCropToFill()
        outerCallback?.onConfirm()
        // The window is marked secure together with fullscreen, which blocks screenshots and
        // non-secure displays. exitFullScreen clears these flags again.
        getActivity()?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_SECURE or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        applySystemUiFlags()
        // Forcing landscape comes before enterLandscape, which sizes the views from the display
        // size read at that time.
        getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        enterLandscape()
    }

    fun exitFullScreen() {
        // Removing the secure and fullscreen window flags undoes the flags set in enterFullScreen.
        getActivity()?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_SECURE or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        enterImmersiveMode()
        outerCallback?.onCancel()
        // Tablets keep their current orientation and crop mode; phones reset the frame's resize
        // mode and go back to portrait before the views are sized again.
        if (isTablet) {
            exitLandscape()
        } else {
            resetAspect()
            getActivity()?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            exitLandscape()
        }
    }

    private fun enterLandscape() {
        // fullScreen must be set before resizeViews, because applyFullSize reads this field to
        // choose the full display height for the root and control bar.
        fullScreen = true
        measureDisplay(autoLandscape)
        // Passing false makes applyFrameSize use the full display height for the video frame;
        // exitLandscape passes true to bring back the height saved in bind.
        resizeViews(false)
        playerView?.findViewById<LinearLayout>(ViewIds.toolbarControls)?.visibility = View.VISIBLE
        playerView?.findViewById<LinearLayout>(ViewIds.controlsLandscape)?.visibility = View.VISIBLE
        rootView?.findViewById<View>(ViewIds.bgDetail)?.visibility = View.GONE
        subtitleText?.visibility = View.GONE
        titleText?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        infoLayout?.visibility = View.GONE
        controlBar?.findViewById<CircularButton>(ViewIds.fullScreenButton)?.visibility = View.GONE
        controlBar?.findViewById<CircularButton>(ViewIds.muteButton)?.visibility = View.GONE
        setControlsPadding(true)
    }

    private fun exitLandscape() {
        fullScreen = false
        measureDisplay(!autoLandscape)
        resizeViews(true)
        playerView?.findViewById<LinearLayout>(ViewIds.toolbarControls)?.visibility = View.GONE
        playerView?.findViewById<LinearLayout>(ViewIds.controlsLandscape)?.visibility = View.GONE
        rootView?.findViewById<View>(ViewIds.bgDetail)?.visibility = View.VISIBLE
        subtitleText?.visibility = View.VISIBLE
        titleText?.visibility = View.VISIBLE
        // The progress bar comes back only when both loadingVisible and hasProgress are true; the
        // !! throws if bind was given a null isFavorite.
        progressBar?.visibility = if (loadingVisible!! && hasProgress) View.VISIBLE else View.GONE
        infoLayout?.visibility = View.VISIBLE
        controlBar?.findViewById<CircularButton>(ViewIds.fullScreenButton)?.visibility = View.VISIBLE
        controlBar?.findViewById<CircularButton>(ViewIds.muteButton)?.visibility = View.VISIBLE
        setControlsPadding(false)
    }

    fun enterImmersiveMode() {
        sdkVersion = Build.VERSION.SDK_INT
        // Sets a fixed system UI visibility value in place of the full immersive set, and
        // exitFullScreen calls this after clearing the window flags.
        getActivity()?.window?.decorView?.systemUiVisibility = 1792
    }

    fun applySystemUiFlags() {
        sdkVersion = Build.VERSION.SDK_INT
        getActivity()?.window?.decorView?.systemUiVisibility = immersiveFlags
    }


    // -----------------------------------------------------------------
    // Player Listeners
    // -----------------------------------------------------------------
    override fun onPlayerStateChanged(state: PlayerState?, data: Any?) {
        // Each state updates the spinner, the video views and the playing and finished flags, and
        // reports to the listener; any state not listed is ignored.
        when (state) {
            PlayerState.LOADED -> {
                bufferingSpinner?.visibility = View.VISIBLE
                // The spinner shows while the first frames load, and the controller is shown or
                // hidden at the same time.
                toggleControlBar()
            }
            PlayerState.READY -> {
                playing = true
                listener?.onSeeAll()
                bufferingSpinner?.visibility = View.GONE
                (rootView?.context as BaseActivity).registerCallback(ActivityCallback())
                // Once ready in fullscreen with an adjusted frame, the resize mode is reset to 0
                // and then set back to crop mode when cropToFill is true, leaving it at 4.
                if (aspectFrame!!.isAdjusted() && fullScreen) {
                    aspectFrame!!.resizeMode = 0
                    if (cropToFill) {
                        setCropToFill()
                    }
                }
            }
            PlayerState.BUFFERING -> {
                bufferingSpinner?.visibility = View.VISIBLE
            }
            PlayerState.PLAYING -> {
                playing = true
                showVideo()
                bufferingSpinner?.visibility = View.GONE
                listener?.onSeeAll()
                if (isTablet) {
                    // On tablets the frame's resize mode is set to 1 each time playback reaches
                    // PLAYING.
                    aspectFrame!!.resizeMode = 1
                }
            }
            PlayerState.ERROR, PlayerState.COMPLETED -> {
                finished = true
                playing = false
                // Fullscreen is left first so the portrait layout is back before the video is
                // hidden; completion then closes the player area, while an error asks the listener
                // for a retry.
                if (fullScreen) {
                    exitFullScreen()
                }
                if (state == PlayerState.COMPLETED) {
                    resetPlayback()
                } else {
                    hideVideo()
                    listener?.onRetry()
                }
            }
            else -> {}
        }
    }

    // -----------------------------------------------------------------
    // Misc Helpers
    // -----------------------------------------------------------------
    fun ratingName(rating: String): String {
        // Only the four listed rating codes get a display name; any other code gives an empty
        // string, which buildInfoParts leaves out of the subtitle.
        return when (rating) {
            ParentalRating.PARENTAL_RATING_G.value      -> ParentalRating.PARENTAL_RATING_G.nameParental
            ParentalRating.PARENTAL_RATING_PG.value     -> ParentalRating.PARENTAL_RATING_PG.nameParental
            ParentalRating.PARENTAL_RATING_15.value     -> ParentalRating.PARENTAL_RATING_15.nameParental
            ParentalRating.PARENTAL_RATING_R.value      -> ParentalRating.PARENTAL_RATING_R.nameParental
            else -> ""
        }
    }


    private fun thumbnailUrl(thumbnails: HashMap<String, BasicTitle.Thumbnail>?): String? {
        return thumbnails?.let {
            // Picks the thumbnail under the "PST" key and swaps the "474x677-PST" part of its URL
            // for "1536x614-DHE"; a null map or no matching thumbnail gives null.
            PegContentUtils.findThumbnail("PST", it)?.url
                ?.let { url ->
                    url.replace("474x677-PST", "1536x614-DHE")
                }
        }
    }

    private fun showVideo() {
        // The root layout and surface are shown and the still image hidden; the spinner is also
        // cleared until a BUFFERING or LOADED state shows it again.
        rootLayout?.visibility = View.VISIBLE
        mainImage?.visibility = View.GONE
        surface?.visibility = View.VISIBLE
        bufferingSpinner?.visibility = View.GONE
    }

    private fun hideVideo() {
        rootLayout?.visibility = View.GONE
        playerView?.visibility = View.GONE
        mainImage?.visibility = View.VISIBLE
        surface?.visibility = View.GONE
    }

    fun resetPlayback() {
        // Used on completion: the video area gives way to the image and the listener's onClose
        // runs.
        hideVideo()
        listener?.onClose()
    }

    fun unmuteAndRefresh() {
        // Clearing muted first makes toggleMute take its restore branch, so the volume goes back
        // to savedVolume and the unmute icon is shown.
        muted = false
        toggleMute()
    }

    private fun resetAspect() {
        // Resize mode 0 with cropToFill cleared, so a later READY callback will not apply crop
        // mode again.
        aspectFrame?.resizeMode = 0
        cropToFill = false
    }

    private fun setCropToFill() {
        aspectFrame?.resizeMode = 4
        cropToFill = true
    }

    fun toggleMute() {
        // Each call applies the branch for the current flag and then flips it: with muted true the
        // volume drops to 0 and the flag becomes false, and with muted false savedVolume comes
        // back and the flag becomes true.
        if (muted) {
            playerView?.playerControl?.setVolume(0f)
            controlBar?.findViewById<CircularButton>(ViewIds.muteButton)
                ?.setIconDrawable(rootView?.context?.let {
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.ic_autoplay_mute
                    )
                })
            muted = false
        } else {
            playerView?.playerControl?.setVolume(savedVolume)
            controlBar?.findViewById<CircularButton>(ViewIds.muteButton)
                ?.setIconDrawable(rootView?.context?.let {
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.ic_autoplay_unmute
                    )
                })
            muted = true
        }
    }

    fun toggleControls() {
        // The control bar's toolbar row is only shown in fullscreen; either way the controller is
        // then shown with its default hide timeout.
        if (fullScreen) {
            controlBar?.findViewById<LinearLayout>(ViewIds.toolbarControls)?.visibility = View.VISIBLE
        } else {
            controlBar?.findViewById<LinearLayout>(ViewIds.toolbarControls)?.visibility = View.GONE
        }
        playerView?.showWithDefaultTimeout()
    }

    fun setControlsPadding(fullscreen: Boolean) {
        // Fullscreen removes the portrait controls' padding; otherwise a bottom padding from the
        // dimension resource is applied, and nothing changes when no context is available.
        if (fullscreen) {
            controlBar?.findViewById<LinearLayout>(ViewIds.controlsPortrait)?.setPadding(0, 0, 0, 0)
        } else {
            val padding = rootView?.context?.resources?.getDimensionPixelSize(R.dimen.padding_bottom_portrait_controls)
            if (padding != null) {
                controlBar?.findViewById<LinearLayout>(ViewIds.controlsPortrait)?.setPadding(0, 0, 0, padding)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // On each pause/play update the button icon follows the player state: a playing player
        // shows the pause icon and reports false, a stopped one shows the play icon and reports
        // true through onFavoriteChanged.
        playerView?.addListener { event ->
            if (event!! == MediaControllerView.ControlEvent.UPDATE_PAUSE_PLAY) {
                player?.let {
                    val paused = if (it.isPlaying()!!) {
                        if (isTablet) {
                            controlBar?.findViewById<ImageButton>(ViewIds.pauseTabletButton)?.setImageResource(R.drawable.ic_autoplay_pause)
                        } else {
                            controlBar?.findViewById<ImageButton>(ViewIds.pauseMobileButton)?.setImageResource(R.drawable.ic_autoplay_pause)
                        }
                        false
                    } else {
                        if (isTablet) {
                            controlBar?.findViewById<ImageButton>(ViewIds.pauseTabletButton)?.setImageResource(R.drawable.ic_autoplay_play)
                        } else {
                            controlBar?.findViewById<ImageButton>(ViewIds.pauseMobileButton)?.setImageResource(R.drawable.ic_autoplay_play)
                        }
                        true
                    }
                    listener?.onFavoriteChanged(paused)
                }
            }
        }


        // The listener consumes every touch: a press toggles the controller, and a release calls
        // performClick so click handling still runs.
        rootLayout?.setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                toggleControlBar()
            } else if (event?.action == MotionEvent.ACTION_UP && view != null) {
                view.performClick()
            }
            true
        }
        rootLayout?.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                // Menu, back and escape return false so they pass on to the activity; all other
                // keys go to the controller view.
                KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> false
                else -> playerView?.dispatchKeyEvent(event)!!
            }
        }

        playerView?.setAnchorView(rootLayout)
        // Any touch on the controller hides it and is consumed, so touches do not reach the views
        // beneath.
        playerView?.setOnTouchListener { v, event ->
            playerView!!.hide()
            true
        }

        controlBar?.findViewById<CircularButton>(ViewIds.fullScreenButton)?.setOnClickListener { enterFullScreen() }
        controlBar?.findViewById<ImageButton>(ViewIds.backButton)?.setOnClickListener { handleBack() }
        controlBar?.findViewById<TextView>(ViewIds.basicTitle)?.text = title?.sortTitle
        playerView?.findViewById<CircularButton>(ViewIds.muteButton)?.setOnClickListener { toggleMute() }

    }

    fun handleBack(): Boolean {
        // In fullscreen the press leaves fullscreen and returns false; outside fullscreen nothing
        // changes and the method returns true.
        return if (fullScreen) {
            exitFullScreen()
            false
        } else {
            true
        }
    }

    fun loadImage(url: String?) {
        // The video is hidden first so the loaded image is what the user sees; a failed load shows
        // the error drawable, and a null context or image view throws.
        hideVideo()
        val requestOptions = RequestOptions()
        requestOptions.error(R.drawable.no_content_error_03)

        Glide.with(rootView?.context!!).load(url).apply(requestOptions).into(mainImage!!)
    }

    private fun toggleControlBar() {
        // A showing controller is hidden; otherwise toggleControls sets the toolbar for the
        // current mode and shows the controller.
        if (playerView?.isControllerShowing()!!) {
            playerView?.hide()
        } else {
            toggleControls()
        }
    }

    /**
     * All three views take their size from the real display size, so the width always matches the
     * full screen and only the height depends on the mode.
     */
    private fun resizeViews(fullscreen: Boolean) {
        // Get display
        val display: Display? = getActivity()?.windowManager?.defaultDisplay
        val size = Point()
        display?.getRealSize(size)

        // The !! on each layout params call requires the view to already have layout params, which
        // it gets once attached to a parent.
        rootLayout?.layoutParams = rootLayout?.layoutParams!!.applyFullSize(size)

        aspectFrame?.layoutParams = aspectFrame?.layoutParams!!.applyFrameSize(size, fullscreen)

        controlBar?.layoutParams = controlBar?.layoutParams!!.applyFullSize(size)
    }

    private fun measureDisplay(fromLandscape: Boolean) {
        val display: Display? = getActivity()?.windowManager?.defaultDisplay
        val size = Point()
        display?.getRealSize(size)
    }

    private fun ViewGroup.LayoutParams.applyFullSize(size: Point): ViewGroup.LayoutParams {
        return this.also {
            it.width = size.x
            // Height depends on the fullScreen field, not on the argument given to resizeViews:
            // full display height in fullscreen, otherwise the detail image height resource.
            it.height = if (fullScreen) size.y else {
                rootView?.context?.resources?.getDimension(R.dimen.height_detail_main_image)!!.toInt()
            }
        }
    }


    private fun ViewGroup.LayoutParams.applyFrameSize(
        size: Point,
        fullscreen: Boolean
    ): ViewGroup.LayoutParams {
        return this.also {
            it.width = size.x
            // The argument reads the other way around from its name: true, passed by
            // exitLandscape, restores the imageHeight saved in bind, and false, passed by
            // enterLandscape, uses the full display height.
            it.height = if (fullscreen) imageHeight else size.y
        }
    }

    // -----------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------
    private fun buildSubtitle(title: Title, info: Int = -1): String? {
        // Live titles show only the live event string; other titles join their non-empty parts
        // with " | ", for example year 2019, two seasons and no genres or rating give "2019 | 2 "
        // plus the capitalized seasons string.
        return if (title.isLive) {
            strings?.getString(R.string.live_event)
        } else {
            val year = title.year.toString()
            val info =
                if (title.type == BasicTitle.ProgramType.MOVIE) formatDuration(durationSeconds)
                else formatSeasons(info)
            val genres = buildGenres(title)
            val rating = ratingName(title.arAgeRating)
            buildInfoParts(year, info, genres, rating).joinToString(" | ")
        }
    }

    private fun buildInfoParts(year: String, info: String, genres: String, rating: String): List<String> {
        val list = ArrayList<String>()
        if (!TextUtils.isEmpty(year)) {
            list.add(year)
        }
        // Empty parts and an info value of exactly "0" are left out, and the rating is upper-cased
        // in the default locale.
        if (!TextUtils.isEmpty(info) && info != "0") {
            list.add(info)
        }
        if (!TextUtils.isEmpty(genres)) {
            list.add(genres)
        }
        if (!TextUtils.isEmpty(rating)) {
            list.add(rating.uppercase(Locale.getDefault()))
        }
        return list
    }

    private fun formatDuration(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        // Minutes are what is left after whole hours: 5430 seconds gives 1 hour and (5430 - 3600)
        // / 60 = 30 minutes, while 2700 seconds has no hours and gives only the 45 minutes.
        val minutes = (totalSeconds - hours * 3600) / 60
        return if (hours > 0) "$hours${strings?.getString(R.string.hour)} $minutes${strings?.getString(R.string.mins)}"
        else "$minutes${strings?.getString(R.string.mins)}"
    }

    private fun formatSeasons(seasonCount: Int): String {
        // Counts above 1 use the plural season string and exactly 1 the singular; zero or negative
        // counts give an empty string, which buildInfoParts leaves out.
        return when {
            seasonCount > 1 -> "$seasonCount ${
                StringUtils.capitalize(
                    strings?.getString(
                        R.string.seasons
                    ))
            }"
            seasonCount == 1 -> "$seasonCount ${
                StringUtils.capitalize(
                    strings?.getString(
                        R.string.season
                    ))
            }"
            else -> ""
        }
    }

    private fun buildGenres(title: Title): String {
        // The genre names returned for the title are joined with ", ", so a title with no genres
        // gives an empty string and no genre part.
        return PegContentUtils.getAllGenres(title, false).joinToString(", ")
    }
}
