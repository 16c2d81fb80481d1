/*
 * Series screen contract: load series info for a list of stream profiles, show play and download
 * rows with two text lines each, list season names and show a loading state. The nested helper
 * supplies the default profile list for getSeriesInfo.
 */
package app.seasons2;

import app.catalog2.CatalogService;
import com.fenvatix.sdk.utils.AssetTypeUtils;
import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/** @noinspection ALL*/
public interface SeriesView extends BasePresenter {
    void getSeriesInfo(String seriesId, ArrayList<CatalogService.StreamProfile> profiles);

    void showPlayButton(boolean visible, String primaryText, String secondaryText);

    void showDownloadStatus(boolean visible, String primaryText, String secondaryText);

    List<String> getSeasonNames();

    void showLoading(boolean loading, String message);

    public final class SeriesViewDefaults {
        // Fills in the default profile list when the caller leaves it out.
        public static void getSeriesInfo$default(SeriesView seriesView, String seriesId, ArrayList profiles, int mask, Object marker) {
            // A non-null marker means a super call with defaults, which this helper refuses.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSeriesInfo");
            }
            // Bit 2 marks the second parameter, profiles, as omitted. Mask 2 replaces it with
            // getTypesForPlayerAndTrailers(), mask 0 keeps the caller's list, and seriesId has no
            // default.
            if ((mask & 2) != 0) {
                profiles = new AssetTypeUtils().getTypesForPlayerAndTrailers();
            }
            seriesView.getSeriesInfo(seriesId, profiles);
        }
    }
}
