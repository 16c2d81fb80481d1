package com.lanlemex.starz.ui.features.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.home.filter.HomeFilterFragmentFactory
import app.theme3.ExploreTheme
import app.util2.getDefaultTabs
import com.google.android.material.tabs.TabLayout
import com.lanlemex.shoq.R

/**
 * The home tab's start screen: a tab for each home section (home, movies, series, ...), showing
 * the chosen section's layout (a HomeFilterFragment) below. Its toolbar is the activity's action
 * bar, so the section's own actions (the genre filter) show in it.
 */
class HomeFragment : BaseFragment() {

    private val tabs = getDefaultTabs(null)

    override fun getLayoutResId(): Int = R.layout.fragment_home

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(view.findViewById<Toolbar>(R.id.homeToolbar))
        val tabLayout = view.findViewById<TabLayout>(R.id.homeTabs)
        for (item in tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(getMessagesProvider()?.getString(item.restIdLabel) ?: getString(item.restIdLabel)), false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // A deep link names its section by its HomeNavItem ordinal (app.deeplink3.DeepLinkNavigator).
        val linked = tabs.indexOfFirst { it.ordinal == arguments?.getInt("section_id") }
        val selected = childFragmentManager.findFragmentById(R.id.homeContent)?.tag?.toIntOrNull() ?: maxOf(linked, 0)
        tabLayout.getTabAt(selected)?.select()
    }

    /**
     * Shows the layout of the tab at that position; each choice loads the layout afresh.
     */
    fun showTab(position: Int) {
        if (childFragmentManager.findFragmentById(R.id.homeContent)?.tag == position.toString()) {
            return
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.homeContent, HomeFilterFragmentFactory.newInstance(tabs[position].layoutDescriptorIndex), position.toString())
            .commitNow()
    }

    /**
     * Takes on the shown section's theme: the toolbar's and the tabs' colours and the logo.
     */
    fun setHomeTheme(theme: ExploreTheme) {
        val view = view ?: return
        val context = view.context
        view.findViewById<Toolbar>(R.id.homeToolbar)?.apply {
            setBackgroundResource(theme.titleSize)
            setLogo(theme.cardPadding)
        }
        view.findViewById<TabLayout>(R.id.homeTabs)?.apply {
            setBackgroundResource(theme.titleSize)
            setTabTextColors(ContextCompat.getColor(context, theme.titleColor), ContextCompat.getColor(context, theme.subtitleSize))
            setSelectedTabIndicatorColor(ContextCompat.getColor(context, theme.subtitleSize))
        }
    }
}
