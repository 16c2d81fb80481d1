/*
 * Binds an onboarding title to a grid cell: it loads the title's image, shows or hides the
 * checkbox, and flips the cell's selection on tap. bind stores the title and installs the click
 * handler, and setItemListener supplies the listener that toggleSelection notifies. bind should
 * run before any tap, because the tap reads the stored title id. The checkbox state is the only
 * selection record the cell keeps.
 */
package app.questionnaire.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SelectionListener;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewIds;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.fenvatix.sdk.model.onboarding.OnboardingTitle;

import com.bumptech.glide.request.RequestOptions;

public class OnboardingTitleViewHolder extends RecyclerView.ViewHolder {
    public OnboardingTitle title;
    public SelectionListener.ItemListener<String> itemListener;

    public OnboardingTitleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * When isEnabled is false the checkbox frame is hidden. The box still ends up set to
     * isCompleted, so a disabled but completed cell holds a checked, hidden box.
     */
    public final void bind(OnboardingTitle item, boolean isEnabled, boolean isCompleted) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.title = item;
        Glide.with(itemView.getContext()).load(item.getImg()).apply(new RequestOptions())
                .into((ShapeableImageView) itemView.findViewById(ViewIds.imageMain));

        ((FrameLayout) itemView.findViewById(ViewIds.parentCheckBox)).setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        if (!isEnabled) {
            ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkBoxItem)).setChecked(false);
        }
        ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkBoxItem)).setChecked(isCompleted);
        // The lambda captures this holder, so a holder that is bound again reports the latest
        // stored title.
        itemView.setOnClickListener(v -> onItemClick(this, v));
    }

    public final void setItemListener(SelectionListener.ItemListener<String> itemListener) {
        Intrinsics.checkNotNullParameter(itemListener, "itemListener");
        this.itemListener = itemListener;
    }

    public static final void onItemClick(OnboardingTitleViewHolder this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.toggleSelection();
    }

    /**
     * Reads the box before flipping it. An unchecked box calls onItemLongClick and shows the dim
     * overlay, while a checked box calls onItemClick and hides it. Either way the box is inverted
     * last, so the listener sees the state from before the tap. Example: an unchecked cell at
     * adapter position 3 calls onItemLongClick(titleId, box, 3), and the box then turns checked.
     */
    public final void toggleSelection() {
        if (!((AppCompatCheckBox)itemView.findViewById(ViewIds.checkBoxItem)).isChecked()) {
            if (itemListener != null) {
                // The id is null when bind has not run yet.
                String data = title != null ? title.getTitleId() : null;
                SelectionListener.ItemListener<String> itemListener = this.itemListener;
                itemListener.onItemLongClick(data, (AppCompatCheckBox)itemView.findViewById(ViewIds.checkBoxItem), getAdapterPosition());
            }
            ((ImageView)itemView.findViewById(ViewIds.backgroundAlpha)).setVisibility(View.VISIBLE);
        } else {
            if (itemListener != null) {
                String data = title != null ? title.getTitleId() : null;
                SelectionListener.ItemListener<String> itemListener = this.itemListener;
                itemListener.onItemClick(data, (AppCompatCheckBox)itemView.findViewById(ViewIds.checkBoxItem), getAdapterPosition());
            }
            ((ImageView)itemView.findViewById(ViewIds.backgroundAlpha)).setVisibility(View.GONE);
        }
        ((AppCompatCheckBox)itemView.findViewById(ViewIds.checkBoxItem)).setChecked(!((AppCompatCheckBox)itemView.findViewById(ViewIds.checkBoxItem)).isChecked());
    }
}
