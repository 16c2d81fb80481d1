package com.lanlemex.starz.ui.features.settings.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.SettingsHelpBinding
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.webapp.DeepLinkWebActivity

/**
 * The menu's help screen (app/binding/SettingsHelpBinding): the help pages and the account's
 * deletion open in the app's web view (DeepLinkWebActivity) at the config's addresses; the app's
 * version with the way to its store page. The config names no contact, so that part stays hidden.
 */
class SettingsHelpFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_settings_help

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SettingsHelpBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SettingsHelpBinding.bind(view)
        val config = sdkFacade?.configProvider
        binding.helpButton.setButtonText(getString(R.string.open_help))
        binding.helpButton.setOnClickListener { DeepLinkWebActivity.companion.start(requireContext(), config?.portalFaqUrl, false) }
        binding.deleteButton.setButtonText(getString(R.string.delete_account))
        binding.deleteButton.setOnClickListener {
            DeepLinkWebActivity.companion.start(requireContext(), config?.deleteAccountUrl?.format(version()), false)
        }
        binding.updateVersion.text = version()
        binding.updateButton.setButtonText(getString(R.string.update_app))
        binding.updateButton.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    private fun version(): String? =
        requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
}
