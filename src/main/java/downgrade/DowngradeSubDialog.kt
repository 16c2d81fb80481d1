/*
 * Shows a full-screen dialog that asks the user to confirm a subscription downgrade and lists the
 * subscriptions it would deactivate. The init block sets up the window, inflates the layout, fills
 * in the static texts and then starts a coroutine. That coroutine loads payment subscriptions
 * through the presenter and filters them with getDowngradeSubscriptions. It adds one
 * SubscriptionPaymentView row for each result. The dismissAction Runnable is shared by the
 * continue button and every row, so any of them closes the dialog the same delayed way.
 */
package downgrade

import addon.validation.AddonActivator
import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.MessagesContract
import app.payment.PaymentRouter
import app.subscription.view.SubscriptionPaymentView
import app.ui.ViewIds
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starz.ui.features.webapp.DeepLinkWebActivity
import com.lanlemex.starzconnect.mvp.AppCompatConnectActivity
import com.fenvatix.sdk.model.peg.addons.AddonSubscription
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.fenvatix.sdk.utils.getDowngradeSubscriptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import store.DefaultStore

class DowngradeSubDialog(
    val activity: Activity,
    val payment: PaymentSubscriptionV10,
    private val resources: MessagesContract?,
    val tracker: AddonActivator?,
    val mopNavigationContract: PaymentRouter,
    private val addons: List<AddonSubscription>?,
    private val deactivationCallback: () -> Unit
) : Dialog(activity, R.style.DialogFullScreenNoAnim) {
    /**
     * The cast throws if the host activity is not a BaseActivity, so the dialog can only be opened
     * from one.
     */
    val sdkDealer = (activity as BaseActivity).getAppComponent()
    private var presenter: DowngradePaymentPresenter? =
        DowngradePaymentPresenter(resources, sdkDealer?.geoManager, sdkDealer?.playbackSession)

    /**
     * Launching on the main scope lets run() return at once, and the dialog closes 500 ms later.
     */
    var dismissAction: Runnable? =
        Runnable {
            DefaultStore().mainScope().launch {
                delay(500)
                dismiss()
            }
        }

    init {
        if (window != null) {
            // Use the same system UI visibility as the host activity
            window?.decorView?.let {
                // The !! throws if the host activity has no window or decor view, so the host must
                // be attached before the dialog is built.
                it.systemUiVisibility = activity.getWindow()?.getDecorView()?.getSystemUiVisibility()!!
            }
            // Clearing FLAG_NOT_FOCUSABLE lets the dialog take focus and key input.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        val v = LayoutInflater.from(context).inflate(R.layout.downgrade_payment_prompt, null)
        setContentView(v)
        // The texts are bound before the coroutine starts, so titles and links show while the
        // subscription rows are still loading.
        bindTexts()
        addSubscriptionView()
    }

    private fun openTerms(view: TextView, v: View) {
        DeepLinkWebActivity.Companion.open(view.context, sdkDealer?.configProvider?.portalTermsUrl2, false)
    }

    private fun openPrivacy(view: TextView, v: View) {
        DeepLinkWebActivity.Companion.open(view.context, sdkDealer?.configProvider?.privacyPolicyUrl2, false)
    }

    private fun onContinueClick(v: View) {
        // The deactivation callback runs before the dismiss is scheduled. It fires even though the
        // dialog stays visible for another 500 ms.
        deactivationCallback.invoke()
        dismissAction?.run()
    }

    private fun addSubscriptionView() {
        // The rows are added on the main scope after getPaymentMethod resumes. A null result is
        // still passed to getDowngradeSubscriptions, and a null return from that adds no rows.
        DefaultStore().mainScope().launch {
            val partnerLogoUrl = sdkDealer?.configProvider?.partnerLogoUrlPrefix
            val cachedCardsData = presenter?.getPaymentMethod()
            val subsToDeactivate = getDowngradeSubscriptions(payment, cachedCardsData)
            subsToDeactivate?.forEach { sub ->
                bindSubscriptionRow(
                    subscription = sub,
                    parent = findViewById<LinearLayout>(ViewIds.layoutSubs),
                    view = SubscriptionPaymentView(
                        activity,
                        context,
                        sdkDealer,
                        sdkDealer?.user,
                        null,
                        partnerLogoUrl,
                        sdkDealer?.loginState,
                        mopNavigationContract,
                        ((sdkDealer as? AppCompatConnectActivity)?.presenter),
                        tracker,
                        false,
                        true,
                        dismissAction,
                        false
                    ),
                    cachedCardsData = cachedCardsData
                )
                // This runs only inside the loop, so main_view stays hidden when there are no
                // subscriptions to deactivate.
                findViewById<FrameLayout>(ViewIds.main_view).visibility = View.VISIBLE
            }
        }
    }

    private fun bindSubscriptionRow(
        subscription: PaymentSubscriptionV10,
        parent: ViewGroup,
        view: SubscriptionPaymentView,
        cachedCardsData: List<PaymentSubscriptionV10>?
    ) {
        val c: MessagesContract? = resources
        val list: List<AddonSubscription>? = addons
        // termUrl is null when there is no sdkDealer or profile manager. The "fenvatix"
        // subscription always uses the portal terms.
        val termUrl = view.sdkDealer?.configProvider?.let {
            if (subscription.getName() == "fenvatix") {
                it.portalTermsUrl2
            } else {
                // Fall back to the portal terms when the channel terms lookup fails
                try {
                    it.getChannelsTermsUrl2(subscription.getName())
                } catch (e: NullPointerException) {
                    it.portalTermsUrl2
                }
            }
        }
        // The token is matched against the dialog's own payment name, not the row's subscription.
        // Every row therefore gets the same token, or null when no addon has that name.
        val token = list?.find { it.subscriptionName == payment.name }?.paymentMethod?.paymentMethodParams?.subscriptionToken
        view.bind(c, subscription, list, termUrl, cachedCardsData, token)
        // Each call appends a fresh view, so three downgrade subscriptions produce three stacked
        // rows in layoutSubs.
        parent.addView(view)
    }

    private fun bindTexts() {
        // Missing views are skipped by the safe call. A null resources object leaves each text
        // null but still attaches the click listeners.
        findViewById<TextView>(ViewIds.termsSub)?.run {
            text = resources?.getString(R.string.terms_and_conditions)
            setOnClickListener { openTerms(this, it) }
        }
        findViewById<TextView>(ViewIds.privacy)?.run {
            text = resources?.getString(R.string.privacy_policy)
            setOnClickListener { openPrivacy(this, it) }
        }
        findViewById<TextView>(ViewIds.text_title)?.run {
            text = resources?.getString(R.string.title_downgrade_subscription)
        }
        findViewById<TextView>(ViewIds.text_sub_title)?.run {
            text = resources?.getString(R.string.sub_title_downgrade_subscription)
        }
        findViewById<TextView>(ViewIds.text_continue_with_deactivation)?.run {
            text = resources?.getString(R.string.continue_with_deactivation)
            setOnClickListener { onContinueClick(it) }
        }
    }

}
