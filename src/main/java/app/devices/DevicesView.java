package app.devices;

import com.fenvatix.sdk.model.peg.Device;

import java.util.List;

import mvp.BaseView;

/**
 * Represents a view to show and manage user's devices.
 */
public interface DevicesView extends BaseView {
    /**
     * Shows the given list of devices.
     *
     * @param devices to display.
     */
    void showDevices(List<? extends Device> devices);

    /**
     * Shows the empty devices representation.
     */
    void showEmptyState();

    /**
     * Device has been deleted.
     */
    void onDeviceRemoved();

    /**
     * Called when the removal of the device with the given id is requested.
     *
     * @param id The id of the device to be removed from user's account.
     */
    void onDeviceDeleteRequested(String id);
}
