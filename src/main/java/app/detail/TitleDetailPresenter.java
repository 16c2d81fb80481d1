package app.detail;

import analytics.event.PageName;

import app.catalog2.CatalogService;
import app.dialogs.MessagesContract;
import app.launch.Launchable;
import app.player.launch.PlaybackLauncher;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.EpisodeResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Season;
import com.fenvatix.sdk.model.peg.mediacatalog.SeasonResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.AssetTypeUtils;
import com.fenvatix.sdk.utils.PegContentUtils;
import com.lanlemex.starz.ui.features.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenter2;
import playback.ContentPlayChecker;

/**
 * The title detail screen's presenter: loads the title of the screen's arguments from the media
 * catalog, a series' seasons and the episodes of the season picked, and hands them to the
 * TitleContentView; an answer that comes after the screen has gone (no view) is dropped.
 */
public final class TitleDetailPresenter extends BasePresenter2<TitleContentView> implements TitleDetailNavigator {

    public final CatalogService catalog;
    public Title title;
    /** A series' episode to play: the picked season's first, or the one picked in its list. */
    public Episode episode;
    public List<Season> seasons = new ArrayList<>();
    public int selectedSeason;
    public PlaybackLauncher launcher;
    public ContentPlayChecker playChecker;

    public TitleDetailPresenter(TitleContentView view, MessagesContract messages, CatalogService catalog) {
        super(view, messages);
        this.catalog = catalog;
    }

    @Override
    public void clearState() {
        title = null;
        seasons = new ArrayList<>();
        selectedSeason = 0;
    }

    /**
     * Loads the title; one the catalog does not know shows the content as unavailable, with the
     * catalog's error.
     */
    @Override
    public void showTitleDetails(String titleId) {
        getView().showLoading();
        catalog.getTitle(false, titleId, new AssetTypeUtils().getTypesForPlayerAndTrailers(), new CatalogService.Callback<Title>() {
            @Override
            public void onSuccess(Title result) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                openTitle(titleId, result.getTitle(), result);
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().showContentUnavailable();
                handleError$default(TitleDetailPresenter.this, error, null, false, 0, 14, null);
            }
        });
    }

    @Override
    public void openTitle(String titleId, String titleName, Title title) {
        clearState();
        this.title = title;
        getView().showTitle(title);
        if (PegContentUtils.isSeries(title)) {
            catalog.getSeasons(false, titleId, new AssetTypeUtils().getTypesForPlayerAndTrailers(), new CatalogService.Callback<SeasonResponse>() {
                @Override
                public void onSuccess(SeasonResponse result) {
                    if (getView() == null) {
                        return;
                    }
                    seasons = result.getSeasonList() != null ? result.getSeasonList() : new ArrayList<>();
                    getView().showSeasons(seasons);
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    if (getView() == null) {
                        return;
                    }
                    getView().showRetryOption();
                    handleError$default(TitleDetailPresenter.this, error, null, false, 0, 14, null);
                }
            });
        }
    }

    @Override
    public PageName buildTitleModel(Title title) {
        return PegContentUtils.isSeries(title) ? PageName.detail_series : PageName.detail_movies;
    }

    @Override
    public String getSeasonName(int position) {
        return position < seasons.size() ? seasons.get(position).getTitle() : null;
    }

    @Override
    public Boolean isTrailerAvailable() {
        return PegContentUtils.getTrailerFromTitle(title) != null;
    }

    @Override
    public void showError(boolean isRetryable, String priPushId) {
        if (isRetryable) {
            getView().showRetryOption();
        } else {
            getView().showContentUnavailable();
        }
    }

    /**
     * The player's launcher for the title (a trailer, a series or a movie) goes through the checks
     * before play, whose success starts it (PurchaseFlowListener.onContentChecked); a trailer
     * takes only the connection and device checks.
     */
    @Override
    public void openPlayer(String titleId, boolean openTrailer, ArrayList<CatalogService.StreamProfile> profiles) {
        if (launcher == null || playChecker == null) {
            return;
        }
        PlayerActivity.PlayerExtras.ContentType type = openTrailer ? PlayerActivity.PlayerExtras.ContentType.TRAILER
                : PegContentUtils.isSeries(title) ? PlayerActivity.PlayerExtras.ContentType.SERIES : PlayerActivity.PlayerExtras.ContentType.MOVIE;
        // An episode goes with its season and number (PlayerActivity.seasonNumberKey, episodeNumberKey).
        Episode played = type == PlayerActivity.PlayerExtras.ContentType.SERIES ? episode : null;
        Launchable launchable = launcher.createPlayer(titleId, "", 0, type, played != null ? played.getTvSeasonNumber() : 0,
                played != null ? played.getTvSeasonEpisodeNumber() : 0, null, title != null ? title.getTitle() : "", null);
        if (openTrailer) {
            playChecker.onCheckComplete(launchable);
        } else {
            playChecker.checkCanPlayContent(launchable, null, title != null ? title.getAddonContent() : null, false);
        }
    }

    /**
     * The episodes of the season at that position; the first of them is the one to watch. The
     * catalog takes the series, then the season.
     */
    @Override
    public void getFirstEpisodeToWatch(String titleId, ArrayList<CatalogService.StreamProfile> profiles, int season) {
        if (season >= seasons.size()) {
            return;
        }
        selectedSeason = season;
        getView().showLoading();
        catalog.getEpisodes(false, titleId, seasons.get(season).getSeasonId(), profiles, new CatalogService.Callback<EpisodeResponse>() {
            @Override
            public void onSuccess(EpisodeResponse result) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                List<Episode> episodes = result.getEpisodeList() != null ? result.getEpisodeList() : new ArrayList<>();
                getView().showTitles(episodes);
                if (!episodes.isEmpty()) {
                    getView().showEpisode(episodes.get(0));
                } else {
                    getView().showEmptyState();
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                handleError$default(TitleDetailPresenter.this, error, null, false, 0, 14, null);
            }
        });
    }

    @Override
    public List<String> getSelectedSeasonIds() {
        List<String> ids = new ArrayList<>();
        if (selectedSeason < seasons.size()) {
            ids.add(seasons.get(selectedSeason).getSeasonId());
        }
        return ids;
    }
}
