/*
 * Shows a skip-intro label and a play-next panel over the player during the intro and the end
 * credits, and caps video bitrate by connection type. onPlaybackProgress turns the position into
 * whole seconds and passes it to updateIntroState and updateOutroVisibility. Those compare it with
 * the ranges stored by setIntroRange and setOutroRange. The panel's CountDownTimer ends in
 * playNext, as does a click on the next-title image; outroDismissed keeps the panel hidden until
 * showOutro clears it. A receiver registered in onResume and removed in onPause records the
 * connection type, and updateMaxBitrate reads it when a broadcast arrives and on LOADED.
 */
package player2

import analytics.event.ContentAction
import analytics.event.ScreenName
import analytics.event.UiAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.nav.ClickBinder
import app.pictureinpicture.PipUtils
import app.playback.VideoTrack
import app.player.launch.PlayerCallbacks
import com.bumptech.glide.Glide
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.player.PlayerActivity
import com.lanlemex.starz.ui.features.player.fragments.PlayerFragment
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.utils.PegContentUtils
import playerevents.PlayerEvent
import app.config.FirebaseConfigManager
import request.PlaceholderRequestOptions
import app.analytics.AnalyticsEvent
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply getTitle. A null title keeps the play-next panel from being filled or shown,
 * and makes playNext finish the screen.
 */
abstract class SkipOutroFragment : PlayerFragment() {

    companion object {
        /**
         * Delay between the skip-intro label appearing and the posted showSkipIntroLabel runnable
         * running.
         */
        private const val INTRO_DISMISS_TIME = 5000L
        private const val DEFAULT_OUTRO_DELAY_MS = 5000L

        /**
         * Upper bounds used by updateFallbackDelay: once it has run, fallbackTimeMs is at most 30
         * 000 and fallbackTimeShorterMs at most 10 000.
         */
        private const val MAX_FALLBACK_TIME = 30000L
        private const val MAX_FALLBACK_TIME_SHORTER = 10000L
    }

    /**
     * startOutroCountdown builds a timer only while this is null, so every path that stops a
     * countdown goes through cancelCountdown, which clears it and lets the next entry start a
     * fresh one.
     */
    private var outroCountDownTimer: CountDownTimer? = null
    /**
     * While true, updateOutroVisibility hides the panel even inside the outro range. It is set by
     * dismissal, by pausing and by reaching the duration, and cleared only by showOutro.
     */
    private var outroDismissed = false
    private var hideIntroRunnable: Runnable? = null
    /**
     * Set once the label has been shown on the current pass through the intro range. This makes
     * the shown event and the delayed runnable fire once per entry rather than on every progress
     * tick.
     */
    private var introShown = false
    /**
     * Separates the first showSkipOutro call on each entry into the outro range from later ticks.
     * Only that first call hides the controls, reports the panel as shown and starts the
     * countdown.
     */
    private var outroShown = false

    /**
     * Cached in setupViews under R.id.skipIntro, the same id the other methods look up on each
     * call.
     */
    private var skipIntroView: TextView? = null

    /**
     * connectionType only ever holds WIFI, MOBILE or UNKNOWN, as set by ConnectivityReceiver;
     * updateMaxBitrate compares against these strings.
     */
    private val WIFI = "WIFI"
    private val MOBILE = "MOBILE"
    private val OTHER = "OTHER"
    private val UNKNOWN = "UNKNOWN"
    private val NONE = "NONE"

    private val SITE = "streaming.example"
    private val BLANK = ""

    /**
     * Keeps a repeated onResume from registering a second receiver, and keeps onPause from
     * unregistering one that was never registered.
     */
    private var receiverRegistered = false
    private var connectivityReceiver: ConnectivityReceiver? = null
    private var noNetwork = false
    /**
     * Starts as UNKNOWN, so updateMaxBitrate applies the default caps until the first connectivity
     * broadcast arrives.
     */
    private var connectionType: String = UNKNOWN

    // 1. Handler para trabajar con hilo principal
    private val handler = Handler()

    // Configuración del intro
    private var introStartMs: Long = -1L
    /**
     * -1 turns the intro checks off, because onPlaybackProgress runs them only when the end,
     * truncated to Int, is above zero. The bounds are compared with whole seconds of playback.
     */
    private var introEndMs: Long = -1L

