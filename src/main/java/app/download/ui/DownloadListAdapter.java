/*
 * Builds the rows of a downloads list and routes row clicks to a DownloadListener. The adapter
 * creates a view holder for each view type and hands it the shared strings, content id, downloads
 * view, refresh callback, enabled flag and the adapter itself. It then registers itself as the
 * holder's item listener, so a click comes back to onItemClicked, which picks the listener method
 * from the item's runtime type.
 */
package app.download.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.OnItemClickListener;
import app.dialogs.MessagesContract;
import app.downloads.list.ItemListAdapter;
import app.downloads.list.ItemViewHolder;
import model.DownloadItem;
import model.MovieDownload;
import app.downloads.ui.DownloadsView;
import app.episodes.ViewInflationKt;

import com.lanlemex.shoq.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadListAdapter extends ItemListAdapter implements OnItemClickListener<DownloadItem> {
    public final boolean enabled;
    public DownloadListener listener;
    public DownloadsView downloadManager;
    public final String contentId;
    /**
     * Passed unchanged to every holder; the constructor rejects a null value here through
     * Intrinsics, while the other arguments are stored without checks.
     */
    public final Function1<Boolean, Unit> onRefresh;
    public final MessagesContract strings;

    public DownloadListAdapter(DownloadListener listener, MessagesContract strings, String contentId, boolean enabled, DownloadsView downloadManager, Function1<? super Boolean, Unit> onRefresh) {
        Intrinsics.checkNotNullParameter(onRefresh, "onRefresh");
        this.listener = listener;
        this.strings = strings;
        this.contentId = contentId;
        this.enabled = enabled;
        this.downloadManager = downloadManager;
        this.onRefresh = (Function1<Boolean, Unit>) onRefresh;
    }

    /**
     * Every branch inflates the same item_my_download layout; only the holder class differs.
     * getSpecialViewType gets a SeriesDownloadViewHolder, while getDefaultViewType and any other
     * type get a MovieDownloadViewHolder, so an unexpected view type still yields a row rather
     * than an exception.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == getDefaultViewType()) {
            View view = ViewInflationKt.inflate2(parent, R.layout.item_my_download);
            ItemListAdapter parentApader = this;
            holder = new MovieDownloadViewHolder(view, this.strings, this.contentId, this.downloadManager, this.onRefresh, parentApader, this.enabled);
        } else if (viewType == getSpecialViewType()) {
            View view2 = ViewInflationKt.inflate2(parent, R.layout.item_my_download);
            ItemListAdapter parentApader2 = this;
            holder = new SeriesDownloadViewHolder(view2, this.strings, this.contentId, this.downloadManager, this.onRefresh, parentApader2, this.enabled);
        } else {
            View view3 = ViewInflationKt.inflate2(parent, R.layout.item_my_download);
            ItemListAdapter parentApader3 = this;
            holder = new MovieDownloadViewHolder(view3, this.strings, this.contentId, this.downloadManager, this.onRefresh, parentApader3, this.enabled);
        }
        // Without this registration, clicks in the holder would have no path back to onItemClicked
        // and on to the DownloadListener.
        holder.setItemListener(this);
        return holder;
    }

    /**
     * MovieDownload items go to onMovieDownloadClicked and every other DownloadItem goes to
     * onDownloadClicked; while listener is null the click is dropped.
     */
    @Override
    public void onItemClicked(DownloadItem item, Integer position) {
        DownloadListener downloadListener;
        if (item instanceof MovieDownload) {
            DownloadListener movieListener = this.listener;
            if (movieListener != null) {
                movieListener.onMovieDownloadClicked((MovieDownload) item, position);
            }
        } else if ((downloadListener = this.listener) != null) {
            downloadListener.onDownloadClicked(item, position);
        }
    }
}
