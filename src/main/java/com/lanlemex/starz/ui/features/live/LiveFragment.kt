package com.lanlemex.starz.ui.features.live

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.channel.Channel
import app.channels.LiveChannelStateFragment
import app.channels.ChannelStatePresenter
import app.channels.ChannelStateView
import app.channels.ChannelTabsEnum
import app.channels2.ChannelFilterAdapter
import app.home.hero.LiveChannelsPresenter
import app.home.hero.LiveChannelsView
import app.home.hero.LiveTab
import app.ui.ViewIds
import com.fenvatix.sdk.model.peg.epg.ChannelFilter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanlemex.shoq.R
import ui.channels.TabFragmentAdapter

/**
 * The live tab's start screen: the channel tabs (the user's channels and those to get, each a
 * ChannelStateFragment) and the guide's channel filters. A chosen filter loads that channel's
 * guide, whose events show under the LIVE / UPCOMING / ENDED tabs (each a LiveChannelStateFragment);
 * the guide's pages come through getPageLiveData, which the live events' lists post to.
 */
class LiveFragment : BaseFragment(), LiveChannelsView, ChannelStateView {

    private val pageLiveData = MutableLiveData<Int>()
    private var presenter: LiveChannelsPresenter? = null
    private var slug = "all"

    fun getPageLiveData(): MutableLiveData<Int> = pageLiveData

    override fun getLayoutResId(): Int = R.layout.fragment_live

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val facade = getSdkFacade()
        ChannelStatePresenter(getMessagesProvider(), facade?.channelManager, facade?.user, this).loadSubscriptionChannels()
        presenter = LiveChannelsPresenter(getMessagesProvider(), facade?.epgService, facade?.user, this).also {
            it.loadChannelFilters()
        }
        pageLiveData.observe(viewLifecycleOwner) { page ->
            // This screen shows no live titles' module: the guide's reload follows its events alone.
            presenter?.onTitlesLoaded(emptyList())
            presenter?.loadChannelEpg(slug, page, getSdkFacade()?.user)
        }
        pageLiveData.value = 1
        val events = view.findViewById<ViewPager2>(R.id.viewPagerEvents)
        events.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = LiveTab.values().size

            override fun createFragment(position: Int): Fragment = LiveChannelStateFragment.newInstance(LiveTab.values()[position])
        }
        TabLayoutMediator(view.findViewById<TabLayout>(ViewIds.tabhost), events) { tab, position ->
            tab.text = getMessagesProvider()?.getString(LiveTab.values()[position].label) ?: getString(LiveTab.values()[position].label)
        }.attach()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        super.onDestroyView()
    }

    /** An event was tapped: its prompt is up, so the guide holds still until it is reloaded. */
    fun onEventSelected() {
        presenter?.stopRefreshing()
    }

    override fun setChannelFilters(filters: ArrayList<ChannelFilter>) {
        val list = view?.findViewById<RecyclerView>(ViewIds.rv_filters) ?: return
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        list.adapter = ChannelFilterAdapter(requireContext(), getMessagesProvider(), getSdkFacade()?.user) {
            slug = it.slug
            pageLiveData.value = 1
        }.also { it.setFilters(filters) }
    }

    /** A programme of the guide has ended: the chosen channel's guide is loaded afresh. */
    override fun refreshChannels() {
        // Called from the presenter's timer thread.
        view?.post { pageLiveData.value = 1 }
    }

    override fun showChannels(list: List<Channel>) {
        ChannelStateView.DefaultImpls.showChannels(this, list)
    }

    override fun showChannelTabs(list: List<ChannelTabsEnum>) {
        val view = view ?: return
        val pager = view.findViewById<ViewPager2>(ViewIds.viewPager)
        pager.adapter = TabFragmentAdapter(this, list)
        TabLayoutMediator(view.findViewById<TabLayout>(ViewIds.tab_host), pager) { tab, position ->
            tab.text = getMessagesProvider()?.getString(list[position].restIdLabel) ?: getString(list[position].restIdLabel)
            list[position].restIconDrawable?.let { tab.setIcon(it) }
        }.attach()
    }

    override fun showProgress() = showLoading()

    override fun hideProgress() = hideLoading()

    override fun showLoading() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visibility = View.GONE
    }
}
