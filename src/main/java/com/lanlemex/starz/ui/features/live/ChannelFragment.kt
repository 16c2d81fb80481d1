package com.lanlemex.starz.ui.features.live

import addon.validation.AddonsValidationPresenter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.catalog3.CatalogPresenter
import app.catalog3.CatalogView
import app.catalog4.CatalogAdapter
import app.catalog4.FeedClickListener
import app.deeplink3.SubscriptionBannerManager
import app.detail.TitleDetailNavigation
import app.home.hero.isNotLoggedIn
import app.signup.SignUpNavigator
import app.subscription.view.SubscriptionViewHelper
import app.theme.ThemeFactory.ThemeId
import app.util2.CurrencyFormatter
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.mediacatalog.Feed
import com.fenvatix.sdk.utils.LocaleUtils
import com.fenvatix.sdk.utils.NumberFormatter
import com.lanlemex.shoq.R
import navigation.ChannelNavigator

/**
 * A channel's page (channelScreen), from ChannelNavigator's arguments: the channel's name, the
 * titles of its catalogue feed (the config's base channel URL and the feed's key, loaded as a
 * catalog page loads a feed; a title opens its detail) and, for a channel the user has not
 * subscribed, its price and the button that gets it, as the live event's prompt does: a guest
 * signs up, a signed-in user goes to the add-on's activation.
 */
class ChannelFragment : BaseFragment(), CatalogView, FeedClickListener {

    companion object {
        private const val PAGE_SIZE = 50
    }

    private var presenter: CatalogPresenter? = null
    private var adapter: CatalogAdapter? = null
    private var themeId = ThemeId.NORMAL

    override fun getLayoutResId(): Int = R.layout.fragment_channel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        themeId = args.getSerializable("theme_id") as? ThemeId ?: ThemeId.NORMAL
        // The name with a trailing "+" moved to its front where the app speaks Arabic.
        val name = args.getString(
            if (LocaleUtils.isArabic()) ChannelNavigator.KEY_DISPLAY_NAME_IF_ARABIC else ChannelNavigator.KEY_DISPLAY_NAME
        ).orEmpty()
        view.findViewById<TextView>(R.id.channelName).text = name
        if (!args.getBoolean(ChannelNavigator.KEY_IS_SUBSCRIBED)) {
            showOffer(view, args, name)
        }
        adapter = CatalogAdapter(app.theme4.ThemeFactory(themeId).footerTheme, false).also { it.listener = this }
        view.findViewById<RecyclerView>(R.id.catalogList).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@ChannelFragment.adapter
        }
        val sdk = getSdkFacade()
        presenter = CatalogPresenter(getMessagesProvider(), sdk?.notificationManager, sdk?.geoManager, this)
        val feed = args.getString(ChannelNavigator.KEY_FEED)
        val baseUrl = sdk?.profileManager?.baseChannelUrl2
        if (feed.isNullOrEmpty() || baseUrl == null) {
            showEmpty()
        } else {
            presenter?.loadFeedPage(false, baseUrl + feed, 0, PAGE_SIZE - 1, true)
        }
    }

    override fun onDestroyView() {
        presenter?.setView(null)
        super.onDestroyView()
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
                requireActivity(), sdk, sdk?.playbackSession, sdk?.geoManager, sdk?.profileManager, sdk?.user,
                messages, channelName, sdk?.analytics, activator, null
            )
        }
    }

    override fun onItemClick(feed: Feed, position: Int) {
        TitleDetailNavigation.INSTANCE.navigateToDetail(
            requireContext(), feed, null, "", false, false, 0, 0, findNavController(), themeId, null, null
        )
    }

    override fun showFeeds(feeds: List<Feed>) {
        adapter?.setFeeds(feeds.toMutableList())
    }

    override fun showFilteredFeeds(feeds: List<Feed>) = showFeeds(feeds)

    override fun showEmpty() {
        adapter?.clear()
        view?.findViewById<View>(R.id.catalogEmpty)?.visibility = View.VISIBLE
    }

    override fun showError(error: FenvaTixError?) = showEmpty()

    override fun showFilterError(error: FenvaTixError?) = showEmpty()

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    override fun showProgress() {
        view?.findViewById<View>(R.id.catalogEmpty)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(R.id.catalogProgress)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.catalogProgress)?.visibility = View.GONE
    }
}
