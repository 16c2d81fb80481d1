/*
 * Loads the user's payment subscriptions for the thank-you dialog, using the country from the
 * entitlement manager's geolocation.
 */
package app.contract

import account.service.PaymentService
import app.dialogs.MessagesContract
import mvp.BasePresenter2
import com.fenvatix.sdk.model.StarzResult
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import entitlement.EntitlementManager
import kotlinx.coroutines.async
import store.DefaultStore
import store.Store

class CustomAddonThankYouPresenter(
	messagesBinder: MessagesContract?,
	private var user: User?,
	private var userInfo: EntitlementManager?,
	private var paymentService: PaymentService?,
	private var view: ViewContract?,
	private val dispatcher: Store = DefaultStore())
	: BasePresenter2<ViewContract>(view, messagesBinder) {

	/**
	 * Runs the blocking lookup on the io scope and suspends the caller until it finishes. It
	 * returns subscriptions only for a Success result. A null service, a null reply or any other
	 * result gives null.
	 */
	suspend fun fetchPaymentMethods():List<PaymentSubscriptionV10>? = DefaultStore().ioScope().async {
		paymentService?.getPaymentSubscriptionSync(false,
			userInfo?.geolocation?.country)?.let {
				if(it is StarzResult.Success<*>)
					return@async (it.data as PaymentSubscriptionResponse).subscriptions
		}

		return@async null
	}.await()

	/**
	 * Stores the new view in this presenter's own field.
	 */
	override fun attachView(view: ViewContract?) {
		this.view = view
	}
}
