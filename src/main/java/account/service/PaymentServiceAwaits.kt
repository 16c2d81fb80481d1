/*
 * Each function suspends its caller through suspendCoroutineUninterceptedOrReturn and hands the
 * continuation to the matching PaymentServiceKt method. That method either returns its answer at
 * once or resumes the coroutine later. The continuation is not intercepted, so a later resume
 * continues on the thread that calls it.
 */
package account.service

import com.fenvatix.sdk.model.peg.PaymentMethodResponse
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.billing.BillingAccount
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The payment service's answers for coroutines: PaymentServiceKt's awaits as suspend extensions.
 * Each gives null when the service answers with an error.
 */

suspend fun PaymentService.awaitBillingAccount(refresh: Boolean = false): BillingAccount? =
    suspendCoroutineUninterceptedOrReturn { PaymentServiceKt.awaitBillingAccount(this, refresh, it) }

suspend fun PaymentService.awaitPaymentSubscription(refresh: Boolean, country: String?): PaymentSubscriptionResponse? =
    suspendCoroutineUninterceptedOrReturn { PaymentServiceKt.awaitPaymentSubscription(this, refresh, country, it) }

suspend fun PaymentService.awaitPaymentMethodsForUser(userId: String): PaymentMethodResponse? =
    suspendCoroutineUninterceptedOrReturn { PaymentServiceKt.awaitPaymentMethodsForUser(this, userId, it) }

@JvmName("awaitPaymentSubscriptionOf")
suspend fun awaitPaymentSubscription(paymentMgr: PaymentService, includesDynamicGroups: Boolean, countryId: String?): PaymentSubscriptionResponse? =
    paymentMgr.awaitPaymentSubscription(includesDynamicGroups, countryId)
