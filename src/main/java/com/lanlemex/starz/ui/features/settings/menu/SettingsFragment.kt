package com.lanlemex.starz.ui.features.settings.menu

import actions.AccountSettingsHandler
import actions.ContinueWatchingHandler
import actions.DownloadsSettingsHandler
import actions.HelpSettingsHandler
import actions.MyListSettingsHandler
import actions.ProfileSettingsHandler
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.launch.Launchable
import app.settings.SettingsItemsProvider
import app.settings.SettingsSection
import app.signup.SignUpNavigator
import app.ui.ViewIds
import app.util2.SettingsKt
import com.lanlemex.shoq.R
import login.LoginNavigator
import ui.settings.ClickActionHandler
import ui.settings.SettingsAdapter

/**
 * The account tab's start screen: the settings menu of app/util2/SettingsKt (only help while
 * signed out), the sign-in and the sign-up (app.signup.SignUpNavigator) while signed out, and
 * the account with its sign-out while signed in.
 * A row's action (actions.*SettingsHandler) opens what it names, as the account graph's actions
 * lead; a section asked for from elsewhere (openSection) opens at the next show.
 */
class SettingsFragment : BaseFragment(), ClickActionHandler {

    /**
     * The section (SettingsSection id) to open, and the sub-section named by a deep link.
     */
    class SectionArguments {
        var section: Int? = null
        var focusSubSection: String? = null
    }

    companion object {
        @JvmField
        val arguments = SectionArguments()

        var selectedSectionId: Int?
            get() = arguments.section
            set(value) {
                arguments.section = value
            }

        /** The row of the account sub-menu (SubSettingsFragment) to open after the section. */
        var selectedSubSectionId: Int? = null

        fun openSection(sectionId: Int) {
            arguments.section = sectionId
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_settings

    override fun getScreenName(): String = analytics.event.ScreenName.settings.nameValue

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(ViewIds.btnLogin).setOnClickListener {
            LoginNavigator.startLogin(context)
        }
        view.findViewById<View>(ViewIds.buttonSignup).setOnClickListener {
            SignUpNavigator.openSignUpWithDefaults(SignUpNavigator.INSTANCE, context, messagesProvider,
                sdkFacade?.geoManager, null, null, 0x18, null)
        }
        view.findViewById<View>(ViewIds.logout).setOnClickListener { signOut() }
        view.findViewById<RecyclerView>(ViewIds.rvSettings).layoutManager = LinearLayoutManager(context)
    }

    /**
     * The sign-in may have happened in the login screen meanwhile.
     */
    override fun onResume() {
        super.onResume()
        showAccount()
        openPendingSection()
    }

    private fun showAccount() {
        val view = view ?: return
        val facade = sdkFacade
        val user = if (facade?.isLoggedIn == true) facade.user else null
        view.findViewById<TextView>(ViewIds.userNameView).apply {
            text = user?.emailAddress ?: user?.userName
            visibility = if (user != null) View.VISIBLE else View.GONE
        }
        view.findViewById<View>(ViewIds.logout).visibility = if (user != null) View.VISIBLE else View.GONE
        view.findViewById<View>(ViewIds.btnLogin).visibility = if (user == null) View.VISIBLE else View.GONE
        view.findViewById<View>(ViewIds.buttonSignup).visibility = if (user == null) View.VISIBLE else View.GONE
        val rows = SettingsItemsProvider(messagesProvider, user, SettingsKt.isDownloadEnabled(null),
            facade?.geoManager?.geolocation?.country, true, null).buildMainSettings()
        view.findViewById<RecyclerView>(ViewIds.rvSettings).adapter = SettingsAdapter(this, rows)
    }

    private fun openPendingSection() {
        val section = selectedSectionId ?: return
        selectedSectionId = null
        val adapter = view?.findViewById<RecyclerView>(ViewIds.rvSettings)?.adapter as SettingsAdapter? ?: return
        // A row of the account settings' sub-menu (a deep link's section) opens through it.
        val row = adapter.contents.firstOrNull { it.id == section }
            ?: adapter.contents.firstOrNull { it.id == SettingsSection.ACCOUNT_SETTINGS.sectionId }?.also { selectedSubSectionId = section }
        row?.let { performClickAction(it.action, it.title) }
    }

    override fun performClickAction(action: Launchable, title: String?) {
        val navigation = when (action) {
            is AccountSettingsHandler -> ViewIds.action_settingsScreen_to_subSettingsFragment
            is ProfileSettingsHandler -> ViewIds.action_settings_to_profile
            is HelpSettingsHandler -> ViewIds.action_settings_to_help
            is MyListSettingsHandler -> ViewIds.action_settings_to_my_list
            is ContinueWatchingHandler -> ViewIds.action_settings_to_continue_watching
            is DownloadsSettingsHandler -> ViewIds.action_settingsScreen_to_downloads
            else -> null
        }
        navigation?.let { findNavController().navigate(it) }
        sdkFacade?.analytics?.let { action.handle(requireContext(), it) }
    }

    /**
     * Drops the account's add-on caches (UserApi.logout, while the account is still known), then
     * ends the session on the device (EntitlementManager.logout: the stored user, its tokens and
     * credentials, and the downloads).
     */
    private fun signOut() {
        val facade = sdkFacade
        facade?.accountState?.logout()
        facade?.geoManager?.logout()
        showAccount()
    }
}
