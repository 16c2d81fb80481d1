/*
 * Error screen for a failed promotion bundle, driven by a BillingPresenter through the BillingView
 * callbacks. onViewCreated fills the static texts and the two buttons first, then creates the
 * presenter and calls its onResume. Retry asks the presenter to check the subscription status, and
 * "use a different account" asks it for subscription details. The presenter answers by toggling
 * progress, writing the payment method, showing a dialog, restarting the app, or logging out and
 * returning to login.
 */
package com.lanlemex.starz.ui.features.promotion

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.BaseFragment
import app.util2.ActivityRestarter
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton
import login.LoginNavigator
import presenters.BillingPresenter
import presenters.BillingView
import app.theme.BaseTheme
import app.theme.ThemeFactory
import app.ui2.ViewIds

class PromotionBundleErrorFragment : BaseFragment() ,BillingView {
    override fun getLayoutResId(): Int = R.layout.fragment_promotion_bundle_error

    override fun showProgress() {
        view?.findViewById<RelativeLayout>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<RelativeLayout>(ViewIds.progress_bar)?.visibility = View.GONE
    }

    override fun showPaymentMethod(txt: String) {
        // Overwrites the bare "Payment method:" placeholder that populateViews writes.
        view?.findViewById<TextView>(ViewIds.error_method_tv)?.text = "${messagesProvider?.getString(R.string.payment_method)}: $txt"
    }

    override fun showNoSubscription() {
        val dialogMgr = messagesProvider
        dialogMgr?.displayInfo(dialogMgr.getString(R.string.curr_mop_not_cancelled),
                dialogMgr.getString(R.string.curr_mop_not_cancelled_desc),
                null,
                R.drawable.logo_starz_gradient_image)
    }

    override fun showActiveSubscription() {
        // Restarts the app from the hosting activity, which is cast to BaseActivity.
        ActivityRestarter.restartApp(context as BaseActivity)
    }

    override fun showSubscriptionDetails() {
        // Logs the geo manager out before starting login. Finishing this activity keeps it from
        // staying in the back stack behind the login screen.
        sdkFacade?.geoManager?.logout()
        val activity = requireActivity()
        LoginNavigator.startLogin(activity)
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        activity.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: texts are filled before the presenter starts, so presenter callbacks
        // such as showPaymentMethod replace the placeholders instead of being overwritten.
        populateViews()
        initPresenter()
    }

    private fun initPresenter() {
        // Every !! requires messagesProvider, sdkFacade, geoManager and playbackSession to be
        // non-null here; if any is null, a NullPointerException is thrown.
        presenter = BillingPresenter(messagesProvider!!, sdkFacade!!.geoManager!!, sdkFacade!!.playbackSession!!, this)
        // Called once, when the view is created, and not on each fragment resume.
        presenter.onResume()
    }

    /**
     * Set only in initPresenter, so the click handlers depend on onViewCreated having finished.
     */
    private lateinit var presenter: BillingPresenter

    private fun populateViews() {
        val dialogMgr = messagesProvider

        // One theme instance is shared by both buttons.
        val btnTheme = ThemeFactory().createTheme(ThemeFactory.ThemeId.NORMAL)
                .createIndicator(BaseTheme.IndicatorStyle.NEW_LINE_ALPHA)

        val btnRetry = requireView().findViewById<RectangularButton>(ViewIds.btnRetry)
        btnRetry.setTheme(btnTheme)
        btnRetry.setTextSize(btnRetry.resources.getDimension(R.dimen.text_Big_medium))
        btnRetry.setButtonText(dialogMgr?.getString(R.string.retry))
        btnRetry.setOnClickListener { view -> onRetryClicked(this, view) }
        // Retry takes the initial focus.
        btnRetry.requestFocus()

        val btnChangeAcc = requireView().findViewById<RectangularButton>(ViewIds.btnChangeAcc)
        btnChangeAcc.setTheme(btnTheme)
        btnChangeAcc.setTextSize(btnChangeAcc.resources.getDimension(R.dimen.text_Big_medium))
        btnChangeAcc.setButtonText(dialogMgr?.getString(R.string.use_different_account))
        btnChangeAcc.setOnClickListener { view -> onChangeAccountClicked(this, view) }

        view?.findViewById<TextView>(ViewIds.error_tv)?.let {
            it.text = dialogMgr?.getString(R.string.error)
        }
        view?.findViewById<TextView>(ViewIds.error_desc_tv)?.let {
            it.text = dialogMgr?.getString(R.string.promo_error_desc)
        }
        view?.findViewById<TextView>(ViewIds.error_method_tv)?.let {
            it.text = "${dialogMgr?.getString(R.string.payment_method)}:"
        }
        view?.findViewById<TextView>(ViewIds.error_desc_tv_2)?.let {
            it.text = dialogMgr?.getString(R.string.promo_error_desc_2)
        }
        view?.findViewById<TextView>(ViewIds.error_desc_tv_3)?.let {
            // The two description strings are joined with a blank line between them.
            it.text = "${dialogMgr?.getString(R.string.promo_error_desc_3_1)}\n\n${dialogMgr?.getString(R.string.promo_error_desc_3_2)}"
        }
        view?.findViewById<TextView>(ViewIds.error_desc_tv_4)?.let {
            it.text = dialogMgr?.getString(R.string.promo_error_desc_4)
        }
        view?.findViewById<TextView>(ViewIds.error_desc_tv_5)?.let {
            it.text = dialogMgr?.getString(R.string.promo_error_desc_5)
        }
    }

    private fun onRetryClicked(frag: PromotionBundleErrorFragment, view: View) {
        frag.presenter.checkSubscriptionStatus()
    }

    private fun onChangeAccountClicked(frag: PromotionBundleErrorFragment, view: View) {
        frag.presenter.onSubscriptionDetails()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
