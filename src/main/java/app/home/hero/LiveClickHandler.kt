package app.home.hero

import addon.validation.AddonsValidationPresenter
import android.app.Activity
import app.deeplink3.SubscriptionBannerManager
import app.dialogs.MessagesContract
import app.launch.Launchable
import app.player.launch.PlaybackLauncher
import app.resources2.SdkFacade
import com.fenvatix.sdk.model.peg.billing.PaymentPlan
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import com.lanlemex.starz.ui.features.live.model.LiveEvent
import location.GeoLocationChecker
import playback.ContentPlayChecker
import playback.PlaybackValidationPresenter
import playback.PurchaseFlowListener

/**
 * A tapped live event: its prompt (checkSubscriptions) for the user as they are, and the checks
 * before play (getHost) whose success opens the player.
 */
class LiveClickHandler(
    private val activity: Activity?,
    private val sdk: SdkFacade?,
    private val messages: MessagesContract?,
    private val playbackLauncher: PlaybackLauncher
) : PurchaseFlowListener {

    /**
     * Built at each use, for the user signed in at that time, with the view that a prompt's
     * activation has (the banner's), which the add-on's offer needs.
     */
    private fun addonActivator() = activity?.let {
        AddonsValidationPresenter(it, messages, sdk?.user, sdk?.playbackSession, sdk?.geoManager, sdk?.accountState, sdk?.analytics,
            SubscriptionBannerManager.NoOpBannerListener())
    }

    fun getHost(): ContentPlayChecker? = if (activity == null || sdk == null) null else PlaybackValidationPresenter(
        messages, sdk.loginState, sdk.configProvider, sdk.deviceManager, sdk.networkStatus,
        GeoLocationChecker(activity.resources.getStringArray(R.array.country_codes_iso), sdk.geoManager),
        sdk.playerManager, sdk.billingManager, sdk.accountState, sdk.reportSubmitter,
        sdk.chromecastManager, this, addonActivator(), sdk.catalogManager, sdk.entitlementManager
    )

    /**
     * liveEvent is the programme on air on the event's channel (null for one on air): the prompt
     * reads it from the event when an upcoming one is played.
     */
    fun onEventClick(event: LiveEvent, liveEvent: LiveEvent?) {
        val activity = activity ?: return
        checkSubscriptions(
            activity, sdk, sdk?.loginState, sdk?.playbackSession, sdk?.geoManager, sdk?.configProvider,
            sdk?.user, messages, event, getHost(), playbackLauncher, addonActivator() ?: return
        )
    }

    override fun onCancel() = onMessage(null)

    /** The checks before play found no subscription that plays it: the subscription screen. */
    override fun onMessage(message: String?) {
        (activity as? BaseActivity)?.navigateToSubscription(!message.isNullOrEmpty())
    }

    override fun onSubscriptionSelected(
        paymentPlan: PaymentSubscriptionV10?, monthly: PaymentPlan?, partnerId: String?,
        voucherCode: String?, autoRenewable: Boolean
    ) {
        messages?.displayInfo(partnerId, voucherCode, null, -1)
    }

    /** The checks passed: the player opens. */
    override fun onContentChecked(launchable: Launchable) {
        activity?.let { launchable.handle(it, sdk?.analytics) }
    }
}
