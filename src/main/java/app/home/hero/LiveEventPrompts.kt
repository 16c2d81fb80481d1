/*
 * Builds and shows a live-event detail prompt from which the viewer can sign up, log in, play the
 * event, or start buying the subscription that unlocks it. checkSubscriptions is the entry point:
 * it fetches payment subscriptions asynchronously, takes the first one whose name equals the
 * event's parent slug, and passes it with the full list to showDetailPrompt. showDetailPrompt
 * inflates the content, fills the poster, logo, status label, title and date range, and wires both
 * buttons through bindPromptButtons. It then shows the content as a plain dialog on tablets or as
 * an expanded bottom sheet elsewhere. Playback goes through playLiveEvent, which turns the chosen
 * event into a Title with liveEventToTitle before the player is created.
 */
package app.home.hero

import account.service.PaymentService
import addon.validation.AddonActivator
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.billing.util.SubscriptionLabels
import app.config.ConfigProvider
import app.dialogs.MessagesContract
import app.player.launch.PlaybackLauncher
import app.resources2.SdkFacade
import app.signup.SignUpNavigator
import app.subscription.view.SubscriptionViewHelper
import app.theme.BaseTheme
import app.theme3.ThemeFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starz.ui.features.live.model.LiveEvent
import com.lanlemex.starz.ui.features.player.PlayerActivity
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.meadiaservice.getImageByType
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.model.peg.epg.MediaStream
import com.fenvatix.sdk.model.peg.mediacatalog.Media
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.utils.DateTimeUtils
import com.fenvatix.sdk.utils.DeviceUtils.isTablet
import com.fenvatix.sdk.utils.ImageUtils
import com.fenvatix.sdk.utils.findAcquiredSubscription as getSubAcquires
import com.fenvatix.sdk.utils.findInheritedMainSubscription as getSubInherits
import com.fenvatix.sdk.utils.hasAcquires
import com.fenvatix.sdk.utils.hasActiveSubscription
import com.fenvatix.sdk.utils.hasInherits
import com.fenvatix.sdk.utils.isNotNullOrEmpty
import entitlement.EntitlementManager
import events.EpgEventAction
import events.LiveEventAction
import events.PlayerEvent
import login.LoginNavigator
import playback.ContentPlayChecker
import app.manager.UserApi.UserStatus
import app.util2.findParentSubscription
import kotlin.math.min

/**
 * Receives both the matched subscription and the complete list so that bindPromptButtons can
 * resolve parent and coupled subscriptions for the button label and the purchase flow.
 */
