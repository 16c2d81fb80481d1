/*
 * Supplies the data for a thank-you screen: fixed text and images, an onboarding deep link, and
 * the user's payment subscriptions. buildThankYouState pairs three description strings with three
 * drawables in a fixed order. getOnboardingDeepLink decides the link from the user's add-ons,
 * asking the payment service only when there is more than one add-on. getPaymentMethod runs the
 * synchronous subscription lookup on an IO scope and suspends until it finishes. The user,
 * location and payment service are all nullable, and a missing one leads to a null result.
 */
package app.thankyou

import account.service.PaymentService
import account.service.awaitPaymentSubscription
import app.deeplink.DeepLinkRouter
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.StarzResult
import com.fenvatix.sdk.model.peg.User
import entitlement.EntitlementManager
import kotlinx.coroutines.async
import store.DefaultStore
import store.Store
import mvp.BasePresenter2
import app.dialogs.MessagesContract

class MobileLiteThankYouPresenter(navigator: MessagesContract?,
                                  private var user : User?,
                                  private var userLocation: EntitlementManager?,
                                  private var paymentApi: PaymentService?,
                                  view : ThankYouView?,
                                  private val dispatcher: Store = DefaultStore()) : BasePresenter2<ThankYouView>(view, navigator) {

    /**
     * Holds the view passed to the constructor. setView replaces it.
     */
    private var view : ThankYouView? = view

    /**
     * A null resource gives null title, subtitle and description texts, while the drawable ids are
     * still set.
     */
    fun buildThankYouState(resource: MessagesContract?) : ThankYouInfo {
        val mobileLiteThankYouTitle = resource?.getString(R.string.mobile_lite_thankyou_title)
        val mobileLiteThankYouSubTitle = resource?.getString(R.string.mobile_lite_thankyou_sub_title)
        var titleList: MutableList<DescriptionItem> = mutableListOf<DescriptionItem>()
        titleList.add(DescriptionItem(resource?.getString(R.string.mobile_lite_thankyou_description_1),R.drawable.lite_description_1,null))
        titleList.add(DescriptionItem(resource?.getString(R.string.mobile_lite_thankyou_description_2),R.drawable.lite_description_2,null))
        titleList.add(DescriptionItem(resource?.getString(R.string.mobile_lite_thankyou_description_3),R.drawable.lite_description_3,null))

        val mobileThankYouInfo = ThankYouInfo(mobileLiteThankYouTitle, mobileLiteThankYouSubTitle, R.drawable.lite_plan_devices, titleList)
        return mobileThankYouInfo
    }

    suspend fun getOnboardingDeepLink(): String? {
        user?.let {
                user ->
            user.settings?.let {
                    profile ->
                val addOns = profile.addons?.takeIf { it.isNotEmpty() }
                addOns?.let {
                    if (addOns.count() == 1) {
                        val onboardingPath = DeepLinkRouter.getDeepLinkPrefix()
                        // Example: a single add-on named "x" yields the deep-link prefix followed
                        // by "x".
                        return onboardingPath + addOns.first().name
                    } else {
                        // The country is null when no location is known.
                        val paymentData = paymentApi?.awaitPaymentSubscription(false,
                                userLocation?.geolocation?.country)
                        // Example: "a,b" splits into ["a", "b"]. A missing field at any level
                        // leaves packages null, and no link is returned.
                        val packages = paymentData?.fenvatixSportSubscription?.configuration?.subscriptionIncludes?.split(",")
                        if (packages != null) {
                            // Sports link only when every add-on is covered by the sports subscription
                            val filteredList = addOns.filter { it.name !in packages && it.name != "starzplaysports" }
                            // Example: add-ons a and b with packages ["a", "b"] give an empty list
                            // and the sports link. An added add-on c stays in the list, so the
                            // method falls through to null.
                            if (filteredList.isEmpty()) {
                                return DeepLinkRouter.getDeepLinkPrefix() + DeepLinkRouter.Destination.SPORTS.value
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * The result is the subscriptions on a Success result, and null on any other result or when
     * paymentApi is null.
     */
    suspend fun getPaymentMethod() = DefaultStore().ioScope().async {
        val paymentData = paymentApi?.getPaymentSubscriptionSync(false,
            userLocation?.geolocation?.country)
        if (paymentData is StarzResult.Success) {
            paymentData.data.subscriptions
        }
        else null
    }.await()

    override fun setView(view: ThankYouView?) {
        this.view = view
    }
}
