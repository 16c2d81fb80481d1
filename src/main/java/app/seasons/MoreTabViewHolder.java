/*
 * Renders one more-tab row. bind first greys the label. It then either shows the check mark with a
 * larger bold label or hides it with a smaller light one. Next it sets the text from the label
 * resolver and wires a click that forwards the item to the listener. Theme, resolver and listener
 * are fixed at construction, and any of them may be null; when one is null, the step that uses it
 * is skipped.
 */
package app.seasons;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.home.HomeNavItem;
import app.theme3.CardTheme;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;

import kotlin.jvm.internal.Intrinsics;

public final class MoreTabViewHolder extends RecyclerView.ViewHolder {
    public final CardTheme itemOptions;
    public final MessagesContract labelResolver;
    public final MoreTabListener listener;
    public final View view;

    public MoreTabViewHolder(View view, MessagesContract messagesContract, MoreTabListener moreTabListener, CardTheme cardTheme) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");

        this.view = view;
        labelResolver = messagesContract;
        listener = moreTabListener;
        itemOptions = cardTheme;
    }

    /**
     * The theme acts only as a switch here: when it is null the label keeps its layout colour, and
     * the theme's contents are never read.
     */
    public final void applyLightTextColor() {
        CardTheme cardTheme = itemOptions;
        if (cardTheme == null) {
            return;
        }
        TextView textView = this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView == null) {
            return;
        }
        textView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.stz_grey_light_2));
    }

    public final void showSelected() {
        View imageView = this.itemView.findViewById(ViewIds.imageCheck);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        TextView textView = this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView != null) {
            // getDimension returns pixels, so the unit must be COMPLEX_UNIT_PX to avoid scaling
            // the size a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.itemView.getContext().getResources().getDimension(R.dimen.h2));
        }
        TextView textView2 = this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView2 != null) {
            textView2.setTypeface(ResourcesCompat.getFont(this.itemView.getContext(), R.font.bold));
        }
    }

    public final void showUnselected() {
        View imageView = this.itemView.findViewById(ViewIds.imageCheck);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        TextView textView = this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.itemView.getContext().getResources().getDimension(R.dimen.h3));
        }
        TextView textView2 = this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView2 != null) {
            textView2.setTypeface(ResourcesCompat.getFont(this.itemView.getContext(), R.font.light));
        }
    }

    public final void bind(HomeNavItem item, Integer selectedIndex) {
        applyLightTextColor();
        // A row is selected when the item's layout descriptor index equals the adapter's
        // selectedIndex, for example 2 and 2. A null item gives null, which matches a null
        // selectedIndex.
        Integer layoutIndex = item != null ? Integer.valueOf(item.getLayoutDescriptorIndex()) : null;
        if (Intrinsics.areEqual(layoutIndex, selectedIndex)) {
            showSelected();
        } else {
            showUnselected();
        }
        TextView it = this.itemView.findViewById(ViewIds.seasonsButton);
        if (it != null) {
            // With no item or no resolver the text is set to null, which clears any label left
            // over from a recycled row.
            String label = null;
            if (item != null) {
                int resId = item.getRestIdLabel();
                MessagesContract lr = labelResolver;
                if (lr != null) {
                    label = lr.getString(resId);
                }
            }
            it.setText(label);
        }
        // The click handler is replaced on every bind, so a recycled row reports the item it now
        // shows.
        this.itemView.setOnClickListener(view -> onItemClicked(this, item, view));
    }

    /**
     * Does nothing when the holder was built without a listener; the clicked view is ignored.
     */
    public static final void onItemClicked(MoreTabViewHolder this$0, HomeNavItem homeNavItem, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MoreTabListener listener = this$0.listener;
        if (listener == null) {
            return;
        }
        listener.onItemSelected(homeNavItem);
    }
}
