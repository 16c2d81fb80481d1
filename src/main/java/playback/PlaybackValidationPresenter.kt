/*
 * Decides whether a title may start playing by running a chain of checks and reporting each
 * outcome to the PurchaseFlowListener view, which gets showLoading first and then
 * onContentChecked, an error, a message, a cancel or an upsell callback. checkCanPlayContent runs
 * the full chain: network, DRM capability, login state and provider entitlement, then an optional
 * plan lookup on the main coroutine scope that decides whether the current form factor may play.
 * Allowed paths end in checkGeoAndStart, which checks geolocation and then initialises DRM, so the
 * view hears success only from the DRM callback. showPlayError and onCheckComplete are shorter
 * entry points that reuse the subscription-date and device checks.
 */
package playback

import account.service.PaymentService
import account.service.awaitPaymentMethodsForUser
import app.launch.Launchable
import addon.validation.AddonActivator
import app.config.ConfigProvider
import app.coroutine.CoroutineScopes
import app.dialogs.MessagesContract
import app.error.ReportSubmitter
import app.errors.ErrorCategory
import app.manager.UserApi
import app.network.NetworkStatus
import app.prefs.SubscriptionDetailsStore
import app.prefs.SubscriptionStore
import app.util2.TabletDetector
import app.util2.SettingsKt.passThroughInt
import mvp.BasePresenter2
import com.lanlemex.shoq.R
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.managers.chromecast.ChromecastPlayer
import com.fenvatix.sdk.model.peg.billing.PaymentPlan
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.utils.getActivePlanId
import com.fenvatix.sdk.utils.getPreferredPaymentMethod
import com.fenvatix.sdk.utils.getSubscriptions
import com.fenvatix.sdk.utils.isNotNullOrEmpty as hasValue
import com.fenvatix.sdk.utils.isNbaSubscription
import com.fenvatix.sdk.utils.resolveEffectiveSubscription
import entitlement.DrmManager
import entitlement.EntitlementManager
import location.GeoLocationChecker
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.json.JSONObject
import reporting.Reporter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The payment, entitlement and user services are needed by checkCanPlayContent; if any of them is
 * null, it hides the loading indicator and stops without a message.
 */
