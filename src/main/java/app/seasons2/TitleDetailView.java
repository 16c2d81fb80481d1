/*
 * Title detail page contract: refresh indicator, title and season display, episode lists (all plus
 * available, or an appended batch), and the download request EpisodeAdapter raises when an episode
 * row is clicked.
 */
package app.seasons2;

import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.Season;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import java.util.List;

import mvp.BaseView;

/** @noinspection ALL*/
public interface TitleDetailView extends BaseView {
    void setRefreshing(boolean refreshing);

    void showSeasons(List<? extends Season> list);

    void showTitle(Title title);

    void showMoreEpisodes(List<? extends Episode> list);

    void onDownloadEpisode(Episode episode);

    void showEpisodes(List<? extends Episode> allEpisodes, List<? extends Episode> availableEpisodes);
}
