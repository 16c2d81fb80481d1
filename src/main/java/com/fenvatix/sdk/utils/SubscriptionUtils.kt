package com.fenvatix.sdk.utils

import android.net.Uri

import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle
import com.fenvatix.sdk.model.peg.addons.AddonSubscription
import com.fenvatix.sdk.model.peg.billing.PaymentPlan
import com.fenvatix.sdk.model.peg.billing.v10.CreditCardMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.InAppPurchaseMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10

import account.service.PaymentService
import account.service.awaitBillingAccount
import account.service.awaitPaymentMethodsForUser
import account.service.awaitPaymentSubscription

import app.manager.UserApi
import app.manager.fetchAddonSubscriptions

import app.prefs.UserSession

import entitlement.EntitlementManager

// Subscription names
private val FIFA_SUB_NAMES = arrayOf("fifa")

private val NBA_SUB_NAMES = arrayOf("nba")

/**
 * Checks whether a user has any active subscription from a given list.
 *
 * @param subNames List of subscription names to check.
 * @param user Current user object, may be null.
 * @return `true` if any subscription is active, otherwise `false`.
 */
fun hasAnyActiveSubscription(subNames: List<String>?, user: User?): Boolean =
    subNames?.any { hasActiveSubscription(it, user) } ?: false

/**
 * Checks whether a subscription is active, considering inheritance information.
 *
 * @param subscription Subscription object to check.
 * @param user Current user object, may be null.
 * @return `true` if the subscription or any inherited subscriptions are active, otherwise `false`.
 */
fun isSubscriptionActive(subscription: PaymentSubscriptionV10?, user: User?): Boolean {
    subscription ?: return false
    // A non-empty subscriptionInherits list replaces the subscription's own name, so only the
    // inherited names are checked. An empty string counts as no list. Entries are not trimmed, so
    // "a,b" checks "a" and "b", while "a, b" checks "a" and " b".
    return subscription.configuration?.subscriptionInherits?.takeUnless { it.isEmpty() }
        ?.let { inheritedSubs ->
            inheritedSubs.split(",")
                .any { sub -> hasActiveSubscription(sub, user) }
        }
        ?: hasActiveSubscription(subscription.name, user)
}

/**
 * Checks whether any of the given subscriptions are entitled.
 *
 * @param subs List of subscription names.
 * @param user Current user object, may be null.
 * @param addOns Optional add-ons with subscription details.
 * @return `true` if any subscription is entitled, otherwise `false`.
 */
fun hasAnyEntitledSubscription(
    subs: List<String>,
    user: User?,
    addOns: List<AddonSubscription>?
): Boolean {
    return subs.any { subName ->
        val addOn = addOns?.find { it.subscriptionName == subName }
        isSubscriptionEntitled(subName, user, addOn)
    }
}

/**
 * Checks if a subscription is purchasable with a voucher only.
 *
 * @param sub Subscription object to check.
 * @return `true` if only voucher payment methods exist, otherwise `false`.
 */
fun isVoucherOnly(sub: PaymentSubscriptionV10): Boolean {
    // The subscription must have exactly one payment method, and it must be the voucher one. A
    // null list gives false.
    return sub.paymentMethods?.size == 1 && sub.paymentMethods[0].name == "fenvatix_voucher"
}

/**
 * Checks whether a user has a subscription that is not active.
 *
 * @param subscriptionName Name of the subscription to check.
 * @param user Current user object, may be null.
 * @return `true` if the subscription is inactive, otherwise `false`.
 */
fun isInactiveSubscription(subscriptionName: String?, user: User?): Boolean {
    // For the main package, every status other than PROSPECT or ACTIVE counts as inactive. This
    // includes a null user or a null status.
    if (subscriptionName == "fenvatix" &&
        user?.settings?.accountStatus != UserSession.AccountStatus.PROSPECT.value &&
        user?.settings?.accountStatus != UserSession.AccountStatus.ACTIVE.value
    ) {
        return true
    }

    // An add-on is inactive only when it is listed in the user's add-ons with a non-active status.
    // An add-on that is not listed returns false.
    if (subscriptionName != "fenvatix") {
        val subItem = user?.settings?.addons?.firstOrNull {
            it.name == subscriptionName && it.status != UserSession.AccountStatus.ACTIVE.value
        }
        if (subItem != null) {
            return true
        }
    }
    return false
}

