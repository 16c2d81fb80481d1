/*
 * Shows a full-screen thank-you dialog after an add-on purchase. The nested Builder creates and
 * shows it, first removing any earlier copy under the same tag. Tapping the start-watching button
 * records an analytics event. For some subscriptions it also fetches details to send an upgrade
 * event with a plan name. It then asks the presenter for payment methods, opens subscription
 * management for the matching one and calls proceed() after a delay. proceed() and onDismiss()
 * share the submitted flag, so the closing work runs once whichever path arrives first.
 */
package app.contract

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import app.account.login.AppRestarter
import account.service.PaymentService
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventUpgrade
import app.deeplink.DeepLinkRouter
import app.dialogs.MessagesContract
import app.nav.ClickBinder
import app.questionnaire.QuestionnaireManager
import app.resources2.SdkFacade
import app.theme.BaseTheme
import app.theme3.ThemeFactory
import app.ui.ViewIds
import app.util2.openManageSubscription
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.utils.isNba
import kotlinx.coroutines.launch
import store.DefaultStore

/**
 * Full-screen dialog shown after an add-on purchase. Dismissing it by any route but a rotation or
 * a restart runs proceed(), which either continues onboarding or invokes the callback.
 */
class CustomAddonThankYouFragment(private val message: MessagesContract?,
								  val sdkDealer: SdkFacade?,
								  val baseActivity: BaseActivity?,
								  val subName: String?,
								  private val subDisplayName: String?,
								  private val navController: NavController?,
								  private val inBoardingProcess: Boolean = false,
								  var paymentType: String?, var planId: Int?,
								  private val callback: (() -> Unit)?
								  ) : DialogFragment(),ViewContract {

	// The fragment manager re-creates the dialog through this after a rotation or a restore.
	constructor() : this(null, null, null, null, null, null, false, null, null, null)

	/**
	 * Built in onCreate from sdkDealer's services. After the no-argument constructor, sdkDealer is
	 * null, so every service passed in is null.
	 */
	private var presenter : CustomAddonThankYouPresenter? = null

	// Set once proceed() has run, so it runs only once
	private var submitted = false

	/**
	 * Collects the constructor arguments. baseActivity has no setter and comes from show()'s
	 * argument instead.
	 */
	data class Builder(private var message: MessagesContract? = null,
					   private var sdkDealer: SdkFacade? = null,
					   private var baseActivity: BaseActivity? = null,
					   private var subName: String? = null,
					   private var subDisplayName: String? = null,
					   private var navController: NavController? = null,
					   private var inBoardingProcess: Boolean = false,
					   private var paymentType: String? = null,
					   private var planId: Int? = null,
					   private var callback: (() -> Unit)? = null) {

		fun setMessage(message: MessagesContract?) = apply { this.message = message }
		fun setInBoardingProcess(boolean: Boolean) = apply { this.inBoardingProcess = boolean }
		fun setSubName(subName: String?) = apply { this.subName = subName }
		fun setPaymentType(paymentType: String?) = apply { this.paymentType = paymentType }
		fun setPlanId(int: Int?) = apply { this.planId = int }
		fun setSdkDealer(sdkDealer: SdkFacade?) = apply { this.sdkDealer = sdkDealer }
		fun setSubDisplayName(subDisplayName: String?) = apply { this.subDisplayName = subDisplayName }
		fun setNavController(navController: NavController?) = apply { this.navController = navController }
		fun setCallback(callback: () -> Unit) = apply { this.callback = callback }
		/**
		 * Removes any fragment already under the tag and adds the transaction to the back stack
		 * before show() commits it. With a null activity nothing is shown and the builder is
		 * returned as is.
		 */
		fun show(activity: BaseActivity?) = apply {
			activity?.supportFragmentManager?.beginTransaction().also {
				activity?.supportFragmentManager?.findFragmentByTag("customAddonThankyouPage")
					?.let { f -> it?.remove(f) }
				it?.addToBackStack(null)
				val fragment = CustomAddonThankYouFragment(message, sdkDealer, activity, subName, subDisplayName,
					navController,inBoardingProcess,paymentType,planId, callback)
				if (it != null) {
					fragment.show(it, "customAddonThankyouPage")
				}
			}
		}
	}

	/**
	 * Sends the upgrade analytics event once the async subscription fetch finishes: with a plan
	 * name on success and with null on failure.
	 */
	inner class PaymentSubscriptionCallback(private val activity: BaseActivity,
											private val subName: String
	) :
		PaymentService.ResultCallback<PaymentSubscriptionResponse> {

		/**
		 * Matches the payment method by the fragment's paymentType, then its plan by planId, and
		 * joins them. For example, paymentType "card" with a plan of duration 1 and unit "month"
		 * gives "card_1month". A miss at any step leaves null.
		 */
		private fun findPlanName(v: PaymentSubscriptionV10?): String? {
			var planName: String? = null
			v?.paymentMethods?.find {
				it.name==paymentType
			}
				?.paymentPlans?.find {
					it.id==planId }
				?.let { planName = "${paymentType}_${it.packageDuration}${it.packageTimeUnit}" }
			return planName
		}

		/**
		 * A null response also yields a null plan name.
		 */
		override fun onSuccess(response: PaymentSubscriptionResponse?) {
			activity.forwardAction(AnalyticsEventUpgrade(subName,
				findPlanName(response?.getSubscription(subName))))
		}

		override fun onFailure(error: FenvaTixError?) {
			activity.forwardAction(AnalyticsEventUpgrade(subName, null))
		}
	}



	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// setStyle has to run before the dialog is created, which is why it is here and not in
		// onCreateView.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo)
		presenter = CustomAddonThankYouPresenter(message, sdkDealer?.user, sdkDealer?.geoManager,
			sdkDealer?.paymentService, this)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_payment_thankyou_custom_addon, container, false).also {
			bindViews(it)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onDismiss(dialog: DialogInterface) {
		// proceed() itself calls dismissAllowingStateLoss(), which re-enters here. The submitted
		// flag stops the second run. The dismissal that comes with a rotation or a restart (the
		// state is saved by then) runs nothing: the re-created dialog proceeds.
		if (isStateSaved) return
		proceed()
	}

	/**
	 * Does nothing if subName, baseActivity or sdkDealer is null, as they are after the
	 * no-argument constructor. The result arrives in PaymentSubscriptionCallback.
	 */
	private fun fetchPaymentDetails() {
		val name = subName ?: return
		val activity = baseActivity ?: return
		val dealer = sdkDealer ?: return
		dealer.paymentService?.fetchPaymentSubscriptionAsync(false,
			dealer.geoManager?.geolocation?.country, PaymentSubscriptionCallback(activity, name))
	}

	fun proceed() {

		// This method may be called by two calls. Surpress second one
		if(submitted) return
		submitted = true

		// During onboarding, the next screen receives the deep link. It goes through navigation to
		// the questionnaire when that is enabled, and otherwise through an app restart.
		if(inBoardingProcess) {

			QuestionnaireManager(activity)

			// For subName "x" the link is the router's local prefix followed by "x". A null
			// subName puts the text "null" there.
			val deeplink = "${DeepLinkRouter.localUrlPrefix}${subName}"

			// This is activity restart OR navigation trick
			if(QuestionnaireManager.Config.isEnabled()) {
				navController?.navigate(R.id.action_payment_to_questionnaire, Bundle().also {
					it.putString(DeepLinkRouter.appLaunchKey, deeplink)
				})
			} else {
				AppRestarter.INSTANCE.restartApp(context, deeplink)
			}
		} else {
			callback?.invoke()
		}

		dismissAllowingStateLoss()
	}

	fun bindViews(view: View) {

		view.findViewById<RectangularButton>(ViewIds.buttonStartWatching).also { button ->
			button.setButtonEnabled(true)
			val theme = ThemeFactory().createDefaultTheme().createIndicator(BaseTheme.IndicatorStyle.PRIMARY)
			button.setTheme(theme)
			button.setButtonText(message?.getString(R.string.start_watching_on_custom))
			ClickBinder.bind(button) {
				baseActivity?.forwardAction(AnalyticsEvent(AnalyticsEvent.EventType.StartWatchingCTA))
				if (isNba(subName)) {
					fetchPaymentDetails()
				}

				// Suspends until the presenter's lookup finishes, then opens management for the
				// subscription whose name equals subName. proceed() is posted 700 ms later whether
				// or not a match was found.
				DefaultStore().mainScope().launch {
					// Null when the lookup fails or there is no presenter, in which case nothing
					// is opened.
					val payments = presenter?.fetchPaymentMethods()
					payments?.firstOrNull { t -> t.name == subName }?.let { u ->
							openManageSubscription(button.context, u, sdkDealer?.user)
					}
					// dismiss the thank-you dialog after a short delay
					Handler().postDelayed({ proceed() }, 700)
				}
			}
		}
		// Every text here comes from message; with a null message the views get null text.
		view.findViewById<TextView>(ViewIds.title).also {
			it.text = message?.getString(R.string.thankyou_title)
		}
		view.findViewById<TextView>(ViewIds.subTitle).also {
			it.text = message?.getString(R.string.what_should_do_next)
		}
		view.findViewById<TextView>(ViewIds.thankYouDescription1).also {
			it.text = message?.getString(R.string.thankyou_message1_custom_addon)
		}
		view.findViewById<TextView>(ViewIds.thankYouDescription2).also {
			it.text = message?.getString(R.string.thankyou_message2_custom_addon)
		}
		view.findViewById<TextView>(ViewIds.thankYouDescription3).also {
			it.text = message?.getString(R.string.thankyou_message3_custom_addon)
		}
		view.findViewById<TextView>(ViewIds.thankYouDescription4).also {
			it.text = message?.getString(R.string.thankyou_message4_custom_addon)
		}
	}

	override fun onPaymentStarted() {
	}

	override fun onPaymentFailed() {
	}
}
