/*
 * Declares the callbacks a title detail screen implements on top of BaseView. They cover showing a
 * title, its three media lists, related titles, seasons and an episode, and the loading, empty,
 * offline, unavailable, retry and playback-error states.
 */
package app.detail;

import mvp.BaseView;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.Season;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import java.util.List;

public interface TitleContentView extends BaseView {
    void showTitle(Title title);

    void hideProgress();

    void showMediaLists(MediaList mediaList1, MediaList mediaList2, MediaList mediaList3);

    void showTitles(List<? extends Title> titles);

    void showEpisode(Episode episode);

    void showSeasons(List<? extends Season> seasons);

    void showEmptyState();

    void showOfflineState();

    void showContentUnavailable();

    void showRetryOption();

    void showLoading();

    /**
     * Passes the SDK error on together with a retry flag and an identifier string, all supplied by
     * the caller.
     */
    void showPlaybackError(FenvaTixError error, boolean isRetry, String priPushId);
}
