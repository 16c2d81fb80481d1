/*
 * Binds one filter row, showing its title in a bold font when it is the selected row and a light
 * font otherwise. The selected position lives in a static field, so every holder of every adapter
 * shares one selection. A click reports the filter to the listener, asks the adapter to redraw the
 * old selected row, then records the new index, so the old row rebinds as unselected.
 */
package app.channels2;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.holder.TitleBadgeHolder;

import kotlin.jvm.functions.Function1;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.epg.ChannelFilter;

import kotlin.Unit;

public final class FilterViewHolder extends TitleBadgeHolder {

    /** Position of the currently selected filter, shared by all holders. */
    public static int selectedIndex;
    public static final Companion Companion = new Companion();
    public TextView filterText;
    public final ChannelFilterAdapter adapter;

    public static final class Companion {
        public Companion() {
        }

        public final int getSelectedIndex() {
            return selectedIndex;
        }

        public final void setSelectedIndex(int i) {
            selectedIndex = i;
        }
    }


    public FilterViewHolder(View view, ChannelFilterAdapter adapter) {
        super(view);
        this.adapter = adapter;
    }

    /**
     * Order matters because refreshItem must receive the old selectedIndex before it is
     * overwritten: moving from row 2 to row 5 redraws row 2, which rebinds with 2 != 5 and turns
     * light, while the clicked view is marked selected directly.
     */
    public static final void onFilterClick(Function1<? super ChannelFilter, Unit> listener,
                                           ChannelFilter channelFilter, FilterViewHolder holder,
                                           int index, View view) {
        listener.invoke(channelFilter);
        // Redraw the previously selected item before moving the selection here
        holder.adapter.refreshItem(selectedIndex);
        view.setSelected(true);
        selectedIndex = index;
        holder.updateTypeface();
    }

    public final void bindFilter(final int index, final ChannelFilter channelFilter,
                                 final Function1<? super ChannelFilter, Unit> listener) {

        // The text view is looked up on each bind, so filterText stays null until the first bind
        // and updateTypeface cannot run before then.
        View findViewById = getRootView().findViewById(R.id.filter_txt);
        setFilterText((TextView) findViewById);
        getFilterText().setText(channelFilter.getTitle());

        getFilterText().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onFilterClick(listener, channelFilter, FilterViewHolder.this, index, view);
            }
        });

        // The selected flag is set from the shared index on every bind, so a reused view does not
        // keep the flag from the row it showed before.
        getFilterText().setSelected(index == selectedIndex);
        updateTypeface();
    }

    /**
     * The font follows the view's selected flag rather than selectedIndex, so this must run after
     * that flag is set.
     */
    public final void updateTypeface() {
        if (getFilterText().isSelected()) {
            getFilterText().setTypeface(ResourcesCompat.getFont(adapter.getContext(),
                    R.font.bold));
            return;
        }
        getFilterText().setTypeface(ResourcesCompat.getFont(adapter.getContext(),
                R.font.light));
    }

    public final TextView getFilterText() {
        return filterText;
    }

    public final void setFilterText(TextView textView) {
        this.filterText = textView;
    }
}
