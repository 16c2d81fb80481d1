/*
 * Rebuilds the account sub-menu rows on every resume and shows them with SettingsMenuAdapter. A
 * row's action, whether tapped or replayed from SettingsFragment.selectedSubSectionId, goes
 * through performClickAction. That method maps the handler's type to a navigation action and then
 * calls the handler with the context and analytics. The pending sub-section lives in
 * SettingsFragment's companion, is set there, and is consumed here once.
 */
package com.lanlemex.starz.ui.features.settings.menu.sub_menu

import actions.DevicesSettingsHandler
import actions.DownloadsSettingsHandler
import actions.ParentalSettingsHandler
import actions.PaymentSettingsHandler
import actions.RedeemVoucherSettingsHandler
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.launch.Launchable
import app.settings.SettingsItemsProvider
import app.settings.menu.SettingsMenuAdapter
import app.ui.ViewIds
import app.util2.SettingsKt
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.settings.menu.SettingsFragment
import ui.settings.ClickActionHandler

/**
 * The account settings sub-menu (app/util2/SettingsKt.buildSubscriptionSettings): parental
 * control, subscription, voucher, devices and downloads; a row opens what it names.
 */
class SubSettingsFragment : BaseFragment(), ClickActionHandler {

    override fun getLayoutResId(): Int = R.layout.fragment_sub_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set once per view, while the adapter is replaced on each resume.
        view.findViewById<RecyclerView>(ViewIds.rvSettings).layoutManager = LinearLayoutManager(context)
    }

    /**
     * The user's parental control may have changed in a row's screen meanwhile.
     */
    override fun onResume() {
        super.onResume()
        val facade = sdkFacade
        // Rows are rebuilt from the current user each time, so a change made in a row's screen
        // shows on return.
        val rows = SettingsItemsProvider(messagesProvider, facade?.user, SettingsKt.isDownloadEnabled(null),
            facade?.geoManager?.geolocation?.country, true, null).buildSubSettings()
        view?.findViewById<RecyclerView>(ViewIds.rvSettings)?.adapter = SettingsMenuAdapter(this, rows)
        // With nothing pending, the method stops here after the rows are shown.
        val section = SettingsFragment.selectedSubSectionId ?: return
        // Cleared before the click so the sub-section opens once; an id that matches no row is
        // still consumed and opens nothing.
        SettingsFragment.selectedSubSectionId = null
        rows.firstOrNull { it.id == section }?.let { performClickAction(it.action, it.title) }
    }

    override fun performClickAction(action: Launchable, title: String?) {
        // A handler type not listed leaves navigation null: nothing is opened, but the handler is
        // still called below.
        val navigation = when (action) {
            is ParentalSettingsHandler -> ViewIds.action_subSettingsFragment_to_settingsParental
            is PaymentSettingsHandler -> ViewIds.action_subSettingsFragment_to_settingsPayments
            is RedeemVoucherSettingsHandler -> ViewIds.action_subSettingsFragment_to_settingsRedeemVoucher
            is DevicesSettingsHandler -> ViewIds.action_subSettingsFragment_to_settingsDevices
            is DownloadsSettingsHandler -> ViewIds.action_subSettingsFragment_to_settingsDownloads
            else -> null
        }
        navigation?.let { findNavController().navigate(it) }
        // Without analytics the handler is skipped, while any navigation above has already
        // happened.
        sdkFacade?.analytics?.let { action.handle(requireContext(), it) }
    }
}
