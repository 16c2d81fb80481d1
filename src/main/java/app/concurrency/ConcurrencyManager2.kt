package app.concurrency

import android.content.Context
import android.provider.Settings
import app.config.ConfigManager
import app.coroutine.CoroutineScopeProvider
import app.coroutine.CoroutineScopes
import app.manager.MediaListManager
import app.manager.UserApi
import app.sdk.core.ErrorTracker
import app.sdk.core.ManagerListener
import account.service.PaymentService
import account.service.awaitPaymentSubscription
import account.service2.ConcurrencyChecker
import entitlement.EntitlementManager
import com.fenvatix.sdk.managers.concurrency.ConcurrencyCheck
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.billing.PaymentPlan
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.model.peg.mediacatalog.Episode
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.utils.DeviceUtils
import com.fenvatix.sdk.utils.StringUtils
import com.fenvatix.sdk.utils.getActivePlan
import com.fenvatix.sdk.utils.getAddonName
import com.fenvatix.sdk.utils.hasActiveSubscription
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Coordinates heartbeat-based concurrency tracking for title playback.
 *
 * Main Responsibilities:
 *
 * - Schedules periodic heartbeat reporting to [MediaListManager] once a title is locked
 * - Stops the heartbeat reporting when the title is unlocked
 * - When a lock fails for live content and concurrency V2 is enabled, resolves the
 *   concurrency limit from the active plan and compares it with the number of streams
 *   playing under the matching subscriptions (following parent subscriptions where active)
 */