/**
 * Checks if a user has an active subscription.
 *
 * @param subName Subscription name to check.
 * @param user Current user object, may be null.
 * @return `true` if the subscription is active, otherwise `false`.
 */
fun hasActiveSubscription(subName: String?, user: User?): Boolean {
    return when {
        // The main package is read from the account status, and add-ons from the user's add-on
        // list. A null user, settings or list gives false.
        subName == "fenvatix" -> {
            // Special handling for the fenvatix main package
            user?.settings?.accountStatus == UserSession.AccountStatus.ACTIVE.value
        }

        else -> {
            // Check in user settings: Find if any add-on matches.
            user?.settings?.addons?.any {
                it.name == subName && it.status == UserSession.AccountStatus.ACTIVE.value
            } ?: false
        }
    }
}

/**
 * Checks if a user is entitled or has access to a subscription.
 *
 * @param subName Subscription name to check entitlement for.
 * @param userSession Current user object, may be null.
 * @param addOn Optional subscription add-on information.
 * @return `true` if the subscription is entitled, otherwise `false`.
 */
fun isSubscriptionEntitled(
    subName: String,
    userSession: User? = null,
    addOn: AddonSubscription? = null
): Boolean {
    return when {
        subName == "fenvatix" -> {
            // A null or blank requested status counts as entitled, and so does a null user. The
            // main package is judged on the account's requested status, not its current one.
            userSession?.settings?.accountRequestedStatus.isNullOrBlank() ||
                    userSession?.settings?.accountRequestedStatus == UserSession.AccountStatus.ACTIVE.value
        }

        // Add-ons are judged only from the AddonSubscription record. Without that record an add-on
        // is never entitled, whatever the user settings say.
        subName != "fenvatix" && addOn != null -> {
            addOn.nextStatus.isNullOrBlank() || addOn.nextStatus == UserSession.AccountStatus.ACTIVE.value
        }

        else -> false
    }
}

/**
 * Checks whether none of the given subscriptions are active.
 *
 * @param subs List of subscription names to check.
 * @param user Current user object, may be null.
 * @return `true` if none of the subscriptions are active, otherwise `false`.
 */
fun noneOfSubscriptionsActive(subs: List<String>, user: User?): Boolean =
    subs.none { sub -> hasActiveSubscription(sub, user) }

/**
 * Checks whether a subscription has a downgrade option and none of its downgrade subscriptions are active.
 *
 * @param sub Subscription object to check.
 * @param user Current user object, may be null.
 * @return `true` if a downgrade exists and none of the downgrade subscriptions are active, otherwise `false`.
 */
fun isDowngradeActive(sub: PaymentSubscriptionV10, user: User?): Boolean {
    // The downgradeTo value is comma-separated, and the check passes only when none of the listed
    // names is active.
    return sub.hasDowngrade() && noneOfSubscriptionsActive(
        sub.configuration?.downgradeTo ?: "", user
    )
}

/**
 * Retrieves the localized activation disclaimer of a subscription.
 *
 * @param subscription Subscription object to get disclaimer from.
 * @param language Language code ("ar" for Arabic, "fr" for French). Default is English.
 * @return Localized activation disclaimer string.
 */
fun getActivationDisclaimer(subscription: PaymentSubscriptionV10?, language: String?): String? {

    // Lowercasing lets "AR" or "Fr" match. A null language or any other code falls back to
    // English.
    val lang = language?.lowercase()
    return when(lang) {
        "ar"-> subscription?.configuration?.activationDisclaimerAr
        "fr"-> subscription?.configuration?.activationDisclaimerFr
        else -> subscription?.configuration?.activationDisclaimerEn
    }
}

/**
 * Retrieves the activation header of a subscription based on the given language.
 *
 * @param subscription Subscription object.
 * @param language Language code for localization.
 * @return Activation header string.
 */
