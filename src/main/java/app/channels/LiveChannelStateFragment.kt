/*
 * Shows one tab's list of live events (live, ended or upcoming) and pages through it. The tab
 * ordinal stored by newInstance picks which list of the shared ListOfEvents this instance renders.
 * A first page rebuilds the adapter through loadChannels, and later pages are appended to it.
 * Scrolling to the last row asks the parent LiveFragment for the next page by posting a page
 * number, and updatePagination clears the in-flight flag when the data arrives. A clicked event is
 * remembered so it can be played once a request-code-2000 result comes back OK.
 */
package app.channels

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.home.hero.LiveChannelsPresenter
import app.home.hero.LiveClickHandler
import app.home.hero.playLiveEvent
import app.home.hero.LiveTab
import app.home.live.LiveEventAdapter
import app.navigation.NavigationEvent
import app.payment.PaymentLauncher
import app.player.launch.PlaybackLauncher
import review.InAppReviewHelper
import app.channel.Channel
import app.channels.ChannelTabsEnum
import app.resources2.DrawableIds
import app.theme.ThemeFactory
import app.ui.snackbar.CustomSnackbar
import app.ui.ViewIds
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.live.LiveFragment
import com.lanlemex.starz.ui.features.live.model.ListOfEvents
import com.lanlemex.starz.ui.features.live.model.LiveEvent
import com.lanlemex.starz.ui.features.main.MainActivity

internal class LiveChannelStateFragment : BaseFragment(), ChannelStateView {

    /**
     * Both are created anew by every loadChannels call; onActivityResult checks isInitialized
     * before it uses the launcher.
     */
    private lateinit var liveClickMethod: LiveClickHandler
    private lateinit var mediaRoutingProvider: PlaybackLauncher
    /**
     * Last event clicked in the adapter, kept until an OK result for request code 2000 consumes
     * it.
     */
    private var selectedEvent: LiveEvent? = null
    /**
     * Starts at 1. The scroll listener increments it before posting, and updatePagination
     * overwrites it with the page the data actually came from.
     */
    var currentPage = 1
    /**
     * Set by the scroll listener so that reaching the last row posts only one page request until
     * updatePagination clears it.
     */
    var loadInFlight = false
    // true once the adapter holds every available event
    var hasMore = false
    var fetching = false
    /**
     * Total item count; 50 holds until a ListOfEvents carries a non-null total.
     */
    var totalCount = 50

    companion object Factory {
        /**
         * Each fragment instance keeps its own page counters, so every tab pages independently.
         */
        private const val KEY_STATE = "KEY_STATE"

        /**
         * Stores the tab's ordinal rather than the enum in the arguments; onViewCreated reads it
         * back to pick this tab's list from the shared stream.
         */
        fun newInstance(enumLiveTabs: LiveTab): BaseFragment {
            val fragment = LiveChannelStateFragment()
            fragment.arguments = Bundle().also { it.putInt(KEY_STATE, enumLiveTabs.ordinal) }
            return fragment
        }

        /**
         * totalCount is updated before the tab check, so it changes even when the ordinal is null
         * or matches none of the three tabs. A null ListOfEvents is ignored.
         */
        private fun onEventsChanged(
            integer: Int?,
            fragment: LiveChannelStateFragment,
            it: ListOfEvents?
        ) {
            it?.let { item ->
                item.total?.let { total -> fragment.totalCount = total }

                when (integer) {
                    LiveTab.LIVE.ordinal -> {
                        // Page 1 replaces the whole adapter via loadChannels, which drops events
                        // appended from earlier pages; any other page is appended to the existing
                        // adapter.
                        if (item.currentPage == 1) fragment.loadChannels(item.listofLive)
                        else fragment.liveEventAdapter.addEvents(item.listofLive)
                        fragment.updatePagination(item.currentPage)
                    }
                    LiveTab.ENDED.ordinal -> {
                        if (item.currentPage == 1) fragment.loadChannels(item.listofEnded)
                        else fragment.liveEventAdapter.addEvents(item.listofEnded)
                        fragment.updatePagination(item.currentPage)
                    }
                    LiveTab.UPCOMING.ordinal -> {
                        if (item.currentPage == 1) fragment.loadChannels(item.listofUpcoming)
                        else fragment.liveEventAdapter.addEvents(item.listofUpcoming)
                        fragment.updatePagination(item.currentPage)
                    }
                }
            }
        }
    }

    lateinit var liveEventAdapter: LiveEventAdapter
    override fun isAnalyticsEnabled(): Boolean {
        return false
    }

