/*
 * Callback interface that receives the episode a user picks.
 */
package app.seasons2;

import com.fenvatix.sdk.model.peg.mediacatalog.Episode;

/** @noinspection ALL*/
public interface EpisodeSelectListener {
    void onEpisodeSelected(Episode episode);
}
