/*
 * Drives a title and player screen by loading titles and episodes from the catalog service and
 * passing them to the attached TitleView, turning playback positions into watch events and
 * analytics, and explaining a concurrency-limit stop with an upgrade or close dialog. Catalog
 * lookups are callback based and report back through the current view, which attachView can
 * replace at any time. The concurrency flow runs as a coroutine on the dispatcher's main scope and
 * joins two parallel billing lookups before building the dialog. Deduplication of watch milestones
 * lives in a caller-owned boolean array that must be passed back on every progress call.
 */
package player2

import account.service.PaymentService
import account.service.awaitBillingAccount
import account.service.awaitPaymentSubscription
import analytics.event.EventType
import analytics.event.PlayerMetric
import analytics.event.ScreenName
import analytics.event.UiAction
import android.content.DialogInterface
import app.analytics2.ContentViewEvent
import app.analytics2.GenreSearchEvent
import app.catalog2.CatalogService
import app.dialogs.MessagesContract
import app.errors.ErrorCategory
import app.errors.ErrorCode
import app.errors.ErrorFactory
import app.manager.UserApi
import app.manager.fetchAddonSubscriptions
import app.playback.TrackConstraints
import app.subscription.view.SubscriptionViewHelper
import com.lanlemex.shoq.R
import com.lanlemex.starz.StarzApplication
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.managers.concurrency.ConcurrencyLimit
import com.fenvatix.sdk.model.peg.EventTypesEnum
import com.fenvatix.sdk.model.peg.MediaDetailsActionsEnum
import com.fenvatix.sdk.model.peg.MediaDetailsValuesEnum
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.UserEvent
import com.fenvatix.sdk.model.peg.mediacatalog.Episode
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.utils.getPreferredPaymentMethod
import com.fenvatix.sdk.utils.isFenvatix
import entitlement.EntitlementManager
import firebase.AdManagerFactory
import app.config.FirebaseConfigManager
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import plans.PlanCancelEvent
import plans.PlanSwitchEvent
import store.DefaultStore
import store.Store
import metrics.PlayerMetricEvent
import mvp.BasePresenter2
import app.analytics.AnalyticsTracker

/**
 * Most dependencies are nullable and used through safe calls, so a missing one turns the matching
 * action into a no-op instead of failing; dispatcher defaults to DefaultStore and supplies the
 * coroutine scope used by showConcurrencyLimit.
 */