fun getActivationHeader(subscription: PaymentSubscriptionV10?, language: String?): String? {

    val lang = language?.lowercase()
    return when(lang) {
        "ar"-> subscription?.configuration?.activationHeaderAr
        "fr"-> subscription?.configuration?.activationHeaderFr
        else -> subscription?.configuration?.activationHeaderEn
    }
}

/**
 * Retrieves the activation sub-header of a subscription based on the language.
 *
 * @param subscription Subscription object.
 * @param language Language code for localization.
 * @return Activation sub-header string.
 */
fun getActivationSubHeader(subscription: PaymentSubscriptionV10?, language: String?): String? {
    val lang = language?.lowercase()
    return when(lang) {
        "ar"-> subscription?.configuration?.activationSubHeaderAr
        "fr"-> subscription?.configuration?.activationSubHeaderFr
        else -> subscription?.configuration?.activationSubHeaderEn
    }
}

/**
 * Resolves the effective subscription considering `includedIn` behavior.
 *
 * Some subscriptions may be marked as `includedIn` another parent plan.
 * If the user has an active parent subscription, that parent must be used instead.
 *
 * @param subscriptionName Name of the candidate subscription.
 * @param subscriptions Full list of available subscriptions.
 * @param user Current user (used to check active parent).
 * @return Parent subscription if it must be enforced, otherwise the original subscription.
 */
fun resolveEffectiveSubscription(
    subscriptionName: String?,
    subscriptions: List<PaymentSubscriptionV10>?,
    user: User?
): PaymentSubscriptionV10? {

    if (subscriptions == null) return null

    val subscription = subscriptions.firstOrNull { it.name == subscriptionName }
        ?: return null

    // A null or blank includedIn means the candidate is never replaced.
    val parentName = subscription.configuration?.includedIn
        ?.takeUnless { it.isBlank() }
        ?: return subscription

    // The parent is looked up only to confirm it is listed. A parent name that is missing from the
    // list leaves the candidate in effect.
    val parentSubscription = subscriptions.firstOrNull { it.name == parentName }
        ?: return subscription

    // This climbs the includedIn chain for as long as each parent is active. Say "x" is includedIn
    // "y" and "y" is active, while "y" is includedIn "z" and "z" is inactive. The result is then
    // "y".
    return if (hasActiveSubscription(parentName, user)) {
        resolveEffectiveSubscription(parentName, subscriptions, user)
    } else {
        subscription
    }
}

/**
 * Fetches the parent active plan information for a given subscription.
 * @param subName Subscription name to search for.
 * @param paymentService Payment service to fetch plan info.
 * @param userApi The user api to fetch addon subscriptions
 * @param refresh Whether to refresh the billing account data.
 * @return PaymentPlan object containing plan details.
 */
suspend fun getActivePlan(
    subName: String?,
    paymentService: PaymentService?,
    userApi: UserApi?,
    refresh: Boolean = false
): PaymentPlan? {
    // This always asks for the parent plan id of the billing account or add-on.
    val activePlanId = getActivePlanId(subName, paymentService, userApi, true, refresh)
    return getPlanInfo(activePlanId, paymentService)
}

/**
 * The subscriptions on sale in the country of the user's geolocation.
 */
suspend fun getSubscriptions(paymentService: PaymentService, entitlementManager: EntitlementManager): List<PaymentSubscriptionV10>? =
    paymentService.awaitPaymentSubscription(false, entitlementManager.geolocation?.country)?.subscriptions

/**
 * @param subName Subscription name
 * @param paymentService payment service to fetch the billing account
 * @param userApi The user api to fetch addon subscriptions
 * @param useParentPlan true to fetch parent plan, otherwise fetch plan details of the specific add-on
 * @param refresh true if refresh billing account
 * @return Plan ID of the active plan
 */