class PlaybackValidationPresenter(
    navigator: MessagesContract?,
    private var subscriptionState: UserApi.UserStatus?,
    private var playbackRules: ConfigProvider?,
    private var offlineLicenseManager: DrmManager?,
    private var concurrencyManager: NetworkStatus?,
    private var geoblockingProvider: GeoLocationChecker,
    private var subscriptionInfo: SubscriptionDetailsStore?,
    private var paymentRepository: PaymentService?,
    private var userSession: UserApi?,
    private var analyticsTracker: ReportSubmitter?,
    private var castManager: ChromecastPlayer?,
    private var view: PurchaseFlowListener?,
    private var userRepository: AddonActivator?,
    private var addonSubscriptionManager: SubscriptionStore? = null,
    private var contentInfo: EntitlementManager? = null
) : BasePresenter2<PurchaseFlowListener>(view, navigator), ContentPlayChecker {

    /**
     * While false, isDeviceSupported requires Widevine support and subscription-end events go to
     * analytics; when true, Widevine is not required and those events are not sent.
     */
    private var isRooted = false

    override fun checkCanPlayContent(
        clickAction: Launchable,
        movieId: String?,
        movieProvider: String?,
        requiresGeoCheck: Boolean
    ) {
        view?.showLoading()
        // Each failed check hides the loading indicator and shows its own error, so the caller
        // only needs to return.
        if (!isConcurrencyOk()) return

        if (!isDeviceSupported()) return

        // A logged-out user gets onCancel rather than an error message.
        if (isNotLoggedIn()) {
            view?.hideLoading()
            view?.onCancel()
            return
        }

        // Skipped when requiresGeoCheck is true or the id is an NBA subscription. Otherwise a
        // title with no provider needs an ACTIVE user, and a title with a provider is refused
        // whenever movieId is non-empty and not "starz". For example, provider "x" with movieId
        // "abc" leads to onMessage("x").
        if (!requiresGeoCheck && !movieId.isNbaSubscription() &&
            (!movieProvider.hasValue() && !isActiveUser() || movieProvider.hasValue() && isOtherProvider(movieId))
        ) {
            view?.hideLoading()
            view?.onMessage(movieProvider)
            return
        }

        // An empty provider falls back to "fenvatix" for the plan and subscription lookups.
        val provider = if (movieProvider.hasValue()) movieProvider else "fenvatix"

        // These three services are used inside the coroutine; a null one ends the check silently
        // after hiding the loading indicator.
        val paymentService = paymentRepository ?: run { view?.hideLoading(); return }
        val session = contentInfo ?: run { view?.hideLoading(); return }
        val manager = userSession ?: run { view?.hideLoading(); return }

        CoroutineScopes().mainScope().launch {
            // These are written from the async blocks and stay null when playback limitations are
            // disabled.
            var subscriptions: List<PaymentSubscriptionV10>? = null
            var accountId: Int? = null
            var method: PaymentMethodV10? = null
            var plan: PaymentPlan? = null

            // Plan limitations are only looked up when the feature is enabled
            if (playbackRules?.arePlaybackLimitationsEnabled() == true) {
                // Subscriptions and the active plan id are fetched in parallel, and both must
                // finish before the id is used below.
                awaitAll(
                    async { subscriptions = getSubscriptions(paymentService, session) },
                    async { accountId = getActivePlanId(provider ?: "", paymentService, manager) }
                )
                // Only the first payment method and its first plan are considered; with no plan
                // id, both stay null.
                accountId?.let { id ->
                    async {
                        method = paymentService.awaitPaymentMethodsForUser(id.toString())
                            ?.paymentMethods
                            ?.firstOrNull()
                        plan = method?.paymentPlans?.firstOrNull()
                    }.await()
                }
            }

            val castConnected = castManager?.isConnected() == true

            // A null plan compares as != false, so without a plan every device type is allowed;
            // with limitations disabled, the code always reaches checkGeoAndStart.
            // requiresGeoCheck is passed on as silentSettingsErrors.
            when {
                castConnected && plan?.isCastSupported() != false -> checkGeoAndStart(clickAction, requiresGeoCheck)
                !castConnected && TabletDetector.INSTANCE.isTablet() && plan?.isTabletSupported() != false -> checkGeoAndStart(clickAction, requiresGeoCheck)
                !castConnected && !TabletDetector.INSTANCE.isTablet() && plan?.isMobileSupported() != false -> checkGeoAndStart(clickAction, requiresGeoCheck)
                else -> {
                    view?.hideLoading()
                    // The defaults describe an unsupported phone or tablet; the cast strings
                    // replace them when a cast session is active.
                    var titleRes = R.string.upsupported_devices_title
                    var bodyRes = R.string.upsupported_devices_body
                    if (castConnected) {
                        titleRes = R.string.upsupported_cast_title
                        bodyRes = R.string.upsupported_cast_body
                    }
                    // If no effective subscription resolves, nothing more is shown after the
                    // loading indicator is hidden. The last argument says whether the looked-up
                    // payment method matches, by name, the preferred method of the subscription
                    // named after the provider.
                    val user = resolveEffectiveSubscription(provider, subscriptions, manager.getCurrentUser())
                    user?.let {
                        val subscription = subscriptions?.find { sub -> sub.name == provider }
                        view?.onSubscriptionSelected(
                            it,
                            plan,
                            navigator?.formatString(
                                titleRes,
                                navigator?.getString(if (TabletDetector.INSTANCE.isTablet()) R.string.tablet else R.string.phone) ?: ""
                            ) ?: "",
                            navigator?.getString(bodyRes) ?: "",
                            method != null && method?.name == getPreferredPaymentMethod(subscription)?.name
                        )
                    }
                }
            }
        }
    }

    /**
     * Finds the addon by case-insensitive subscription name. Returns false without showing
     * anything when the provider is empty, no addon list exists, no addon matches or the match has
     * no billing date; only an expired addon shows the subscription-end error.
     */
    private fun isAddonActive(addonProvider: String?): Boolean {
        if (!addonProvider.isNullOrEmpty()) {
            addonSubscriptionManager?.addonSubscriptions?.let { addons ->
                val addon = addons.find { it.subscriptionName.equals(addonProvider, true) }
                addon?.let { item ->
                    if (item.nextBillingDate == null) return false
                    val currentDate = Date()
                    // The date parses to midnight of that day in the default time zone, so adding
                    // one day keeps access for the whole billing day: billed on day D, it expires
                    // once the clock passes midnight at the start of D+1.
                    val nextDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        .parse(item.nextBillingDate)
                    // One day of grace after the billing date
                    val calendar = Calendar.getInstance()
                    calendar.time = nextDate
                    calendar.add(Calendar.DATE, 1)
                    val nextDateWithGracePeriod = calendar.time
                    if (currentDate.after(nextDateWithGracePeriod)) {
                        view?.hideLoading()
                        showError(R.string.offline_playback_subs_end)
                        if (!isRooted) {
                            trackSubscriptionEnd(
                                currentDate.toString(),
                                nextDateWithGracePeriod?.toString() ?: "null"
                            )
                        }
                        return false
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * With isRooted false, the device passes only when Widevine is supported and PlayReady is not.
     * No Widevine shows the rooted-device error, and Widevine plus PlayReady shows the
     * playback-code error formatted with the entitlement's geolocation country.
     */
    private fun isDeviceSupported(): Boolean {
        if (isRooted || isDeviceSecure()) {
            if (offlineLicenseManager?.isPlayReadySupported() == true) {
                view?.hideLoading()
                val errorMessage = passThroughInt(
                    R.string.starz_player_playback_code_571134_error,
                    contentInfo?.geolocation?.country
                )
                showError(errorMessage)
                return false
            }
        } else {
            view?.hideLoading()
            showError(R.string.error_rooted_device)
            return false
        }
        return true
    }

    private fun isConcurrencyOk(): Boolean {
        // A disconnected network blocks playback with the ping-timeout error.
        if (concurrencyManager?.isDisconnected()!!) {
            view?.hideLoading()
            showError(R.string.key_concurrency_error_pingtimeout)
            return false
        }
        return true
    }

    /**
     * Reads the stored subscription end date; a missing date counts as expired and is reported
     * with "null" as its end date.
     */
    private fun isSubscriptionActive(): Boolean {
        val currentDate = Date()
        val endDate = subscriptionInfo?.getSubscriptionEndDate()
        if (endDate == null) {
            view?.hideLoading()
            showError(R.string.offline_playback_subs_end)
            if (!isRooted) {
                trackSubscriptionEnd(currentDate.toString(), "null")
            }
            return false
        } else {
            // One day of grace after the end date
            val calendar = Calendar.getInstance()
            // The end date plus one day: an end at 10:00 on day D stays active until 10:00 on day
            // D+1.
            calendar.time = endDate
            calendar.add(Calendar.DATE, 1)
            val nexDate = calendar.time
            if (currentDate.after(nexDate)) {
                view?.hideLoading()
                showError(R.string.offline_playback_subs_end)
                if (!isRooted) trackSubscriptionEnd(
                    currentDate.toString(),
                    nexDate?.toString() ?: "null"
                )
                return false
            }
            return true
        }
    }

    /**
     * Used only for the asynchronous geolocation result; a false status shows the unavailable
     * error.
     */
    private fun isGeolocationAvailable(status: Boolean): Boolean {
        if (!status) {
            view?.hideLoading()
            showError(R.string.geolocation_unavailable_error)
            return false
        }
        return true
    }

    /**
     * Calls onContentChecked when a title with a provider is an NBA subscription or has an addon
     * within grace, or when a title with no provider has a main subscription within grace; any
     * expiry errors come from those helpers.
     */
    override fun showPlayError(clickAction: Launchable, movieProvider: String?) {
        view?.showLoading()

        if (movieProvider.hasValue()) {
            if (movieProvider.isNbaSubscription() || isAddonActive(movieProvider)) {
                view?.hideLoading()
                view?.onContentChecked(clickAction)
            }
        } else if (isSubscriptionActive()) {
            view?.hideLoading()
            view?.onContentChecked(clickAction)
        }
    }

    /**
     * Reruns only the network and DRM capability checks and then proceeds at once, with no login,
     * entitlement, geolocation or DRM initialisation step.
     */
    override fun onCheckComplete(clickAction: Launchable) {
        view?.showLoading()
        if (!isConcurrencyOk()) return
        if (!isDeviceSupported()) return
        view?.hideLoading()
        view?.onContentChecked(clickAction)
    }

    /**
     * Success reaches the view only through the DRM callback. SETTINGS-category failures are
     * treated as success when silentSettingsErrors is true; every other failure is shown. If the
     * initDrm call yields null, as when there is no manager, the loading indicator is just hidden.
     */
    private fun acquireOfflineLicense(onSuccess: Launchable, silentSettingsErrors: Boolean) {
        offlineLicenseManager?.initDrm(object : DrmManager.ActionCallback {
            override fun onSuccess() {
                view?.hideLoading()
                view?.onContentChecked(onSuccess)
            }

            override fun onFailure(error: FenvaTixError?) {
                view?.hideLoading()
                if (error?.errorType == ErrorCategory.SETTINGS && silentSettingsErrors) {
                    view?.onContentChecked(onSuccess)
                } else {
                    showError(error)
                }
            }
        })
            ?: view?.hideLoading()
    }

    /**
     * A synchronous validity check, used on both geolocation paths.
     */
    private fun isGeolocationValid(): Boolean {
        if (!geoblockingProvider.isValid()) {
            view?.hideLoading()
            showError(R.string.geolocation_error)
            return false
        }
        return true
    }

    private fun checkGeoAndStart(onSuccess: Launchable, silentSettingsErrors: Boolean) {
        // With geoblocking enabled, validity is checked at once; otherwise the check waits for the
        // registered callback, which needs both a true status and a valid location before DRM
        // starts.
        if (isGeoblockingEnabled()) {
            if (isGeolocationValid()) acquireOfflineLicense(onSuccess, silentSettingsErrors)
        } else {
            registerGeoCallback(object : GeoLocationChecker.Callback {
                override fun onResult(status: Boolean) {
                    if (isGeolocationAvailable(status) && isGeolocationValid()) {
                        acquireOfflineLicense(onSuccess, silentSettingsErrors)
                    }
                }
            })
        }
    }

    /**
     * JSON put failures are only printed; the report is still built and submitted with whatever
     * fields were set, under the DOWNLOADS section with event value 0.
     */
    private fun trackSubscriptionEnd(currentDate: String, endDate: String) {
        val params = JSONObject()
        try {
            params.put("Today", currentDate)
            params.put("EndSubscriptionDate", endDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val report = Reporter.create(Reporter.AppSection.DOWNLOADS)
            .reportEvent(0L, Reporter.ReportBuilder.create()
                .setErrorType("EndSubscriptionDate")
                .setDumpObject(params))
        analyticsTracker?.submit(report)
    }

    /**
     * A null manager counts as no Widevine support.
     */
    private fun isDeviceSecure(): Boolean {
        return offlineLicenseManager?.isWidevineSupported() ?: false
    }

    private fun isNotLoggedIn(): Boolean {
        return subscriptionState == UserApi.UserStatus.NOT_LOGGED_IN
    }

    private fun isActiveUser(): Boolean {
        return subscriptionState == UserApi.UserStatus.ACTIVE
    }

    /**
     * True for any non-empty id other than "starz"; null or empty ids count as not another
     * provider.
     */
    private fun isOtherProvider(movieId: String?): Boolean {
        return !movieId.isNullOrEmpty() && movieId != "starz"
    }

    private fun isGeoblockingEnabled(): Boolean {
        return geoblockingProvider.isEnabled()
    }

    private fun registerGeoCallback(callback: GeoLocationChecker.Callback) {
        geoblockingProvider.register(callback)
    }
}
