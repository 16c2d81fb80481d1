package app.detail;

import analytics.event.PageName;

import app.base.BasePresenter;
import app.catalog2.CatalogService;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.AssetTypeUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public interface TitleDetailNavigator extends BasePresenter {
    void clearState();

    void openTitle(String titleId, String titleName, Title title);

    PageName buildTitleModel(Title title);

    String getSeasonName(int position);

    Boolean isTrailerAvailable();

    void showError(boolean isRetryable, String priPushId);

    void openPlayer(String titleId, boolean openTrailer, ArrayList<CatalogService.StreamProfile> profiles);

    void showTitleDetails(String titleId);

    void getFirstEpisodeToWatch(String titleId, ArrayList<CatalogService.StreamProfile> profiles, int season);

    List<String> getSelectedSeasonIds();

    /**
     * Bit 2 stands for the types argument and bit 4 for the season. The titleId at bit 1 is never
     * defaulted, so callers must always supply it.
     */
    final class FirstEpisodeDefaultsKt {
        // Fills in default arguments for the parameters whose bit is set in the mask.
        public static void getFirstEpisodeToWatch(TitleDetailNavigator navigator, String s, ArrayList types, int startIndex, int i1, Object o) {
            // Any non-null trailing object means a super call with defaults, which this path
            // rejects instead of ignoring.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFirstEpisodeToWatch");
            }
            if ((i1 & 2) != 0) {
                types = new AssetTypeUtils().getTypesForPlayerAndTrailers();
                Intrinsics.checkNotNullExpressionValue(types, "AssetTypeUtils().typesForPlayerAndTrailers");
            }
            // When bit 4 is set, season 0 replaces whatever value was passed in.
            navigator.getFirstEpisodeToWatch(s, types, (i1 & 4) != 0 ? 0 : startIndex);
        }
    }
}