suspend fun getActivePlanId(
    subName: String?,
    paymentService: PaymentService?,
    userApi: UserApi?,
    useParentPlan: Boolean = false,
    refresh: Boolean = false
): Int? {
    // A null or blank name returns null before any service call is made.
    if (subName.isNullOrBlank()) return null

    // Fenvatix plan ids come from the billing account. Every other name is looked up among the
    // user's add-on subscriptions.
    return if (isFenvatix(subName)) {
        paymentService ?: return null
        val billingAccount = paymentService.awaitBillingAccount(refresh) ?: return null
        val planId = if (useParentPlan) billingAccount.parentPlanId else billingAccount.paymentPlanId
        // A plan id of 0 is treated the same as a missing one.
        planId.takeIf { it != null && it != 0 }
    } else {
        userApi ?: return null
        // The first add-on subscription with the same name wins. A null response or no match gives
        // null.
        val planId = userApi.fetchAddonSubscriptions()
            ?.firstOrNull { it.subscriptionName == subName }?.paymentMethod?.paymentMethodParams
        val parentPlanId = if (useParentPlan) planId?.parentPlanId else planId?.planId
        parentPlanId.takeIf { it != null && it != 0 }
    }
}

/**
 * Finds the base subscription (fenvatix) from the given list.
 * @param subs List of available subscriptions.
 * @return PaymentSubscriptionV10 object representing the base subscription, or null if not found.
 */
fun findBaseSubscription(subs: List<PaymentSubscriptionV10>): PaymentSubscriptionV10? {
    return subs.find { it.name == "fenvatix" }
}

/**
 * Builds the redirection URI for a subscription purchase.
 * @param subscription The payment subscription for which to build the redirection URI.
 * @param user The current user data.
 * @return Uri object representing the constructed redirection URL, or null if required data is missing.
 */
fun buildRedirectUri(subscription: PaymentSubscriptionV10?, user: User?): Uri? {

    val transactionId = user?.globalUserId
    val redirectionUrl = subscription?.configuration?.redirectionUrl
    val partnerNameId = subscription?.configuration?.partnerNameId
    val mediaProperty = subscription?.configuration?.mediaProperty

    // All four values are required, and if any one is null no URI is built. The Uri builder
    // encodes each query value.
    return if (transactionId != null && redirectionUrl != null && partnerNameId != null && mediaProperty != null) {
        Uri.parse(redirectionUrl)
            .buildUpon()
            .appendQueryParameter("partner_name_id", partnerNameId)
            .appendQueryParameter("media_property", mediaProperty)
            .appendQueryParameter("locale", "en_US") // Default locale
            .appendQueryParameter("transaction_id", transactionId)
            .build()
    } else {
        null
    }
}

/**
 * Retrieves a list of subscriptions that the given subscription can downgrade to.
 * @param subscription The current subscription from which downgrade options are evaluated.
 * @param availableSubscriptions The list of all available subscriptions.
 * @return A list of PaymentSubscriptionV10 objects representing valid downgrade options.
 */
fun getDowngradeSubscriptions(
    subscription: PaymentSubscriptionV10?,
    availableSubscriptions: List<PaymentSubscriptionV10>?
): List<PaymentSubscriptionV10>? {

    // A null list returns null. A subscription without downgradeTo returns an empty list. The
    // order follows availableSubscriptions.
    return availableSubscriptions?.filter {
        subscription?.configuration?.downgradeTo
            ?.split(",")
            ?.contains(it.name) == true
    }
}

/**
 * Retrieves the "In-App Purchase" payment method if available.
 * @param sub The payment subscription containing payment methods.
 * @return The "In-App Purchase" PaymentMethodV10 if found, otherwise null.
 */
fun getInAppPaymentMethod(sub: PaymentSubscriptionV10): PaymentMethodV10? {
    // This matches on the paymentType string, whereas isInAppPurchase checks the class.
    return sub.paymentMethods.firstOrNull { it.paymentType == "IN_APP" }
}

/**
 * Retrieves the parent discount value if the user has an active parent subscription.
 * @param subName The child subscription name.
 * @param subscriptions List of all available subscriptions.
 * @param user The current user.
 * @return The parent discount string if applicable, otherwise null.
 */