private fun showDetailPrompt(
    activity: Activity,
    sdk: SdkFacade?,
    userStatus: UserStatus?,
    paymentService: PaymentService?,
    entitlementManager: EntitlementManager?,
    configProvider: ConfigProvider?,
    user: User?,
    messages: MessagesContract?,
    subscription: PaymentSubscriptionV10,
    subscriptions: List<PaymentSubscriptionV10>,
    event: LiveEvent,
    contentPlayChecker: ContentPlayChecker?,
    playbackLauncher: PlaybackLauncher?,
    addonActivator: AddonActivator?,
) {
    // The content is inflated without a parent, so it only gets real layout params once
    // setContentView attaches it to the dialog below.
    val inflater = LayoutInflater.from(activity)

    // Layout of the prompt content
    @LayoutRes val viewId = R.layout.live_event_detail_prompt_layout_content

    // Inflate the view
    val cachedView = inflater.inflate(viewId, null)

    // Set event's content
    loadEventImage(cachedView, event.images?.getImageByType("landscape_poster_v1")?.url)
    // Images are chosen by fixed type keys: the landscape poster comes from the event's own images
    // and the logo from its parent's images.
    loadChannelLogo(cachedView.findViewById(R.id.channelLogo), event.parent_images?.getImageByType("logo-png")?.url)
    cachedView.findViewById<TextView>(R.id.eventStatus).let { setStatusLabel(event, it, messages) }
    cachedView.findViewById<TextView>(R.id.eventTitle).text = event.title
    // The date range is shown only when both start and end timestamps exist; otherwise the text is
    // set to null and the view stays empty.
    cachedView.findViewById<TextView>(R.id.eventDateTime).text = event.tsStart?.let { start ->
        event.tsEnd?.let { end ->
            DateTimeUtils.formatDateRange(
                DateTimeUtils.fromTimestamp(start.toLong()),
                DateTimeUtils.fromTimestamp(end.toLong())
            )
        }
    }
    // Declared before the dialog exists so that the dismiss lambda can capture it. The lambda runs
    // only from a button click, and a click can only arrive after the dialog is shown and assigned
    // below.
    lateinit var prompt: Dialog
    bindPromptButtons(
        cachedView,
        sdk,
        userStatus,
        activity,
        paymentService,
        entitlementManager,
        configProvider,
        user,
        messages,
        subscriptions,
        subscription,
        event,
        contentPlayChecker,
        playbackLauncher,
        addonActivator,
        { prompt.dismiss() }
    )
    // Tablets get a plain dialog styled with DialogStyle, and every other device gets a bottom
    // sheet.
    val dialog = if (isTablet(activity)) {
        Dialog(cachedView.context, R.style.DialogStyle)
    } else {
        BottomSheetDialog(cachedView.context, R.style.SheetDialogStyle)
    }
    dialog.setContentView(cachedView)
    // The content's parent is the sheet container only after setContentView. Forcing
    // STATE_EXPANDED opens the whole prompt at once rather than a partly collapsed sheet.
    if (dialog is BottomSheetDialog) {
        BottomSheetBehavior.from(cachedView.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
    }
    dialog.show()
    prompt = dialog
}

/**
 * Loads the poster into the eventImage view, rounding its top corners. On success it resizes the
 * view to the prompt's measured width, keeping the aspect ratio up to a maximum height; on failure
 * it hides the view.
 */
private fun loadEventImage(cachedView: View?, url: String?) {
    cachedView ?: return
    // Only the two top corners are rounded (the bottom ones get 0f), using the sheet's top-radius
    // dimension; the radius falls back to 0f if the dimension cannot be read.
    val cornerRadius = cachedView.context
        ?.resources
        ?.getDimensionPixelSize(R.dimen.sub_bottom_sheet_top_radius)?.toFloat() ?: 0f
    // The ObjectKey signature makes Glide treat the image as a new cache entry whenever
    // ImageUtils.cacheKey() returns a different value.
    Glide.with(cachedView.findViewById<ImageView>(R.id.eventImage).context).load(url)
        .apply(
            RequestOptions()
                .signature(ObjectKey(ImageUtils.cacheKey()))
                .transform(GranularRoundedCorners(cornerRadius, cornerRadius, 0f, 0f))
        )
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                cachedView.findViewById<ImageView>(R.id.eventImage).visibility = View.VISIBLE
                if (resource != null) {
                    // Height follows the image's aspect ratio at the prompt's measured width,
                    // capped by event_prompt_img_max_height. For example, a 1080px-wide prompt and
                    // a 1920x1080 drawable give 1080 / 1920 * 1080 = 607px, unless the cap is
                    // smaller.
                    cachedView.findViewById<ImageView>(R.id.eventImage).layoutParams.height =
                        min(
                            (cachedView.measuredWidth.toDouble() / resource.intrinsicWidth.toDouble() * resource.intrinsicHeight.toDouble()).toInt(),
                            cachedView.context.resources.getDimensionPixelSize(R.dimen.event_prompt_img_max_height)
                        )

                    (cachedView.findViewById<ImageView>(R.id.eventImage).parent as View).layoutParams.width =
                        cachedView.measuredWidth

                    cachedView.findViewById<ImageView>(R.id.eventImage).visibility = View.VISIBLE
                }
                // Returning false leaves the request unhandled here, so Glide still sets the
                // drawable into the target itself.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // GONE removes the image from layout, so a failed load leaves no empty gap above
                // the event details.
                cachedView.findViewById<ImageView>(R.id.eventImage).visibility = View.GONE
                return false
            }
        }).into(cachedView.findViewById<ImageView>(R.id.eventImage))
}

/**
 * Loads the logo with the same cache-key signature but no transform or listener; a missing view
 * skips the load.
 */
private fun loadChannelLogo(imageView: ImageView?, url: String?) {
    imageView ?: return
    Glide.with(imageView.context).load(url).apply(RequestOptions().signature(ObjectKey(ImageUtils.cacheKey()))).into(imageView)
}

/**
 * Sets the labels, icons and click handlers of both buttons. Three states are checked in a fixed
 * order: logged out, already entitled through isAddonAllowed, and otherwise needing a purchase.
 * The same order is used both for the label and inside the click handler, so the label matches the
 * action. The dismiss callback closes the prompt after either button acts.
 */