    /**
     * Requests the next page when the last visible row is the adapter's last item, no load is in
     * flight and hasMore is still false; with no adapter the target position falls back to 0. With
     * 20 items and a totalCount of 50, reaching position 19 posts page 2. Once 60 items are held,
     * 60 >= 50 sets hasMore and paging stops.
     */
    class LiveChannelScrollListener(
        private val manager: LinearLayoutManager,
        private val fragment: LiveChannelStateFragment
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            val visible = manager.findLastVisibleItemPosition()
            if (!fragment.hasMore && !fragment.loadInFlight &&
                visible == (
                        fragment.requireView().findViewById<RecyclerView>(ViewIds.channels_state_rv).adapter?.let { it.itemCount - 1 }
                            ?: 0)
            ) {
                // The flags are set before posting, so a further onScrolled at the same position
                // does not post again.
                fragment.loadInFlight = true
                fragment.currentPage++
                fragment.fetching = true
                fragment.parentFragment?.let {
                    (it as LiveFragment).getPageLiveData()
                        .postValue(fragment.currentPage)
                }
            }
        }

    }

    /**
     * When MainActivity shows its bottom bar, pads the bottom of the list by the bar's height;
     * otherwise the padding is left as it is.
     */
    override fun onBackgroundReady() {
        (activity as? MainActivity)?.takeIf {
            it.isBottomBarVisible()
        }?.let { mainActivity ->
            view?.findViewById<RecyclerView>(ViewIds.channels_state_rv)?.setPadding(
                0, 0, 0, mainActivity.getBottomBarHeight()
            )
        }
    }

    /**
     * Called after each delivered page. It compares the adapter's size, after the new events are
     * loaded or appended, against totalCount.
     */
    private fun updatePagination(lastFetchedPage: Int) {
        loadInFlight = false
        fetching = false
        hasMore = liveEventAdapter.itemCount >= totalCount
        currentPage = lastFetchedPage
    }

    /**
     * Rebuilds the launcher, click handler and adapter on every call, then binds them to the
     * RecyclerView. When showErrors is false, both the list and the empty-state text are hidden,
     * which gives the blank start from onViewCreated. Otherwise an empty list shows only the
     * empty-state text.
     */
    internal fun loadChannels(list: ArrayList<LiveEvent>, showErrors: Boolean = true) {
        mediaRoutingProvider = PlaybackLauncher(this, getSdkFacade()?.chromecastManager, ThemeFactory.ThemeId.NORMAL)
        liveClickMethod = LiveClickHandler(activity, getSdkFacade(), getMessagesProvider(), mediaRoutingProvider)
        liveEventAdapter =
            LiveEventAdapter(requireContext(), getMessagesProvider(), getSdkFacade()?.user, list) {
                // On a click, the event is remembered for a later activity result, the parent is
                // told, click handling starts and a NavigationEvent is sent.
                selectedEvent = it
                (parentFragment as LiveFragment).onEventSelected()
                liveClickMethod.onEventClick(it, it.correspondingLiveEvent)
                addCallback(NavigationEvent(it))
            }

        view?.findViewById<RecyclerView>(ViewIds.channels_state_rv)?.run {
            val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            layoutManager = manager
            adapter = liveEventAdapter
            setHasFixedSize(true)
            // Each call adds another scroll listener, bound to this call's layout manager.
            attachScrollListener(manager)

            requireView().findViewById<TextView>(ViewIds.no_program).text =
                getMessagesProvider()?.getString(R.string.empty_body)

            if (!showErrors) {
                visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.no_program).visibility = View.GONE
            } else if (list.isEmpty()) {
                visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.no_program).visibility = View.VISIBLE
            } else {
                visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.no_program).visibility = View.GONE
            }
        }
    }

    private fun attachScrollListener(manager: LinearLayoutManager) {
        val rv = view?.findViewById<RecyclerView>(ViewIds.channels_state_rv)
        rv?.addOnScrollListener(LiveChannelScrollListener(manager, this))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The error text is read from the extras before the request code is checked. It is used
        // only for a non-OK result with request code 2000.
        val errorMessage = data?.extras?.getString(PaymentLauncher.addonDisplayName)
        when (requestCode) {
            // An OK result for request code 1000 only asks InAppReviewHelper for a review if
            // eligible.
            1000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    activity?.let {
                        InAppReviewHelper(it)
                            .requestReviewIfEligible()
                    }
                }
            }
            // On OK, the adapter gets the refreshed user from the SDK facade before the pending
            // event is replayed.
            2000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    (view?.findViewById<RecyclerView>(ViewIds.channels_state_rv)?.adapter as? LiveEventAdapter)
                        ?.updateUser(
                            getSdkFacade()?.user
                        )
                    if (::mediaRoutingProvider.isInitialized) {
                        selectedEvent?.let {
                            // Events with status "upcoming" are not played, but selectedEvent is
                            // cleared either way, so a later result cannot replay it.
                            if (it.status != "upcoming") playLiveEvent(
                                liveClickMethod.getHost(), mediaRoutingProvider, it
                            )
                            selectedEvent = null
                        }
                    }
                } else if (errorMessage != null) {
                    // Shown only for a non-OK result that carried an error message, anchored on
                    // the parent FrameLayout.
                    getMessagesProvider()?.displaySnackbarError(
                        arrayOf(errorMessage),
                        requireView().findViewById<FrameLayout>(ViewIds.parent),
                        DrawableIds.ic_error_new_nav,
                        R.string.channel_error_message,
                        48,
                        CustomSnackbar.defaultDuration
                    )
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_live_channel_state
    }

    /**
     * Both ChannelStateView methods forward to the interface's default bodies.
     */
    override fun showChannels(list: List<Channel>) {
        ChannelStateView.DefaultImpls.showChannels(this, list)
    }

    override fun showChannelTabs(list: List<ChannelTabsEnum>) {
        ChannelStateView.DefaultImpls.showChannelTabs(this, list)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = arguments?.getInt(KEY_STATE)
        // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
        // view subscribes again and receives the latest value.
        LiveChannelsPresenter.liveEvents.observe(
            viewLifecycleOwner
        ) {
            onEventsChanged(binding, this, it)
        }
        // Builds an empty, hidden list at once, so the adapter and launcher exist before any data
        // arrives. The first page then replaces it.
        loadChannels(ArrayList(), false)
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
