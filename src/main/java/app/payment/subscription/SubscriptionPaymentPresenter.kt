/*
 * Loads the subscription whose name equals subName, fixes the current payment method, and picks an
 * alternative method from the others; the view then gets a call-to-action text through
 * onPaymentError, or onPaymentCancelled when no alternative is usable. The fetch callback sets the
 * subscription, currentMethod and preferredMethod fields, which showPaymentOptions and
 * notifyPaymentState later read. So loadPaymentSubscription must finish successfully first, or
 * those two methods pass nulls on.
 */
package app.payment.subscription

import account.service.PaymentService
import app.dialogs.MessagesContract
import com.lanlemex.shoq.R
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.billing.v10.CreditCardMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.InAppPurchaseMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.MobileOperatorMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.model.peg.billing.v10.VoucherMethodV10
import entitlement.EntitlementManager
import o1.PaymentState
import o1.PaymentStrings
import payment.factory.MobileOperatorFactory
import app.analytics.AnalyticsTracker

class SubscriptionPaymentPresenter(
    val resources: MessagesContract?,
    private val screen: PaymentMethodType,
    private var currentMopName: String,
    private val subscriptionService: PaymentService?,
    private val geolocationProvider: EntitlementManager?,
    private val view: PaymentListener,
    val subName: String,
    private val stateListener: AnalyticsTracker?,
) {

    private val operatorIndexer = MobileOperatorFactory()

    /**
     * These three fields are null until onSuccess runs and are only assigned there.
     */
    private var subscription: PaymentSubscriptionV10? = null
    private var preferredMethod: PaymentMethodV10? = null
    private var currentMethod: PaymentMethodV10? = null

    fun loadPaymentSubscription() {
        // With a null service no request is made and the view gets no callback at all.
        subscriptionService?.fetchPaymentSubscriptionAsync(
            false,
            geolocationProvider?.geolocation?.country,
            object :
                PaymentService.ResultCallback<PaymentSubscriptionResponse> {
                override fun onSuccess(subs: PaymentSubscriptionResponse) {
                    // When no subscription matches subName, this is null, the method list below is
                    // null, and the view is cancelled.
                    subscription = subs.subscriptions?.firstOrNull {
                        it.name == subName
                    }

                    // set the current payment method
                    if (currentMopName.isEmpty()) {
                        // If there are no methods, toString() on the null chain gives the text
                        // "null", which matches no method name.
                        currentMopName = subscription?.paymentMethods?.firstOrNull()?.name.toString()
                    }
                    currentMethod = subscription?.paymentMethods?.firstOrNull {
                        it.name == currentMopName
                    }

                    // Drops the current method, e.g. methods "card" and "play" with current "card"
                    // leave only "play".
                    val availableMethods = filterCurrentMop(subscription?.paymentMethods)

                    if (availableMethods.isNullOrEmpty()) {
                        view.onPaymentCancelled()
                    } else {
                        // CTA option for Mobile Operator list
                        val showCTA = subscription?.paymentMethods
                            ?.firstOrNull { it is CreditCardMethodV10 }
                            ?.configuration?.let {
                                // The credit card method's mopcta flag decides; when that flag is
                                // null a fixed case-insensitive string comparison is used instead.
                                it.mopcta ?: "com.example.app".equals("com.example.partner", ignoreCase = true)
                            }

                        // A null showCTA (no credit card method or no configuration) counts as
                        // false, so only the OPERATOR screen forces the single-method path then.
                        if ((showCTA == true || screen == PaymentMethodType.OPERATOR)) {
                            showSingleMop(availableMethods)
                        } else
                            showDefaultMop(availableMethods)
                    }
                }

                override fun onFailure(error: FenvaTixError) {
                    view.onPaymentCancelled()
                }

                fun filterCurrentMop(methods: List<PaymentMethodV10>?) =
                    methods?.filter { it.name != currentMopName }

                fun showDefaultMop(methods: List<PaymentMethodV10>) {
                    // Priority is credit card, then in-app purchase, then voucher; mobile operator
                    // methods are never picked here.
                    val method = methods.firstOrNull { it is CreditCardMethodV10 }
                        ?: methods.firstOrNull {
                            it is InAppPurchaseMethodV10
                        } ?: methods.firstOrNull {
                            it is VoucherMethodV10
                        }
                    // If nothing matched, preferredMethod keeps whatever value it had before.
                    method?.let { preferredMethod = it }

                    val cta = when (method) {
                        is CreditCardMethodV10 -> getString(R.string.continue_with_cc)
                        is InAppPurchaseMethodV10 -> getFormattedString(
                            R.string.continue_with,
                            method.displayName
                        )

                        is VoucherMethodV10 -> {
                            // A voucher is still stored as preferredMethod, but return skips the
                            // CTA and only cancels.
                            view.onPaymentCancelled()
                            return
                        }

                        else -> {
                            view.onPaymentCancelled()
                            return
                        }
                    }
                    // The CTA text goes to the view through onPaymentError, not as an error
                    // message.
                    view.onPaymentError(cta)
                }

                fun showSingleMop(methods: List<PaymentMethodV10>) {
                    // Only exactly one alternative gets a method-specific CTA; with several,
                    // preferredMethod is left unset and a generic prompt is shown.
                    if (methods.size == 1) {
                        preferredMethod = methods[0]
                        val cta = when (preferredMethod) {
                            is VoucherMethodV10 -> getString(R.string.have_a_voucher_redeem)
                            is CreditCardMethodV10 -> getString(R.string.continue_with_cc)
                            is MobileOperatorMethodV10 -> {
                                val method =
                                    operatorIndexer.getOperatorNameResId(methods[0] as MobileOperatorMethodV10)
                                        .let {
                                            // -1 means the factory has no name resource for this
                                            // operator, so the method's displayName is used.
                                            if (it != -1) {
                                                // With no resources object the displayName is used
                                                // as well.
                                                resources?.getString(it) ?: methods[0].displayName
                                            } else {
                                                methods[0].displayName
                                            }
                                        }
                                getFormattedString(
                                    R.string.continue_with, method
                                )
                            }
                            else -> getFormattedString(
                                R.string.continue_with, methods[0].displayName
                            )
                        }
                        view.onPaymentError(cta)
                    } else view.onPaymentError(getString(R.string.choose_another_mop))
                }


                fun getFormattedString(resId: Int, value: String): String {
                    resources?.let {
                        // A null from formatString, or a null resources object, both end up as an
                        // empty string.
                        return it.formatString(resId, value) ?: ""
                    }
                    return ""
                }

                fun getString(stringRes: Int): String {
                    resources?.let {
                        return it.getString(stringRes) ?: ""
                    } ?: return ""
                }
            })
    }

    fun showPaymentOptions() {
        // Passes the values from the last successful load, which may still be null.
        view.onPaymentSelected(subscription, preferredMethod)
        notifyPaymentState()
    }

    /**
     * Reports the current and the alternative method of payment to the tracker.
     */
    fun notifyPaymentState() {
        // On the VOUCHER screen the voucher name replaces the current method; otherwise a missing
        // current method becomes "".
        val currentMop =
            if (screen == PaymentMethodType.VOUCHER) PaymentStrings.voucherDisplayName() else currentMethod?.displayName
                ?: ""
        // Fixed labels describe the alternative by type, except mobile operators, which report
        // their own display name.
        val alternativeMop = when (val method = preferredMethod) {
            is VoucherMethodV10 -> PaymentStrings.voucherLabel()
            is CreditCardMethodV10 -> PaymentStrings.creditCardLabel()
            is InAppPurchaseMethodV10 -> PaymentStrings.inAppLabel()
            is MobileOperatorMethodV10 -> method.displayName ?: ""
            else -> PaymentStrings.otherLabel()
        }

        stateListener?.track(
            PaymentState(
                currentMop,
                alternativeMop,
                subscription?.paymentMethods?.firstOrNull { it.paymentType == "CREDIT_CARD" } != null
            )
        )
    }
}
