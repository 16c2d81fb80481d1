package com.lanlemex.starz.ui.features.live

import addon.validation.AddonsValidationPresenter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.deeplink3.SubscriptionBannerManager
import app.home.hero.isNotLoggedIn
import app.signup.SignUpNavigator
import app.subscription.view.SubscriptionViewHelper
import app.util2.CurrencyFormatter
import com.fenvatix.sdk.utils.LocaleUtils
import com.fenvatix.sdk.utils.NumberFormatter
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.home.catalog.CatalogFragment
import navigation.ChannelNavigator

/**
 * A channel's page (channelScreen), from ChannelNavigator's arguments: the channel's name, the
 * titles of its catalogue feed (the config's base channel URL and the feed's key, loaded as a
 * catalog page loads a feed; a title opens its detail) and, for a channel the user has not
 * subscribed, its price and the button that gets it, as the live event's prompt does: a guest
 * signs up, a signed-in user goes to the add-on's activation.
 */
class ChannelFragment : CatalogFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_channel

    // The name with a trailing "+" moved to its front where the app speaks Arabic.
    override fun pageTitle(): String = requireArguments().getString(
        if (LocaleUtils.isArabic()) ChannelNavigator.KEY_DISPLAY_NAME_IF_ARABIC else ChannelNavigator.KEY_DISPLAY_NAME
    ).orEmpty()

    override fun feedUrl(): String? {
        val feed = requireArguments().getString(ChannelNavigator.KEY_FEED)
        val baseUrl = getSdkFacade()?.configProvider?.baseChannelUrl2
        return if (feed.isNullOrEmpty() || baseUrl == null) null else baseUrl + feed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        if (!args.getBoolean(ChannelNavigator.KEY_IS_SUBSCRIBED)) {
            showOffer(view, args, pageTitle())
        }
    }

    /**
     * The channel's price in its currency (its new price when it has one) and the button that
     * gets the channel.
     */
    private fun showOffer(view: View, args: Bundle, name: String) {
        val messages = getMessagesProvider()
        val priceKey = if (args.containsKey(ChannelNavigator.KEY_NEW_PRICE)) ChannelNavigator.KEY_NEW_PRICE else ChannelNavigator.KEY_PRICE
        if (args.containsKey(priceKey)) {
            view.findViewById<TextView>(R.id.channelPrice).text = messages?.formatString(
                R.string.currency_amount,
                CurrencyFormatter.getCurrencyName(args.getString(ChannelNavigator.KEY_CURRENCY), messages),
                NumberFormatter.formatDecimal(args.getFloat(priceKey).toDouble(), 2)
            )
        }
        view.findViewById<Button>(R.id.channelGet).apply {
            text = messages?.formatString(R.string.activate_with_addon_name, name)
            setOnClickListener { getChannel(args.getString(ChannelNavigator.KEY_NAME)) }
        }
        view.findViewById<View>(R.id.channelOffer).visibility = View.VISIBLE
    }

    /**
     * As the live event's prompt: a guest goes to the sign-up; a signed-in user to the add-on's
     * activation (its offer, its price and the user's payment method), through the purchase
     * helper of the prompts.
     */
    private fun getChannel(channelName: String?) {
        val sdk = getSdkFacade()
        val messages = getMessagesProvider()
        if (isNotLoggedIn(sdk?.loginState)) {
            SignUpNavigator.INSTANCE.openSignUpIfAvailable(requireContext(), messages, sdk?.geoManager, null, null)
        } else {
            val activator = AddonsValidationPresenter(
                requireContext(), messages, sdk?.user, sdk?.playbackSession, sdk?.geoManager, sdk?.accountState,
                sdk?.analytics, SubscriptionBannerManager.NoOpBannerListener()
            )
            SubscriptionViewHelper.showSubscriptionFlow(
                requireActivity(), sdk, sdk?.playbackSession, sdk?.geoManager, sdk?.configProvider, sdk?.user,
                messages, channelName, sdk?.analytics, activator, null
            )
        }
    }
}
