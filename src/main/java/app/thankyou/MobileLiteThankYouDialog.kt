/*
 * Shows a full-window confirmation dialog after a subscription purchase and, once the user taps
 * start watching, routes them to the next screen. Construction builds a
 * MobileLiteThankYouPresenter from parts of the SDK facade, and bindViews then fills the title,
 * subtitle, device image and info list from the presenter's thank-you state. The button's
 * coroutine finds the payment method whose name matches subName, opens subscription management for
 * it and calls goToQuestionnaire, which picks a destination and dismisses the dialog. Builder
 * gathers the arguments, and its show creates and displays the dialog for a given activity.
 */
package app.thankyou

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.login.AppRestarter
import app.analytics.AnalyticsEvent
import app.dialogs.MessagesContract
import app.deeplink.DeepLinkRouter
import app.deeplink3.DeepLinkNavigator
import app.nav.setOnClick
import app.questionnaire.QuestionnaireManager
import app.resources2.SdkFacade
import app.theme.BaseTheme
import app.theme3.ThemeFactory
import app.ui.ViewIds
import app.util2.SpacingItemDecoration
import app.util2.openManageSubscription
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import store.DefaultStore

/**
 * baseActivity must be non-null, because its context is forced with !! when the Dialog superclass
 * is built, so a null activity throws here.
 */
class MobileLiteThankYouDialog(
    private val config: MessagesContract?,
    val sdkDealer: SdkFacade?,
    val baseActivity: BaseActivity?,
    val subName: String?,
    private val subDisplayName: String?,
    val navController: NavController?,
    val inBoardingProcess: Boolean,
    private var planId: Int?
) :
    Dialog(baseActivity?.context!!, R.style.DialogSlideAnim), ThankYouView {
    private var presenter: MobileLiteThankYouPresenter? = null
    private var questionnaireLaunched = false

    init {
        window?.let {
            // Use the same system UI visibility as the host activity
            it.decorView?.apply {
                // Copying the host window's visibility flags keeps the dialog's system bars
                // consistent with the activity, and a missing activity window throws because of
                // !!.
                systemUiVisibility =
                    baseActivity?.window?.decorView?.systemUiVisibility!!
            }
            // Clearing FLAG_NOT_FOCUSABLE lets the dialog window take focus and input.
            it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        // The presenter must exist before bindViews runs, since the button handler and the view
        // contents both read from it.
        presenter =
            MobileLiteThankYouPresenter(
                config,
                user = sdkDealer?.user,
                userLocation = sdkDealer?.geoManager,
                paymentApi = sdkDealer?.playbackSession,
                view = this
            )
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_mobilel_lite_thankyou, null)
        bindViews(view)
        setContentView(view)
    }


    private fun bindViews(view: View) {
        view.findViewById<RectangularButton>(ViewIds.button_start_watching)?.let { button ->
            button.setButtonEnabled(true)
            button.setTheme(ThemeFactory().createDefaultTheme()
                .createIndicator(BaseTheme.IndicatorStyle.PRIMARY))
            button.setButtonText(config?.getString(R.string.start_watch))
            button.setOnClick {
                baseActivity?.forwardAction(AnalyticsEvent(AnalyticsEvent.Action.StartWatchingCTA))
                // If no payment method's name equals subName, subscription management is skipped
                // but goToQuestionnaire still runs.
                DefaultStore().scope().launch {
                    val itemMan = presenter?.getPaymentMethod()
                    itemMan?.firstOrNull { it.name == subName }
                        ?.also { sub -> openManageSubscription(button.context, sub, sdkDealer?.user) }
                    goToQuestionnaire()
                }
            }
        }
        // A null state leaves the title and subtitle empty, clears the image and hands the adapter
        // a null list.
        presenter?.buildThankYouState(config).run {
            view.findViewById<TextView>(ViewIds.text_title).text = this?.title
            view.findViewById<TextView>(ViewIds.text_subheading).text = this?.subtitle
            view.findViewById<ImageView>(ViewIds.image_devices)
                .setImageDrawable(if (this != null) baseActivity?.resources?.getDrawable(this.supported) else null)
            view.findViewById<RecyclerView>(ViewIds.rv_info)?.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = ThankYouAdapter(context, this@run?.descriptionList)
                setHasFixedSize(true)
                addItemDecoration(
                    SpacingItemDecoration(
                        resources.getDimensionPixelSize(R.dimen.margin_xl),
                        false
                    )
                )
            }
        }
    }

    override fun onPaymentSuccess() {
    }

    override fun onPaymentError() {
    }

    /**
     * With a deep link the app is restarted to open it, and without one the main activity is
     * started.
     */
    private fun showMessage(deepLink: String? = null) {
        deepLink?.let { AppRestarter.INSTANCE.restartApp(baseActivity, it) }
            ?: DeepLinkNavigator.startMainActivity(baseActivity)
    }

    private fun goToQuestionnaire() {
        // The flag makes repeated taps route and dismiss only once.
        if (questionnaireLaunched) return
        questionnaireLaunched = true
        val scope = DefaultStore().scope()
        scope.launch {
            // Outside onboarding the user goes straight to the main activity. During onboarding a
            // disabled questionnaire falls back to the onboarding deep link, while an enabled one
            // navigates to the questionnaire and passes that deep link in the bundle.
            if (!inBoardingProcess) {
                showMessage()
            } else {
                // The instance is discarded, so it is created only for what its constructor does
                // before State.isEnabled is read.
                QuestionnaireManager(baseActivity)
                if (!QuestionnaireManager.State.isEnabled()) {
                    val deepLink = presenter?.getOnboardingDeepLink()
                    if (deepLink != null) showMessage(deepLink) else showMessage()
                } else {
                    // With a null navController nothing is navigated, yet the dialog is still
                    // dismissed below.
                    navController?.let {
                        val action = R.id.action_payment_to_questionnaire
                        val bundle = Bundle()
                        presenter?.getOnboardingDeepLink()?.let { deepLink ->
                            bundle.putString(DeepLinkRouter.QUESTIONNAIRE_DEEP_LINK, deepLink)
                        }
                        it.navigate(action, bundle)
                    }
                }
            }
            // Whichever branch ran, the dialog is dismissed half a second after the routing call.
            delay(500L)
            dismiss()
        }

    }

    data class Builder(
        private var message: MessagesContract? = null,
        private var sdkDealer: SdkFacade? = null,
        private var baseActivity: BaseActivity? = null,
        private var subName: String? = null,
        private var subDisplayName: String? = null,
        private var navController: NavController? = null,
        private var inBoardingProcess: Boolean = false,
        private var planId: Int? = null
    ) {
        fun setConfig(config: MessagesContract?) = apply { message = config }
        fun setSdkDealer(dealer: SdkFacade?) = apply { sdkDealer = dealer }
        fun setSubName(name: String?) = apply { subName = name }
        fun setSubDisplayName(displayName: String?) = apply { subDisplayName = displayName }
        fun setNavController(controller: NavController?) = apply { navController = controller }
        fun setInBoardingProcess(inBoarding: Boolean) = apply { inBoardingProcess = inBoarding }
        fun setPlanId(id: Int?) = apply { planId = id }
        /**
         * The dialog gets the activity passed here rather than the builder's baseActivity field,
         * and apply returns the builder so calls can keep chaining.
         */
        fun show(activity: BaseActivity) = apply {
            with(MobileLiteThankYouDialog(
                message,
                sdkDealer,
                activity,
                subName,
                subDisplayName,
                navController,
                inBoardingProcess,
                planId
            )) {
                if (!isShowing) show()
            }
        }
    }
}
