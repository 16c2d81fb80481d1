/*
 * Presenter for the thank-you screen shown after a payment. It receives plan and subscription
 * callbacks through SubscriptionView, fetches user, subscription, payment-method and add-on data
 * through UserApi and PaymentService, tracks analytics events, and pushes text, images and dialogs
 * to the PaymentView. In voucher mode, showSubscriptions builds a renewal sentence and may show a
 * prompt listing payment methods that cannot be cancelled; otherwise showPlan loads add-on
 * thank-you images. loadAddonIcons stores the fetched subscription response, and getPlanName reads
 * it, so getPlanName returns null until that fetch has succeeded. Background fetches run as async
 * jobs on the IO scope and are awaited from coroutines launched on the main scope.
 */
package app.payment3

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import account.service.PaymentService
import analytics.event.TransactionData
import analytics.event.TransactionEvent
import analytics.event.UiAction
import app.analytics.AnalyticsTracker
import app.deeplink.DeepLinkRouter
import app.dialogs.MessagesContract
import app.manager.UserApi
import mvp.BasePresenter2
import app.network.NetworkStatus
import app.prefs.SubscriptionStore
import app.prefs.UserSession
import session.SessionConfig
import app.ui.ViewIds
import app.util3.StringExtensionsKt.safeSubstring
import com.bumptech.glide.Glide
import app.resources2.StringIds
import com.lanlemex.shoq.R
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.StarzResult
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.addons.AddonSubscription
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import entitlement.EntitlementManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import store.DefaultStore
import store.Store

/**
 * Every collaborator is nullable and reached with safe calls. The dispatcher supplies the main and
 * IO coroutine scopes and defaults to a DefaultStore.
 */
