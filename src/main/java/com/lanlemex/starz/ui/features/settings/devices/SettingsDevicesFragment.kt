/*
 * Shows the account's devices in a vertical list and sends delete requests to a presenter that is
 * built once the view exists. The fragment is both the presenter's view and the adapter's
 * listener. The presenter answers with showDevices or showEmptyState. After a removal,
 * onDeviceRemoved reloads the whole list instead of dropping a single row.
 */
package com.lanlemex.starz.ui.features.settings.devices

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.devices.DevicesAdapter
import app.devices.DevicesPresenter
import app.devices.DevicesPresenterImpl
import app.devices.DevicesView
import app.ui.ViewIds
import com.fenvatix.sdk.model.peg.Device
import com.lanlemex.shoq.R

/**
 * The account's devices (app.devices.DevicesPresenterImpl over the SDK's DevicesApi): lists them
 * and removes the one whose delete button is tapped.
 */
class SettingsDevicesFragment : BaseFragment(), DevicesView {

    /**
     * Null until onViewCreated, so the safe calls below do nothing for callbacks that arrive
     * before the view is set up.
     */
    private var presenter: DevicesPresenter? = null
    /**
     * Created with the fragment and starting empty, so it outlives view recreation and keeps
     * whatever rows it last held.
     */
    private val adapter = DevicesAdapter(this, mutableListOf())

    override fun getLayoutResId(): Int = R.layout.fragment_settings_devices

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(ViewIds.rvDevices).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SettingsDevicesFragment.adapter
        }
        // Built here because it needs messagesProvider and sdkFacade; with no facade, a null
        // devicesApi is passed on.
        presenter = DevicesPresenterImpl(messagesProvider, sdkFacade?.devicesApi, this)
        presenter?.loadDevices()
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        super.onDestroyView()
    }

    override fun showDevices(devices: List<Device>) {
        adapter.setDevices(devices)
        // The view may already be gone when a result arrives, and then only the adapter changes.
        view?.findViewById<View>(ViewIds.layoutEmpty)?.visibility = View.GONE
    }

    override fun showEmptyState() {
        // Clears the rows so no earlier devices stay listed behind the empty layout.
        adapter.setDevices(mutableListOf())
        view?.findViewById<View>(ViewIds.layoutEmpty)?.visibility = View.VISIBLE
    }

    override fun onDeviceRemoved() {
        presenter?.loadDevices()
    }

    override fun onDeviceDeleteRequested(id: String) {
        presenter?.removeDevice(id)
    }
}