fun getParentDiscount(
    subName: String?,
    subscriptions: List<PaymentSubscriptionV10>?,
    user: User?
): String? {
    val sub = findSubscriptionByName(subName, subscriptions)
    val parentSubscription = findSubscriptionWithInheritance(subName, subscriptions)

    // The parent is the first inherited, non-main-package subscription. Its name must be active
    // for the user.
    val parentHasActive = parentSubscription != null && user != null && hasActiveSubscription(parentSubscription.name ?: "", user)

    return if(sub != null && parentSubscription != null && parentHasActive) {
        // The discount is read from the child's preferred payment method, not the parent's.
        getPreferredPaymentMethod(sub)?.configuration?.parentDiscount
    } else {
        null
    }
}

/**
 * Fetches the payment plan information based on the given plan ID.
 * @param planId The ID of the payment plan.
 * @param paymentService The payment service instance.
 * @return A PaymentPlan object if available, otherwise null.
 */
suspend fun getPlanInfo(
    planId: Int?,
    paymentService: PaymentService?
): PaymentPlan? {
    return if(planId != null) {
        val paymentMethodResponse = paymentService?.awaitPaymentMethodsForUser(userId = planId.toString())

        // Only the first plan of the first payment method is returned. Empty or null lists give
        // null.
        paymentMethodResponse?.paymentMethods?.firstOrNull()?.paymentPlans?.firstOrNull()
    } else {
        null
    }
}

/**
 * Retrieves the product ID of this in-app purchase payment method.
 * @param plan The payment plan associated with the method.
 * @param subName The subscription name (defaults to "fenvatix").
 * @param isPromotion Whether the promotion applies to the plan.
 * @return The product ID if available, otherwise null.
 */
fun PaymentMethodV10.getProductId(
    plan: PaymentPlan,
    subName: String = "fenvatix",
    isPromotion: Boolean = true,
): String? {
    val inAppMethod = this as? InAppPurchaseMethodV10
    // Only in-app purchase methods carry product ids, so any other method type returns null.
    val properties = inAppMethod?.configuration?.properties ?: return null

    // Promotions need a duration above 0 days for fenvatix but above 1 day for add-ons. Take a
    // plan "monthly" with a 1-day promotion. For fenvatix the key is
    // "monthly_promotionProductId", but for an add-on it is "monthly_productId".
    val durationCondition = if (isFenvatix(subName)) {
        plan.promotionDurationInDays > 0
    } else {
        plan.promotionDurationInDays > 1
    }

    val suffix = if (isPromotion && durationCondition) "_promotionProductId" else "_productId"
    // An empty or non-string property value is treated the same as a missing key.
    return (properties["${plan.planName}$suffix"] as? String)?.takeIf { it.isNotEmpty() }
}

/**
 * Retrieves the preferred payment method for a subscription.
 * Priority: Credit Card > In-App Purchase > First Available
 * @param subscription The payment subscription.
 * @return The preferred payment method or null.
 */
fun getPreferredPaymentMethod(subscription: PaymentSubscriptionV10?): PaymentMethodV10? {
    subscription ?: return null
    val paymentMethods = subscription.paymentMethods ?: return null
    // Credit card comes first, then in-app purchase, then whatever method is listed first. An
    // empty list gives null.
    return paymentMethods.firstOrNull { it is CreditCardMethodV10 }
        ?: paymentMethods.firstOrNull { it is InAppPurchaseMethodV10 }
        ?: paymentMethods.firstOrNull()
}


/**
 * Fetches available subscriptions for the user.
 * @param paymentService The payment service instance.
 * @param entitlementManager The entitlement manager instance.
 * @return A list of available payment subscriptions.
 */
suspend fun getSC(
    paymentService: PaymentService,
    entitlementManager: EntitlementManager
): List<PaymentSubscriptionV10>? {
    // The subscription catalogue is requested for the geolocated country, using cached data rather
    // than a refresh.
    val geolocation = entitlementManager.getGeolocation().country
    val response = paymentService.awaitPaymentSubscription(refresh = false, country = geolocation)
    return response?.subscriptions
}


/**
 * Finds a subscription by its name from the provided list.
 * @param name The name of the subscription to find.
 * @param subscriptions The list of subscriptions.
 * @return The matching PaymentSubscriptionV10 if found, otherwise null.
 */
