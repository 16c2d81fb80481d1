/*
 * Immutable value holding a device key, a string resource for its name and a drawable resource for
 * its icon, compared by all three fields.
 */
package app.util2;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import kotlin.jvm.internal.Intrinsics;

/** Model for a supported device entry. */
public final class SupportDevice {
    public final String device;
    public final int icon;
    public final int name;

    public SupportDevice(String device, @StringRes int name, @DrawableRes int icon) {
        Intrinsics.checkNotNullParameter(device, "device");
        this.device = device;
        this.name = name;
        this.icon = icon;
    }

    public final String getDevice() {
        return this.device;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getName() {
        return this.name;
    }

    /**
     * Two entries are equal only when device, name and icon all match, which is the same set of
     * fields that hashCode mixes, so equal entries hash alike.
     */
    public boolean equals(Object other) {
        if (this == other) { return true; }
        if (!(other instanceof SupportDevice)) { return false; }
        SupportDevice o = (SupportDevice) other;
        if (!Intrinsics.areEqual(this.device, o.device)) { return false; }
        if (this.name != o.name) { return false; }
        return this.icon == o.icon;
    }

    public int hashCode() {
        // Combines the fields as (device hash × 31 + name) × 31 + icon, with int overflow
        // wrapping; for name 2 and icon 3 that is 961 × device hash + 65.
        return (((this.device.hashCode() * 31) + Integer.valueOf(this.name).hashCode()) * 31) + Integer.valueOf(this.icon).hashCode();
    }

    public String toString() {
        return "SupportDevice(device=" + this.device + ", name=" + this.name + ", icon=" + this.icon + ")";
    }
}
