/*
 * Registers a voucher manager with the listener through ErrorTracker and keeps a DeviceInfo;
 * construction sends the INIT event, and the class adds no other behaviour.
 */
package app.manager;

import android.content.Context;

import account.service2.DeviceInfo;

import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

public final class VoucherManager extends ErrorTracker  {
    public final DeviceInfo dataProvider;

    public VoucherManager(  Context context,
                            DeviceInfo dataProvider,
                            ManagerListener eventListener) {
        super(eventListener, ManagerListener.ManagerType.VoucherManager);

        this.dataProvider = dataProvider;
        this.notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }
}