private fun bindPromptButtons(
    cachedView: View?,
    sdk: SdkFacade?,
    userStatus: UserStatus?,
    activity: Activity,
    paymentService: PaymentService?,
    entitlementManager: EntitlementManager?,
    configProvider: ConfigProvider?,
    user: User?,
    messages: MessagesContract?,
    subscriptions: List<PaymentSubscriptionV10>,
    subscription: PaymentSubscriptionV10,
    selectedEvent: LiveEvent,
    contentPlayChecker: ContentPlayChecker?,
    playbackLauncher: PlaybackLauncher?,
    addonActivator: AddonActivator?,
    dismiss: () -> Unit
) {
    cachedView ?: return
    cachedView.findViewById<RectangularButton>(R.id.buttonPrimary).apply {
        theme = ThemeFactory()
            .createDefaultTheme()
            .createIndicator(BaseTheme.IndicatorStyle.PRIMARY)

        // Handle CTA button labels and icon
        if (isNotLoggedIn(userStatus)) {
            // Logged-out users see the sign-up label; lowercasing and then capitalizing turns
            // "SIGN UP" into "Sign up".
            buttonText = messages?.getString(R.string.sign_up)?.lowercase()?.capitalize()
        } else if (SubscriptionLabels.isAddonAllowed(subscription.name, user)) {
            this.setIcon(
                this.tintIcon(
                    R.color.epg_dialog_icon_color,
                    AppCompatResources.getDrawable(
                        this.context,
                        R.drawable.ic_play_detail
                    )
                )
            )

            // Upcoming events get the play-live-program label, and any other status gets the
            // standard play label.
            buttonText = if (selectedEvent.status == "upcoming") {
                messages?.getString(R.string.play_live_program)?.lowercase()?.capitalize()
            } else {
                messages?.getString(R.string.detail_media_button_play)
            }
        } else {
            // Handle Button's text for the derived subscription
            var activateDisplayName = findParentSubscription(subscription, subscriptions).displayNameIfArabicIsMixed
            // Coupled subscriptions the user doesn't own yet are named together
            when {
                // Acquires case: the event's own subscription is named first and the acquired one
                // second, but only while the user lacks the acquired subscription. If formatString
                // returns null, the parent subscription's name is kept.
                subscription.hasAcquires() &&
                    !hasActiveSubscription(getSubAcquires(subscription, subscriptions)?.name.orEmpty(), user) -> {
                    getSubAcquires(subscription, subscriptions)?.also { otherSub ->
                        activateDisplayName = messages?.formatString(
                            R.string.coupled_sub_a_and_sub_b,
                            subscription.displayNameIfArabicIsMixed,
                            otherSub.displayNameIfArabicIsMixed
                        ) ?: activateDisplayName
                    }
                }
                // This branch is reached whenever the acquires branch does not match, including
                // when the acquired partner is already active. The order is reversed here: the
                // inherited main subscription is named first and the event's subscription second.
                subscription.hasInherits() ->
                    if (!hasActiveSubscription(getSubInherits(subscription, subscriptions)?.name.orEmpty(), user)) {
                        getSubInherits(subscription, subscriptions)?.let { otherSub ->
                            activateDisplayName = messages?.formatString(
                                R.string.coupled_sub_a_and_sub_b,
                                otherSub.displayNameIfArabicIsMixed,
                                subscription.displayNameIfArabicIsMixed
                            ) ?: activateDisplayName
                        }
                    }
            }
            // The label names the parent subscription, or the coupled pair, to activate; the
            // unlock icon marks the event as not yet available to this user.
            buttonText = messages?.formatString(
                R.string.activate_with_addon_name,
                activateDisplayName
            )

            setIcon(
                AppCompatResources.getDrawable(this.context, R.drawable.ic_open_lock_small_dark)
            )
        }
        // Set the button's invariant listener
        this.setOnClickListener {
            // Tracks the event that is actually played. It starts as the selected event and
            // becomes the corresponding live event for upcoming ones. If an upcoming event has no
            // corresponding live event, it stays null, so playback, LiveEventAction and
            // PlayerEvent are all skipped.
            var epgEvent: LiveEvent? = selectedEvent
            if (isNotLoggedIn(userStatus)) {
                // When the user is not logged in, take them directly to the Sign Up flow
                SignUpNavigator.INSTANCE.openSignUpIfAvailable(
                    this.context,
                    messages,
                    entitlementManager,
                    null,
                    null
                )
            } else {
                // Check if the user has the subscription of the addon
                if (SubscriptionLabels.isAddonAllowed(subscription.name, user)) {
                    if (selectedEvent.status == "upcoming") {
                        epgEvent = selectedEvent.correspondingLiveEvent
                        if (epgEvent != null) {
                            playLiveEvent(
                                contentPlayChecker,
                                playbackLauncher,
                                epgEvent
                            )
                            (activity as BaseActivity).forwardAction(LiveEventAction(epgEvent))
                        }
                    } else {
                        playLiveEvent(
                            contentPlayChecker,
                            playbackLauncher,
                            selectedEvent
                        )
                        (activity as BaseActivity).forwardAction(LiveEventAction(selectedEvent))
                    }
                    // PlayerEvent describes the played event: its type is "live" when its status
                    // equals LiveTab.LIVE.value, and "catchup" otherwise.
                    if (activity is BaseActivity && epgEvent != null) {
                        activity.forwardAction(
                            PlayerEvent(
                                if (epgEvent.status == LiveTab.LIVE.value) "live" else "catchup",
                                epgEvent.title,
                                epgEvent.liveStreamId?.toString(),
                                null,
                                epgEvent.parent_slug,
                                false,
                                epgEvent.child_slug,
                                "live",
                            )
                        )
                    }
                } else {
                    // Not entitled: the purchase starts for the parent subscription rather than
                    // the event's own, and the selected event is passed along as liveEvent. An
                    // EpgEventAction for the selected event is forwarded after the purchase
                    // starts.
                    val derivedSubscription = findParentSubscription(subscription, subscriptions)
                    SubscriptionViewHelper.createSubscriptionFlow(
                        activity,
                        sdk,
                        paymentService,
                        entitlementManager,
                        configProvider,
                        user,
                        addonActivator,
                        messages,
                        null,
                        subscriptions,
                        derivedSubscription,
                        null,
                        liveEvent = selectedEvent
                    ).startPurchase(derivedSubscription, false)
                    (activity as BaseActivity).forwardAction(EpgEventAction(selectedEvent))
                }
            }
            // Runs on every branch, so the prompt closes even when an upcoming event had no live
            // counterpart and nothing was played.
            dismiss()
        }
    }

    // The secondary button is always labelled for login and always starts login on click. It is
    // made visible here only for logged-out users; in every other case its visibility is whatever
    // the layout defines.
    cachedView.findViewById<RectangularButton>(R.id.buttonSecondary).apply {

        theme = ThemeFactory()
            .createDefaultTheme()
            .createIndicator(BaseTheme.IndicatorStyle.NEW_LINE_ALPHA)

        // Handle CTA button labels
        buttonText = messages?.getString(R.string.login)?.lowercase()?.capitalize()

        // Show the login button for logged-out users
        if (isNotLoggedIn(userStatus)) {
            this.visibility = View.VISIBLE
        }
        // Handle the button's invariant listener
        this.setOnClickListener {
            LoginNavigator.startLogin(this.context)
            dismiss()
        }
    }
}

