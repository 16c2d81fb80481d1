/*
 * RecyclerView adapter listing subtitle text tracks as radio rows, with one row drawn checked. The
 * selection is kept as an index: updateSelection finds the track with a matching language, and
 * getItemViewType gives that position its own view type so onBindViewHolder can mark it. Clicks on
 * any row go to the shared listener through TrackViewHolder.
 */
package subtitleoptions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.listener.ResultListener;
import app.playback.TextTrack;

import com.lanlemex.shoq.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SubtitleAdapter extends RecyclerView.Adapter<TrackViewHolder> {

    public final MessagesContract translator;

    public final ResultListener listener;
    public final int viewTypeSelected;
    public final int viewTypeUnselected;
    /**
     * -1 means no row is selected; the value survives setItems and unmatched updateSelection
     * calls.
     */
    public int selectedIndex;

    /**
     * Can be set to null through setItems, in which case the count is 0.
     */
    public List<? extends TextTrack> items;

    public SubtitleAdapter(MessagesContract messagesContract, ResultListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.translator = messagesContract;
        this.listener = listener;
        this.viewTypeSelected = 1;
        this.viewTypeUnselected = 2;
        this.selectedIndex = -1;
        this.items = new ArrayList<>();

    }

    @Override
    public void onBindViewHolder(TrackViewHolder trackViewHolder, int i) {
        Intrinsics.checkNotNullParameter(trackViewHolder, "holder");
        List<? extends TextTrack> list = items;
        Intrinsics.checkNotNull(list);
        // bindItem unchecks the radio first, so a recycled holder never keeps a check mark; only
        // the selected position is checked again.
        trackViewHolder.bindItem(list.get(i));
        if (getItemViewType(i) == viewTypeSelected) {
            trackViewHolder.markSelected();
        }
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_settings_track, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        TrackViewHolder viewHolder = new TrackViewHolder(view, listener, translator);
        return viewHolder;
    }

    /**
     * Compares languages, so a null track matches tracks whose language is null. With duplicate
     * languages the last match wins: items en, fr, en with track en give index 2. With no match,
     * the previous index stays.
     */
    public final void updateSelection(TextTrack track) {
        Iterable iterable = items;
        if (iterable != null) {
            int index = 0;
            for (Object obj : iterable) {
                int nextIndex = index + 1;
                // Only reachable if the index overflows past Integer.MAX_VALUE items.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                TextTrack textTrack = (TextTrack) obj;
                if (Intrinsics.areEqual(track != null ? track.getLanguage() : null, textTrack.getLanguage())) {
                    selectedIndex = index;
                }
                index = nextIndex;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does not reset selectedIndex, so the old index marks a row in the new list until
     * updateSelection runs.
     */
    public final void setItems(List<? extends TextTrack> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<? extends TextTrack> list = items;
        return list != null ? list.size() : 0;
    }

    /**
     * Only two view types exist: 1 for the selected position and 2 for every other position.
     */
    @Override
    public int getItemViewType(int position) {
        return position == selectedIndex ? viewTypeSelected : viewTypeUnselected;
    }
}
