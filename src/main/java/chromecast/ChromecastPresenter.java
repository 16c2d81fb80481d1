/*
 * Bridges a ChromecastPlayer and a CatalogService to a ChromecastEpisodeView. The constructor
 * registers the presenter as a playback listener; player callbacks update the shared fields
 * loadedMedia, lastPosition and seeking and forward state to the view, while UI actions such as
 * seeks and volume go to the player using those fields. Episode lookups run through the catalog
 * asynchronously and report to whatever view is set when the result arrives, so after onDestroy
 * clears the view, results are dropped. Player, catalog and view may each be null, and each use is
 * guarded.
 */
package chromecast;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.chromecast.ChromecastPlayer;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.provider.chromecast.LoadedMedia;

import app.catalog2.CatalogService;
import app.catalog2.CatalogService.Callback;
import app.catalog2.CatalogService.StreamProfile;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

/**
 * Presenter for the Chromecast player; passes cast playback events on to the view.
 */
public final class ChromecastPresenter implements ChromecastPlayerView, ChromecastPlayer.PlaybackListener {
    /**
     * Last position accepted by onProgress; seekForward and seekBackward step 10 from it, e.g. 120
     * gives 130 or 110.
     */
    public long lastPosition;
    /**
     * Media currently shown; replaced only when a load or prepare event brings a media not equal
     * to it. Its durationMins feeds seekToPercent and progress updates.
     */
    public LoadedMedia loadedMedia;
    /**
     * Read from the player in onResume and passed to showMedia with each new media.
     */
    public String castSessionId;
    /**
     * While true, onProgress ignores positions; set by seekToPercent and onMediaChanged, cleared
     * by onMediaLoaded and onMediaPrepared.
     */
    public boolean seeking;

    public final CatalogService contentRepository;

    public ChromecastEpisodeView view;

    public final ChromecastPlayer castManager;

    @Override
    public LoadedMedia getLoadedMedia() {
        return this.loadedMedia;
    }

    /**
     * Looks up an episode and hands it to showNextEpisode; failures are dropped, and nothing
     * happens without a catalog.
     */
    @Override
    public void getEpisodeInfo(String seriesId, String seasonNum, String episodeNum, ArrayList<StreamProfile> assetTypeList) {
        Intrinsics.checkNotNullParameter(seriesId, "seriesId");
        Intrinsics.checkNotNullParameter(seasonNum, "seasonNumber");
        Intrinsics.checkNotNullParameter(episodeNum, "episodeNumber");
        Intrinsics.checkNotNullParameter(assetTypeList, "assetTypeList");
        if (this.contentRepository != null) {
            this.contentRepository.getEpisode(false, seriesId, seasonNum, episodeNum, assetTypeList, new Callback<Episode>() {
                @Override
                public void onSuccess(Episode episode) {
                    Intrinsics.checkNotNullParameter(episode, "episode");
                    ChromecastEpisodeView view = ChromecastPresenter.getView(ChromecastPresenter.this);
                    if (view != null) {
                        view.showNextEpisode(episode);
                    }
                }
                @Override
                public void onFailure(FenvaTixError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                }
            });
        }
    }

    /**
     * Same lookup as getEpisodeInfo, but shows the result as the current episode through
     * showEpisode; getNextEpisode calls it once a next link has been parsed.
     */
    public final void notifyEpisodeLoaded(String seriesId, String seasonNum, String episodeNum, ArrayList<StreamProfile> assetTypeList) {
        if (contentRepository != null) {
            contentRepository.getEpisode(false, seriesId, seasonNum, episodeNum, assetTypeList, new Callback<Episode>() {
                @Override
                public void onSuccess(Episode episode) {
                    Intrinsics.checkNotNullParameter(episode, "episode");
                    ChromecastEpisodeView view = ChromecastPresenter.getView(ChromecastPresenter.this);
                    if (view != null) {
                        view.showEpisode(episode);
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                }
            });
        }
    }

    public final String extractEpisodeNumber(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String str;
        int startIndex = StringsKt.lastIndexOf(url, "episodes/", StringsKt.getLastIndex(url), false);
        // 9 is the length of "episodes/", so the result is everything after it:
        // "/seasons/2/episodes/5" gives "5".
        int i = startIndex + 9;
        try {
            str = url.substring(i);
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).substring(startIndex)");
        } catch (Exception e) {
            // A failed substring yields null instead of throwing.
            str = null;
        }
        return str;
    }

