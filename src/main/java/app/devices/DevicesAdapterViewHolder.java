/*
 * Concrete row holder that the devices adapter creates; it adds nothing of its own.
 */
package app.devices;

import android.view.View;

public final class DevicesAdapterViewHolder extends DeviceViewHolder {
    public DevicesAdapterViewHolder(View itemView, DevicesView listener) {
        super(itemView, listener);
    }
}