/**
 * Does nothing when paymentService is null. No prompt appears when the response has no
 * subscriptions or none is named after the event's parent slug.
 */
fun checkSubscriptions(
    activity: Activity,
    sdk: SdkFacade?,
    userStatus: UserStatus?,
    paymentService: PaymentService?,
    epgManager: EntitlementManager?,
    configProvider: ConfigProvider?,
    user: User?,
    messages: MessagesContract?,
    selectedEvent: LiveEvent,
    contentPlayChecker: ContentPlayChecker?,
    playbackLauncher: PlaybackLauncher?,
    addonsValidationPresenter: AddonActivator
) {
    // The subscriptions are fetched for the entitlement manager's country. On failure the error is
    // shown instead of the prompt.
    paymentService?.fetchPaymentSubscriptionAsync(false, epgManager?.geolocation?.country, object : PaymentService.ResultCallback<PaymentSubscriptionResponse> {
        override fun onSuccess(subs: PaymentSubscriptionResponse) {
            val subscriptions = subs.subscriptions
            // find returns the first match, so if several subscriptions share the parent slug as
            // their name, the earliest in the list is used.
            subscriptions?.find {
                it.name == selectedEvent.parent_slug
            }?.let { subscription ->
                showDetailPrompt(
                    activity,
                    sdk,
                    userStatus,
                    paymentService,
                    epgManager,
                    configProvider,
                    user,
                    messages,
                    subscription,
                    subs.subscriptions!!,
                    selectedEvent,
                    contentPlayChecker,
                    playbackLauncher,
                    addonsValidationPresenter
                )
            }
        }

        override fun onFailure(error: FenvaTixError) {
            messages?.showError(error.message, null, false, -1)
        }
    })
}

