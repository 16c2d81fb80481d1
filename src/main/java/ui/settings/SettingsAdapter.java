/*
 * Adapter for a list of SettingItem rows. Each row is inflated from item_settings and bound by
 * SettingsViewHolder. A click calls ChosenElementFunction, which stores the row as chosenPosition
 * and redraws the list. getItemViewType then gives the chosen row the selected type, and on
 * tablets that row is highlighted. Item actions go to the fragment.
 */
package ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.settings.menu.SettingsFragment;
import com.fenvatix.sdk.utils.DeviceUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.List;

/**
 * Settings Adapter
 *
 * Handles:
 * - Updating  setting items
 * - Click actions callback on items
 *
 */

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts at 0, so the first row counts as chosen until a click changes it.
     */
    public int chosenPosition;
    public List<SettingItem> contents;
    public final SettingsFragment fragment;


    public SettingsAdapter(SettingsFragment fragment, List<SettingItem> contents) {

        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(contents, "contents");
        this.fragment = fragment;
        this.contents = contents;
    }

    public final void setChosenElement(int i) {
        this.chosenPosition = i;
        // A full refresh is needed because both the old and the new chosen rows change view type.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The inflated view is wrapped; SettingsItemViewHolder unwraps it and null-checks it.
        ObjectRef<View> ref = new ObjectRef<>();
        ref.element = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_settings, parent, false);
        // Both view types use the same layout and holder class; the type affects only the
        // highlighting.
        return new SettingsItemViewHolder(ref, this.fragment);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with chosenPosition 2, position 2 gives 0 (TYPE_SELECTED) and every other
        // position gives 1.
        return position == this.chosenPosition ? SettingsAdapter.Companion.getSelectedViewType() : TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SettingItem item = this.contents.get(position);
        SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
        viewHolder.bindItem(item, new ChosenElementFunction(this));
        // RecyclerView recycles holders per view type, so a holder marked selected is reused only
        // for the chosen row. Its selected state therefore never needs clearing.
        if (getItemViewType(position) != Companion.getSelectedViewType()) {
            return;
        }
        // The chosen row is highlighted only on tablets; on phones it is bound like any other row.
        Boolean isTablet = DeviceUtils.isTablet(this.fragment.getContext());
        Intrinsics.checkNotNullExpressionValue(isTablet, "isTablet(fragment.context)");
        if (isTablet) {
            viewHolder.setItemSelected();
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }


    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getSelectedViewType() {
            return SettingsAdapter.selectedViewType();
        }
    }


    public static final int TYPE_SELECTED = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Static instance through which onBindViewHolder and getItemViewType read the selected type.
     */
    public static final Companion Companion = new Companion(null);

    public static final int selectedViewType() {
        return TYPE_SELECTED;
    }
}
