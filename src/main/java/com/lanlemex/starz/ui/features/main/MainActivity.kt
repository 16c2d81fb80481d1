package com.lanlemex.starz.ui.features.main

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.deeplink3.DeepLinkNavigator
import app.deeplink3.DownloadBadgeController
import app.deeplink3.SubscriptionBannerManager
import app.deeplink3.StatusViewModel
import app.minicontroller.MiniControllerView
import app.tvchannels.TvChannelManager
import app.ui.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity
import home.HomeJobScheduler
import screen.ScreenViewEvent

/**
 * The main screen: a bottom navigation over the tabs' graphs. Each graph has its own
 * NavHostFragment, so a tab keeps its back stack while another is shown; a menu item's id is its
 * graph's id. A tab that is not shown is detached: it makes its screen's view when it is shown.
 * A screen that resumes (BaseFragment posts itself to StatusViewModel) hands its screen view to
 * the analytics and gets the bottom banner (SubscriptionBannerManager: a guest's sign-in banner).
 */
class MainActivity : BaseActivity() {

    companion object {
        /**
         * The tabs' graphs, in the menu's order: those that app/util2/SettingsKt.getNavigationIds
         * gives (SettingsKt is not in the build yet: it waits for the home and settings screens).
         */
        val NAVIGATION_IDS = listOf(R.navigation.home, R.navigation.search, R.navigation.live, R.navigation.downloads, R.navigation.account)
    }

    private val hosts = mutableListOf<NavHostFragment>()

    /** Above the bottom bar while a title is cast. */
    var miniController: MiniControllerView? = null

    private var bannerManager: SubscriptionBannerManager? = null

    /** The downloads item's badge: it hears the download manager while the screen is resumed. */
    private var downloadBadge: DownloadBadgeController? = null

    override fun getLayoutResId(): Int? = R.layout.activity_main

    private fun bottomNav(): BottomNavigationView? = findCachedViewById(ViewIds.bottomNav) as BottomNavigationView?

    override fun setupViews() {
        val fragments = supportFragmentManager
        NAVIGATION_IDS.forEachIndexed { index, graphId ->
            val tag = "bottomNavigation#$index"
            val host = fragments.findFragmentByTag(tag) as NavHostFragment?
                ?: NavHostFragment.create(graphId).also {
                    fragments.beginTransaction().add(ViewIds.nav_host_fragment_container, it, tag).detach(it).commitNow()
                }
            hosts.add(host)
        }
        bottomNav()?.setOnNavigationItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        showTab(bottomNav()?.selectedItemId ?: R.id.home)
        downloadBadge = bottomNav()?.let { DownloadBadgeController(it, getAppComponent()?.downloadManager) }
        miniController = MiniControllerView(findViewById(android.R.id.content), getAppComponent()?.chromecastManager,
            getAppComponent()?.catalogService, dialogManager)
        val sdk = getAppComponent()
        bannerManager = SubscriptionBannerManager(this, findViewById(android.R.id.content), sdk, sdk?.paymentService,
            sdk?.entitlementManager, sdk?.configProvider, sdk?.accountState, dialogManager, sdk?.analytics, null)
        val statusModel = ViewModelProvider(this).get(StatusViewModel::class.java)
        statusModel.status.observe(this) { screen ->
            val name = screen.screenName
            if (screen.isAnalyticsEnabled && name != null) forwardAction(ScreenViewEvent(this, name))
            bannerManager?.showBanner(sdk?.loginState, sdk?.user, null, sdk?.catalogManager?.paymentSubscriptions,
                sdk?.user?.settings?.addons, false, statusModel)
        }
        // On Android TV the home's titles stand as the programmes of the app's channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            HomeJobScheduler.updateChannelJob(this, TvChannelManager(this).getChannelId(), 0)
        }
    }

    override fun onResume() {
        super.onResume()
        downloadBadge?.registerListener()
    }

    override fun onPause() {
        downloadBadge?.unregisterListener()
        super.onPause()
    }

    override fun onDestroy() {
        miniController?.presenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * A deep link's tab and screen (app.deeplink3.DeepLinkNavigator's extras), on that tab's
     * graph; once, not again when the screen is made anew.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val linkTab = intent.getIntExtra("DEEP_LINKING_MENU_ID", R.id.home)
            DeepLinkNavigator.INSTANCE.handleDeepLink(this, intent, hosts.firstOrNull { it.navController.graph.id == linkTab }?.navController)
        }
    }

    private fun showTab(graphId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (host in hosts) {
            if (host.navController.graph.id == graphId) {
                transaction.attach(host).setPrimaryNavigationFragment(host)
            } else {
                transaction.detach(host)
            }
        }
        transaction.commitNow()
    }

    /**
     * Selects the tab of that menu id (the graph's id), as a tap on it does.
     */
    fun selectMenuItem(menuId: Int) {
        bottomNav()?.selectedItemId = menuId
    }

    fun selectNavigationItem(menuId: Int) = selectMenuItem(menuId)

    /**
     * The subscribe prompt: the account tab, on its subscription screen for a signed-in user (the
     * subscription on sale for a prospect; an add-on's on the subscriptions and add-ons list), on
     * the sign-in for the others.
     */
    override fun navigateToSubscription(isAddon: Boolean) {
        selectMenuItem(R.id.account)
        if (getAppComponent()?.isLoggedIn == true) {
            hosts.first { it.navController.graph.id == R.id.account }.navController.navigate(if (isAddon) R.id.settingsChannels else R.id.settingsPayments)
        }
    }

    fun openAccount(menuId: Int) = selectMenuItem(menuId)

    fun isBottomBarVisible(): Boolean = bottomNav()?.visibility == View.VISIBLE

    fun getBottomBarHeight(): Int = bottomNav()?.height ?: 0

    /**
     * A list above the bar needs its height as bottom padding while the bar shows.
     */
    fun isBottomPaddingNeeded(): Boolean = isBottomBarVisible()

    fun getBottomPadding(): Int = if (isBottomPaddingNeeded()) getBottomBarHeight() else 0
}