/**
 * Only a live event gets a filled background and padding. Ended events show the catch-up label and
 * upcoming ones the up-next label. Any other status leaves the text view as inflated.
 */
private fun setStatusLabel(liveEvent: LiveEvent, textView: TextView, messages: MessagesContract?) {
    when (liveEvent.status) {
        "live" -> {
            textView.apply {
                this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.stz_error))
                this.setPadding(
                    this.resources.getDimensionPixelSize(R.dimen.margin_xxs),
                    this.resources.getDimensionPixelSize(R.dimen.margin_xxs),
                    this.resources.getDimensionPixelSize(R.dimen.margin_xxs),
                    this.resources.getDimensionPixelSize(R.dimen.margin_xxs)
                )
                this.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                text = messages?.getString(R.string.live)
            }
        }

        "ended" -> {
            textView.apply {
                this.setTextColor(ContextCompat.getColor(this.context, R.color.stz_cyan_shades))
                text = messages?.getString(R.string.catchup)
            }
        }

        "upcoming" -> {
            textView.apply {
                this.setTextColor(ContextCompat.getColor(this.context, R.color.stz_cyan_shades))
                text = messages?.getString(R.string.upnext)
            }
        }
    }
}

/**
 * Only the exact NOT_LOGGED_IN status counts, so a null status is treated as logged in everywhere
 * this check decides labels or actions.
 */
fun isNotLoggedIn(userStatus: UserStatus?) = userStatus == UserStatus.NOT_LOGGED_IN

/**
 * Resolves which event to play and swaps in the channel title for live events. It then asks
 * contentPlayChecker to check the player built by playbackLauncher. When casting is connected and
 * the event is not live, its corresponding live event is played instead; if that is null, the
 * function returns without playing.
 */
fun playLiveEvent(
    contentPlayChecker: ContentPlayChecker?,
    playbackLauncher: PlaybackLauncher?,
    epgEvent: LiveEvent
) {
    // While casting, a non-live event plays its corresponding live event
    val playbackEvent = when {
        playbackLauncher?.isCastConnected == true && epgEvent.status != "live" -> {
            epgEvent.correspondingLiveEvent
        }
        else -> epgEvent
    }
    playbackEvent ?: return
    val titleToPlay = when {
        // Live events are titled by their channel when a channel title exists; copy builds a new
        // event, so the caller's event keeps its own title.
        playbackEvent.status == "live" && playbackEvent.channelTitle != null -> {
            playbackEvent.copy(
                title = playbackEvent.channelTitle
            )
        }
        else -> {
            playbackEvent
        }
    }
    // When contentPlayChecker is null, the safe call skips the whole expression, including
    // createPlayer. Status "live" maps to the LIVE content type and every other status to MOVIE.
    // The addon slug falls back to a fixed default when parent_slug is null or empty.
    contentPlayChecker?.checkCanPlayContent(
        playbackLauncher!!.createPlayer(
            titleToPlay.liveStreamId?.toString() ?: "",
            titleToPlay.title,
            0,
            if (titleToPlay.status == "live")
                PlayerActivity.PlayerExtras.ContentType.LIVE else PlayerActivity.PlayerExtras.ContentType.MOVIE,
            0,
            0,
            null,
            "",
            liveEventToTitle(titleToPlay)
        ),
        null,
        if (titleToPlay.parent_slug.isNotNullOrEmpty()) titleToPlay.parent_slug else "starz",
        false
    )
}

/**
 * Builds a Title holding one Media that contains one MediaContent per stream, each given the
 * event's overall duration. For example, an event with two streams yields one Media with two
 * contents. A null stream list gives an empty content list, and a null stream id becomes the id
 * "0".
 */
private fun liveEventToTitle(liveEvent: LiveEvent): Title {
    val epgEventTitle = Title()
    epgEventTitle.id = (liveEvent.liveStreamId ?: 0L).toString()
    epgEventTitle.title = liveEvent.title
    epgEventTitle.addonContent = liveEvent.parent_slug

    val media = Media()
    val streams: MutableList<Media.MediaContent> = mutableListOf()
    liveEvent.streamingUrl?.forEach { mediaStream: MediaStream ->
        val mediaContent = Media.MediaContent()
        mediaContent.streamingUrl = mediaStream.url
        mediaContent.format = mediaStream.format
        mediaContent.setDuration(liveEvent.duration)
        mediaContent.assetTypes = mediaStream.assetTypes
        streams.add(mediaContent)
    }
    media.mediaContentList = streams

    epgEventTitle.media = mutableListOf(media)

    return epgEventTitle
}

