/*
 * Loads and removes the user's devices through DevicesApi. It shows loading before each call and
 * hides it in each callback. A successful load shows the list or the empty state. A successful
 * removal calls onDeviceRemoved on the view, and failures go to the base presenter's error
 * handling. The view is read through getView every time, so setView can swap or clear it while a
 * request is running. With a null devicesService no request is sent and loading is not hidden.
 */
package app.devices;

import androidx.annotation.Nullable;

import app.dialogs.MessagesContract;
import app.manager.DevicesApi;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Device;

import java.util.List;
import java.util.Objects;

import mvp.BasePresenter2;

/**
 * Implements the presenter to show and manage user's devices.
 */
public final class DevicesPresenterImpl extends BasePresenter2<DevicesView> implements DevicesPresenter {
    /**
     * The devices service to be used to fetch and remove devices.
     */
    @Nullable
    public final DevicesApi devicesService;

    public DevicesView view;

    public DevicesPresenterImpl(MessagesContract navigator,
                                DevicesApi devicesService,
                                DevicesView view) {
        super(view, navigator, null, 4, null);
        this.devicesService = devicesService;
        this.view = view;
    }

    @Override
    public void setView(DevicesView view) {
        this.view = view;
    }

    /**
     * An inner, non-static class, so it reaches the presenter's current view and handleError
     * through DevicesPresenterImpl.this.
     */
    final class LoadDevicesCallback implements DevicesApi.Callback<List<? extends Device>> {
        @Override
        public void onSuccess(List<? extends Device> result) {
            DevicesView view = getView();
            if (view != null) {
                view.hideLoading();
            }
            // Hands the result to showDevicesOrEmpty, which throws on a null list.
            showDevicesOrEmpty(result);
        }

        @Override
        public void onFailure(FenvaTixError error) {
            DevicesView view = getView();
            if (view != null) {
                view.hideLoading();
            }
            BasePresenter2.handleError$default(DevicesPresenterImpl.this, error, null, false, 0, 14, null);
        }
    }

    @Override
    public void loadDevices() {
        DevicesView view = getView();
        if (view != null) {
            view.showLoading();
        }
        DevicesApi devicesService = this.devicesService;
        if (devicesService != null) {
            devicesService.getDevices(new LoadDevicesCallback());
        }
    }

    /**
     * Success carries no payload. The view only learns that the removal finished, and it decides
     * whether to reload.
     */
    final class RemoveDeviceCallback implements DevicesApi.Callback<Void> {
        @Override
        public void onSuccess(Void result) {
            DevicesView view = getView();
            if (view != null) {
                view.hideLoading();
            }
            // The view is read again here, so a setView call made during hideLoading is respected.
            DevicesView devicesView = getView();
            if (devicesView != null) {
                devicesView.onDeviceRemoved();
            }
        }

        @Override
        public void onFailure(FenvaTixError error) {
            DevicesView view = getView();
            if (view != null) {
                view.hideLoading();
            }
            BasePresenter2.handleError$default(DevicesPresenterImpl.this, error, null, false, 0, 14, null);
        }
    }

    @Override
    public void removeDevice(String deviceId) {
        DevicesView view = getView();
        if (view != null) {
            view.showLoading();
        }
        DevicesApi devicesService = this.devicesService;
        if (devicesService != null) {
            devicesService.removeDevice(deviceId, new RemoveDeviceCallback());
        }
    }

    public DevicesView getView() {
        return view;
    }

    /**
     * An empty list shows the empty state and a non-empty list shows the devices. A null list
     * leaves isEmpty null, so requireNonNull throws a NullPointerException before either branch.
     */
    public final void showDevicesOrEmpty(List<? extends Device> devices) {
        Boolean isEmpty = devices != null ? devices.isEmpty() : null;

        Objects.requireNonNull(isEmpty);
        if (isEmpty) {
            DevicesView view = getView();
            if (view != null) {
                view.showEmptyState();
            }
        } else {
            DevicesView view = getView();
            if (view != null) {
                view.showDevices(devices);
            }
        }
    }
}