class ConcurrencyManager2(
    private val context: Context?,
    private val mediaListManager: MediaListManager,
    private val configManager: ConfigManager,
    private val entitlementManager: EntitlementManager,
    private val billingManager: PaymentService,
    private val userManager: UserApi,
    private val dataProvider: ConcurrencyChecker,
    eventListener: ManagerListener
) : ErrorTracker(eventListener, ManagerListener.ManagerType.ConcurrencyManagerV2), TitleLockListener {

    private var timer: Timer? = null
    private val tracker: CoroutineScopeProvider = CoroutineScopes()

    init {
        notifyManager(ManagerListener.ManagerEvent.INIT, null)
    }

    /**
     * Builds a full list of active subscription names for a given payment subscription.
     *
     * This method handles:
     * - Direct subscription names
     * - Optional included subnames from `subscriptionIncludes`
     * - Returns a consolidated list used for concurrency checks
     *
     * @param sub The payment subscription to inspect
     * @return A list of active subscription names, or null if sub is null
     */
    private fun buildSubscriptionNames(sub: PaymentSubscriptionV10?): ArrayList<String>? {
        if (sub == null) return null

        val resultSubList: ArrayList<String> = arrayListOf(sub.name)
        val includeSubNames = sub.configuration?.subscriptionIncludes

        if (includeSubNames != null) {
            // The includes string is split on commas only, with no trimming. For example, "a,b"
            // gives [name, "a", "b"]. Names must match package subNames exactly to be counted.
            resultSubList.addAll(includeSubNames.split(","))
        }
        return resultSubList
    }

    private class HeartbeatTask(
        private val title: Title?,
        private val live: Boolean,
        private val owner: ConcurrencyManager2,
        private val position: TimestampProvider?
    ) : TimerTask() {

        private fun reportHeartbeat(title: Title?) {
            if (title == null) return
            // This is re-evaluated on every tick. VOD always reports, while live reports only
            // while concurrency V2 is enabled.
            if (!live || owner.configManager.isConcurrencyV2Enabled()) {
                val heartbeat = owner.createHeartbeat(title, live, position)
                owner.mediaListManager.sendHeartbeat(heartbeat, null)
            }
        }

        override fun run() {
            reportHeartbeat(title)
        }
    }

    /**
     * Cancelling stops future runs, and purge drops the cancelled task. Setting the field to null
     * lets the next onLockResult start a fresh timer.
     */
    override fun onUnlocked() {
        timer?.apply {
            cancel()
            purge()
            timer = null
        }
    }

    /**
     * This method is called when a title has been successfully locked.
     * If no heartbeat timer is running yet, it starts a heartbeat task for the given title.
     * The heartbeat task periodically sends heartbeat messages to confirm active playback.
     *
     * @param title The title that has been successfully locked.
     * @param live A boolean indicating whether the title is currently live or not.
     * @param position The current position of the title (used to track playback progress).
     */
    override fun onLockResult(title: Title?, live: Boolean, position: TimestampProvider?) {
        // Only one heartbeat timer runs at a time. Later lock results are ignored until onUnlocked
        // clears it, so the first title, live flag and position provider stay in use.
        if (timer == null) {
            val heartbeat = HeartbeatTask(title, live, this, position)
            val delay = TimeUnit.SECONDS.toMillis(5)

            // The configured interval is in seconds, so 30 becomes 30000 ms. Without a configured
            // value it defaults to one minute (60000 ms). The first beat fires 5 s after locking.
            val period =
                configManager.getHeartbeatIntervalSeconds()?.let {
                    TimeUnit.SECONDS.toMillis(it)
                } ?: TimeUnit.MINUTES.toMillis(1)

            timer = Timer().apply {
                schedule(heartbeat, delay, period)
            }
        }
    }
    /**
     * This method is called when locking a title has failed.
     * The method decides on the concurrency limit for the assets and checks the playing packages and their names to determine if concurrency check succeeded or not.
     * This also checks for parent resolution (mapping a child subscription to its parent subscription for accurate concurrency count)
     *
     * @param title The title for which the lock failed.
     * @param live A boolean indicating whether the title is live or VOD.
     * @param callback The callback to notify the result of the lock failure, and any further actions.
     */
    override fun onLockFailure(title: Title?, live: Boolean, callback: ResultCallback) {
        if (live && configManager.isConcurrencyV2Enabled()) {

            // The result comes back later from this coroutine, after onLockFailure has returned,
            // so callers must not expect the callback to run synchronously.
            tracker.mainScope().launch {
                // 1. Parallel fetch subscription + plan
                val addonContent: String = getAddonName(title)
                var subscription: PaymentSubscriptionResponse? = null
                var plan: PaymentPlan? = null
                // Both lookups run at the same time, and both must finish before the limit is
                // read. Each async block writes its result into the local var.
                awaitAll(
                    async { subscription = fetchSubscriptionResponse() },
                    async { plan = getActivePlan(addonContent, billingManager, userManager) }
                )
                val limit = plan?.concurrency

                // If there is no plan or the plan has no concurrency value, playback is allowed
                // and the limit is reported as Int.MAX_VALUE.
                if (limit == null) {
                    callback.onResult(true, addonContent, Int.MAX_VALUE)
                    return@launch
                }

                // 2. Fetch concurrency details + resolve package
                val concurrencyResult = dataProvider.checkConcurrency(androidId)
                // Resolution starts from the title's addon name and may climb to an active parent
                // subscription.
                val selectedSubscription = resolveSubscription(addonContent, subscription)

                val existingLocks = countPlayingStreams(
                    concurrencyResult,
                    buildSubscriptionNames(selectedSubscription)
                )
                // A lock succeeds only if one more stream still fits. With a limit of 2, one
                // stream already playing passes (2 > 1), but two playing fails (2 > 2 is false).
                val success = limit > existingLocks
                // The resolved subscription's name is reported when one exists. Otherwise the
                // addon name is reported.
                val contentProvider = selectedSubscription?.name ?: addonContent

                callback.onResult(success, contentProvider, limit)
            }

        } else {
            // Non-live content, or concurrency V2 being disabled, is always allowed with no limit.
            callback.onResult(true, title?.addonContent.orEmpty(), Int.MAX_VALUE)
        }
    }

    /**
     * Creates a heartbeat object for the given title.
     *
     * This helper is used to prepare heartbeat information that will be sent
     * to the backend for tracking playback activity.
     *
     * @param title The current title being played.
     * @param live Whether the title is live.
     * @param positionProvider Provides current playback position for VOD content.
     * @return A fully populated Heartbeat instance.
     */
    private fun createHeartbeat(
        title: Title,
        live: Boolean,
        positionProvider: TimestampProvider?
    ): MediaList.Item.Heartbeat {
        val heartbeat = MediaList.Item.Heartbeat()

        heartbeat.mediaId = title.id
        // Playback time in seconds; zero for live content or when the position is unknown
        val playbackTime: Long = if (!live && positionProvider != null) {
            (positionProvider.timestamp?.toLong() ?: 0L) / TimeUnit.SECONDS.toMillis(1)
        } else {
            0L
        }
        heartbeat.playbackTime = playbackTime.toString()
        heartbeat.moduleId = ""
        heartbeat.pageLink = ""
        if (title is Episode) {
            heartbeat.seriesId = title.seriesId
            heartbeat.seasonNumber = title.tvSeasonNumber.toString()
            heartbeat.episodeNumber = title.tvSeasonEpisodeNumber.toString()
        }
        heartbeat.isLive = live

        if (context != null && DeviceUtils.isTv(context)) {
            heartbeat.origin = "androidtv"
        }

        // Origin is set only on TV devices. Otherwise deviceType copies whatever origin the new
        // Heartbeat already holds.
        heartbeat.setDeviceType(heartbeat.origin)
        heartbeat.sessID = androidId
        // A fixed fallback name is used when the title has no addon content.
        heartbeat.subscriptionName =
            if (StringUtils.hasValue(title.addonContent)) title.addonContent else "fenvatix"

        return heartbeat
    }

    /**
     * Resolves the correct subscription using parent-child mapping if available.
     *
     * This method traverses parent references if defined in the child subscription's
     * configuration and returns the topmost active subscription.
     *
     * @param startKey The starting subscription key
     * @param subscriptionResponse The full subscription response
     * @return The resolved payment subscription
     */
    private fun resolveSubscription(
        startKey: String,
        subscriptionResponse: PaymentSubscriptionResponse?
    ): PaymentSubscriptionV10? {
        // Returns null when there is no response or the start key has no subscription in it.
        var current = subscriptionResponse?.getSubscription(startKey) ?: return null
        var parentKey = current?.configuration?.parentSubscription

        // A parent is followed only when its key is non-blank, it appears in the same response,
        // and the user holds it as active. Otherwise the current subscription is returned, so
        // resolution stops at the first inactive or missing parent.
        return if (!parentKey.isNullOrBlank() &&
            subscriptionResponse?.getSubscription(parentKey) != null &&
            hasActiveSubscription(parentKey, dataProvider.getUser())
        ) {
            resolveSubscription(parentKey, subscriptionResponse)
        } else {
            current
        }
    }

    /**
     * Returns the count of streams currently being played across all packages that match the target subscription names.
     * This method filters the list of packages from the ConcurrencyCheck object and aggregates the `playingCount` property
     * for packages whose `subName` matches any entry in the provided list of target subscription names.
     *
     * @param resp The ConcurrencyCheck object containing package information.
     * @param subNames The list of subscription names to filter the packages by.
     * @return The total count of active streams for the specified subscription names.
     */
    private fun countPlayingStreams(
        resp: ConcurrencyCheck?,
        subNames: ArrayList<String>?
    ): Int {
        // A missing response or package list counts as zero playing streams.
        return resp?.getPackages()?.sumOf { pkg ->
            // Extract the subscription name, or treat it as empty if missing
            val pkgSubName = pkg?.subName ?: ""
            // Only packages whose subName is in the list are counted. A null list contributes
            // nothing.
            if (subNames != null && subNames.contains(pkgSubName)) {
                pkg?.playingCount?.toInt() ?: 0
            } else 0}
            ?: 0
    }

    /**
     * Fetches the user's payment subscriptions for the current geolocation country.
     */
    private suspend fun fetchSubscriptionResponse(): PaymentSubscriptionResponse? =
        awaitPaymentSubscription(
            paymentMgr = billingManager,
            includesDynamicGroups = false,
            countryId = entitlementManager.geolocation.country
        )

    /**
     * Returns a unique identifier for the current device, used as the session id.
     */
    private val androidId
        get() = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
}