fun findSubscriptionByName(
    name: String?,
    subscriptions: List<PaymentSubscriptionV10>?
): PaymentSubscriptionV10? {
    name ?: return null

    return subscriptions?.firstOrNull { it.name == name }
}

/**
 * Finds the acquired subscription of a given subscription.
 * @param subscription The base subscription.
 * @param subscriptions The list of all subscriptions.
 * @return The acquired subscription if found, otherwise null.
 */
fun findAcquiredSubscription(
    subscription: PaymentSubscriptionV10?,
    subscriptions: List<PaymentSubscriptionV10>?
): PaymentSubscriptionV10? {
    val acquiredName = subscription?.configuration?.subscriptionAcquires
    return findSubscriptionByName(acquiredName, subscriptions)
}

/**
 * Finds the first subscription inherited by a given subscription that is not a main package.
 * @param subscription The subscription to check inheritance for.
 * @param subscriptions The list of all subscriptions.
 * @return The inherited subscription, if found, otherwise null.
 */
fun findInheritedMainSubscription(
    subscription: PaymentSubscriptionV10?,
    subscriptions: List<PaymentSubscriptionV10>?
): PaymentSubscriptionV10? {
    val inheritsList = subscription?.configuration?.subscriptionInherits ?: return null
    // Only the first entry of the inherits list is considered.
    val inheritedName = inheritsList.split(",").firstOrNull() ?: return null

    // Main packages are skipped, so an inherits list that starts with a main package returns null.
    return subscriptions?.firstOrNull { inherited ->
        inheritedName == inherited.name && inherited.configuration?.isMainPackage != true
    }
}

/**
 * Retrieves the inherited subscription if the given subscription has inheritance rules.
 * @param subName The name of the subscription to check inheritance for.
 * @param subscriptions The list of all subscriptions.
 * @return The inherited subscription if found, otherwise null.
 */
fun findSubscriptionWithInheritance(
    subName: String?,
    subscriptions: List<PaymentSubscriptionV10>?
): PaymentSubscriptionV10? {
    val subscription = subscriptions?.firstOrNull { it.name == subName }
    return findInheritedMainSubscription(subscription, subscriptions)

}

/**
 * Retrieves a list of logos associated with the given subscription.
 * @param subscription The subscription object to extract logos from.
 * @return A list of logos if available, otherwise null.
 */
fun getLogos(subscription: PaymentSubscriptionV10?): List<String>? {
    // The small logos are preferred, and the full logos are used only when the small ones are null
    // or empty.
    val logos = subscription?.logosDisplaySmall?.takeIf { it.isNotEmpty() }
        ?: subscription?.logosDisplay?.takeIf { it.isNotEmpty() }
        ?: return null
    // Empty entries are dropped, so "a,,b" gives ["a", "b"].
    return logos.split(",").filter { it.isNotEmpty() }
}

/**
 * Finds the upgrade subscription based on the configuration of the given subscription.
 * @param subscription The subscription from which the upgrade target is determined.
 * @param subscriptions A list of available subscriptions.
 * @return The matching upgrade subscription if found, otherwise null.
 */
fun findUpgradeSubscription(
    subscription: PaymentSubscriptionV10?,
    subscriptions: List<PaymentSubscriptionV10>?
): PaymentSubscriptionV10? {
    return subscriptions?.find { it.name == subscription?.configuration?.upgradeTo }
}

/**
 * Overload for checking active subscriptions using a comma-separated string.
 */
fun hasAnyActiveSubscription(subNames: String?, user: User?): Boolean =
    hasAnyActiveSubscription(subNames?.split(","), user)

/**
 * Overload for checking entitled subscriptions using a comma-separated string.
 */
fun hasAnyEntitledSubscription(
    delimitedSubs: String,
    user: User?,
    addOns: List<AddonSubscription>?
): Boolean = hasAnyEntitledSubscription(delimitedSubs.split(","), user, addOns)

/**
 * Determines whether the given subscription belongs to Fenvatix Sports
 * */
fun isFenvatixSports(subName: String):Boolean{
    return subName=="starzplaysports"
}

