/*
 * View contract that displays one downloaded episode, with its optional list position.
 */
package app.view;

import mvp.BaseView;

import model.EpisodeDownload;

public interface ListItemView extends BaseView {
    void showItem(EpisodeDownload episodeDownload, Integer position);
}
