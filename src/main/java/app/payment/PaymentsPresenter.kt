/*
 * Presenter for a billing screen. It reports whether the user has purchased or subscribed in their
 * geolocated country, turns currency codes into display labels, loads the current plan for a
 * subscription name, and sends analytics events about the payment flow. It also resolves tax
 * location and shows a congratulation dialog after a subscription. State lives in mutable fields:
 * loadCurrentBillingDetails fills the plan fields that the getters return, and bindPaymentState
 * fills the tax fields that refreshUserSettings sends. The upgrade and downgrade flags start false
 * and are only updated later, by coroutines launched while the object is being constructed.
 */
package app.payment

import account.service.PaymentService
import account.service.awaitBillingAccount
import account.service.awaitPaymentSubscription
import app.analytics.AnalyticsTracker
import app.billing.util.SubscriptionLabels
import app.deeplink.DeepLinkRouter
import app.dialogs.MessagesContract
import app.events.AddMoreSubsEvent
import app.events.CurrentPlanEvent
import app.events.InitOtherSubEvent
import app.events.InitSportsEvent
import app.events.InitFenvatixEvent
import app.events.PromoEligibleEvent
import app.events.SubDowngradeAvailableEvent
import app.events.SubUpgradeAvailableEvent
import app.manager.UserApi
import app.manager.fetchAddonSubscriptions
import purchase.PurchaseEvent
import app.request.ApiRequest
import app.request.UpdateTaxInfoRequest
import app.tax.TaxLocationResolver
import com.lanlemex.shoq.R
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.Subscription
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.billing.BillingAccount
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.utils.StringUtils
import com.fenvatix.sdk.utils.findSubscriptionByName
import com.fenvatix.sdk.utils.getPlanInfo
import com.fenvatix.sdk.utils.hasActiveSubscription
import com.fenvatix.sdk.utils.hasAnyActiveSubscription
import com.fenvatix.sdk.utils.hasDowngrade
import com.fenvatix.sdk.utils.hasUpgrade
import com.fenvatix.sdk.utils.isSportsMainPackage
import com.fenvatix.sdk.utils.isFenvatix
import com.fenvatix.sdk.utils.isFenvatixSports
import entitlement.EntitlementManager
import kotlinx.coroutines.launch
import payment.AddonsViewModel
import mvp.BasePresenter2

/**
 * The subName parameter is not stored; it is only used to seed the three eligibility flags below.
 */
