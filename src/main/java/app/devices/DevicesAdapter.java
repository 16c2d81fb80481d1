/*
 * Feeds a list of devices to a RecyclerView. It inflates item_device rows whose holders bind each
 * device and report delete taps to the DevicesView. setDevices replaces the whole list and redraws
 * every row. Every position uses the single view type 1.
 */
package app.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.Device;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class DevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public DevicesAdapter(DevicesView fragment,
                          List<Device> contents,
                          int mask,
                          final DefaultConstructorMarker marker
    ) {
        // Bit 2 of mask swaps the given contents for a new empty ArrayList. For example, mask 2
        // ignores contents and mask 0 keeps it.
        this(fragment, (mask & 2) != 0 ? new ArrayList<Device>() : contents);
    }

    public List<Device> devices;
    public final DevicesView listener;
    public static final int DEVICE_VIEW_TYPE;
    public static final DevicesAdapter.Companion Companion = new DevicesAdapter.Companion();

    public final void setDevices(List<Device> list) {
        this.devices = list;
        // The whole list was swapped, so every row is rebound rather than individual items.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position must lie within devices. The cast holds because onCreateViewHolder only
        // creates DevicesAdapterViewHolder, a DeviceViewHolder.
        Device device = this.devices.get(position);
        DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        deviceHolder.bind(device);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);

        DevicesView listener1 = this.listener;
        return new DevicesAdapterViewHolder(view, listener1);
    }

    public DevicesAdapter(DevicesView fragment, List<Device> contents) {
        super();
        this.listener = fragment;
        this.devices = contents;
    }

    @Override
    public int getItemCount() {
        // devices must be non-null, both from the constructors and from setDevices, or this
        // throws.
        return this.devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.DEVICE_VIEW_TYPE;
    }

    static {
        DEVICE_VIEW_TYPE = 1;
    }

    public static final class Companion {
        public Companion() {
        }

    }
}
