/*
 * Collects helpers for payment subscriptions. They pick a subscription's payment method by type,
 * read a plan's display name from the method configuration, and fetch subscriptions to check
 * whether a plan is a lite plan. They also list the supported device types and test names against
 * the special names. Finally, they resolve a subscription to its parent and open either the
 * payment dialog or the manage-subscription page.
 */
package app.util2

import account.service.awaitPaymentSubscription
import addon.validation.AddonsValidationPresenter
import android.content.Context
import android.content.Intent
import app.resources2.SdkFacade
import app.subscription.view.SubscriptionViewHelper
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.billing.PaymentPlan
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.utils.buildRedirectUri

/**
 * isNotFifaName checks membership in this array, while isFifaName compares against the literal
 * directly.
 */
val specialNames = arrayOf("fifa")

/** Find the in-app payment method of a subscription */
fun PaymentSubscriptionV10.findInAppMethod(): PaymentMethodV10? {
    // The first method of the matching type wins. Null means no method has that type.
    for (x in this.paymentMethods) {
        if(x.paymentType=="IN_APP") return x
    }
    return null
}
/**
 * Works the same as findInAppMethod but matches the credit card type.
 */
fun PaymentSubscriptionV10.findCreditCardMethod(): PaymentMethodV10? {
    for (x in this.paymentMethods) {
        if(x.paymentType=="CREDIT_CARD") return x
    }
    return null
}

/** find plan display name from locales */
fun findPlanDisplayName(method: PaymentMethodV10, paymentPlan: PaymentPlan): String? {
    // The key comes from the plan name, so plan "gold" looks up "gold_display_name_en". Only the
    // English key is read.
    var name = paymentPlan.planName+"_display_name_en"
    val x = method.configuration.properties.let {
        // A missing properties map or key yields null, and a non-string value becomes null through
        // the safe cast.
        if(it?.containsKey(name) == true) {
            it[name]
        } else null
    }
    return x as? String
}


suspend fun getSubscriptionPlanIsLightPlan(planId: Int, sdk: SdkFacade?): Boolean {

    // This fetches subscriptions for the current geolocation country. A null sdk leaves r null, so
    // the result is false.
    val r : PaymentSubscriptionResponse? = sdk?.playbackSession?.awaitPaymentSubscription(false, country = sdk?.geoManager?.geolocation?.country)

    // Flattens the plans of every method of every subscription and takes the first plan with the
    // given id. If no plan matches, the result is false.
    return r?.subscriptions?.map { subscriptionV10 ->
        subscriptionV10.paymentMethods?.map { method: PaymentMethodV10? ->
            method?.paymentPlans?.toList() ?: listOf()
        }?.flatten() ?: listOf()
    }?.flatten()?.find { paymentPlan: PaymentPlan ->
        return@find paymentPlan.id == planId
    }?.isLitePlan ?: false
}

/**
 * Returns a fixed order of entries, each holding a type key, a label string and an icon.
 */
fun getDeviceTypes(): List<SupportDevice> {
    return listOf<SupportDevice>(
        SupportDevice(
            "Mobile",
            R.string.phone,
            R.drawable.ic_phone
        ),
        SupportDevice(
            "Tablet",
            R.string.tablet,
            R.drawable.ic_tablet
        ),
        SupportDevice(
            "Desktop",
            R.string.desktop,
            R.drawable.ic_desktop
        ) ,
        SupportDevice(
            "TV",
            R.string.smart_tv,
            R.drawable.ic_smart_tv
        ),
    )
}


/**
 * A subscription with a null name counts as not special.
 */
fun PaymentSubscriptionV10.isNotFifaSubscription() = isNotFifaName(this.name)

/**
 * A null name is not in the array, so this returns true.
 */
fun isNotFifaName(name: String?) = !specialNames.contains(name)

fun isFifaName(name: String?) = name == "fifa"




fun findParentSubscription(
    subscription: PaymentSubscriptionV10,
    subscriptions: List<PaymentSubscriptionV10>?
): PaymentSubscriptionV10 {
    val config = subscription.configuration
    // A dependent subscription resolves to its parent when the parent is listed
    if (!config.parentSubscription.isNullOrEmpty() && !config.isStandalone && subscriptions != null) {
        return subscriptions.find {
            it.name == config.parentSubscription
        } ?: subscription
    }
    return subscription
}

/** Open the payment dialog for a subscription
 * sub : indicates which sub the user wants to update
 * offers : a list of PaymentSubscriptionV10 s that have existing plans
 */
fun openPaymentDialog(activity: BaseActivity?, sub: PaymentSubscriptionV10, offers: List<PaymentSubscriptionV10>?) {
    val sdk = activity?.appComponent
    // The dialog is given the resolved parent, not the subscription that was passed in.
    val offer = findParentSubscription(sub, offers)
    // Nothing is shown unless the activity, its app component and the offers list are all present.
    if(activity!=null && sdk!=null && offers!=null && offer!=null) {
        SubscriptionViewHelper.create(
            activity, sdk,
            addonsValidationPresenter = AddonsValidationPresenter(
                activity,
                activity.dialogManager,
                user = sdk.user,
                paymentService = sdk.playbackSession,
                geolocationSource = sdk.geoManager,
                addonService = sdk.accountState,
                analyticsService = sdk.analytics,
                null,
            ),
            messagesContract = activity.dialogManager,
            parentSubs = offers,
            selectedSubscription = offer,
        ).show(selectedSubscription = offer, false)

    }

}




fun Context?.openManageSubscription(
        subscription: PaymentSubscriptionV10,
        user: User
    ): Unit? {
        // A null URI means no activity starts and the function returns null.
        val uri = buildRedirectUri(subscription, user)

        // A null receiver also returns null without opening anything.
        return uri?.let { this?.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
    }

/** The same, in the form that the thank-you screens call it: nothing opens without a user. */
@JvmName("openManageSubscriptionFor")
fun openManageSubscription(context: Context?, subscription: PaymentSubscriptionV10, user: User?): Unit? =
    user?.let { context.openManageSubscription(subscription, it) }
