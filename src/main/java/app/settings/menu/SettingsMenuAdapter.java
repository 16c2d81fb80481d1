/*
 * Lists settings sub-items in a RecyclerView and marks one row as chosen. Each bound holder gets a
 * ChosenElementCallback, which writes a reported index back through setChosenElement and rebinds
 * every row. The chosen row is highlighted only on tablets.
 */
package app.settings.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.settings.menu.sub_menu.SubSettingsFragment;
import com.fenvatix.sdk.utils.DeviceUtils;

import kotlin.jvm.internal.Ref.ObjectRef;

import ui.settings.SettingSubItem;
import ui.settings.SettingsViewHolder;

import java.util.List;

public final class SettingsMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final int TYPE_SELECTED = 0;
  public static final Companion Companion = new Companion(null);
  public static final int TYPE_NORMAL = 1;

  /**
   * Starts at 0, so the first row is chosen until a holder reports another index.
   */
  public int chosenElement;
  public final SubSettingsFragment fragment;
  public List<SettingSubItem> contents;

  public SettingsMenuAdapter(SubSettingsFragment fragment, List<SettingSubItem> contents) {
    super();
    this.fragment = fragment;
    this.contents = contents;
  }

  public final void setChosenElement(int i) {
    this.chosenElement = i;
    // Rebinds every row, since both the old and the new chosen rows change view type.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return contents.size();
  }

  @Override
  public int getItemViewType(int i) {
    return i == chosenElement ? TYPE_SELECTED : TYPE_NORMAL;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SettingSubItem item = (SettingSubItem)contents.get(position);
    SettingsViewHolder viewHolder = (SettingsViewHolder)holder;
    viewHolder.bindSubItem(item, new ChosenElementCallback(this));
    if (getItemViewType(position) == TYPE_SELECTED) {
      // On phones the chosen row keeps its normal look; only its view type differs.
      Boolean isTablet = DeviceUtils.isTablet(fragment.getContext());
      if (isTablet) {
        viewHolder.setItemSelected();
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    // Both view types inflate the same item_settings layout; the type only affects binding.
    ObjectRef<View> viewRef = new ObjectRef<>();
    viewRef.element = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
    return new SettingsItemViewHolder(viewRef, this.fragment);
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
}