class PlayerPresenter(private var dialogManager: MessagesContract?,
                      private val firebaseConfigManager: FirebaseConfigManager,
                      private val contentRepository: CatalogService?,
                      private val billingRepository: PaymentService?,
                      private val geolocationProvider: EntitlementManager?,
                      private val eventTracker: UserApi?,
                      private var user: User?,
                      private var analyticsTracker: AnalyticsTracker?,
                      private var view: TitleView?,
                      private val dispatcher: Store = DefaultStore()) : BasePresenter2<TitleView>(view, dialogManager), PlayerView {

    override fun showLicenseDialog(seriesId: String, seasonNumber: String, episodeNumber: String,
                                   assetTypeList: ArrayList<CatalogService.StreamProfile>) {
        // The episode is shown only when it carries media; a result without media is reported as a
        // catalog no-media error instead of opening details.
        contentRepository?.getEpisode(false, seriesId, seasonNumber, episodeNumber, assetTypeList, object : CatalogService.Callback<Episode> {
            override fun onSuccess(episode: Episode) {
                if (episode.media != null) {
                    view?.showTitleDetails(episode)
                } else {
                    view?.showError(createNoMediaError())
                }
            }

            override fun onFailure(error: FenvaTixError) {
                // Failure is reported twice, once to the view and once through the presenter's own
                // showError.
                view?.showError(error)
                showError(error)
            }
        })
    }

    override fun showConcurrencyLimit(limit: ConcurrencyLimit?) {
        val name = limit?.subName
        val deactivated = limit?.limit
        // Without a dialog manager, a non-blank subscription name and a device count, no
        // explanation can be built, so the screen is closed at once.
        if (dialogManager == null || name == null
                || name.isBlank() || deactivated == null) {
            view?.finish()
        } else {
            dispatcher.mainScope().launch {
                // The subscription list and the current payment details are fetched concurrently
                // and only awaited below, so the two network calls overlap.
                val subsAsync = async {
                    billingRepository?.awaitPaymentSubscription(false,
                            geolocationProvider?.geolocation?.country)?.subscriptions
                }
                val accountAsync: Deferred<Pair<String?, Int?>> = async {
                    // Non-Fenvatix subscriptions read the carrier and parent plan id from the
                    // matching add-on subscription; Fenvatix ones use the billing account's first
                    // payment method and its parentPlanId. A missing source yields a pair of
                    // nulls.
                    if (!isFenvatix(name)) {
                        val addonSubscriptions = eventTracker?.fetchAddonSubscriptions()
                                ?: return@async Pair(null, null)
                        val addon = addonSubscriptions.find { it.subscriptionName == name }
                        Pair(addon?.paymentMethod?.paymentMethodParams?.carrier,
                                addon?.paymentMethod?.paymentMethodParams?.parentPlanId)
                    } else {
                        val acc = billingRepository?.awaitBillingAccount()
                                ?: return@async Pair(null, null)
                        val pm = acc.paymentMethods?.firstOrNull()?.paymentMethod
                        Pair(pm, acc.parentPlanId)
                    }
                }

                val subscriptionsList = subsAsync.await()
                val (usedPaymentMethodsName, usedPaymentMethodPlanID) = accountAsync.await()

                // Each lookup narrows the previous one: subscription by name, then its payment
                // method by the name found above, then that method's plan by id; a miss anywhere
                // leaves the later values null.
                val subscription = subscriptionsList?.find { it.name == name }
                val usedPaymentMethod = subscription?.paymentMethods?.find { it.name == usedPaymentMethodsName }
                val usedPaymentPlan = usedPaymentMethod?.paymentPlans?.find { it.id == usedPaymentMethodPlanID }


                // Returning here leaves the screen as it is, without finishing or hiding loading.
                if (dialogManager == null || subscription == null) {
                    return@launch
                }

                val preferredPaymentMethod = getPreferredPaymentMethod(subscription) ?: return@launch

                val isSameVendor = usedPaymentMethodsName == preferredPaymentMethod.name
                // A missing plan id is checked as 0.
                val isNotInterrupted = SubscriptionViewHelper.isMethodAvailable(preferredPaymentMethod, usedPaymentMethodPlanID
                ?: 0)

                // The header is chosen by the device count: 1 and 2 have their own strings, and
                // any other value, for example 3, uses the plural header; the body text is the
                // same in every case.
                val (titleId, message) = when (deactivated) {
                    1 -> Pair(R.string.concurrency_error_1_device_header, R.string.concurrency_error_body)
                    2 -> Pair(R.string.concurrency_error_2_devices_header, R.string.concurrency_error_body)
                    else -> Pair(R.string.concurrency_error_2_plus_devices_header, R.string.concurrency_error_body)
                }

                val rm = dialogManager

                val title = rm?.formatString(titleId, deactivated.toString())
                // When the vendor matches but the preferred method is not available for the
                // current plan, both the message and the confirm label are empty strings, so only
                // the close action carries text.
                val messageToShow = rm?.run { if (isSameVendor && !isNotInterrupted) "" else getString(message) }
                        ?: ""
                val confirmButon = if (isSameVendor && !isNotInterrupted) "" else rm?.getString(R.string.upgrade)
                val cancelButon = rm?.getString(R.string.close)
                rm?.displayConfirmVerticalCTA(title, messageToShow, {
                    // Confirming with a different payment vendor shows an info dialog whose
                    // dismissal finishes the view; with the same vendor the subscription choices
                    // are shown. Both paths record a plan switch event with the current plan name,
                    // which may be null.
                    if (!isSameVendor) {
                        rm.displayInfo(null, rm.getString(R.string.switch_plan_different_mop_error), { view?.finish() }, -1)
                        view?.hideLoading()
                    } else {
                        view?.showSubscriptions(subscription, subscriptionsList)
                        view?.hideLoading()
                    }
                    analyticsTracker?.trackEvent(PlanSwitchEvent(subscription.name, usedPaymentPlan?.planName))
                }, {
                    // Cancelling always closes the player and records a plan cancel event.
                    view?.hideLoading()
                    view?.finish()
                    analyticsTracker?.trackEvent(PlanCancelEvent(subscription.name, usedPaymentPlan?.planName))
                }, confirmButon, cancelButon, false)
            }
        }
    }

    private fun createNoMediaError(): FenvaTixError {
        return FenvaTixError(ErrorFactory.create(ErrorCategory.MEDIACATALOG, ErrorCode.ERROR_MEDIACATALOG_NO_MEDIA))
    }

    /**
     * Takes everything after the "episodes/" marker, so ".../seasons/3/episodes/12" gives "12";
     * callers check that the result parses as an integer.
     */
    private fun extractEpisodeId(url: String): String? {
        val startIndx = url.indexOf("episodes/") + 9
        return try {
            url.substring(startIndx)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fetches the current episode only to follow its nextEpisodeLink, then loads the next episode
     * through loadEpisodeDetails as a second request.
     */
    override fun showPlaybackOptions(seriesId: String, seasonNumber: String, episodeNumber: String,
                                     assetTypeList: ArrayList<CatalogService.StreamProfile>) {
        contentRepository?.getEpisode(false, seriesId, seasonNumber, episodeNumber, assetTypeList, object : CatalogService.Callback<Episode> {
            override fun onSuccess(episode: Episode?) {
                if (episode != null && episode.nextEpisodeLink != null && episode.nextEpisodeLink.isNotEmpty()) {
                    if (episode.media != null) {
                        val seasondId = extractSeasonId(episode.nextEpisodeLink)
                        val episodeId = extractEpisodeId(episode.nextEpisodeLink)
                        // Both ids must be numeric before the second request is made; otherwise,
                        // as on a missing link or a failed fetch, the view is told to show
                        // loading.
                        if (seasondId != null && seasondId.toIntOrNull() != null && episodeId != null && episodeId.toIntOrNull() != null) {
                            loadEpisodeDetails(seriesId, seasondId, episodeId, assetTypeList)
                        } else {
                            view?.showLoading()
                        }
                    } else {
                        view?.showError(createNoMediaError())
                    }
                } else {
                    view?.showLoading()
                }
            }

            override fun onFailure(error: FenvaTixError) {
                view?.showLoading()
            }
        })
    }

    /**
     * The ids here come from the next-episode link, so the episode passed to showEpisode is the
     * following one, not the one first requested.
     */
    private fun loadEpisodeDetails(seriesId: String, seasondId: String?, episodeId: String?,
                                   assetTypeList: ArrayList<CatalogService.StreamProfile>) {
        contentRepository?.getEpisode(false, seriesId, seasondId, episodeId, assetTypeList, object : CatalogService.Callback<Episode> {
            override fun onSuccess(episode: Episode) {
                view?.showEpisode(episode)
            }

            override fun onFailure(error: FenvaTixError) {
                view?.showLoading()
            }
        })
    }

    /**
     * Integer division truncates, so position 449 of duration 1800 gives 24 and 450 gives 25; a
     * null position or a duration of zero or less gives 0.
     */
    open fun calculateWatchPercent(position: Int?, duration: Int?): Int {
        var value = 0
        if (duration != null && duration > 0
                && position != null) {
            value = position * 100 / duration
        }
        return value
    }


    /**
     * eventPercent is owned by the caller and must hold at least five flags; indices 0 to 4 stand
     * for the 0, 25, 50, 75 and 90 percent milestones, so each is sent once per pass.
     */
    override fun sendUserEvent(
        moduleId: String,
        position: Int?,
        isStopped: Boolean,
        duration: Int?,
        mediaId: String?,
        eventPercent: BooleanArray,
        parentId: String?
    ) {

        val watchPercent: Int = calculateWatchPercent(position, duration)
        //if the user exit on player
        if (isStopped) {
                // Sent as a fraction, so 37 becomes "0.37". String.format uses Locale.US,
                // so the decimal separator is always a dot.
                val percent = String.format(Locale.US, "%.2f",  (watchPercent / 100.0).toFloat())
                sendWatchEvent(moduleId, mediaId, parentId, percent, MediaDetailsActionsEnum.STOP.toString())

        } else { //if we watch the asset
            //and we have a watch percent
            when (watchPercent) {
                //and the watch percent is 0%
                0 -> {
                    if (!eventPercent[0]) {
                        sendWatchEvent(moduleId, mediaId, parentId, MediaDetailsValuesEnum.PERCENT_0.toString(), MediaDetailsActionsEnum.WATCH.toString())
                        eventPercent[0] = true
                    }
                }
                //and the watch percent is 25%
                25 -> {
                    if (!eventPercent[1]) {
                        sendWatchEvent(moduleId, mediaId, parentId, MediaDetailsValuesEnum.PERCENT_25.toString(), MediaDetailsActionsEnum.WATCH.toString())
                        eventPercent[1] = true
                    }
                }
                //and the watch percent is 50%
                50 -> {
                    if (!eventPercent[2]) {
                        sendWatchEvent(moduleId, mediaId, parentId, MediaDetailsValuesEnum.PERCENT_50.toString(), MediaDetailsActionsEnum.WATCH.toString())
                        eventPercent[2] = true
                    }
                }
                //and the watch percent is 75%
                75 -> {
                    if (!eventPercent[3]) {
                        sendWatchEvent(moduleId, mediaId, parentId, MediaDetailsValuesEnum.PERCENT_75.toString(), MediaDetailsActionsEnum.WATCH.toString())
                        eventPercent[3] = true
                    }
                }
                //and the watch percent is 90%
                90 -> {
                    if (!eventPercent[4]) {
                        sendWatchEvent(moduleId, mediaId, parentId, MediaDetailsValuesEnum.PERCENT_90.toString(), MediaDetailsActionsEnum.WATCH.toString())
                        eventPercent[4] = true
                    }
                }
                //and the watch percent is 100%
                100 -> {
                    // Reaching 100 clears every flag, letting the milestones fire again if the
                    // content is replayed from the start.
                    Arrays.fill(eventPercent, false)
                }
            }
        }
    }

    /**
     * Returns the text between "seasons/" and "/episodes", so ".../seasons/3/episodes/12" gives
     * "3"; if "/episodes" is absent the end index is -1, substring throws, and null is returned.
     */
    private fun extractSeasonId(url: String): String? {
        val startIndx = url.indexOf("seasons/") + 8
        val endIndx = url.indexOf("/episodes")
        return try {
            url.substring(startIndx, endIndx)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds a media-watch user event from the given ids, value and action, and sends it only
     * while a user is set, with no completion callback.
     */
    private fun sendWatchEvent(moduleId: String?, mediaId: String?, parentId: String?,
                               value: String?, action: String?) {
        val userEvent = UserEvent()
        userEvent.type = EventTypesEnum.MEDIA_WATCH.toString()
        userEvent.action = action
        userEvent.mediaId = mediaId
        userEvent.parentId = parentId
        userEvent.moduleId = moduleId
        userEvent.value = value
        if (hasUser()) {
            eventTracker?.sendUserEvent(userEvent, null)
        }
    }

    override fun getPlaybackTracker(): TrackConstraints {
        // A new factory is created on each call from the current remote configuration.
        return AdManagerFactory(firebaseConfigManager).create()
    }

    /**
     * Maps the exact 25, 50 and 75 percent positions to a UI action and player metric pair; any
     * other value, including 90 and 100, sends nothing, and unlike sendUserEvent nothing here
     * stops a repeated percentage from being sent again.
     */
    override fun showPinDialog(position: Int?, duration: Int?, contentId: String?) { // TODO: Refactor this to handle events and metrics together
        val watchPercent: Int = calculateWatchPercent(position, duration)

        var action: UiAction? = null
        var metric: PlayerMetric? = null
        when (watchPercent) {
            75 -> {
                action = UiAction.player_75_percent
                metric = PlayerMetric.player_metric_75_percent
            }
            50 -> {
                action = UiAction.player_50_percent
                metric = PlayerMetric.player_metric_50_percent
            }
            25 -> {
                action = UiAction.player_25_percent
                metric = PlayerMetric.player_metric_25_percent
            }
        }
        // metric is always assigned together with action, so it is set whenever action is. This
        // event goes to the application-wide SDK analytics, not the injected analyticsTracker, and
        // each link in that chain is asserted non-null.
        if (action != null) {
            StarzApplication.getAppContext()!!.sdk!!.analytics!!.trackEvent(
                PlayerMetricEvent(
                    ScreenName.player.name,
                    action.action,
                    contentId,
                    metric!!.indexMetric.toString(),
                    1,
                    EventType.CUSTOM
                )
            )
        }
    }


    override fun attachView(view: TitleView) {
        // Replaces the view that every later callback reports to; callbacks still pending when it
        // changes will reach the new view.
        this.view = view
    }

    override fun showErrorMessage(
            message: Any?,
            listener: DialogInterface.OnDismissListener?,
            dismissible: Boolean
    ) {
        // The base showError receives the inverse of dismissible as its third argument, along with
        // -1 as its last one.
        showError(message, listener, !dismissible, -1)
    }

    override fun showRentalExpired(
        genre: String,
        contentId: String?,
        firebaseId: String?,
        cardPosition: Long?,
        searchQuery: String?
    ) {
        // Only records a genre search analytics event built from the arguments; no dialog is
        // opened here.
        analyticsTracker?.trackEvent(GenreSearchEvent(genre, contentId, firebaseId, cardPosition, searchQuery))
    }

    override fun showAssetTypes(titleId: String, assetTypeList: ArrayList<CatalogService.StreamProfile>) {
        // Same pattern as showLicenseDialog, but for a whole title looked up by id.
        contentRepository?.getTitle(false, titleId, assetTypeList, object : CatalogService.Callback<Title> {
            override fun onSuccess(title: Title) {
                if (title.media != null) {
                    view?.showTitleDetails(title)
                } else {
                    view?.showError(createNoMediaError())
                }
            }

            override fun onFailure(error: FenvaTixError) {
                view?.showError(error)
                showError(error)
            }
        })
    }

    /**
     * The getters below expose constructor dependencies unchanged, null included.
     */
    fun getAnalyticsTracker(): AnalyticsTracker? {
        return analyticsTracker
    }

    fun getBillingRepository(): PaymentService? {
        return billingRepository
    }

    fun getGeolocationProvider(): EntitlementManager? {
        return geolocationProvider
    }

    fun getDialogManager(): MessagesContract? {
        return dialogManager
    }

    override fun showTitleError(titleId: String) {
        // Requests titles by tag using titleId as the tag, with 1 and true as further arguments;
        // only the first returned title is shown, and an empty list just hides loading.
        contentRepository?.getTitlesByTag(titleId,1,null, true, object : CatalogService.Callback<List<Title>> {
            override fun onSuccess(recommendationTitles: List<Title>) {
                view?.hideLoading()
                if(recommendationTitles.isNotEmpty()){
                    view?.showTitle(recommendationTitles[0])

                }
            }

            override fun onFailure(error: FenvaTixError?) {
                //nothing to do, hide loading and continue
                view?.hideLoading()
            }
        })
    }

    override fun showPurchaseDialog(
        contentTitle: String?,
        contentId: String?,
        firebaseId: String?,
        cardPosition: Long?,
        searchStatus: String?,
        searchQuery: Long?
    ) {
      // Only records a content view analytics event; no dialog is shown.
      analyticsTracker?.trackEvent(ContentViewEvent(contentTitle, contentId, firebaseId, cardPosition, searchStatus, searchQuery))
    }

    fun getEventTracker(): UserApi? {
        return eventTracker
    }

    override fun getView(): TitleView? {
        return view
    }

    fun hasUser(): Boolean {
        // user is set only through the constructor, so this answer stays fixed for the presenter's
        // lifetime and decides whether sendWatchEvent sends anything.
        return user != null
    }

    override fun showModule(type: AbstractModule.MODULE_TYPE) {
        // The module type is ignored; every call just resets the catalog service.
        contentRepository?.reset()
    }
}
