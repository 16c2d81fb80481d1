package ui.settings;

import android.view.View;

import com.lanlemex.starz.ui.features.settings.menu.SettingsFragment;

import app.collections.m_2;
import app.collections.z_2;

public final class SettingsItemViewHolder extends SettingsViewHolder {

    /**
     * Java requires the super call first, so the view is unwrapped in a static helper.
     */
    public SettingsItemViewHolder(z_2<View> ref, SettingsFragment fragment) {
        super(requireView(ref), fragment);
    }

    private static View requireView(z_2<View> ref) {
        View view = (View) ref.a;
        m_2.e(view, "view");
        return view;
    }
}
