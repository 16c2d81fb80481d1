/*
 * Fetches the user's payment subscriptions for the current geolocation country and returns them,
 * or null when the call does not succeed or paymentApi is null.
 */
package downgrade

import account.service.PaymentService
import app.dialogs.MessagesContract
import com.fenvatix.sdk.model.StarzResult
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import entitlement.EntitlementManager
import kotlinx.coroutines.async
import mvp.BasePresenter
import store.DefaultStore

class DowngradePaymentPresenter(
    navigator: MessagesContract?,
    private var sessionState: EntitlementManager?,
    private var paymentApi: PaymentService?,
) : BasePresenter {

    suspend fun getPaymentMethod(): List<PaymentSubscriptionV10>? {
        // The lookup runs in the DefaultStore IO scope, and the caller suspends on await until it
        // finishes.
        return DefaultStore().ioScope().async {
            val result = paymentApi?.getPaymentSubscriptionSync(
                false,
                sessionState?.geolocation?.country
            )
            if (result is StarzResult.Success) {
                return@async result.data.subscriptions
            }
            return@async null
        }.await()
    }

}
