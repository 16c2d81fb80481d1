/*
 * Handles a click on an episode row, together with its list position.
 */
package app.episodes2;

import mvp.BaseView;

import com.fenvatix.sdk.model.peg.mediacatalog.Episode;

public interface EpisodeListener extends BaseView {
    void onEpisodeClick(Episode episode, Integer position);
}
