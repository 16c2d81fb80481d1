package app.devices;

import mvp.BasePresenter;

/**
 * Contract to show and manage user's devices.
 */
public interface DevicesPresenter extends BasePresenter {

    /**
     * Retrieves the list of user's registered devices.
     */
    void loadDevices();

    /**
     * Removes the device from the user's account by given id.
     *
     * @param id The device id to remove.
     */
    void removeDevice(String id);
}
