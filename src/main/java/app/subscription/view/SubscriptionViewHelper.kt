package app.subscription.view

import account.service.PaymentService
import addon.validation.AddonActivator
import android.app.Activity
import app.analytics.AnalyticsTracker
import app.config.ConfigProvider
import app.dialogs.MessagesContract
import app.payment.PaymentLauncher
import app.resources2.SdkFacade
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.lanlemex.starz.ui.features.live.model.LiveEvent
import entitlement.EntitlementManager

/**
 * The purchase of a subscription that a prompt offers (the subscription banner, a live event, a
 * channel): the main package opens the payment screen (PaymentLauncher), an add-on goes to its
 * activation (AddonActivator: its price, free trial and the user's payment method).
 */
class SubscriptionViewHelper(private val activity: Activity?, private val addonActivator: AddonActivator?) {

    /**
     * With activate, an add-on is bought at once, without the activation's confirmation.
     */
    fun show(selectedSubscription: PaymentSubscriptionV10?, activate: Boolean) {
        startPurchase(selectedSubscription?.name, activate)
    }

    fun startPurchase(subscription: PaymentSubscriptionV10?, activate: Boolean) = show(subscription, activate)

    private fun startPurchase(name: String?, activate: Boolean) {
        if (name == null || name == "fenvatix" || addonActivator == null) {
            PaymentLauncher.launchPaymentActivityDefaults(activity)
        } else {
            addonActivator.activateAddon(name, activate, true)
        }
    }

    companion object {
        fun create(activity: Activity?, sdk: SdkFacade?, addonsValidationPresenter: AddonActivator?,
                   messagesContract: MessagesContract?, parentSubs: List<PaymentSubscriptionV10>?,
                   selectedSubscription: PaymentSubscriptionV10?) = SubscriptionViewHelper(activity, addonsValidationPresenter)

        fun createSubscriptionFlow(activity: Activity?, sdk: SdkFacade?, paymentService: PaymentService?,
                                   entitlementManager: EntitlementManager?, configProvider: ConfigProvider?, user: User?,
                                   addonActivator: AddonActivator?, messages: MessagesContract?, paymentMethod: PaymentMethodV10?,
                                   subscriptions: List<PaymentSubscriptionV10>?, selectedSubscription: PaymentSubscriptionV10?,
                                   onDismiss: Runnable?, liveEvent: LiveEvent? = null) = SubscriptionViewHelper(activity, addonActivator)

        @JvmStatic
        fun showSubscriptionFlow(activity: Activity?, sdk: SdkFacade?, paymentService: PaymentService?,
                                 entitlementManager: EntitlementManager?, configProvider: ConfigProvider?, user: User?,
                                 messages: MessagesContract?, subscriptionName: String?, analytics: AnalyticsTracker?,
                                 addonActivator: AddonActivator?, voucherCallback: (() -> Unit)?) {
            SubscriptionViewHelper(activity, addonActivator).startPurchase(subscriptionName, false)
        }

        /**
         * Whether the method still sells the plan of that id.
         */
        @JvmStatic
        fun isMethodAvailable(method: PaymentMethodV10?, planId: Int): Boolean =
            method?.paymentPlans?.any { it.id == planId } ?: false
    }
}
