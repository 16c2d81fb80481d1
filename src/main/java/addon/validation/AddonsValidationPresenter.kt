/*
 * Drives addon activation for a user: a list of payment subscriptions for the user's country is
 * fetched once on an IO scope and cached, and the first billing payment method is loaded when the
 * account status allows it. The entry points activateAddon and confirmAddonActivation fill that
 * cache first. They may then show a promotional dialog that ties the addon to a parent
 * subscription. After that, validateAndPerformActivation either shows addon details or confirms
 * and purchases. Purchases and addon requests go through UserApi callbacks, then the user is
 * fetched again and the view is told the outcome. All name lookups read the cached list, so they
 * find nothing until a load has succeeded.
 */
package addon.validation

import account.service.PaymentService
import android.content.Context
import app.billing.util.SubscriptionLabels
import app.dialogs.MessagesContract
import app.manager.UserApi
import app.payment.PaymentLauncher
import app.util2.isNotFifaSubscription
import com.lanlemex.shoq.R
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.StarzResult
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.addons.AddonSubscription
import com.fenvatix.sdk.model.peg.billing.BillingAccount
import com.fenvatix.sdk.model.peg.billing.CreditCardMethod
import com.fenvatix.sdk.model.peg.billing.PaymentMethod
import com.fenvatix.sdk.model.peg.billing.PaymentPlan
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.utils.NumberFormatter
import com.fenvatix.sdk.utils.getParentDiscount
import entitlement.EntitlementManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import o1.AddonSelectedEvent
import tracking.EventTracker
import store.DefaultStore
import store.Store
import mvp.BasePresenter2
import app.analytics.AnalyticsTracker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AddonsValidationPresenter @JvmOverloads constructor(
    private val context: Context, messagesContract: MessagesContract?, user: User?, paymentService: PaymentService?, geolocationSource: EntitlementManager?,
    addonService: UserApi?, analyticsService: AnalyticsTracker?, view: AddonBillingListener?, eventListener: EventTracker? = null,
    dispatcher: Store = DefaultStore()) : BasePresenter2<AddonBillingListener>(view, messagesContract), AddonActivator {

    private var user: User? = null
    private var paymentRepository: PaymentService? = null
    private var geolocationSource: EntitlementManager? = null
    private var addonService: UserApi? = null
    private var analytics: AnalyticsTracker? = null
    private var view: AddonBillingListener? = null
    private var eventListener: EventTracker? = null
    private val dispatcher: Store
    /**
     * Cached subscription list; null means not loaded yet. Only loadAddonSubscriptions assigns it,
     * and only on a successful response.
     */
    private var subscriptions: List<PaymentSubscriptionV10>? = null
    /**
     * First payment method of the billing account. It stays null while the account is inactive or
     * the load fails, which makes hasPaymentMethod return false.
     */
    private var paymentMethod: PaymentMethod? = null

    init {
        this.user = user
        this.paymentRepository = paymentService
        this.geolocationSource = geolocationSource
        this.addonService = addonService
        this.analytics = analyticsService
        this.view = view
        this.eventListener = eventListener
        this.dispatcher = dispatcher
    }

    /**
     * Matches the subscription by name against the user's settings addons. It is true only when a
     * matching entry has status "Disconnected". A null or empty addon list gives false.
     */
    private fun isAddonDisconnected(sub: PaymentSubscriptionV10): Boolean {
        if (!user?.getSettings()?.getAddons().isNullOrEmpty()) {
            val addon = user?.getSettings()?.getAddons()?.firstOrNull { it.getName() == sub.getName() }
            return addon != null && addon.getStatus() == "Disconnected"
        }
        return false
    }

    /**
     * Both "Active" and "Disconnected" count here. A null user, settings or status gives false,
     * and then no billing account is requested.
     */
    private val isAccountActive: Boolean
        get() {
            val accountStatus = user?.getSettings()?.getAccountStatus()
            return accountStatus == "Active" || accountStatus == "Disconnected"
        }

    // Offers the addon for free with its parent subscription when the user doesn't have the parent yet.
    // Returns false when the offer dialog was shown instead of continuing.
    private fun showPromoOfferIfEligible(
            addonName: String, activate: Boolean = false, navigate: Runnable? = null, regular: Runnable? = null): Boolean {
        // Parameters are read-only in Kotlin, so local copies let the defaults below be filled in.
        // A default is supplied only when the caller gave null and the dialog is about to be
        // shown.
        var navigate = navigate
        var regular = regular
        // True tells the caller to continue with normal activation. It turns false only once the
        // offer dialog has been displayed, because the dialog's buttons then take over.
        var shouldNavigateOrActivate = true
        val addon = findSubscriptionByName(addonName)
        if (addon!=null && addon.getConfiguration() != null && addon.getConfiguration().isPromotionEnabled) {
            val tags = addon.getConfiguration().getSubscriptionFrom()
            if (!tags.isNullOrEmpty()) {
                var tag: String? = null
                // Only the first comma-separated entry is used as the parent name; for example
                // "a,b" looks up "a".
                val s = tags.split(',')
                if (s.size > 0) {
                    tag = s[0]
                }
                // The parent must also be in the cached list. If it is missing, no dialog is shown
                // and the method returns true.
                val parent = findSubscriptionByName(tag)
                if (parent != null) {
                    val tmp = parent.getName()
                    // The offer is shown only when isAddonAllowed returns false for the parent
                    // name and this user, and both a view and a messages contract exist.
                    if (!SubscriptionLabels.isAddonAllowed(tmp, user) && view != null && getMessagesContract() != null) {
                        // Caller-supplied runnables take precedence. The default navigate opens
                        // the payment screen for the "fenvatix" parent and activates any other
                        // parent as an addon.
                        if (navigate == null) {
                            navigate = Runnable {
                                if (parent.getName() == "fenvatix") {
                                    PaymentLauncher.launchPaymentActivityDefaults(context)
                                } else {
                                    validateAndPerformActivation(parent.getName(), activate)
                                }
                            }
                        }

                        if (regular == null) {
                            regular = Runnable { validateAndPerformActivation(addon.getName(), activate) }
                        }

                        // The title is the limited-offer line plus the free-with line, and the
                        // body adds the prompt to subscribe to the parent. Yes runs navigate and
                        // then tracks AddonSelectedEvent when a tracker exists. No runs regular.
                        getMessagesContract()?.displayConfirm(
                                    StringBuilder()
                                            .append(getMessagesContract()?.getString(R.string.limited_time_offer))
                                            .append("\n")
                                            .append(getMessagesContract()?.formatString(
                                                    R.string.free_ch_with_ch,
                                                    addon.getDisplayNameIfArabicIsMixed(),
                                                    parent.getDisplayNameIfArabicIsMixed()))
                                            .toString(),
                                    StringBuilder()
                                            .append(getMessagesContract()?.formatString(
                                                    R.string.you_get_free_ch_with_ch,
                                                    addon.getDisplayNameIfArabicIsMixed(),
                                                    parent.getDisplayNameIfArabicIsMixed()))
                                            .append("\n")
                                            .append(getMessagesContract()?.formatString(R.string.ask_sub_to_alt_channel, parent.getDisplayNameIfArabicIsMixed()))
                                            .toString(),
                                    {
                                        // navigate was assigned above whenever the caller passed
                                        // null, so it is non-null here.
                                        navigate!!.run()
                                        if (eventListener != null) {
                                            eventListener!!.trackEvent(AddonSelectedEvent(addon.getName(), parent.getName()))
                                        }
                                    },
                                    { regular!!.run() },
                                    R.string.yes,
                                    R.string.no, -1, null
                            )
                        shouldNavigateOrActivate = false
                    }
                }
            }
        }
        return shouldNavigateOrActivate
    }

    /**
     * The caller's runnables are passed on, so the promo dialog's buttons run them. When no dialog
     * appears, regular runs directly.
     */
    override fun confirmAddonActivation(addonName: String, navigate: Runnable, regular: Runnable) {
        val runPromoIfEligible = Runnable {
            val shouldNavigateOrActivate = showPromoOfferIfEligible(addonName, false, navigate, regular)
            if (shouldNavigateOrActivate) {
                regular.run()
            }
        }
        // Only null triggers a load here. An empty list counts as loaded, although
        // loadAddonSubscriptions itself fetches again when the cache is empty.
        if (subscriptions == null) {
            dispatcher.mainScope().launch {
                view?.showLoading()
                loadAddonSubscriptions()
                view?.hideLoading()
                runPromoIfEligible.run()
            }
        } else {
            runPromoIfEligible.run()
        }
    }

    /**
     * The fetch runs on the IO scope and is awaited, so callers resume on their own scope with the
     * field updated. A non-empty cache is returned as is. Otherwise the request uses the country
     * from geolocation. A failure returns null and leaves the cache untouched. Callers ignore the
     * return value and read the field instead.
     */
    private suspend fun loadAddonSubscriptions(): List<PaymentSubscriptionV10>? {
        return dispatcher.ioScope().async {
            if (subscriptions != null && !subscriptions!!.isEmpty()) {
                subscriptions
            } else {
                val result: StarzResult<PaymentSubscriptionResponse>? = paymentRepository?.getPaymentSubscriptionSync(false, geolocationSource?.getGeolocation()
                        ?.getCountry())
                if (result is StarzResult.Success) {
                    subscriptions = result.data!!.getSubscriptions()
                    subscriptions
                } else {
                    null
                }
            }
        }.await()
    }

    /**
     * Awaited so that hasPaymentMethod sees the result. The payment method is set only when the
     * account is active and the billing account has at least one method, and then the first one is
     * taken. In every other case the previous value is kept.
     */
    private suspend fun loadBasePaymentMethod() {
        dispatcher.defaultScope().async {
            if (isAccountActive) {
                val result: StarzResult<BillingAccount>? = paymentRepository?.getBillingAccount(true)
                if ((result is StarzResult.Success)
                        && !result.data!!.getPaymentMethods().isNullOrEmpty()) {
                    paymentMethod = result.data!!.getPaymentMethods()?.get(0)
                }
            }
        }.await()
    }

    /**
     * Compares by name: a loaded method named "X" matches when any of the subscription's methods
     * is also named "X".
     */
    fun hasPaymentMethod(sub: PaymentSubscriptionV10): Boolean {
        return if (paymentMethod == null) {
            false
        } else sub.getPaymentMethods().any { (it as PaymentMethodV10).getName()== paymentMethod!!.getName() }
    }

    /**
     * Replaces the view. Null detaches it, after which every view?. call in this class does
     * nothing.
     */
    override fun attachView(view: AddonBillingListener?) {
        this.view = view
    }

    override fun onAddonDismissed(name: String?) {
        // Nothing to do when an addon is dismissed.
    }

    /**
     * Subscriptions and the payment method load one after the other behind the loading indicator.
     * When validate is false, the promo check is skipped entirely.
     */
    override fun activateAddon(addonName: String, activate: Boolean, validate: Boolean) {
        dispatcher.mainScope().launch {
            view?.showLoading()
            loadAddonSubscriptions()
            loadBasePaymentMethod()
            view?.hideLoading()
            // When the promo dialog is shown, the check returns false and activation stops here;
            // the dialog's buttons resume it through validateAndPerformActivation.
            if (!validate || showPromoOfferIfEligible(addonName, activate)) {
                validateAndPerformActivation(addonName, activate)
            }
        }
    }

    /**
     * Runs on the main scope. An addon not found in the cache ends the flow: one hard-coded name
     * gets an info message, and every other name gets the generic error.
     */
    private fun validateAndPerformActivation(addonName: String, activate: Boolean) {
        dispatcher.mainScope().launch {
            view?.showLoading()
            val subscription = findSubscriptionByName(addonName)
            if (subscription == null) {
                view?.hideLoading()
                if (addonName == "ptclMonPremium") {
                    if (getMessagesContract() != null) {
                        getMessagesContract()!!.displayInfo(null, getMessagesContract()?.getString(R.string.premium_message), null, -1)
                    }
                } else {
                    showError(null)
                }
                return@launch
            }

            proceedWithActivation(subscription, activate)
        }
    }

    /**
     * Without a matching payment method, or for a disconnected addon, the view gets addon details
     * from the first plan of the first method, with its id and gross amount as strings. Otherwise
     * the flow continues toward purchase.
     */
    private fun proceedWithActivation(subscription: PaymentSubscriptionV10, activate: Boolean) {
        if (!hasPaymentMethod(subscription) || isAddonDisconnected(subscription)) {
            view?.hideLoading()
            if (view != null) {
                val plan = (subscription.getPaymentMethods().get(0) as PaymentMethodV10).getPaymentPlans().get(0) as PaymentPlan
                view?.showAddonDetails(subscription.getName(),
                        subscription.getDisplayNameIfArabicIsMixed(),
                        plan.id.toString(),
                        plan.grossAmount.toString())
            }
        } else {
            var trialDays = false
            val p = (subscription.getPaymentMethods().get(0) as PaymentMethodV10).getPaymentPlans().get(0) as PaymentPlan
            // A trial counts only when a promotion exists and lasts more than one day; for
            // example, a 1-day promotion gives false.
            if (p.isPromotionExist && p.promotionDurationInDays > 1) {
                trialDays = true
            }
            // activate purchases immediately with the first plan's id. Otherwise, a view with a
            // pending addon checks eligibility with the card pin; if there is none, the
            // confirmation dialog is shown.
            if (activate) {
                subscribeToAddon(subscription.getName(), p.id.toString())
            } else {
                if (view?.hasPendingAddon() == true) {
                    view?.isAddonEligible(subscription, (paymentMethod as CreditCardMethod).getPin())
                } else {
                    showActivationDialog(subscription, trialDays)
                }
            }
        }
    }

    /**
     * Uses the first plan of the first method. The non-renewing text is chosen when
     * isNotFifaSubscription is false. The amount has two decimals, so a net amount of 5 with a
     * given currency reads as the currency, a space, then "5.00".
     */
    private fun showActivationDialog(sub: PaymentSubscriptionV10, trialDays: Boolean) {
        view?.hideLoading()
        val p = (sub.getPaymentMethods().get(0) as PaymentMethodV10).getPaymentPlans().get(0) as PaymentPlan
        var title = getMessagesContract()?.formatString(R.string.activate_channel, sub.getDisplayNameIfArabicIsMixed())

        var msg = (if (getMessagesContract() != null) getMessagesContract()!!.formatString(
                if (sub.isNotFifaSubscription()) R.string.activate_channel_info else R.string.activate_channel_info_non_renewing,
                (paymentMethod as CreditCardMethod).getPin(),
                p.currency + " " + NumberFormatter.formatDecimal(p.netAmount.toDouble(), 2),
                formatExpiryDate(p)) else null)
        // The trial variant swaps the argument order: expiry date, then amount followed by
        // currency, then pin.
        if (trialDays) {
            title = getMessagesContract()?.formatString(R.string.activate_channel_free_trial, sub.getDisplayNameIfArabicIsMixed())
            msg = if (getMessagesContract() != null) getMessagesContract()!!.formatString(R.string.activate_channel_free_trial_info, formatExpiryDate(p), NumberFormatter.formatDecimal(p.netAmount.toDouble(), 2) + " " + p.currency, (paymentMethod as CreditCardMethod).getPin()) else null
        }
        // Confirming purchases with the plan id shown in the dialog. Cancelling only hides the
        // loading indicator.
        getMessagesContract()?.displayConfirm(
                title,
                msg!!,
                { subscribeToAddon(sub.getName(), p.id.toString()) },
                { view?.hideLoading() },
                R.string.activate, 0, -1, null)
    }

    /**
     * Adds promotion days when a promotion exists, otherwise package days. For example, a 7-day
     * promotion gives today plus 7, written day/month/two-digit year. Locale.ENGLISH keeps the
     * digits and format independent of the device locale.
     */
    private fun formatExpiryDate(p: PaymentPlan): String {
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        calendar.add(Calendar.DATE, if (p.isPromotionExist) p.promotionDurationInDays else p.packageDurationInDays)
        val expiryDate = calendar.getTime()
        val sdf = SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)
        return sdf.format(expiryDate)
    }

    /**
     * The parent discount is computed from the cached subscriptions and the current user. On
     * success, the user is fetched again and the view is told of the activation. On failure,
     * loading is hidden and the error is shown.
     */
    fun subscribeToAddon(addonName: String, planId: String) {
        view?.showLoading()
        addonService?.purchaseAddon(addonName, planId, getParentDiscount(addonName, subscriptions, user), object : UserApi.Callback<AddonSubscription?> {
            override fun onSuccess(addonSubscription: AddonSubscription?) {
                reloadUserAndNotify(addonName, true)
            }

            override fun onFailure(error: FenvaTixError?) {
                view?.hideLoading()
                showError(error)
            }
        })
    }

    /**
     * After the addon subscription is fetched, the view is told the addon was removed (activate
     * false).
     */
    override fun onAddonRequested(addonName: String) {
        view?.showLoading()
        addonService?.getAddonSubscription(addonName, object : UserApi.Callback<AddonSubscription?> {
            override fun onSuccess(addonSubscription: AddonSubscription?) {
                reloadUserAndNotify(addonName, false)
            }

            override fun onFailure(error: FenvaTixError?) {
                view?.hideLoading()
                showError(error)
            }
        })
    }

    /**
     * The subscription is looked up from the cache before the request. Success and failure both
     * notify the view; only the activation report differs, passing a null subscription on failure.
     * The fetched user is not stored in the user field.
     */
    private fun reloadUserAndNotify(name: String, activate: Boolean) {
        val chn = findSubscriptionByName(name)
        addonService?.getUser(object : UserApi.Callback<User?> {
            override fun onSuccess(user: User?) {
                view?.hideLoading()
                if (activate) {
                    view?.onAddonActivated(chn?.getDisplayName(), chn, chn?.getName())
                } else {
                    view?.showAddonRemoved(chn?.getDisplayName())
                }
            }

            override fun onFailure(error: FenvaTixError?) {
                view?.hideLoading()
                if (activate) {
                    view?.onAddonActivated(chn?.getDisplayName(), null, chn?.getName())
                } else {
                    view?.showAddonRemoved(chn?.getDisplayName())
                }
            }
        })
    }

    /**
     * Exact name match, first hit wins. A null name matches nothing unless an entry's name is also
     * null, and a null cache returns null.
     */
    private fun findSubscriptionByName(name: String?): PaymentSubscriptionV10? {
        return subscriptions?.firstOrNull { s -> s.getName() == name }
    }
}