open class PaymentsPresenter(
    mContract: MessagesContract,
    user: User?,
    billingService: PaymentService?,
    geolocationProvider: EntitlementManager?,
    paymentMethodRepository: UserApi?,
    view: BillingView,
    analyticsTracker: AnalyticsTracker? = null,
    subscriptionCache: AddonsViewModel? = null,
    subName: String? = null
) : BasePresenter2<BillingView>(view, mContract), PaymentView {

    private var user: User? = user
    /**
     * These three fields stay null until loadCurrentBillingDetails finds an active subscription,
     * and a later call that finds none keeps the earlier values.
     */
    private var subscription: Subscription? = null
    private var billingAccount: BillingAccount? = null
    private var paymentPlanId: Int? = null
    private var billingService: PaymentService? = billingService
    private var geolocationProvider: EntitlementManager? = geolocationProvider
    private var paymentMethodRepository: UserApi? = paymentMethodRepository
    private var analyticsTracker: AnalyticsTracker? = analyticsTracker
    private var subscriptionCache: AddonsViewModel? = subscriptionCache
    /**
     * Both tax fields are copied from the user's settings by bindPaymentState; refreshUserSettings
     * sends them only once taxCountry is non-empty.
     */
    private var taxCountry: String? = null
    private var taxSubdivision: String? = null
    /**
     * Computed once at construction from the constructor's subName and user; it is never
     * recomputed.
     */
    private var isPromoEligible: Boolean = hasActiveSubscription(subName, user)
    /**
     * These initializers run after the fields above, so billingService, geolocationProvider and
     * user are already assigned when the checks read them. Each check returns false at once, and
     * its coroutine overwrites the flag later.
     */
    private var isSubUpgradeable: Boolean = checkSubUpgradeable(subName)
    private var isSubDowngradable: Boolean = checkSubDowngradable(subName)

    /**
     * Returns false when there is no provider or no geolocation. Otherwise it asks billingService
     * about that country, so billingService is expected to be set whenever a geolocation exists.
     */
    override fun isPremiumUser(): Boolean {
        return geolocationProvider?.geolocation?.let {
            billingService?.isPurchased(it.country)!!
        } ?: false
    }

    /**
     * Same country lookup as isPremiumUser, but it asks isSubscribed instead of isPurchased.
     */
    override fun isPaymentEnabled(): Boolean {
        return geolocationProvider?.geolocation?.let {
            billingService?.isSubscribed(it.country)!!
        } ?: false
    }

    /**
     * Each known code maps to a localized string resource, and any other code is returned
     * unchanged, so "GBP" gives "GBP" and null gives null. A known code gives null if context() is
     * null.
     */
    override fun getPaymentLabel(currencyCode: String?): String? {
        return when (currencyCode) {
            "DA" -> context()?.getString(R.string.da)
            "DH" -> context()?.getString(R.string.dh)
            "USD" -> context()?.getString(R.string.usd)
            "QAR" -> context()?.getString(R.string.qa)
            "AED" -> context()?.getString(R.string.aed)
            "SAR" -> context()?.getString(R.string.sar)
            "BHD" -> context()?.getString(R.string.bhd)
            "KWD" -> context()?.getString(R.string.kwd)
            "OMR" -> context()?.getString(R.string.omr)
            "JOD" -> context()?.getString(R.string.jod)
            "EGP" -> context()?.getString(R.string.egp)
            "TND" -> context()?.getString(R.string.tnd)
            "PKR" -> context()?.getString(R.string.pkr)
            "IQD" -> context()?.getString(R.string.iqd)
            "MAD" -> context()?.getString(R.string.mad)
            else -> currencyCode
        }
    }

    /**
     * Returns without tracking when subName is null. Otherwise it tracks CurrentPlanEvent even
     * when no active subscription was found, and the plan name is then null unless an earlier call
     * set paymentPlanId.
     */
    suspend fun loadCurrentBillingDetails(subName: String?) {
        if (subName == null) {
            return
        }
        if (hasActiveSubscription(subName, user)) {
            if (!isFenvatix(subName)) {
                // Addon subscriptions are fetched and matched by exact name; with no match the
                // plan id becomes null.
                val activeSub = paymentMethodRepository
                    ?.fetchAddonSubscriptions()
                    ?.find { it.subscriptionName == subName }
                paymentPlanId = activeSub?.paymentMethod?.paymentMethodParams?.planId
            } else {
                billingAccount = billingService?.awaitBillingAccount()
                // Only the last subscription in the account's list is kept; an empty or null list
                // leaves it null.
                subscription = billingAccount?.subscriptions?.lastOrNull()
                paymentPlanId = billingAccount?.paymentPlanId
            }
        }

        analyticsTracker?.track(
            CurrentPlanEvent(
                subName,
                getPlanInfo(paymentPlanId, billingService)?.planName
            )
        )
    }

    /**
     * The tax fields are taken from the user's settings before the request runs, so
     * refreshUserSettings can use them even if the request fails.
     */
    override fun bindPaymentState(tax: TaxLocationResolver?) {
        user?.let {
            if (it.settings != null) {
                taxCountry = it.settings.taxCountry
                taxSubdivision = it.settings.taxSubdivision1
            }
        }

        getView()?.showProgress()

        tax?.resolveTax()?.execute(object : ApiRequest.Callback<User> {
            override fun onSuccess(user: User?) {
                getView()?.hideProgress()
                getView()?.onPaymentSuccess()
            }

            override fun onFailure(error: FenvaTixError?) {
                getView()?.hideProgress()

                // The retry action calls bindPaymentState again with the same resolver, which
                // re-reads the settings and shows progress again.
                showError(error?.errorKey, {
                    bindPaymentState(tax)
                })
            }
        })
    }

    /**
     * Init events are only sent when subName is non-null. The purchase event below is checked
     * separately and does not depend on them.
     */
    fun trackProspectSignup(paymentMethod: String?, subName: String?, planId: Int?) {
        if (subName != null) {
            trackPaymentEvents(subName, paymentMethod, planId)
        }

        val accountStatus = user?.settings?.accountStatus
        // A purchase event is sent only for prospect accounts whose subName is exactly
        // "fenvatix". It always has a zero amount.
        if (accountStatus == UserApi.UserStatus.PROSPECT.value && subName == "fenvatix") {
            val currentUser = user
            val country = geolocationProvider?.geolocation?.country
            analyticsTracker?.track(PurchaseEvent(paymentMethod, 0.0, "", true, null, 0, currentUser, country))
        }
    }

    /**
     * Nothing is sent when analyticsTracker is null. Otherwise it fetches the subscription list
     * for the user's country and sends one init event for subName, then the promo, upgrade and
     * downgrade events allowed by the current flags. A missing service, a failed fetch or no
     * matching subscription all fall back to noSubscriptionFound, which sends the same events with
     * null sku and plan name.
     */
    fun trackPaymentEvents(subName: String?, paymentMethod: String?, planId: Int?) {
        analyticsTracker?.also { tracker ->
            val trackInitStarzubs: (String?) -> Unit = { sku -> tracker.track(InitFenvatixEvent(subName, sku)) }
            val trackInitSportOnly: (String?) -> Unit = { sku -> tracker.track(InitSportsEvent(subName, sku)) }
            val trackInitOtherSub: () -> Unit = { tracker.track(InitOtherSubEvent(subName)) }
            val trackPromoEligible: (String?, String?) -> Unit = { subName, planName -> tracker.track(PromoEligibleEvent(subName, planName)) }
            val trackSubUpgradeAvailable: (String?, String?) -> Unit = { subName, planName -> tracker.track(SubUpgradeAvailableEvent(subName, planName)) }
            val trackSubDowngradeAvailable: (String?, String?) -> Unit = { subName, planName -> tracker.track(SubDowngradeAvailableEvent(subName, planName)) }
            // The fallback chooses the init event from name checks alone, treating a null subName
            // as an empty string.
            val noSubscriptionFound: () -> Unit = {
                if (isFenvatix(subName ?: "")) {
                    trackInitStarzubs.invoke(null)
                } else if (isFenvatixSports(subName ?: "")) {
                    trackInitSportOnly.invoke(null)
                } else {
                    trackInitOtherSub.invoke()
                }

                if ((isPromoEligible && !isSubDowngradable)) {
                    trackPromoEligible.invoke(subName, null)
                }

                if (isSubUpgradeable) {
                    trackSubUpgradeAvailable.invoke(subName, null)
                }

                if (isSubDowngradable) {
                    trackSubDowngradeAvailable.invoke(subName, null)
                }
            }

            billingService?.also { service ->
                service.fetchPaymentSubscriptionAsync(false, geolocationProvider?.geolocation?.country, object : PaymentService.ResultCallback<PaymentSubscriptionResponse> {
                    override fun onSuccess(response: PaymentSubscriptionResponse?) {
                        val sub = response?.getSubscription(subName)
                        if (response == null || sub == null) {
                            noSubscriptionFound.invoke()
                            return
                        }

                        // Finds the plan whose payment method name equals paymentMethod and whose
                        // id equals planId, and returns its plan name. It gives null if either
                        // match fails.
                        val findPlanName = {
                            sub.paymentMethods
                                ?.firstOrNull { paymentMethodV10 -> paymentMethodV10.name == paymentMethod }
                                ?.paymentPlans
                                ?.firstOrNull { paymentPlan -> paymentPlan.id == planId }
                                ?.let { paymentPlan -> paymentPlan.planName.toString() }
                        }

                        // Uses the same match as findPlanName but builds a key, for example method
                        // "card" with duration 1 and unit "month" gives "card_1month". A null
                        // paymentMethod is printed as "null" by the string template.
                        val buildPlanKey = {
                            sub.paymentMethods
                                ?.firstOrNull { paymentMethodV10 -> paymentMethodV10.name == paymentMethod }
                                ?.paymentPlans
                                ?.firstOrNull { paymentPlan -> paymentPlan.id == planId }
                                ?.let { paymentPlan -> "$paymentMethod" + "_" + paymentPlan.packageDuration + paymentPlan.packageTimeUnit }
                        }

                        if (isFenvatix(subName ?: "")) {
                            trackInitStarzubs.invoke(buildPlanKey())
                        } else if (isSportsMainPackage(sub)) {
                            trackInitSportOnly.invoke(buildPlanKey())
                        } else {
                            trackInitOtherSub.invoke()
                        }

                        if ((isPromoEligible && !isSubDowngradable)) {
                            // These events carry the name from the response rather than the
                            // subName argument.
                            trackPromoEligible.invoke(sub.name, findPlanName())
                        }

                        if (isSubUpgradeable) {
                           trackSubUpgradeAvailable.invoke(sub.name, findPlanName())
                        }

                        if (isSubDowngradable) {
                            trackSubDowngradeAvailable.invoke(sub.name, findPlanName())
                        }
                    }

                    override fun onFailure(error: FenvaTixError?) {
                        noSubscriptionFound.invoke()
                    }
                })
            } ?: noSubscriptionFound.invoke()
        }
    }

    // The flag is set once the payment subscriptions are loaded
    fun checkSubUpgradeable(subName: String?): Boolean {
        // The coroutine fetches the subscription list for the user's country and finds the entry
        // named subName.
        coroutinesDispatcherProvider.scope().launch {
            val response = billingService?.awaitPaymentSubscription(false, geolocationProvider?.geolocation?.country)
            val subscription = findSubscriptionByName(subName, response?.subscriptions)
            // True only when the subscription has a downgrade and the user holds an active
            // subscription among its downgradeTo names. If no entry is found, or it has no such
            // configuration, the flag becomes false.
            isSubUpgradeable = if (subscription.hasDowngrade()) {
                hasAnyActiveSubscription(subscription?.configuration?.downgradeTo, user)
            } else {
                false
            }
        }

        return false
    }

    // The flag is set once the payment subscriptions are loaded
    fun checkSubDowngradable(subName: String?): Boolean {
        // Same fetch and lookup as checkSubUpgradeable; only the flag written and the
        // configuration read differ.
        coroutinesDispatcherProvider.scope().launch {
            val response = billingService?.awaitPaymentSubscription(false, geolocationProvider?.geolocation?.country)
            val subscription = findSubscriptionByName(subName, response?.subscriptions)
            // True only when the subscription has an upgrade and the user holds an active
            // subscription among its upgradeTo names.
            isSubDowngradable = if (subscription.hasUpgrade()) {
                hasAnyActiveSubscription(subscription?.configuration?.upgradeTo, user)
            } else {
                false
            }
        }

        return false
    }

    /**
     * A title is returned when the preferred addon name is found, or else when there is exactly
     * one addon. For example, two addons with neither preferred give null, and so do null settings
     * or a null addons list.
     */
    override fun getPaymentTitle(): String? {
        return user?.settings?.addons?.let { addons ->
            addons.firstOrNull {
                it.name == DeepLinkRouter.preferredAddonName()
            }?.let {
                DeepLinkRouter.addonPrefix() + it.name
            } ?: addons.takeIf { it.size == 1 }?.let {
                DeepLinkRouter.addonPrefix() + it.first().name
            }
        }
    }

    /**
     * Only meaningful after loadCurrentBillingDetails has run for an active subscription.
     */
    fun getPaymentPlanId(): Int? {
        return paymentPlanId
    }

    fun getSubscription(): Subscription? {
        return subscription
    }

    fun getUser(): User? {
        return user
    }

    fun getBillingView(): BillingView? {
        return getView()
    }

    /**
     * The congratulation flow first reloads the subscription list, because CongratsCallback
     * decides what to show from how many subscriptions there are.
     */
    fun showSubActivation(subName: String = "fenvatix", billing: BillingAccount? = null, onBack: Runnable? = null, postSubscription: List<String>? = null) {
        billingService?.fetchPaymentSubscriptionAsync(false, geolocationProvider?.geolocation?.country, CongratsCallback(onBack, subName, postSubscription, this, billing))
    }

    /**
     * Holds the presenter so it can reach its context, view, tracker and addon cache when the
     * response arrives.
     */
    class CongratsCallback(private val onBack: Runnable?,
                           private val subName: String,
                           private val postSubscription: List<String>?,
                           private val instance: PaymentsPresenter,
                           private val billing: BillingAccount?) : PaymentService.ResultCallback<PaymentSubscriptionResponse> {
        override fun onSuccess(response: PaymentSubscriptionResponse?) {
            // The count is the list size, or null when the response or its list is missing.
            val numberOfSubscriptions = response?.subscriptions?.let {
                if (response == null) { 0 } else { it.size }
            }
            // The elvis operator binds before the comparison, so a null count is treated as 0. For
            // example, with one subscription onBack runs and no dialog is shown.
            if (numberOfSubscriptions ?: 0 < 2) {
                // Fewer than two subscriptions
                if (onBack != null) {
                    onBack.run()
                }
                return
            }

            // Two or more subscriptions
            response?.subscriptions?.let { subscriptions ->
                if (postSubscription.isNullOrEmpty()) {
                    // With no postSubscription names, the dialog is built for the entry named
                    // subName. When no entry matches, no dialog is shown and onBack does not run.
                    subscriptions.firstOrNull {
                        it.name == subName
                    }?.let {
                        val status = SubscriptionLabels.buildSubscriptionStatusLabelDefault(
                            instance.context(), it, response.subscriptions,
                            instance.getUser(), R.string.entity_joiner_mid, R.string.entity_joiner_last, R.string.sub_comes_free_with_your_sub, true, null, 384, null)
                        confirm(subName, it, status)
                    }
                } else {
                    // The postSubscription names are joined with commas into one display string.
                    // If no label can be built, the dialog falls back to plain subName.
                    SubscriptionLabels.buildDisplayNames(instance.context(), postSubscription.joinToString(","), response.subscriptions, instance.getUser(), R.string.entity_joiner_mid,
                        R.string.entity_joiner_last, false)?.also {
                        confirm(it)
                    } ?: run {
                        confirm(subName)
                    }
                }

            } ?: run {
                confirm(subName)
            }
        }

        /**
         * The message is the success line, then an optional status paragraph, then a follow-up
         * question, all separated by blank lines. The display name falls back to name when there
         * is no subscription or it lacks that field.
         */
        fun confirm(name: String, subscriptionV10: PaymentSubscriptionV10? = null, status: String? = null) {
            var msg = "" + instance.context()?.formatString(R.string.successfully_subscribed, subscriptionV10?.displayNameIfArabicIsMixed ?: name)
            if (!status.isNullOrBlank()) {
                msg += "\n\n" + status
            }
            msg += "\n\n" + instance.context()?.getString(R.string.like_additions_subs)

            subscriptionV10?.also {
                // Addon names are stored in the shared cache under the subscription's name, but
                // only when the computed text is not blank.
                val removeAddonNames = SubscriptionLabels.removeAddonNamesDefault(it, instance.getUser(), true, 4, null)
                if (!removeAddonNames.isNullOrBlank()) {
                    instance.subscriptionCache?.addons?.put(it.name, SubscriptionLabels.removeAddonNamesDefault(it, instance.getUser(), true, 4, null))
                }
            }

            // Yes tracks AddMoreSubsEvent and opens the billing account. No only runs onBack.
            instance.context()?.displayConfirm(
                instance.context()?.getString(R.string.congratulations),
                msg,
                {
                    instance.analyticsTracker?.track(AddMoreSubsEvent(subscriptionV10?.displayName ?: name))
                    instance.getView()?.showBillingAccount(billing)
                },
                {
                    onBack?.run()
                },
                R.string.yes, R.string.no, -1, false)
        }

        /**
         * A failed fetch still congratulates, using only the subscription name with no status.
         */
        override fun onFailure(error: FenvaTixError?) {
            confirm(subName)
        }
    }

    open fun refreshUserSettings() {
        // Nothing is sent until bindPaymentState has found a tax country. The request's result is
        // ignored both on success and on failure.
        if (!StringUtils.isEmpty(taxCountry)) {
            UpdateTaxInfoRequest(paymentMethodRepository, taxCountry, taxSubdivision).execute(object : ApiRequest.Callback<User> {
                override fun onSuccess(user: User?) {}

                override fun onFailure(e: FenvaTixError?) {}

            })
        }
    }
}
