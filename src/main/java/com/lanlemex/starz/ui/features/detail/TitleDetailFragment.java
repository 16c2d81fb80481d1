/*
 * Shows one title's detail page and carries out its actions. onViewCreated reads the title id and
 * theme, builds the button and text presenters and TitleDetailPresenter, then asks for the title;
 * the presenter answers through this fragment's view callbacks. A picked season asks the presenter
 * for that season's episodes, and the episode set through showEpisode is stored on the presenter
 * for Play. My List membership is read when the title shows and again after each add or remove.
 * One download presenter is made lazily and shared by a movie's button and the episode rows.
 */
package com.lanlemex.starz.ui.features.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.detail.TitleContentView;
import app.detail.TitleDetailNavigation;
import app.detail.TitleDetailPresenter;
import app.detail2.DetailTextSection;
import app.detail2.PlayButtonPresenter;
import app.detail2.PlayCallback;
import app.detail2.TrailerWatchlistPresenter;
import app.detail2.WatchlistCallback;
import app.downloads.ui.DownloadTitlePresenter;
import app.downloads.ui.PermissionView;
import app.episodes.MediaListView;
import app.episodes.MyListPresenter;
import app.launch.Launchable;
import app.player.launch.PlaybackLauncher;
import app.seasons2.EpisodeAdapter;
import app.seasons2.SeasonClickListener;
import app.seasons2.SeasonsAdapter;
import app.seasons2.TitleDetailView;
import app.resources2.SdkFacade;
import app.theme.ThemeFactory.ThemeId;
import app.theme3.EpisodeTheme;
import app.theme3.SeasonTheme;
import app.ui.ViewIds;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTag;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Season;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.AssetTypeUtils;
import com.fenvatix.sdk.utils.DeviceUtils;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.main.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import download.item.DownloadItemPresenter;
import kotlin.Unit;
import location.GeoLocationChecker;
import playback.PlaybackValidationPresenter;
import playback.PurchaseFlowListener;

/**
 * The title detail screen, the destination that TitleDetailNavigation opens with its bundle keys:
 * the title (TitleDetailPresenter), its play button (PlayButtonPresenter), its trailer and My List
 * buttons (TrailerWatchlistPresenter over MyListPresenter), its synopsis and credits
 * (DetailTextSection), and for a series its seasons, a picked season's episodes; Play plays a
 * series' picked episode (the season's first, or the one tapped in the list).
 */
