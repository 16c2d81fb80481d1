package app.catalog4;

import com.fenvatix.sdk.model.peg.mediacatalog.Feed;

/**
 * Interface defining callback methods for feed view click events.
 */
public interface FeedClickListener {
    /**
     * Called when a feed item is clicked
     * @param feed The feed associated with the clicked view
     * @param position The position of the clicked item in the list
     */
    void onItemClick(Feed feed, int position);
}
