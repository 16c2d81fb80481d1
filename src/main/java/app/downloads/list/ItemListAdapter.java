/*
 * Paged RecyclerView adapter for download items that also tracks which items the user has
 * selected. Pages arrive through appendItems, which removes the trailing blank placeholder,
 * appends the results and adds the placeholder back while more items remain, so getItemViewType
 * can show a loading row in the last slot. Clicks and long clicks edit the selectedItems list, and
 * onBindViewHolder reads that list to set each row's check box. Subclasses supply
 * createItemViewHolder for the view types other than loading.
 */
package app.downloads.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.base.OnItemClickListener;
import app.base.SelectionListener;
import model.CanPlaybackCallback;
import model.DownloadItem;
import model.EpisodeDownload;

import com.lanlemex.shoq.R;

import java.util.ArrayList;
import java.util.List;

import ui.episode.PlaceholderViewHolder;

public abstract class ItemListAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements SelectionListener,
               SelectionListener.ItemListener<DownloadItem>, OnItemClickListener<DownloadItem> {

    /**
     * A long click adds the item to the selection; null is ignored, and nothing stops the same
     * item being added twice.
     */
    @Override
    public void onItemLongClick(@Nullable DownloadItem download, @NonNull View view, int index) {
        if (download != null) {
            selectedItems.add(download);
        }
    }

    /**
     * A click takes the item out of the selection; ArrayList.remove drops only the first equal
     * entry and does nothing if the item is absent.
     */
    @Override
    public void onItemClick(@Nullable DownloadItem download, @NonNull View view, int index) {
        DownloadItem item = download;
        selectedItems.remove(item);
    }

    // View types
    public final int TYPE_DEFAULT = 121;
    public final int TYPE_SECONDARY = 121;
    public final int TYPE_SPECIAL = 123;
    public final int TYPE_LOADING = 124;



    /**
     * Holds the loaded results and, while hasMore is true, one blank DownloadItem at the end that
     * stands for the loading row.
     */
    public final List<DownloadItem> items = new ArrayList<>();
    public final List<DownloadItem> selectedItems = new ArrayList<>();

    public abstract RecyclerView.ViewHolder createItemViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    );

    public boolean selectionMode;
    public boolean hasMore;

    @Override
    public void setSelectionMode(boolean enabled) {

        selectionMode = enabled;
        notifyDataSetChanged();

        // Turning selection mode off also forgets every selected item.
        if (!enabled) {
            selectedItems.clear();
        }

    }

    @Override
    public int getItemViewType(int position) {

        if(position == items.size()-1 && hasMore){
            return TYPE_LOADING;
        }
        else {

            // CanPlaybackCallback is tested first, so an item that is also an EpisodeDownload
            // still gets TYPE_SPECIAL.
            if (items.get(position) instanceof CanPlaybackCallback)
                return TYPE_SPECIAL;
            if (items.get(position) instanceof EpisodeDownload)
                return TYPE_SECONDARY;
            else
                return TYPE_DEFAULT;

        }
    }

    public final int getDefaultViewType() {
        return TYPE_DEFAULT;
    }

    public final int getSpecialViewType() {
        return TYPE_SPECIAL;
    }

    public final boolean isLoadingPosition(int pos) {
        return hasMore && pos == items.size() - 1;
    }

    public final void clearItems() {
        // Resets selection mode directly instead of through setSelectionMode, then redraws once.
        selectionMode = false;
        items.clear();
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /*===============================
      BIND
    ================================*/

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position)
    {

        // Only ItemViewHolder rows are bound; the loading row has nothing to fill in.
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder vh = (ItemViewHolder) holder;

            boolean selected =
                    selectedItems.contains(items.get(position));

            vh.bind(
                    items.get(position),
                    selectionMode,
                    selected
            );

        }
    }

    /*===============================
      CREATE
    ================================*/

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType)
    {

        if (viewType == TYPE_LOADING) {
            return new PlaceholderViewHolder(
                    ViewGroupInflateKt.inflateItemView(
                            parent,
                            R.layout.item_loading_progress
                    )
            );
        }

        return createItemViewHolder(parent, viewType);
    }

    /*===============================
      PAGINATION
    ================================*/

    public final void updateLoadingState(int total) {

        // Compares total with the item count before any placeholder is added. For example, a total
        // of 50 with 20 loaded gives hasMore true, and the placeholder makes 21 entries. The next
        // 20 results replace it to reach 40, and with 10 left it is added again. A final 10 reach
        // 50, so no placeholder follows.
        hasMore = total - items.size() > 0;

        if (hasMore) {
            items.add(new DownloadItem());
        }

    }

    public final void appendItems(
            @Nullable List<? extends DownloadItem> results,
            int total)
    {

        // An empty or null page wipes every loaded item and the whole selection, not only the new
        // page.
        if (results == null || results.isEmpty()) {
            clearItems();
        }
        else {

            // Drop the blank placeholder from the previous page before appending.
            if (hasMore && !items.isEmpty()) {
                items.remove(items.size() - 1);
            }

            items.addAll(results);

            updateLoadingState(total);

            notifyDataSetChanged();
        }
    }

    /*===============================
      COUNT
    ================================*/

    @Override
    public int getItemCount() {
        return items.size();
    }

    /*===============================
      GETTER
    ================================*/
    public final List<DownloadItem> getSelectedItems() {
        // Returns the adapter's own list, so edits made by callers change the selection directly.
        return selectedItems;
    }

}
