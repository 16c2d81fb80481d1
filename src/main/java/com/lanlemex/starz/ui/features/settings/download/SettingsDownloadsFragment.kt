/*
 * Binds two switches and two rows to a presenter built in onViewCreated. The presenter is asked
 * for the stored Wi-Fi-only and auto-download values and answers through showWifiOnly and
 * showAutoDownload. Toggles write back through setWifiOnly and setAutoDownload. The quality row
 * navigates to its own screen, and the delete-all row asks the presenter to clear downloads.
 */
package com.lanlemex.starz.ui.features.settings.download

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.downloadsettings.DownloadSettingsPresenter
import app.downloadsettings.DownloadSettingsPresenterImpl
import app.downloadsettings.DownloadSettingsView
import app.ui.ViewIds
import com.lanlemex.shoq.R

/**
 * The download settings (app.downloadsettings.DownloadSettingsPresenterImpl over the SDK's
 * DownloadManager): Wi-Fi only, auto-download (resume on reconnection), and the row that opens the
 * download quality (settings.download.quality.SettingsDownloadQualityFragment), and the row that
 * deletes every download.
 */
class SettingsDownloadsFragment : BaseFragment(), DownloadSettingsView {

    private var presenter: DownloadSettingsPresenter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_settings_downloads

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = DownloadSettingsPresenterImpl(messagesProvider, sdkFacade?.downloadManager, this)
        // The loads are requested before the listeners are attached. An answer that arrives after
        // attachment sets isChecked, and a CompoundButton then fires its listener, so a changed
        // value is written back through the setter.
        presenter?.loadWifiOnly()
        presenter?.loadAutoDownload()
        view.findViewById<CompoundButton>(ViewIds.iconWifiOnly)
            .setOnCheckedChangeListener { _, checked -> presenter?.setWifiOnly(checked) }
        view.findViewById<CompoundButton>(ViewIds.iconAutoresume)
            .setOnCheckedChangeListener { _, checked -> presenter?.setAutoDownload(checked) }
        view.findViewById<View>(ViewIds.layoutQuality)
            .setOnClickListener { findNavController().navigate(ViewIds.action_downloads_to_downloads_quality) }
        view.findViewById<View>(ViewIds.layoutDeleteAll).setOnClickListener { presenter?.clearDownloads() }
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        super.onDestroyView()
    }

    override fun showWifiOnly(boolOnly: Boolean) {
        // Safe call because the presenter may answer after the view is destroyed; the switch is
        // then left alone.
        view?.findViewById<CompoundButton>(ViewIds.iconWifiOnly)?.isChecked = boolOnly
    }

    override fun showAutoDownload(autoDownload: Boolean) {
        view?.findViewById<CompoundButton>(ViewIds.iconAutoresume)?.isChecked = autoDownload
    }
}
