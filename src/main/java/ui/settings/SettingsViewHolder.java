/*
 * Row holder for settings lists. It fills the title and icon from a SettingItem, or the title and
 * subtitle from a SettingSubItem, and installs a click listener. On a click it first reports the
 * row's adapter position through the given function, then asks the ClickActionHandler to perform
 * the item's action with a null title. setItemSelected marks the row layout as selected for
 * highlighting.
 */
package ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewIds;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Settings View Holder
 *
 * Handles:
 * - Updating setting views and their textId and drawableIds
 * - Binding items to their listeners
 */

public class SettingsViewHolder extends RecyclerView.ViewHolder {

    // Click action handler
    public ClickActionHandler fragment;

    /**
     * SettingsAdapter passes a SettingsFragment here, so that fragment serves as the click
     * handler.
     */
    public SettingsViewHolder(View itemView, ClickActionHandler fragment) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    /**
     * Nothing in this class resets the selected flag.
     */
    public final void setItemSelected() {
        ((RelativeLayout) itemView.findViewById(ViewIds.layoutSettings)).setSelected(true);
    }

    public final void bindItem(final SettingItem item, final Function1<? super Integer, Unit> function) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(function, "function");
        ((TextView) itemView.findViewById(ViewIds.settingSection)).setText(item.getTitle());
        SettingsViewHolder viewHolder = this;
        // Each bind replaces the previous listener, so a recycled row acts on its newest item.
        itemView.setOnClickListener(view -> onItemClick(function, viewHolder, item, view));
        ((ImageView) itemView.findViewById(ViewIds.settingIcon)).setImageResource(item.getIconResId());
    }

    public static final void onItemClick(Function1 function, SettingsViewHolder settingsViewHolder, SettingItem settingItem, View view) {
        Intrinsics.checkNotNullParameter(function, "$function");
        Intrinsics.checkNotNullParameter(settingsViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(settingItem, "$item");
        // The position is read when the click happens, not at bind time, so it reflects any moves
        // since binding.
        function.invoke(settingsViewHolder.getAdapterPosition());
        // Bit 2 of the mask makes performClickActionDefaults replace the title with null, so this
        // becomes performClickAction(action, null).
        ClickActionHandler.ClickActionDefaults.performClickActionDefaults(settingsViewHolder.fragment, settingItem.getAction(), null, 2, null);
    }

    /**
     * Unlike bindItem, this sets no icon and makes the subtitle text visible.
     */
    public final void bindSubItem(final SettingSubItem item, final Function1<? super Integer, Unit> function) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(function, "function");
        ((TextView) itemView.findViewById(ViewIds.settingSection)).setText(item.getTitle());
        SettingsViewHolder viewHolder = this;
        itemView.setOnClickListener(view -> onSubItemClick(function, viewHolder, item, view));
        ((TextView) itemView.findViewById(ViewIds.subSettingSectionText)).setVisibility(View.VISIBLE);
        ((TextView) itemView.findViewById(ViewIds.subSettingSectionText)).setText(item.getSubtitle());
    }

    public static final void onSubItemClick(Function1 function, SettingsViewHolder settingsViewHolder, SettingSubItem settingSubItem, View view) {
        Intrinsics.checkNotNullParameter(function, "$function");
        Intrinsics.checkNotNullParameter(settingsViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(settingSubItem, "$item");
        // Same order as onItemClick: the chosen position is updated before the action runs.
        function.invoke(settingsViewHolder.getAdapterPosition());
        ClickActionHandler.ClickActionDefaults.performClickActionDefaults(settingsViewHolder.fragment, settingSubItem.getAction(), null, 2, null);
    }

}
