/*
 * Binds one device row. It sets the device name, picks an icon by device type and wires the delete
 * button to pass the device id to the DevicesView listener. The types phone, tablet, samsungtv,
 * computer and androidtv must match the whole type, ignoring case. The types playstation and
 * appleTV only need to appear inside it. When no type matches, the icon is left as it was.
 */
package app.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.Device;

import kotlin.text.StringsKt;

import app.ui.ViewIds;

public class DeviceViewHolder extends RecyclerView.ViewHolder
{
    public DevicesView listener;


    public final void bind(Device item) {
        TextView deviceName = (TextView)this.itemView.findViewById(ViewIds.textViewDeviceName);
        deviceName.setText(item.getName());
        if (StringsKt.equals(item.getType(), "phone", true)) {
            ((ImageView)this.itemView.findViewById(ViewIds.imageViewDevices)).setImageResource(R.drawable.ic_devices_mobile);
        } else if (StringsKt.equals(item.getType(), "tablet", true)) {
            ((ImageView)this.itemView.findViewById(ViewIds.imageViewDevices)).setImageResource(R.drawable.ic_devices_tablet);
        } else if (StringsKt.equals(item.getType(), "samsungtv", true)) {
            ((ImageView)this.itemView.findViewById(ViewIds.imageViewDevices)).setImageResource(R.drawable.ic_devices_tv);
        } else if (StringsKt.equals(item.getType(), "computer", true)) {
            ((ImageView)this.itemView.findViewById(ViewIds.imageViewDevices)).setImageResource(R.drawable.ic_devices_portal);
        } else {
            String type = item.getType();
            // This check is a substring test that ignores case, so a type such as "PlayStation 4"
            // gets the playstation icon. It runs only after the four whole-type checks above have
            // failed.
            if (StringsKt.contains(type, "playstation", true)) {
                ((ImageView)this.itemView.findViewById(ViewIds.imageViewDevices)).setImageResource(R.drawable.ic_devices_ps4);
            } else {
                type = item.getType();
                // appleTV is matched as a substring, while androidtv below must equal the whole
                // type.
                if (StringsKt.contains(type, "appleTV", true)) {
                    ((ImageView)this.itemView.findViewById(ViewIds.imageViewDevices)).setImageResource(R.drawable.ic_devices_apple_tv);
                } else if (StringsKt.equals(item.getType(), "androidtv", true)) {
                    ((ImageView)this.itemView.findViewById(ViewIds.imageViewDevices)).setImageResource(R.drawable.ic_devices_android_tv);
                }
            }
        }
        ((ImageView)this.itemView.findViewById(ViewIds.imageButtonDelete)).setOnClickListener(view -> onDeleteClicked(this, item, view));
    }

    /**
     * The fragment becomes the listener that receives delete requests from this row.
     */
    public DeviceViewHolder(View itemView, DevicesView fragment) {
        super(itemView);
        this.listener = fragment;
    }

    /**
     * Reads the id from the item captured in bind at click time and forwards it. The holder
     * removes nothing itself.
     */
    public static final void onDeleteClicked(DeviceViewHolder holder, Device item, View view) {
        DevicesView listener = holder.listener;
        String id = item.getId();
        listener.onDeviceDeleteRequested(id);
    }
}
