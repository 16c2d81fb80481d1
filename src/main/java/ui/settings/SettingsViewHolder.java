package ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewIds;

import cd.l_2;

import app.collections.m_2;

import qc.q_2;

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
     * Clicks are forwarded to this handler after the row becomes the chosen one.
     */
    public SettingsViewHolder(View itemView, ClickActionHandler fragment) {
        super(itemView);
        m_2.f(itemView, "itemView");
        m_2.f(fragment, "fragment");
        this.fragment = fragment;
    }

    /**
     * Holders of this state stay with the selected view type, which keeps the highlight off normal
     * rows.
     */
    public final void setItemSelected() {
        ((RelativeLayout) itemView.findViewById(ViewIds.layoutSettings)).setSelected(true);
    }

    public final void bindItem(final SettingItem item, final l_2<? super Integer, q_2> function) {
        m_2.f(item, "item");
        m_2.f(function, "function");
        ((TextView) itemView.findViewById(ViewIds.settingSection)).setText(item.getTitle());
        SettingsViewHolder viewHolder = this;
        // The click listener is set on every bind, so a recycled holder runs its current item's
        // action.
        itemView.setOnClickListener(view -> onItemClick(function, viewHolder, item, view));
        ((ImageView) itemView.findViewById(ViewIds.settingIcon)).setImageResource(item.getIconResId());
    }

    public static final void onItemClick(l_2 function, SettingsViewHolder settingsViewHolder, SettingItem settingItem, View view) {
        m_2.f(function, "$function");
        m_2.f(settingsViewHolder, "this$0");
        m_2.f(settingItem, "$item");
        // The chosen position is updated before the action runs. A position of -1 while layout is
        // pending matches no row, so no row stays selected.
        function.invoke(settingsViewHolder.getAdapterPosition());
        ClickActionHandler.ClickActionDefaults.performClickActionDefaults(settingsViewHolder.fragment, settingItem.getAction(), null, 2, null);
    }

    public final void bindSubItem(final SettingSubItem item, final l_2<? super Integer, q_2> function) {
        m_2.f(item, "item");
        m_2.f(function, "function");
        ((TextView) itemView.findViewById(ViewIds.settingSection)).setText(item.getTitle());
        SettingsViewHolder viewHolder = this;
        itemView.setOnClickListener(view -> onSubItemClick(function, viewHolder, item, view));
        ((TextView) itemView.findViewById(ViewIds.subSettingSectionText)).setVisibility(View.VISIBLE);
        ((TextView) itemView.findViewById(ViewIds.subSettingSectionText)).setText(item.getSubtitle());
    }

    public static final void onSubItemClick(l_2 function, SettingsViewHolder settingsViewHolder, SettingSubItem settingSubItem, View view) {
        m_2.f(function, "$function");
        m_2.f(settingsViewHolder, "this$0");
        m_2.f(settingSubItem, "$item");
        function.invoke(settingsViewHolder.getAdapterPosition());
        ClickActionHandler.ClickActionDefaults.performClickActionDefaults(settingsViewHolder.fragment, settingSubItem.getAction(), null, 2, null);
    }

}