    // Configuración del outro
    private var outroStartMs: Long = -1L
    /**
     * Same rule as the intro end: while this is zero or below, updateOutroVisibility is never
     * called, so the panel never appears.
     */
    private var outroEndMs: Long = -1L

    // Configuración de delays
    private val defaultOutroDelay = DEFAULT_OUTRO_DELAY_MS
    private val maxFallbackTime = MAX_FALLBACK_TIME
    private val maxFallbackTimeShorter = MAX_FALLBACK_TIME_SHORTER
    private val countDownIntervalMs = 1000L

    /**
     * Length of the next countdown, replaced by each showOutro call. It is read only when a timer
     * is built, so a change has no effect on a countdown already running.
     */
    private var outroCountdownMs: Long = defaultOutroDelay
    /**
     * Changed only by updateFallbackDelay and exposed in whole seconds by getFallbackDelaySeconds.
     */
    private var fallbackTimeMs: Long = MAX_FALLBACK_TIME
    private var fallbackTimeShorterMs: Long = MAX_FALLBACK_TIME_SHORTER

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews looks everything up through view, so it must run here, after the layout
        // exists.
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister call in onPause, so connection changes are tracked only while
        // the screen is resumed.
        registerConnectivityReceiver()
    }

    override fun onPause() {
        // Marking the outro dismissed here keeps it from reappearing after resume until
        // showOutro resets the flag; the countdown is cancelled so it cannot finish while
        // paused.
        hideOutroImmediately()
        super.onPause()
        unregisterConnectivityReceiver()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Only entering picture-in-picture hides the label. Leaving it does not restore the label;
        // onPlaybackProgress skips the intro and outro updates while in picture-in-picture.
        if (isInPictureInPictureMode) {
            // Ocultar elementos cuando está en PiP
            skipIntroView?.let { ClickBinder.hide(it) }
            val skipIntro = view?.findViewById<TextView>(R.id.skipIntro)
            ClickBinder.hide(skipIntro!!)
        }
    }

    override fun onPlaybackProgress(position: Long) {
        super.onPlaybackProgress(position)
        // Progress at or before zero is ignored entirely, so no range checks run at the very start
        // of playback.
        if (position <= 0L) {
            return
        }
        val duration = mediaController?.getPlayerControl()?.getDuration()
        // Reaching the duration counts as a dismissal, so the panel stays hidden at the end until
        // showOutro is called again.
        if (position >= duration!!) {
            outroDismissed = true
        }
        // Positions are truncated to whole seconds before the range checks. For example, 95 400 ms
        // becomes 95, which lies inside an intro range of 60 to 95.
        if (introEndMs.toInt() > 0 && !PipUtils.isInPictureInPicture(activity)) {
            updateIntroState(TimeUnit.MILLISECONDS.toSeconds(position))
        }
        if (outroEndMs.toInt() > 0 && !PipUtils.isInPictureInPicture(activity)) {
            updateOutroVisibility(TimeUnit.MILLISECONDS.toSeconds(position))
        }
    }

    override fun onPlayerEvent(event: PlayerEvent, payload: Any?) {
        super.onPlayerEvent(event, payload)
        when (event) {
            PlayerEvent.LOADED -> {
                // Reapplies the bitrate caps for the current connection type each time content
                // loads, not only on connectivity broadcasts.
                updateMaxBitrate()
            }
            else -> {/* nothing */}
        }
    }

    /**
     * Whether this screen offers what plays next at the content's end: not for a live stream, which
     * has no end; null without the player's arguments.
     */
    fun isOutroActive(): Boolean? {
        val type = arguments?.getSerializable(PlayerActivity.EXTRAS.contentTypeKey) ?: return null
        return type != PlayerActivity.PlayerExtras.ContentType.LIVE
    }

    // Método para obtener el título actual (debe ser implementado por las clases hijas)
    abstract fun getTitle(): Title?

    /**
     * Prepara la vista del outro
     */
    fun showOutro(
        brandPartId: String,
        labelId: Int,
        titleId: Int = 0,
        imageUrl: String? = null,
        delay: Long = this.defaultOutroDelay
    ) {
        // Only re-arms and fills the panel, which stays hidden here. showSkipOutro makes it
        // visible once progress falls inside the outro range.
        outroDismissed = false

        // Used by the next timer startOutroCountdown builds; a countdown already running keeps its
        // length.
        outroCountdownMs = delay

        val titleObj = getTitle()

        // Without a title none of the panel's content is set, but the dismissal flag and delay
        // above are still reset.
        if (titleObj != null) {
            // Ocultar parentSkipOutro si era necesario
            val parentSkipOutro = view?.findViewById<LinearLayout>(R.id.parentSkipOutro)
            if (parentSkipOutro != null) {
                parentSkipOutro.setVisibility(LinearLayout.GONE)
            }

            val playNextLabel = view?.findViewById<TextView>(R.id.textPlayNextLabel)
            if (playNextLabel != null) {
                playNextLabel.setText(messagesProvider?.getString(labelId))
            }

            // A titleId of 0 means no upper title line, so that view is hidden instead of filled.
            if (titleId != 0) {
                val playNextTitleTop = view?.findViewById<TextView>(R.id.textPlayNextTitleTop)
                if (playNextTitleTop != null) {
                    playNextTitleTop.setText(messagesProvider?.getString(titleId))
                }
                val playNextTitleTopView = view?.findViewById<TextView>(R.id.textPlayNextTitleTop)
                if (playNextTitleTopView != null) {
                    playNextTitleTopView.setVisibility(TextView.VISIBLE)
                }
            } else {
                val playNextTitleTop = view?.findViewById<TextView>(R.id.textPlayNextTitleTop)
                if (playNextTitleTop != null) {
                    playNextTitleTop.setVisibility(TextView.GONE)
                }
            }

            // When imageUrl is null, textPlayNextTitle keeps whatever text and visibility earlier
            // calls gave it.
            if (imageUrl != null) {
                val playNextTitle = view?.findViewById<TextView>(R.id.textPlayNextTitle)
                if (playNextTitle != null) {
                    playNextTitle.setText(imageUrl)
                }
                val playNextTitleView = view?.findViewById<TextView>(R.id.textPlayNextTitle)
                if (playNextTitleView != null) {
                    playNextTitleView.setVisibility(TextView.VISIBLE)
                }
            }

            // The thumbnail is picked from the title's thumbnails by brandPartId. When none
            // matches, null is passed to Glide as the URL, and the placeholder drawable is set for
            // the load.
            val thumbnail = PegContentUtils.findThumbnail(brandPartId, titleObj.thumbnails)

            // Cargar imagen con Glide
            val imageView = view?.findViewById<ImageView>(R.id.imagePlayNext)
            Glide.with(context!!)
                .load(thumbnail?.url)
                .apply(PlaceholderRequestOptions()
                    .useImagePlaceHolder(R.drawable.no_content_error_03))
                .into(imageView!!)

            // Configurar texto de dismiss
            val textDismiss = view?.findViewById<TextView>(R.id.textDismiss)
            if (textDismiss != null) {
                textDismiss.text = messagesProvider?.getString(R.string.dismiss_outro)
            }

            // Listener para dismiss
            val textDismissView = view?.findViewById<TextView>(R.id.textDismiss)
            if (textDismissView != null) {
                // Each call replaces the earlier listener, so repeated showOutro calls leave one
                // dismiss handler.
                textDismissView.setOnClickListener { onDismissOutroClicked(it) }
            }
        }
    }

    private fun hideOutro() {
        // Unlike hideOutroImmediately, this leaves outroDismissed untouched, so the panel returns
        // on the next tick inside the range. Cancelling here means re-entering the range restarts
        // the countdown from outroCountdownMs.
        outroShown = false
        cancelCountdown()

        val parentSkipOutro = view?.findViewById<LinearLayout>(R.id.parentSkipOutro)
        if (parentSkipOutro != null) {
            parentSkipOutro.setVisibility(LinearLayout.GONE)
        }
    }

    private fun hideOutroImmediately() {
        // Used by onPause. Setting the flag keeps progress ticks inside the outro range from
        // showing the panel again.
        cancelCountdown()
        outroDismissed = true
        outroShown = false

        val parentSkipOutro = view?.findViewById<LinearLayout>(R.id.parentSkipOutro)
        if (parentSkipOutro != null) {
            parentSkipOutro.setVisibility(LinearLayout.GONE)
        }
    }

    private fun cancelCountdown() {
        // Safe to call with no timer; afterwards a new countdown can be built.
        outroCountDownTimer?.cancel()
        outroCountDownTimer = null
    }

    private fun scheduleHideIntro() {
        // The runnable is kept in hideIntroRunnable so cancelHideIntro can remove it before it
        // runs.
        hideIntroRunnable = Runnable {
            showSkipIntroLabel()
        }
        handler.postDelayed(hideIntroRunnable!!, INTRO_DISMISS_TIME)
    }

    protected fun cancelHideIntro() {
        // Does nothing when no runnable is pending. After a removal, a later scheduleHideIntro
        // call posts a new one.
        hideIntroRunnable?.let {
            handler.removeCallbacks(it)
            hideIntroRunnable = null
        }
    }

    private fun showSkipIntroLabel() {
        if (skipIntroView != null) {
            skipIntroView!!.setVisibility(TextView.VISIBLE)
        }
        val skipIntro = view?.findViewById<TextView>(R.id.skipIntro)
        if (skipIntro != null) {
            skipIntro.setVisibility(TextView.GONE)
        }
    }

    private fun registerConnectivityReceiver() {
        // Each registration creates a new receiver instance, which unregisterConnectivityReceiver
        // later drops.
        if (!receiverRegistered) {
            connectivityReceiver = ConnectivityReceiver()
            activity?.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            receiverRegistered = true
        }
    }

    private fun unregisterConnectivityReceiver() {
        if (receiverRegistered) {
            // The receiver reference and flag are cleared even with no activity, so the next
            // onResume registers a fresh receiver.
            if (activity != null && connectivityReceiver != null) {
                activity!!.unregisterReceiver(connectivityReceiver)
            }
            receiverRegistered = false
            connectivityReceiver = null
        }
    }

    private fun updateMaxBitrate() {
        // WIFI and UNKNOWN apply the same caps, 4 500 000 for H264 and 2 400 000 for HEVC, while
        // MOBILE lowers them to 600 000 and 650 000. Any other connectionType value would pass an
        // empty map.
        val rules = HashMap<VideoTrack.Codec, Int>()
        if (connectionType == WIFI) {
            val standardMaxBitrateHevc = 2_400_000
            val highEndMaxBitrate = 4_500_000
            rules[VideoTrack.Codec.H264] = highEndMaxBitrate
            rules[VideoTrack.Codec.HEVC] = standardMaxBitrateHevc
        } else if (connectionType == MOBILE) {
            // Límite más bajo para conexión móvil
            val mobileMaxBitrateHevc = 650_000
            val mobileMaxBitrate = 600_000
            rules[VideoTrack.Codec.H264] = mobileMaxBitrate
            rules[VideoTrack.Codec.HEVC] = mobileMaxBitrateHevc
        } else if (connectionType == UNKNOWN) {
            // Valores por defecto
            rules[VideoTrack.Codec.H264] = 4_500_000
            rules[VideoTrack.Codec.HEVC] = 2_400_000
        }

        player?.applyVideoQuality(rules)
    }

    private fun setControlsVisibility(visibility: Int) {
        // Any value other than VISIBLE hides the controls. Callers pass VISIBLE when the panel
        // goes away and INVISIBLE when it appears.
        if (visibility == View.VISIBLE) {
            mediaController?.showWithDefaultTimeout()
        } else {
            mediaController?.hide()
        }
    }

    // Tracking de eventos
    private fun sendSkipIntroEvent(action: UiAction, mediaAction: ContentAction) {
        val sdk = sdkFacade
        // Without an analytics tracker the event is silently dropped. The authenticated flag falls
        // back to false when there is no geo manager.
        val tracker = sdk?.analytics
        if (tracker != null) {
            val event = AnalyticsEvent(
                ScreenName.skipintro.name,
                action.action,
                mediaAction.action,
                sdkFacade?.user,
                sdkFacade?.networkStatus?.getNetworkType(),
                sdkFacade?.geoManager?.isAuthenticated ?: false
            )
            tracker.track(event)
        }
    }

    private fun sendSkipCreditsEvent(action: UiAction, mediaAction: ContentAction) {
        // Builds the same event as sendSkipIntroEvent, but under the skipcredits screen name.
        val sdk = sdkFacade
        val tracker = sdk?.analytics
        if (tracker != null) {
            val event = AnalyticsEvent(
                ScreenName.skipcredits.name,
                action.action,
                mediaAction.action,
                sdkFacade?.user,
                sdkFacade?.networkStatus?.getNetworkType(),
                sdkFacade?.geoManager?.isAuthenticated ?: false
            )
            tracker.track(event)
        }
    }

    // BroadcastReceiver para cambios de conectividad
    private inner class ConnectivityReceiver : BroadcastReceiver() {
        /**
         * An inner class, so each broadcast writes the fragment's connectionType and reapplies the
         * caps through updateMaxBitrate.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo

            // With no active network only noNetwork is set, so connectionType and the caps last
            // applied stay as they were. Any network that is neither Wi-Fi nor mobile maps to
            // UNKNOWN and so gets the default caps.
            if (networkInfo != null) {
                val isWifi = networkInfo.type == ConnectivityManager.TYPE_WIFI
                val isMobile = networkInfo.type == ConnectivityManager.TYPE_MOBILE

                if (isWifi) {
                    connectionType = WIFI
                } else if (isMobile) {
                    connectionType = MOBILE
                } else {
                    connectionType = UNKNOWN
                }

                updateMaxBitrate()
            } else {
                noNetwork = true
            }
        }
    }

    private fun updateOutroVisibility(timeSeconds: Long) {
        // The range is inclusive. For example, with a range of 1200 to 1260 and no dismissal,
        // second 1230 shows the panel and second 1261 hides it and cancels the countdown. Without
        // a title nothing changes.
        if (getTitle() != null) {
            if (timeSeconds <= outroEndMs && outroStartMs <= timeSeconds && !outroDismissed) {
                showSkipOutro()
            } else {
                hideOutro()
            }
        }
    }

    /**
     * Configura los límites del intro
     */
    fun setIntroRange(startMs: Long, endMs: Long) {
        // The intro checks compare these bounds with whole seconds of playback. onSkipIntroClicked
        // also seeks to one second past the end.
        this.introStartMs = startMs
        this.introEndMs = endMs
    }

    /**
     * Configura los límites del outro
     */
    fun setOutroRange(startMs: Long, endMs: Long) {
        // The outro checks compare these bounds with whole seconds of playback; an end of zero or
        // below disables the outro checks.
        this.outroStartMs = startMs
        this.outroEndMs = endMs
    }

    // Métodos auxiliares
    private fun setupViews() {
        // Configurar vistas
        skipIntroView = view?.findViewById<TextView>(R.id.skipIntro)

        // skipIntroView and these lookups resolve the same id, so onSkipIntroTextClicked, set
        // last, is the listener that remains. Both listeners lead to onSkipIntroClicked.
        val skipIntro = view?.findViewById<TextView>(R.id.skipIntro)
        if (skipIntro != null) {
            skipIntro.setText(messagesProvider?.getString(R.string.skip_intro))
        }

        if (skipIntroView != null) {
            skipIntroView!!.setText(messagesProvider?.getString(R.string.skip_intro))
        }

        val skipIntroClick = view?.findViewById<TextView>(R.id.skipIntro)
        if (skipIntroClick != null) {
            skipIntroClick.setOnClickListener { onSkipIntroButtonClicked(it) }
        }

        if (skipIntroView != null) {
            skipIntroView!!.setOnClickListener { onSkipIntroTextClicked(it) }
        }


        // Listener para la imagen de play next
        val imagePlayNext = view?.findViewById<ImageView>(R.id.imagePlayNext)
        if (imagePlayNext != null) {
            // A click on the next-title image skips the rest of the countdown.
            imagePlayNext.setOnClickListener { onPlayNextImageClicked(it) }
        }
    }

    // Implementación de callbacks
    protected fun onSkipIntroClicked() {
        // Seek hasta el final del intro
        sendSkipIntroEvent(UiAction.skip_intro_clicked, ContentAction.skip_intro_clicked)

        // Clearing the flag and hiding the label lets a later return into the range show it again.
        // The seek treats the intro end as seconds, so an end of 90 seeks to 91 000 ms, just past
        // the range.
        introShown = false

        val skipIntro = view?.findViewById<TextView>(R.id.skipIntro)
        if (skipIntro != null) {
            skipIntro.setVisibility(TextView.GONE)
        }


        val controller = mediaController
        if (controller != null) {
            controller.getPlayerControl()?.seekTo(TimeUnit.SECONDS.toMillis(introEndMs + 1))
        }

        cancelHideIntro()
    }

    private fun onDismissOutroClicked(v: View) {
        // The dismissal holds until showOutro runs again. The controls hidden when the panel
        // appeared are brought back.
        outroDismissed = true
        setControlsVisibility(View.VISIBLE)
        hideOutro()

        sendSkipCreditsEvent(UiAction.skip_credits_dismissed, ContentAction.skip_credits_dismissed)
    }

    /** Skip intro clicked.  */
    private fun onSkipIntroButtonClicked(view: View) {
        onSkipIntroClicked()
    }

    /** Skip intro text clicked.  */
    private fun onSkipIntroTextClicked(view: View) {
        onSkipIntroClicked()
    }

    /** Play next image clicked.  */
    private fun onPlayNextImageClicked(view: View) {
        sendSkipCreditsEvent(UiAction.skip_credits_clicked, ContentAction.skip_credits_clicked)

        // Cancelled first, so the timer's onFinish cannot call playNext a second time.
        cancelCountdown()
        playNext()
    }

    private fun startOutroCountdown() {
        if (outroCountDownTimer == null) {
            // A timer is built only when none exists, so repeated calls while one runs are
            // ignored. onTick runs about once per countdownIntervalMs.
            outroCountDownTimer = object : CountDownTimer(outroCountdownMs, countDownIntervalMs) {
                override fun onFinish() {
                    // Reported as no action because the user neither dismissed the panel nor
                    // tapped it before time ran out.
                    sendSkipCreditsEvent(UiAction.skip_credits_noaction, ContentAction.skip_credits_noaction)

                    onCountdownFinished()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Adds one to the truncated seconds so the display never shows zero. For
                    // example, 4 980 ms left gives 4 + 1 = 5, so a 5 000 ms delay counts down from
                    // 5 to 1.
                    val counterSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt() + 1

                    val nCuentaOutro = view?.findViewById<TextView>(R.id.textPlayNextCounter)
                    if (nCuentaOutro != null) {
                        // The text is a leading space, the number, a space, then the unit word
                        // chosen by getCountdownText for that number.
                        nCuentaOutro.text = " " + counterSeconds + " " + getCountdownText(counterSeconds)
                    }
                }
            }.start()
        }
    }

    private fun onCountdownFinished() {
        setControlsVisibility(View.VISIBLE)
        // hideOutro also clears the timer reference, so the next entry into the outro range can
        // start a new countdown.
        hideOutro()
        playNext()
    }

    /** Play next.  */
    open fun playNext() {
        // With a title, it is handed to the activity's onTitleLoaded, and nothing happens if the
        // activity does not implement PlayerCallbacks. Without a title the screen finishes.
        if (getTitle() != null) {
            (activity as? PlayerCallbacks)?.onTitleLoaded(getTitle())
        } else {
            finish()
        }
    }

    private fun showSkipOutro() {
        // Set visible on every tick inside the range; only the first call on each entry does the
        // one-time work below.
        val parentSkipOutro = view?.findViewById<LinearLayout>(R.id.parentSkipOutro)
        if (parentSkipOutro != null) {
            parentSkipOutro.setVisibility(LinearLayout.VISIBLE)
        }

        if (!outroShown) {
            setControlsVisibility(View.INVISIBLE)

            sendSkipCreditsEvent(UiAction.skip_credits_shown, ContentAction.skip_credits_shown)
            startOutroCountdown()
        }
        outroShown = true
    }

    /** Updates fallback timings.  */
    fun updateFallbackDelay(fallbackTime: Long) {
        // Nothing changes without an activity, or when fallbackTime is zero or below. For example,
        // 2 000 with a remote value of 1 gives 2 000 × 10 = 20 000, so fallbackTimeMs becomes 20
        // 000 and fallbackTimeShorterMs becomes min(10 000, 20 000) = 10 000.
        if (activity != null) {
            val remote =
                FirebaseConfigManager(
                    activity!!
                ).getRemoteConfig()

            val percentage = remote.getLong("more_like_this_fall_back_percentage")
            if (fallbackTime > 0) {
                var currentTime = fallbackTime * (percentage * 10)
                currentTime = Math.min(maxFallbackTime, currentTime)
                fallbackTimeMs = currentTime
                currentTime = Math.min(maxFallbackTimeShorter, currentTime)
                fallbackTimeShorterMs = currentTime
            }
        }
    }

    /**
     * Same as updateFallbackDelay, including its guards.
     */
    fun setFallbackDelay(fallbackTime: Long) = updateFallbackDelay(fallbackTime)

    /** Off: no skip-intro until setIntroRange gives the next range. */
    fun setIntroEnabled(enabled: Boolean) {
        // Passing true changes nothing, so ranges set earlier stay in force.
        if (!enabled) {
            setIntroRange(-1L, -1L)
        }
    }

    fun getFallbackDelaySeconds(): Long {
        // Integer division truncates, so 20 000 ms gives 20 and 1 500 ms gives 1.
        return fallbackTimeMs / 1000
    }

    // Getters para estado actual
    protected fun getWifiType(): String {
        // Exposes one of the strings connectionType can hold, so subclasses can compare against
        // the same value.
        return WIFI
    }

    protected fun getMobileType(): String {
        return MOBILE
    }

    protected fun getUnknownType(): String {
        return UNKNOWN
    }

    /**
     * Read-only access for subclasses. The flag is changed only by the methods of this class.
     */
    protected fun isOutroDismissed(): Boolean {
        return outroDismissed
    }

    fun getFallbackDelayShort(): Long {
        // Returned in milliseconds, unlike getFallbackDelaySeconds.
        return fallbackTimeShorterMs
    }

    private fun updateIntroState(timeSeconds: Long) {
        // Inclusive range. On the first tick inside it, the hide runnable is posted and the shown
        // event is sent. The label is shown only if skipIntroView is not already visible.
        if (timeSeconds <= introEndMs && introStartMs <= timeSeconds) {
            // Solo mostrar si no se ha mostrado antes
            if (!introShown) {
                scheduleHideIntro()
                // Solo mostrar skipIntro si skipIntroView no está ya visible
                if (!(skipIntroView != null && skipIntroView!!.getVisibility() == TextView.VISIBLE)) {
                    val skipIntro = view?.findViewById<TextView>(R.id.skipIntro)
                    if (skipIntro != null) {
                        skipIntro.setVisibility(TextView.VISIBLE)
                    }
                    introShown = true
                }
                sendSkipIntroEvent(UiAction.skip_intro_shown, ContentAction.skip_intro_shown)
            }
        } else {
            // Ocultar intro
            if (skipIntroView != null) {
                // Leaving the range hides the label, drops any pending runnable and resets
                // introShown. Seeking back into the range then shows the label again.
                skipIntroView!!.setVisibility(TextView.GONE)
            }
            val skipIntro = view?.findViewById<TextView>(R.id.skipIntro)
            if (skipIntro != null) {
                skipIntro.setVisibility(TextView.GONE)
            }
            cancelHideIntro()
            introShown = false
        }
    }

    // Métodos para localizar
    private fun getCountdownText(seconds: Int): String? {
        // For example, 1 picks second, 2 picks seconds, 5 picks seconds_up_three and 12 picks
        // seconds_up_ten. Zero or negative values fall back to seconds.
        return if (seconds == 1) {
            messagesProvider?.getString(R.string.second)
        } else if (seconds == 2) {
            messagesProvider?.getString(R.string.seconds)
        } else if (seconds in 3..10) {
            messagesProvider?.getString(R.string.seconds_up_three)
        } else if (seconds >= 11) {
            messagesProvider?.getString(R.string.seconds_up_ten)
        } else {
            messagesProvider?.getString(R.string.seconds)
        }
    }
}
