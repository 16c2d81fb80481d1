/*
 * View holder for settings rows that unwraps the inflated view from its ObjectRef and passes it,
 * with the fragment, to SettingsViewHolder.
 */
package app.settings.menu;

import android.view.View;

import com.lanlemex.starz.ui.features.settings.menu.sub_menu.SubSettingsFragment;

import kotlin.jvm.internal.Ref.ObjectRef;

import ui.settings.SettingsViewHolder;

public final class SettingsItemViewHolder extends SettingsViewHolder {
  public SettingsItemViewHolder(ObjectRef<View> view, SubSettingsFragment fragment) {
    super((View) view.element, fragment);
  }
}