public final class TitleDetailFragment extends BaseFragment implements TitleContentView, MediaListView,
        PlayCallback, WatchlistCallback, PurchaseFlowListener, PermissionView, TitleDetailView,
        SeasonClickListener {

    /** My List's id among the user's media lists. */
    public static final String MY_LIST_ID = "ml";
    /**
     * Each My List read asks for the first page only (offset 0) with this many entries.
     */
    public static final int MY_LIST_PAGE_SIZE = 100;

    /**
     * Its episode field holds the episode that Play uses for a series.
     */
    public TitleDetailPresenter presenter;
    public MyListPresenter myListPresenter;
    public PlayButtonPresenter playButton;
    public TrailerWatchlistPresenter watchlist;
    public DetailTextSection textSection;
    public ThemeId themeId;
    public String titleId;
    public Title title;
    /**
     * Null until downloadPresenter first runs, and it stays null without an SDK facade; onPause
     * and onResume act on it only once it exists.
     */
    public DownloadTitlePresenter downloads;
    public DownloadItemPresenter downloadButton;
    /**
     * Null until the first showTitles, and reset in onDestroyView so a recreated view gets a new
     * adapter bound to its new RecyclerView.
     */
    public EpisodeAdapter episodes;
    public SeasonsAdapter seasonsAdapter;
    /**
     * Kept so that onSeasonClick can turn a picked season into its index in this list.
     */
    public List<? extends Season> seasons;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_title_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws IllegalStateException when the fragment was opened without arguments.
        Bundle arguments = requireArguments();
        titleId = arguments.getString(TitleDetailNavigation.KEY_TITLE);
        Serializable theme = arguments.getSerializable("theme_id");
        // A missing "theme_id", or a value of another type, falls back to NORMAL.
        themeId = theme instanceof ThemeId ? (ThemeId) theme : ThemeId.NORMAL;
        ((TextView) view.findViewById(ViewIds.textTitle)).setText(arguments.getString(TitleDetailNavigation.KEY_TITLE_NAME));

        SdkFacade facade = getSdkFacade();
        playButton = new PlayButtonPresenter(view, getMessagesProvider());
        playButton.applyTheme(themeId);
        // Set before the title loads, from the lock state known at this point.
        playButton.updateIconAndTheme(!isContentLocked(), themeId);
        playButton.setCallback(this);
        // A null facade counts as signed out.
        watchlist = new TrailerWatchlistPresenter(view, getMessagesProvider(), facade != null && facade.isLoggedIn());
        watchlist.setState(false, themeId);
        watchlist.setCallback(this);
        textSection = new DetailTextSection(view, getMessagesProvider());

        presenter = new TitleDetailPresenter(this, getMessagesProvider(), facade != null ? facade.getCatalogService() : null);
        // Without a facade the presenter gets neither a launcher nor a pre-play checker.
        if (facade != null) {
            presenter.launcher = new PlaybackLauncher(this, facade.getChromecastManager(), themeId);
            presenter.playChecker = new PlaybackValidationPresenter(getMessagesProvider(), facade.getLoginState(), facade.getConfigProvider(),
                    facade.getDeviceManager(), facade.getNetworkStatus(),
                    new GeoLocationChecker(getResources().getStringArray(R.array.country_codes_iso), facade.getGeoManager()),
                    facade.getPlayerManager(), facade.getBillingManager(), facade.getAccountState(), facade.getReportSubmitter(),
                    facade.getChromecastManager(), this, null, facade.getCatalogManager(), facade.getEntitlementManager());
        }
        myListPresenter = new MyListPresenter(getMessagesProvider(), facade != null ? facade.getLoginState() : null,
                facade != null ? facade.getMediaListApi() : null, facade != null ? facade.getCatalogService() : null,
                true, facade != null ? facade.getGeoManager() : null, this);
        // Starts the load; results come back through this fragment's view callbacks.
        presenter.showTitleDetails(titleId);
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        // Detaching the view keeps late My List responses away from a view that no longer exists.
        myListPresenter.attachView(null);
        episodes = null;
        super.onDestroyView();
    }

    @Override
    public void showTitle(Title title) {
        this.title = title;
        View view = requireView();
        ((TextView) view.findViewById(ViewIds.textTitle)).setText(title.getTitle());
        List<String> details = new ArrayList<>();
        // A year of 0 or less is left out. For example, year 2019 with the genre tags Drama and
        // Crime gives "2019 | Drama | Crime", and tags of other schemes are skipped.
        if (title.getYear() > 0) {
            details.add(String.valueOf(title.getYear()));
        }
        if (title.getTags() != null) {
            for (BasicTag tag : title.getTags()) {
                // The constant comes first, so a tag with a null scheme is skipped rather than
                // throwing.
                if (BasicTag.TAG_SCHEME_GENRE.equals(tag.getTagScheme())) {
                    details.add(tag.getTagTitle());
                }
            }
        }
        ((TextView) view.findViewById(ViewIds.textSubtitle)).setText(TextUtils.join(" | ", details));
        app.theme3.Theme2 detailThemes = new app.theme3.ThemeFactory().createTheme(themeId);
        // Tablets get the banner theme and phones the separator theme.
        textSection.bindTitle(title, DeviceUtils.isTablet(getContext()) ? detailThemes.getBannerTheme() : detailThemes.getSeparatorTheme());
        watchlist.bindTrailer(title);
        // My List is read on every showTitle, so the button's state follows the title just shown.
        myListPresenter.loadMyList(0, MY_LIST_PAGE_SIZE);
        // Only movies get a download button here; a series' episodes get theirs in showTitles. The
        // call also creates the shared download presenter, and it returns null only when there is
        // no facade.
        if (title.getType() == BasicTitle.ProgramType.MOVIE && downloadPresenter() != null) {
            downloadButton = new DownloadItemPresenter(downloads, getMessagesProvider(),
                    new app.theme3.ThemeFactory().createTheme(themeId).createEpisodeTheme(EpisodeTheme.ShapeStyle.BASIC),
                    (content, holder) -> {
                        downloads.showDownloadDialog(content, holder);
                        // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
                        return Unit.INSTANCE;
                    }, null, null);
            downloadButton.bindContent(requireView().findViewById(ViewIds.downloadProgress), title);
        }
    }

    /**
     * The download gate (DownloadTitlePresenter) of a movie or of a series' episodes, made once:
     * it shows a download button when the device and the title allow a download.
     */
    private DownloadTitlePresenter downloadPresenter() {
        SdkFacade facade = getSdkFacade();
        // Returns the cached presenter, or null when there is no facade.
        if (facade == null || downloads != null) {
            return downloads;
        }
        downloads = new DownloadTitlePresenter(getMessagesProvider(), facade.getUser(), facade.getLoginState(),
                facade.getDeviceManager(), facade.getNetworkStatus(),
                new GeoLocationChecker(getResources().getStringArray(R.array.country_codes_iso), facade.getGeoManager()),
                facade.getDownloadManager(), facade.getAnalytics(), new AssetTypeUtils(), facade.getPlaybackSession(),
                facade.getPlayerManager(), facade.getAccountState(), facade.getCatalogManager(), this);
        // Called once on creation; onResume calls it again on each later resume.
        downloads.showStorageWarning();
        return downloads;
    }

    @Override
    public void onPause() {
        if (downloads != null) {
            downloads.showEmptyState();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (downloads != null) {
            downloads.showStorageWarning();
        }
    }

    /** Storage permission is not asked for from Android 13 on, nor for the app's own folders. */
    @Override
    public boolean requestPermission() {
        return false;
    }

    @Override
    public void showPermissionDenied() {
        if (getBaseActivity() != null && title != null) {
            // Passes true when the title has add-on content, so the subscription screen is shown
            // for the add-on.
            getBaseActivity().navigateToSubscription(!TextUtils.isEmpty(title.getAddonContent()));
        }
    }

    /** The download settings: the account tab. */
    @Override
    public void hidePermissionDialog() {
        // Outside MainActivity this does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectNavigationItem(R.id.account);
        }
    }

    /**
     * A series' seasons (SeasonsAdapter); picking one lists its episodes: at the start the
     * linked one or the first.
     */
    @Override
    public void showSeasons(List<? extends Season> seasons) {
        this.seasons = seasons;
        RecyclerView seasonList = requireView().findViewById(ViewIds.rvSeasons);
        seasonList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        seasonsAdapter = new SeasonsAdapter(seasons, getMessagesProvider(),
                new app.theme3.ThemeFactory().createTheme(themeId).getSeparatorTheme().getSeasonTheme().getCard());
        seasonsAdapter.setClickListener(this);
        seasonList.setAdapter(seasonsAdapter);
        // An empty season list leaves no season picked and no episodes listed.
        if (!seasons.isEmpty()) {
            // A deep link's episode opens its season (KEY_OPEN_SEASON, counted from 1), else the first.
            int linked = requireArguments().getInt(TitleDetailNavigation.KEY_OPEN_SEASON);
            // For example, when the key is missing, linked is 0 and Math.min(-1, n-1) gives -1,
            // which Math.max turns into 0, the first season. Linked 3 with two seasons gives
            // Math.min(2, 1) = 1, the last season.
            onSeasonClick(seasons.get(Math.max(0, Math.min(linked - 1, seasons.size() - 1))));
        }
    }

    /** A season picked: it is marked, and its episodes are listed. */
    @Override
    public void onSeasonClick(Season season) {
        // The adapter marks the season by its number as a string, not by its position.
        seasonsAdapter.selectSeason(String.valueOf(season.getTvSeasonNumber()));
        seasonsAdapter.notifyDataSetChanged();
        // Passes the season's index in the stored list, not its season number; indexOf gives -1
        // for a season that is not in that list.
        presenter.getFirstEpisodeToWatch(titleId, new AssetTypeUtils().getTypesForPlayerAndTrailers(), seasons.indexOf(season));
    }

    /**
     * The picked season's episodes (EpisodeAdapter): each row plays its episode, and its
     * download button downloads the episode under its series (DownloadTitlePresenter
     * .replaceDownload).
     */
    @Override
    @SuppressWarnings("unchecked")
    public void showTitles(List<? extends Title> titles) {
        // The adapter is built once per view, and later calls only swap its data.
        if (episodes == null) {
            RecyclerView list = requireView().findViewById(ViewIds.rv_episodes);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setNestedScrollingEnabled(false);
            SeasonTheme seasonTheme = new app.theme3.ThemeFactory().createTheme(themeId).getSeparatorTheme().getSeasonTheme();
            // downloadPresenter() runs before the lambda can run, so the lambda's downloads field
            // is set whenever a facade exists.
            episodes = new EpisodeAdapter(this, getMessagesProvider(), seasonTheme, downloadPresenter(), (content, holder) -> {
                // title is the series set by showTitle, so each episode is downloaded under its
                // series.
                downloads.replaceDownload(title, content, holder);
                return Unit.INSTANCE;
            });
            list.setAdapter(episodes);
        }
        // The casts are unchecked, so a non-Episode element fails only when it is read. The same
        // list serves as both the full list and the available list.
        showEpisodes((List<? extends Episode>) titles, (List<? extends Episode>) titles);
        showMoreEpisodes((List<? extends Episode>) titles);
    }

    @Override
    public void showEpisodes(List<? extends Episode> allEpisodes, List<? extends Episode> availableEpisodes) {
        episodes.setEpisodes(allEpisodes, availableEpisodes);
    }

    @Override
    public void showMoreEpisodes(List<? extends Episode> list) {
        episodes.updateEpisodes(list, true);
    }

    /** An episode of the list plays: Play with it as the episode to watch. */
    @Override
    public void onDownloadEpisode(Episode episode) {
        // The episode is stored first so that Play, which follows, uses it.
        showEpisode(episode);
        onPlay();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Both true and false only hide the loading state.
        hideLoading();
    }

    @Override
    public void showEpisode(Episode episode) {
        presenter.episode = episode;
    }

    @Override
    public void showMediaLists(MediaList mediaList1, MediaList mediaList2, MediaList mediaList3) {
    }

    @Override
    public void showEmptyState() {
        // An empty My List means this title is not on it.
        watchlist.setState(false, themeId);
    }

    @Override
    public void showOfflineState() {
        // Offline and retry both hide the play and watchlist buttons.
        showContentUnavailable();
    }

    /**
     * A title that can't be shown: no buttons, no text; the presenter shows the error.
     */
    @Override
    public void showContentUnavailable() {
        View view = requireView();
        view.findViewById(ViewIds.playButton).setVisibility(View.GONE);
        watchlist.hideButtons();
    }

    @Override
    public void showRetryOption() {
        showContentUnavailable();
    }

    @Override
    public void showLoading() {
        // Uses getView rather than requireView, so a call after the view is gone does nothing.
        View view = getView();
        if (view != null) {
            view.findViewById(ViewIds.progressLoading).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        View view = getView();
        if (view != null) {
            view.findViewById(ViewIds.progressLoading).setVisibility(View.GONE);
        }
        // The watchlist is null until onViewCreated builds it.
        if (watchlist != null) {
            watchlist.hideWatchlistProgress();
        }
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showPlaybackError(FenvaTixError error, boolean isRetry, String priPushId) {
        // Only the retry flag and the id reach the presenter, not the error object.
        presenter.showError(isRetry, priPushId);
    }

    /**
     * The pre-play path: a user without an active subscription gets the subscribe prompt; the
     * others go on to the player (TitleDetailNavigator.openPlayer).
     */
    @Override
    public void onPlay() {
        // Play does nothing until showTitle has stored the title.
        if (title == null) {
            return;
        }
        if (isContentLocked()) {
            if (getBaseActivity() != null) {
                getBaseActivity().navigateToSubscription(!TextUtils.isEmpty(title.getAddonContent()));
            }
        } else {
            // false asks for the feature, not the trailer.
            presenter.openPlayer(titleId, false, new AssetTypeUtils().getTypesForPlayerAndTrailers());
        }
    }

    /**
     * The checks before play: a signed-out user is asked to sign in, a user whose subscription
     * (or the title's add-on) does not let them play to subscribe.
     */
    @Override
    public void onCancel() {
        // Uses the title's add-on as the provider, so onMessage picks the add-on subscription when
        // there is one.
        onMessage(title != null ? title.getAddonContent() : null);
    }

    @Override
    public void onMessage(String provider) {
        if (getBaseActivity() != null) {
            getBaseActivity().navigateToSubscription(!TextUtils.isEmpty(provider));
        }
    }

    /**
     * The user's plan does not play on this device: its message.
     */
    @Override
    public void onSubscriptionSelected(PaymentSubscriptionV10 subscription, PaymentPlan plan, String title, String message, boolean autoRenewable) {
        // Only the title and message are shown; the subscription and plan are not used.
        getMessagesProvider().displayInfo(title, message, null, -1);
    }

    /**
     * The checks passed: the player opens.
     */
    @Override
    public void onContentChecked(Launchable launchable) {
        SdkFacade facade = getSdkFacade();
        // Analytics is null without a facade.
        launchable.handle(requireActivity(), facade != null ? facade.getAnalytics() : null);
    }

    @Override
    public void onAdd() {
        // The spinner stays until onRemoteActionDone, whose hideLoading also hides the watchlist
        // progress.
        watchlist.showWatchlistProgress();
        myListPresenter.addToList(MY_LIST_ID, titleId);
    }

    @Override
    public void onRemove() {
        watchlist.showWatchlistProgress();
        myListPresenter.removeFromList(MY_LIST_ID, titleId);
    }

    @Override
    public void onTrailer() {
        // Takes the same path as the feature's play, but with the trailer flag set and no lock
        // check.
        presenter.openPlayer(titleId, true, new AssetTypeUtils().getTypesForPlayerAndTrailers());
    }

    /**
     * The user's My List: the button shows whether this title is on it.
     */
    @Override
    public void showMediaList(MediaListResponse response) {
        boolean inList = false;
        if (response != null && response.getMediaLists() != null) {
            for (MediaList list : response.getMediaLists()) {
                // Only lists of the My List type are searched. |= keeps a match once found: with
                // listed titles a and b and titleId b, inList ends true.
                if (list.getName() == MediaList.MEDIALIST_TYPE.MY_STARZ_LIST && list.getTitles() != null) {
                    for (Title listed : list.getTitles()) {
                        inList |= titleId.equals(listed.getId());
                    }
                }
            }
        }
        watchlist.setState(inList, themeId);
    }

    /**
     * Added or removed: the list is read again, and the home's cached user-list rows (dynamic
     * modules) are dropped so the home fetches them again.
     */
    @Override
    public void onRemoteActionDone() {
        // Also clears the watchlist spinner that onAdd or onRemove started.
        hideLoading();
        myListPresenter.refresh();
        myListPresenter.loadMyList(0, MY_LIST_PAGE_SIZE);
    }
}