class PaymentThankYouPresenter(
    messages: MessagesContract?,
    transactionType: UserApi.UserStatus?,
    user: User?,
    accountRepository: UserApi?,
    sessionInfo: NetworkStatus?,
    localeProvider: SessionConfig?,
    geoProvider: EntitlementManager?,
    navigator: AnalyticsTracker?,
    paymentRepository: PaymentService?,
    view: PaymentView?,
    voucher: Boolean = false,
    addonsConfig: SubscriptionStore? = null,
    context: Context? = null,
    baseUrl: String? = null,
    private val dispatcher: Store = DefaultStore(),
) : BasePresenter2<PaymentView>(view, messages), SubscriptionView {

    /**
     * Set only through setSubscriptionResponse, which loadAddonIcons calls on success. It stays
     * null until then.
     */
    private var subscriptionResponse: PaymentSubscriptionResponse? = null

    // ── Constructor properties ───────────────────────────────────────────────

    private val transactionType      = transactionType
    private val user                 = user
    private val accountRepository    = accountRepository
    private val sessionInfo          = sessionInfo
    private val localeProvider       = localeProvider
    private val geoProvider          = geoProvider
    private val navigator            = navigator
    private val paymentRepository    = paymentRepository
    /**
     * Held in a var so attachView can swap it. All view calls use safe calls, so they do nothing
     * while no view is attached.
     */
    private       var view           = view
    private val voucher              = voucher
    private val addonsConfig         = addonsConfig
    val context                      = context
    val baseUrl                      = baseUrl

    // ── SubscriptionView ─────────────────────────────────────────────────────

    override fun showPlan(planCode: String?, planName: String?) {
        // Progress is shown before the user fetch. Both success and failure hide it and switch to
        // the loading state, so the screen leaves progress whatever the outcome.
        view?.showProgress()
        accountRepository?.getUser(object : UserApi.Callback<User> {
            override fun onSuccess(response: User) {
                view?.hideProgress()
                view?.showLoading()
                if (planCode != null) {
                    navigator?.track(
                        TransactionEvent(
                            planCode,
                            planName,
                            user?.userName,
                            transactionType?.value,
                            localeProvider?.language,
                            response,
                            geoProvider?.geolocation?.country
                        )
                    )
                }
                // Add-on thank-you images are only fetched outside voucher mode, and only after
                // the user fetch succeeds.
                if (!isVoucher()) loadAddonIcons()
            }

            override fun onFailure(error: FenvaTixError) {
                view?.hideProgress()
                view?.showLoading()
            }
        })
        // Called right after getUser is issued, without waiting for its callback. It returns early
        // when planCode is null.
        sendTransactionEvent(planCode)
    }

    override fun showSubscriptions(
        subscriptions: List<String>?,
        nextRenewal: Int,
        nextRenewalDuration: Int,
        nextRenewlUnit: String?
    ) {
        // Only voucher mode fills in the renewal text, reports success to the view and checks for
        // non-cancellable payment methods. nextRenewalDuration is the value passed on as the
        // renewal count. The title and messages are refreshed in both modes.
        if (voucher) {
            updateSubsInfo(subscriptions, nextRenewalDuration, nextRenewlUnit)
            view?.hideLoading()
            view?.onPaymentSuccess()
            processNonCancellableMops(subscriptions)
        }
        updateMessages()
    }

    // ── Messages ─────────────────────────────────────────────────────────────

    private fun updateMessages() {
        // message3 stays null in voucher mode, so the view gets no third line there. In the other
        // mode it falls back to an empty string.
        var title    = ""
        var message1 = ""
        var message2 = ""
        var message3: String? = null

        if (voucher) {
            title    = messages?.getString(R.string.thankyou_title_voucher)    ?: ""
            message1 = messages?.getString(R.string.thankyou_voucher_message1) ?: ""
            message2 = messages?.getString(R.string.thankyou_voucher_message2) ?: ""
        } else {
            title    = messages?.getString(R.string.thankyou_title)    ?: ""
            message1 = messages?.getString(R.string.thankyou_message1) ?: ""
            message2 = messages?.getString(R.string.thankyou_message2) ?: ""
            message3 = messages?.getString(R.string.thankyou_message3) ?: ""
        }

        view?.showPaymentDetails(title, message1, message2, message3)
    }

    // ── Subscription info ─────────────────────────────────────────────────────

    private fun updateSubsInfo(subscriptions: List<String>?, nextRenewal: Int, nextRenewalUnit: String?) {
        // A null or empty list exits before any coroutine starts, so no card-number text is shown.
        if (subscriptions.isNullOrEmpty()) return

        dispatcher.mainScope().launch {
            // If the subscription fetch fails, the coroutine ends and nothing is shown.
            val params  = getPaymentSubscriptions() ?: return@launch
            val message = StringBuilder(messages?.getString(R.string.payment_thank_subs_desc_1) ?: "")
            val count   = subscriptions.size

            // Names are joined with one of two joiners. For [A, B, C], lastIndex is 2: i=0 gets
            // the plain joiner, i=1 gets the last joiner, and i=2 gets none. For [A, B], i=0 gets
            // the last joiner right away.
            subscriptions.forEachIndexed { i, name ->
                val sub = params.firstOrNull { name == it.name }
                if (sub != null) {
                    // Called once for each name that matches a fetched subscription, passing its
                    // default logo. The flag is true only for the name "fenvatix".
                    view?.setVoucherState(
                        sub.configuration?.logoDefaultPNG,
                        name == "fenvatix"
                    )
                    message.append(sub.getDisplayNameIfArabicIsMixed())
                } else {
                    message.append(name)
                }
                if (count > 1 && i < count - 1) {
                    val joiner = if (i < subscriptions.lastIndex - 1)
                        messages?.getString(R.string.payment_thank_subs_joiner)
                    else
                        messages?.getString(R.string.payment_thank_subs_joiner_last)
                    message.append(joiner)
                }
            }
            // The plural or single closing string is chosen by list size. It is formatted with the
            // renewal count and its unit, or an empty string when there is no unit.
            message.append(
                messages?.formatString(
                    if (subscriptions.size > 1) R.string.payment_thank_subs_desc_2
                    else R.string.payment_thank_subs_desc_2_single,
                    nextRenewal.toString(),
                    getDurationUnit(nextRenewal, nextRenewalUnit) ?: ""
                )
            )
            view?.showCardNumber(message.toString())
        }
    }

    /**
     * Matching ignores case, and the singular form is used only when duration is 1. For example,
     * (3, "month") gives R.string.months. An unknown unit is returned unchanged, and a null unit
     * returns null.
     */
    private fun getDurationUnit(duration: Int, unit: String?): String? = when (unit?.uppercase()) {
        "MONTH" -> if (duration == 1) messages?.getString(R.string.month) else messages?.getString(R.string.months)
        "WEEK"  -> if (duration == 1) messages?.getString(R.string.week)  else messages?.getString(R.string.weeks)
        "YEAR"  -> if (duration == 1) messages?.getString(R.string.year)  else messages?.getString(R.string.years)
        "DAY"   -> if (duration == 1) messages?.getString(R.string.day)   else messages?.getString(R.string.days)
        else -> unit
    }

    /**
     * Runs the blocking fetch on the IO scope and awaits it. Any result other than Success, or a
     * null repository, yields null.
     */
    suspend fun getPaymentSubscriptions(): List<PaymentSubscriptionV10>? =
        dispatcher.ioScope().async {
            when (val result = paymentRepository?.getPaymentSubscriptionSync(false, geoProvider?.geolocation?.country)) {
                is StarzResult.Success -> result.data.subscriptions
                else -> null
            }
        }.await()

    // ── Non-cancellable MOPs ──────────────────────────────────────────────────

    private fun processNonCancellableMops(subscriptions: List<String?>?) {
        if (subscriptions.isNullOrEmpty()) return

        dispatcher.mainScope().launch {
            // The two fetches run one after the other, each awaited before the next starts.
            val paymentMethods = fetchMops()
            val addonSubs      = fetchAddonSubs()
            val nonCancelMops  = mutableListOf<String>()
            val imageLinks     = mutableListOf<String>()

            // Only add-ons named in subscriptions are checked. Add-ons with no payment method or
            // method name are skipped.
            addonSubs?.forEach { addonSub ->
                subscriptions.firstOrNull { it == addonSub.subscriptionName } ?: return@forEach
                val mop = addonSub.paymentMethod ?: return@forEach
                val methodName = mop.paymentMethodName    ?: return@forEach
                val params = mop.paymentMethodParams

                // For voucher payments, the instrument detail must hold "PAR" at indexes 3–5 and
                // "DN" at 14–15. The image link is baseUrl followed by the plan code at indexes
                // 6–8 and ".png".
                if ("voucher" == methodName) {
                    val instrument = params?.instrumentDetail
                    if (isVoucherCode(instrument) && isDnPayment(instrument)) {
                        nonCancelMops    += getAddonDisplayName(addonSub)
                        imageLinks       += baseUrl + getPlanCode(instrument) + ".png"
                    }
                } else if (paymentMethods != null) {
                    // For other methods, the first payment method with a plan whose id equals the
                    // add-on's planId counts only when its deactivationAllowed is false.
                    paymentMethods
                        .firstOrNull { it.paymentPlans?.any { p -> p.id == params?.planId } == true }
                        ?.takeIf { it.configuration?.deactivationAllowed == false }
                        ?.let {
                            nonCancelMops += getAddonDisplayName(addonSub)
                            // A missing or non-string logo adds an empty string. This keeps
                            // imageLinks the same length as nonCancelMops, so imageLinks[i]
                            // belongs to nonCancelMops[i].
                            imageLinks += (it.configuration?.properties?.get("logoPNG") as? String) ?: ""
                        }
                }
            }

            // No dialog is shown when no non-cancellable method was found or when messages is
            // null.
            if (nonCancelMops.isEmpty() || messages == null) return@launch

            val title = messages?.getString(R.string.note_2)
            // context must be set by this point, or the non-null assertion throws.
            val container = View.inflate(context!!, R.layout.non_cancellable_mop_prompt_container, null)
                    as LinearLayout

            container.findViewById<TextView>(ViewIds.desc)?.text =
                messages?.getString(R.string.non_cancellable_mop_prompt_desc)

            // Builds one row per name, with a label of the name plus the "with" string and a logo
            // loaded by Glide.
            nonCancelMops.forEachIndexed { i, name ->
                val item = View.inflate(container.context, R.layout.non_cancellable_mop_prompt_item, null)
                item.findViewById<TextView>(ViewIds.text)
                    ?.apply { text = "$name ${messages?.getString(R.string.with)}" }
                Glide.with(item.context).load(imageLinks[i]).into(item.findViewById<ImageView>(ViewIds.img))
                container.addView(item)
            }

            messages!!.displayCustom(title, container, null, null, StringIds.ok, StringIds.cancel, -1)
        }
    }

    /**
     * Same pattern as getPaymentSubscriptions: an awaited IO-scope fetch where anything other than
     * Success gives null.
     */
    private suspend fun fetchAddonSubs(): ArrayList<AddonSubscription>? =
        dispatcher.ioScope().async {
            when (val result = accountRepository?.getAddonSubscriptionsSync()) {
                is StarzResult.Success -> result.data
                else -> null
            }
        }.await()

    /**
     * Starts from the subscription name and uses the configured display name when a config entry
     * has the same name. Returns an empty string only when the name itself is null.
     */
    private fun getAddonDisplayName(addonSub: AddonSubscription): String {
        var displayName: String? = addonSub.subscriptionName
        addonsConfig?.getPaymentSubscriptions()?.find { addonSub.subscriptionName == it.name }
            ?.let { displayName = it.getDisplayNameIfArabicIsMixed() ?: addonSub.subscriptionName }
        return displayName ?: ""
    }

    private suspend fun fetchMops(): List<PaymentMethodV10>? =
        dispatcher.ioScope().async {
            when (val result = paymentRepository?.getAllPaymentMethodsInfo(geoProvider?.geolocation?.country)) {
                is StarzResult.Success -> result.data.paymentMethods
                else -> null
            }
        }.await()

    // ── Plan / voucher helpers ────────────────────────────────────────────────

    override fun getPlanName(): String? {
        // Returns a local deep link or null. Active accounts and accounts without add-ons always
        // get null.
        if (user?.settings?.accountStatus == UserSession.AccountStatus.ACTIVE.value) return null

        val implicitPlanName = user?.settings?.addons?.takeIf { it.isNotEmpty() } ?: return null

        // With exactly one add-on, the link targets that add-on's name, but only if the stored
        // response contains a subscription for it.
        if (implicitPlanName.size == 1) {
            val service = implicitPlanName[0].name
            return if (subscriptionResponse?.getSubscription(service) != null)
                DeepLinkRouter.localUrlPrefix() + service
            else null
        }

        // The include list is split on commas without trimming, so entries must match add-on names
        // exactly.
        val subscriptionIncludes = subscriptionResponse
            ?.fenvatixSportSubscription
            ?.configuration
            ?.subscriptionIncludes
            ?.split(",")

        if (subscriptionIncludes != null) {
            // If every add-on is either in the include list or named "starzplaysports", the sports
            // link is returned. For example, add-ons [x, y] with includes "x,y" leave filtered
            // empty.
            val filtered = implicitPlanName.filter {
                !subscriptionIncludes.contains(it.name) && it.name != "starzplaysports"
            }
            if (filtered.isEmpty()) return DeepLinkRouter.localUrlPrefix() + DeepLinkRouter.Destination.SPORTS.value
        }
        return null
    }

    /**
     * Compares characters 3 to 5 of the instrument detail, as returned by safeSubstring.
     */
    fun isVoucherCode(instrumentDetail: String?): Boolean =
        "PAR" == safeSubstring(instrumentDetail, 3, 6)

    /**
     * Compares characters 14 and 15 of the instrument detail.
     */
    fun isDnPayment(instrumentDetail: String?): Boolean =
        "DN" == safeSubstring(instrumentDetail, 14, 16)

    /**
     * Characters 6 to 8 form the plan code. The result is null when the detail is not a voucher
     * code.
     */
    private fun getPlanCode(instrumentDetail: String?): String? =
        instrumentDetail.takeIf { isVoucherCode(it) }?.let { safeSubstring(it, 6, 9) }

    fun isVoucher(): Boolean = voucher

    // Fills the {LANG} placeholder; languages other than ar and fr fall back to en
    private fun localizeUrl(url: String): String = when (val language = localeProvider?.language) {
        "ar", "fr" -> url.replace("{LANG}", language!!)
        else -> url.replace("{LANG}", "en")
    }

    /**
     * Stores the response first so getPlanName can use it, then shows each add-on's non-empty
     * thank-you image with its language placeholder filled. A failure is ignored and leaves the
     * stored response unchanged.
     */
    fun loadAddonIcons() {
        paymentRepository?.fetchPaymentSubscriptionAsync(
            false,
            geoProvider?.geolocation?.country,
            object : PaymentService.ResultCallback<PaymentSubscriptionResponse> {
                override fun onSuccess(response: PaymentSubscriptionResponse?) {
                    setSubscriptionResponse(response)
                    response?.addonSubscriptionList?.forEach { subscription ->
                        if (subscription.configuration?.thankyouImage != null) {
                            if (subscription.configuration?.thankyouImage!!.isNotEmpty()) {
                                view?.showThankYouImage(localizeUrl(subscription.configuration?.thankyouImage!!))
                            }
                        }
                    }
                }

                override fun onFailure(error: FenvaTixError?) {}
            }
        )
    }

    private fun sendTransactionEvent(planCode: String?) {
        if (planCode == null) return
        // PROSPECT maps to transaction_new, DISCONNECTED to transaction_reconnect and
        // SELF_DEACTIVATED to transaction_reactivate. Any other status, null included, maps to
        // transaction_change. The action label, user and network type must be non-null, or the
        // assertions throw.
        val event = when (transactionType) {
            UserApi.UserStatus.PROSPECT          -> UiAction.transaction_new.let        { TransactionData(it.action, it.label!!, planCode, user!!, sessionInfo?.networkType!!, true) }
            UserApi.UserStatus.DISCONNECTED      -> UiAction.transaction_reconnect.let  { TransactionData(it.action, it.label!!, planCode, user!!, sessionInfo?.networkType!!, true) }
            UserApi.UserStatus.SELF_DEACTIVATED  -> UiAction.transaction_reactivate.let { TransactionData(it.action, it.label!!, planCode, user!!, sessionInfo?.networkType!!, true) }
            else                                 -> UiAction.transaction_change.let     { TransactionData(it.action, it.label!!, planCode, user!!, sessionInfo?.networkType!!, true) }
        }
        navigator?.track(event)
    }

    /**
     * Also public, so a caller can seed the response that getPlanName reads.
     */
    fun setSubscriptionResponse(response: PaymentSubscriptionResponse?) {
        subscriptionResponse = response
    }

    /**
     * Replaces the held view, so later callbacks go to the newly attached one.
     */
    override fun attachView(view: PaymentView) { this.view = view }
}