    public final String extractSeasonNumber(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String season;
        int startIndex = StringsKt.lastIndexOf(url, "seasons/", StringsKt.getLastIndex(url), false);
        // 8 is the length of "seasons/"; the season is the text between it and the last
        // "/episodes", so "/seasons/2/episodes/5" gives "2".
        int i = startIndex + 8;
        int endIndex = StringsKt.lastIndexOf(url, "/episodes", StringsKt.getLastIndex(url), false);
        try {
            season = url.substring(i, endIndex);
            Intrinsics.checkNotNullExpressionValue(season, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        } catch (Exception e) {
            // If the indices are out of range or reversed, the substring throws and null is
            // returned.
            season = null;
        }
        return season;
    }

    /**
     * Fetches the current episode, then follows its next episode link: season and episode numbers
     * are parsed from the link and, if usable, notifyEpisodeLoaded fetches that episode in the
     * same series with the same asset types.
     */
    @Override
    public void getNextEpisode(String seriesId, String seasonNum, String episodeNum, ArrayList<StreamProfile> assetTypeList) {
        Intrinsics.checkNotNullParameter(seriesId, "seriesId");
        Intrinsics.checkNotNullParameter(seasonNum, "seasonNumber");
        Intrinsics.checkNotNullParameter(episodeNum, "episodeNumber");
        Intrinsics.checkNotNullParameter(assetTypeList, "assetTypeList");
        if (contentRepository != null) {
            contentRepository.getEpisode(false, seriesId, seasonNum, episodeNum, assetTypeList, new Callback<Episode>() {
                @Override
                public void onSuccess(Episode episode) {
                    if (episode != null) {
                        CharSequence str = episode.getNextEpisodeLink();
                        // z stays true for a null or empty link, in which case nothing more
                        // happens.
                        boolean z = true;
                        if (str != null && str.length() != 0) {
                            z = false;
                        }
                        if (!z) {
                            ChromecastPresenter chromecastPresenter = ChromecastPresenter.this;
                            String str2 = episode.getNextEpisodeLink();
                            Intrinsics.checkNotNullExpressionValue(str2, "episode.nextEpisodeLink");
                            String _seasonNum = chromecastPresenter.extractSeasonNumber(str2);
                            String str3 = episode.getNextEpisodeLink();
                            Intrinsics.checkNotNullExpressionValue(str3, "episode.nextEpisodeLink");
                            String _episodeNum = chromecastPresenter.extractEpisodeNumber(str3);
                            // Fetches only when both extracted parts are non-null and pass the
                            // StringsKt.toIntOrNull check. The found episode is shown as current through
                            // showEpisode.
                            if ((_seasonNum != null ? StringsKt.toIntOrNull(_seasonNum) : null) != null && (_episodeNum != null ? StringsKt.toIntOrNull(_episodeNum) : null) != null) {
                                notifyEpisodeLoaded(seriesId, _seasonNum, _episodeNum, assetTypeList);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                }
            });
        }
    }

    @Override
    public void seekToPercent(int progress) {
        seeking = true;
        if (loadedMedia != null && castManager != null) {
            // Integer math in this order: 50 percent of 30 minutes is 50 * 30 * 60 / 100 = 900.
            // seeking is already true here, so progress is held back until the next load or
            // prepare event.
            long timeInMillis = (long) ((progress * loadedMedia.durationMins * 60) / 100);
            castManager.seekTo(timeInMillis);
        }
    }

    @Override
    public Double getVolume() {
        return castManager != null ? castManager.getVolume() : null;
    }

    @Override
    public void setVolume(double value) {
        if (castManager != null) {
            castManager.setVolume(value);
        }
    }

    public String getCastSessionId() {
        return castSessionId;
    }

    public Boolean isCastConnected() {
        return castManager != null ? castManager.isConnected() : null;
    }

    public void disconnectCast() {
        if (castManager != null) {
            castManager.stopPlayback();
        }
    }

    @Override
    public void onPlay() {
        if (view != null) {
            view.showPlaying();
        }
    }

    @Override
    public void stopCasting() {
        if (castManager != null) {
            castManager.togglePlayback();
        }
    }

    @Override
    public void onStop() {
        if (view != null) {
            view.hideControls();
        }
    }

    @Override
    public void seekForward() {
        if (castManager != null) {
            castManager.seekTo(this.lastPosition + 10);
        }
    }

    @Override
    public void seekBackward() {
        if (castManager != null) {
            castManager.seekTo(this.lastPosition - 10);
        }
    }

    @Override
    public void onDestroy() {
        // Stops player callbacks, then drops the view so late catalog results find no view and are
        // ignored.
        if (castManager != null) {
            castManager.removeListener(this);
        }
        view = null;
    }

    @Override
    public void onResume() {
        if (view != null) {
            view.showProgress();
        }
        if (castManager != null) {
            // The session id is read after endSession, and is null without a player.
            castManager.endSession();
        }
        castSessionId = castManager != null ? castManager.getSessionId() : null;
    }

    @Override
    public void onProgress(long position) {
        // Only a changed position, outside a seek and with media known, is shown and stored; a
        // repeated 42 is ignored, and positions during a seek do not move lastPosition.
        if (lastPosition != position && !this.seeking && loadedMedia != null) {
            if (view != null) {
                view.updateProgress(position, loadedMedia.durationMins);
            }
            lastPosition = position;
        }
    }

    @Override
    public void onMediaPrepared(LoadedMedia loadedMedia) {
        seeking = false;
        if (view != null) {
            view.hideProgress();
        }
        // areEqual is a null-safe equals, so the first media, or one that differs, is shown and
        // stored; the same media again only leads to showPlaying.
        if (!Intrinsics.areEqual(this.loadedMedia, loadedMedia)) {
            if (view != null) {
                view.showMedia(loadedMedia, castSessionId);
            }
            this.loadedMedia = loadedMedia;
        }
        if (view != null) {
            view.showPlaying();
        }
    }

    /**
     * Unlike onMediaPrepared, ends in a loading state instead of showPlaying.
     */
    @Override
    public void onMediaLoaded(LoadedMedia loadedMedia) {
        seeking = false;
        if (view != null) {
            view.hideProgress();
        }
        if (view != null) {
            view.showLoading();
        }
        if (!Intrinsics.areEqual(this.loadedMedia, loadedMedia)) {
            if (view != null) {
                view.showMedia(loadedMedia, castSessionId);
            }
            this.loadedMedia = loadedMedia;
        }
    }

    @Override
    public void onMediaChanged(LoadedMedia loadedMedia) {
        // Holds back progress updates until the new media is loaded or prepared.
        seeking = true;
        if (view != null) {
            view.showProgress();
        }
    }

    public ChromecastPresenter(ChromecastPlayer castManager, CatalogService contentRepository, ChromecastEpisodeView chromecastEpisodeView) {
        this.castManager = castManager;
        this.contentRepository = contentRepository;
        this.view = chromecastEpisodeView;
        // Registers once here; onDestroy unregisters.
        if (castManager != null) {
            castManager.addListener(this);
        }
    }

    /**
     * Reads the current view, so callbacks see null after onDestroy.
     */
    public static final ChromecastEpisodeView getView(ChromecastPresenter chromecastPresenter) {
        return chromecastPresenter.view;
    }

}
