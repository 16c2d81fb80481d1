package chromecast;

import com.fenvatix.sdk.provider.chromecast.LoadedMedia;
import com.fenvatix.sdk.utils.AssetTypeUtils;

import base.BasePresenter;
import app.catalog2.CatalogService.StreamProfile;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public interface ChromecastPlayerView extends BasePresenter {

    void setVolume(double value);

    void seekForward();

    void getEpisodeInfo(String seriesId, String seasonNum, String episodeNum, ArrayList<StreamProfile> assetTypeList);

    LoadedMedia getLoadedMedia();

    void getNextEpisode(String seriesId, String seasonNum, String episodeNum, ArrayList<StreamProfile> assetTypeList);

    void seekToPercent(int progress);

    Double getVolume();

    void stopCasting();

    void seekBackward();

    /**
     * Calls with default arguments: bit 8 of the mask means the asset type list
     * defaults to the Chromecast asset types.
     */
    public final class DefaultImpls {
        /**
         * A non-null marker always throws. Bit value 8 (1 << 3) replaces assetTypeList with the
         * Chromecast asset types. The other arguments pass through as given to the view's
         * four-argument method.
         */
        public static void getEpisodeInfo(ChromecastPlayerView view, String seriesId, String seasonNum, String episodeNum, ArrayList assetTypeList, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEpisodeInfo");
            }
            if ((mask & 8) != 0) {
                assetTypeList = new AssetTypeUtils().typesForChromecast();
                Intrinsics.checkNotNullExpressionValue(assetTypeList, "AssetTypeUtils().typesForChromecast");
            }
            view.getEpisodeInfo(seriesId, seasonNum, episodeNum, assetTypeList);
        }

        /**
         * Same rule as getEpisodeInfo: only bit 8 is honored, and other mask bits are ignored.
         */
        public static void getNextEpisode(ChromecastPlayerView view, String seriesId, String seasonNum, String episodeNum, ArrayList assetTypeList, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNextEpisode");
            }
            if ((mask & 8) != 0) {
                assetTypeList = new AssetTypeUtils().typesForChromecast();
                Intrinsics.checkNotNullExpressionValue(assetTypeList, "AssetTypeUtils().typesForChromecast");
            }
            view.getNextEpisode(seriesId, seasonNum, episodeNum, assetTypeList);
        }
    }
}
