/*
 * View callbacks for showing an empty state, a loaded media list page, or a finished add or
 * remove.
 */
package app.episodes;

import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse;

import mvp.BaseView;

public interface MediaListView extends BaseView {
    void showEmptyState();

    void showMediaList(MediaListResponse mediaListResponse);

    void onRemoteActionDone();
}
