/*
 * Concrete settings row holder. It unwraps the view from the ObjectRef built by SettingsAdapter
 * and passes it, with the fragment as click handler, to SettingsViewHolder.
 */
package ui.settings;

import android.view.View;

import com.lanlemex.starz.ui.features.settings.menu.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SettingsItemViewHolder extends SettingsViewHolder {

    public SettingsItemViewHolder(ObjectRef<View> ref, SettingsFragment fragment) {
        super(requireView(ref), fragment);
    }

    /**
     * Static, so it can run inside the super call; throws if the reference holds null.
     */
    private static View requireView(ObjectRef<View> ref) {
        View view = (View) ref.element;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }
}
