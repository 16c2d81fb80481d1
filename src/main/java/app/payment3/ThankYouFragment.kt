/*
 * Shows the confirmation after a payment and sends the user on from it. onViewCreated builds the
 * presenter from the SDK facade and the arguments' voucher flag, wires the start button, and asks
 * the presenter for the plan and the subscriptions. The presenter then fills the screen through
 * the PaymentView callbacks. The button's listener keeps the same arguments bundle, so
 * startWatching later reads the same keys.
 */
package app.payment3

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseFragment
import app.payment.PaymentLauncher
import app.contract.CustomAddonThankYouFragment
import app.thankyou.MobileLiteThankYouDialog
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton

/**
 * The thank-you after a purchase (the account graph's paymentsThanks) or a redeemed voucher
 * (paymentsThanksVoucher): PaymentThankYouPresenter fills it from the arguments (the plan's code and
 * name, or the voucher's subscriptions and their duration). "Start watching" goes on through the
 * thank-you dialog of the bought add-on (PaymentLauncher's add-on display name) or of the plan,
 * which lead to the questionnaire while onboarding (PaymentLauncher's onboarding flag).
 */
class ThankYouFragment : BaseFragment(), PaymentView {

    private var presenter: PaymentThankYouPresenter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_payment_thankyou

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle becomes an empty one, so every lookup below yields its default: false,
        // null or zero.
        val args = arguments ?: Bundle()
        val sdk = sdkFacade
        // The facade may be null, and then every service it supplies reaches the presenter as
        // null.
        presenter = PaymentThankYouPresenter(messagesProvider, sdk?.loginState, sdk?.user, sdk?.accountState,
            sdk?.networkStatus, sdk?.sessionConfig, sdk?.geoManager, sdk?.analyticsTracker, sdk?.playbackSession,
            this, args.getBoolean(VOUCHER), sdk?.catalogManager, context)
        view.findViewById<RectangularButton>(R.id.buttonStartWatching).apply {
            setButtonEnabled(true)
            setButtonText(messagesProvider?.getString(R.string.start_watch))
            setOnClickListener { startWatching(args) }
        }
        // The plan is shown only for purchases, but the subscriptions are requested in both cases,
        // with a fixed 0 as their second argument.
        if (!args.getBoolean(VOUCHER)) presenter?.showPlan(args.getString(PLAN_CODE), args.getString(PLAN_NAME))
        presenter?.showSubscriptions(args.getStringArrayList(SUBSCRIPTIONS), 0, args.getInt(DURATION), args.getString(UNIT))
    }

    private fun startWatching(args: Bundle) {
        // The onboarding key is taken from PaymentLauncher, so it must be the key under which the
        // arguments were filled; a missing key reads as false.
        val onboarding = args.getBoolean(PaymentLauncher.INSTANCE.getOnboardingProcess())
        val addon = args.getString(PaymentLauncher.addonDisplayName)
        // The presence of an add-on display name alone picks the add-on dialog. The sub name is
        // read from the arguments in both branches and may be null.
        if (addon != null) {
            CustomAddonThankYouFragment.Builder(messagesProvider, sdkFacade).setSubName(args.getString(SUB_NAME))
                .setSubDisplayName(addon).setNavController(findNavController()).setInBoardingProcess(onboarding)
                .show(baseActivity)
        } else {
            MobileLiteThankYouDialog.Builder(messagesProvider, sdkFacade).setSubName(args.getString(SUB_NAME))
                .setNavController(findNavController()).setInBoardingProcess(onboarding).show(baseActivity!!)
        }
    }

    override fun showPaymentDetails(planName: String?, planPrice: String?, planId: String?, email: String?) {
        // Each value goes straight to its own text view, and a null value leaves that view empty.
        requireView().findViewById<TextView>(R.id.thankyouTitle).text = planName
        requireView().findViewById<TextView>(R.id.thankYouDescription1).text = planPrice
        requireView().findViewById<TextView>(R.id.thankYouDescription2).text = planId
        requireView().findViewById<TextView>(R.id.thankYouDescription3).text = email
    }

    override fun showCardNumber(maskNumber: String?) {
        requireView().findViewById<TextView>(R.id.subTitle).text = maskNumber
    }

    override fun setVoucherState(logoUrl: String?, visible: Boolean) {
        // The visible flag is not used; only the logo is loaded.
        showThankYouImage(logoUrl)
    }

    override fun showThankYouImage(url: String?) {
        // The add-on icons' answer comes on the network's thread: the image loads on the main one.
        view?.post { Glide.with(this).load(url).into(requireView().findViewById<ImageView>(R.id.thankYouImage)) }
    }

    override fun onPaymentSuccess() {}

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showErrorMessage(messageId: String?) {
        // The message id is passed on unchanged, with no title and no extra action.
        messagesProvider?.showError(messageId, null, false, -1)
    }

    companion object {
        /**
         * Argument keys for this screen; SUB_NAME holds the same value as the payment methods
         * screen's key.
         */
        const val VOUCHER = "voucher"
        const val PLAN_CODE = "planCode"
        const val PLAN_NAME = "planName"
        const val SUB_NAME = "subName"
        const val SUBSCRIPTIONS = "subscriptions"
        const val DURATION = "duration"
        const val UNIT = "unit"
    }
}