/**
 * Determines whether the given subscription belongs to Fenvatix
 * */
fun isFenvatix(subName: String):Boolean{
    return subName=="fenvatix"
}

/**
 * Determines whether the given subscription belongs to T20 WC pass
 * */
fun String?.isT20WcPass():Boolean{
    return this=="t20wcpass"
}

/**
 * Checks whether none of the given comma-separated subscriptions are active for the current user.
 */
fun noneOfSubscriptionsActive(delimitedSubs: String, user: User?): Boolean =
    noneOfSubscriptionsActive(delimitedSubs.split(","), user)

/**
 * Checks if a subscription has an upgrade option available.
 */
fun PaymentSubscriptionV10?.hasUpgrade(): Boolean{
    val upgradeTo = this?.configuration?.upgradeTo
    // A blank upgradeTo counts as no upgrade.
    return upgradeTo != null && !upgradeTo.isNullOrBlank()
}


/**
 * Checks if a subscription has an acquires another subscription
 */
fun PaymentSubscriptionV10?.hasAcquires():Boolean{
    // Only null or empty means no acquires. Unlike hasUpgrade, a whitespace-only value counts as
    // present.
    return !this?.configuration?.subscriptionAcquires.isNullOrEmpty()
}

/**
 * Checks if a subscription has an inherits another subscription
 */
fun PaymentSubscriptionV10?.hasInherits():Boolean{
    return !this?.configuration?.subscriptionInherits.isNullOrEmpty()
}

/**
 * Checks if a subscription has a downgrade option available.
 */
fun PaymentSubscriptionV10?.hasDowngrade(): Boolean{
    val downgradeTo = this?.configuration?.downgradeTo
    // A blank downgradeTo counts as no downgrade, and isDowngradeActive relies on this before
    // splitting.
    return downgradeTo != null && !downgradeTo.isNullOrBlank()
}

/**
 * Determines whether the payment method is a credit card method.
 */
fun PaymentMethodV10?.isCreditCard():Boolean{
    return this is CreditCardMethodV10
}

/**
 * Determines whether the payment method is an in-app purchase method.
 */
fun PaymentMethodV10?.isInAppPurchase():Boolean{
    return this is InAppPurchaseMethodV10
}

/**
 * Determines whether the given subscription is a sports package.
 *
 * A subscription is considered a sports package if it is marked as a main package
 * and also categorized as a sports subscription.
 */
fun isSportsMainPackage(sub: PaymentSubscriptionV10): Boolean {
    // Both flags must be explicitly true, and a null configuration gives false.
    return sub.configuration?.isMainPackage == true && sub.configuration?.isSports == true
}

/**
 * Determines whether the given subscription is a NBA subscription.
 */
fun String?.isNbaSubscription(): Boolean {
    // This matches any name in NBA_SUB_NAMES, and a null receiver gives false.
    return NBA_SUB_NAMES.contains(this)
}

/**
 * Checks if the given subscription name is NBA.
 * */
fun String?.isNba():Boolean{
    return this=="nba"
}

/** The same check in the form that the add-on's thank-you calls it. */
@JvmName("isNbaName")
fun isNba(name: String?): Boolean = name.isNba()

/**
 * Checks if the given subscription is custom addon.
 * */
fun PaymentSubscriptionV10?.isCustomAddon():Boolean{
    return this?.configuration?.isCustomAddon==true
}

/**
 * The subscription a title is watched under: its add-on, or "fenvatix" when it names none.
 */
fun getAddonName(title: BasicTitle?): String =
    title?.addonContent?.takeIf { it.isNotBlank() } ?: "fenvatix"

/**
 * A subscription sold as a pair with the one its configuration names (subscriptionWith).
 */
fun isCoupledSubscription(sub: PaymentSubscriptionV10?): Boolean =
    !sub?.configuration?.subscriptionWith.isNullOrEmpty()

fun getCoupledSubscription(sub: PaymentSubscriptionV10?, subs: List<PaymentSubscriptionV10>?): PaymentSubscriptionV10? =
    subs?.firstOrNull { it.name == sub?.configuration?.subscriptionWith }
