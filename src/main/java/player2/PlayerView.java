/*
 * Contract for the player screen's presenter. It covers dialogs for concurrency, licence, rental,
 * purchase, PIN and errors, the display of asset types and modules, user events and the playback
 * tracker. DefaultImpls holds static helpers that fill omitted arguments from a bit mask before
 * calling the interface method. Two default methods reduce sendUserEvent to simpler call shapes.
 */
package player2;

import android.content.DialogInterface;

import app.catalog2.CatalogService;
import app.playback.TrackConstraints;

import com.fenvatix.sdk.managers.concurrency.ConcurrencyLimit;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;

import java.util.ArrayList;

import mvp.BasePresenter;

public interface PlayerView extends BasePresenter {
    void showConcurrencyLimit(ConcurrencyLimit concurrencyLimit);

    void showLicenseDialog(String title_id, String asset_id, String error_type, ArrayList<CatalogService.StreamProfile> asset_drm_type_list);

    void showRentalExpired(String titleId, String assetId, String assetType, Long offer_id, String message);

    void showPlaybackOptions(String title_id, String asset_id, String error_type, ArrayList<CatalogService.StreamProfile> list);

    void showAssetTypes(String titleId, ArrayList<CatalogService.StreamProfile> list) ;

    void showTitleError(String message);

    void showPurchaseDialog(String titleId, String assetId, String error_type, Long price, String currency, Long offerId);

    void showModule(AbstractModule.MODULE_TYPE type);

    final class DefaultImpls {
        /**
         * Bit 64 of the mask marks eventName as omitted and replaces it with an empty string; the
         * other arguments pass as given. A non-null last argument is rejected with an exception.
         */
        public static /* synthetic */ void sendUserEvent(PlayerView playerView, String str, Integer num, boolean z, Integer num2, String str2, boolean[] zArr, String str3, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendUserEvent");
            } else {
                if ((i & 64) != 0) {
                    str3 = "";
                }
                playerView.sendUserEvent(str, num, z, num2, str2, zArr, str3);
            }
        }

        /**
         * Bit 2 sets the dismiss listener to null and bit 4 sets the flag to false. For example, a
         * mask of 6 calls showErrorMessage(obj, null, false). A non-null last argument throws.
         */
        public static /* synthetic */ void showErrorMessage(PlayerView playerView, Object obj, DialogInterface.OnDismissListener onDismissListener, boolean z, int i, Object obj2) {
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showErrorMessage");
            } else {
                if ((i & 2) != 0) {
                    onDismissListener = null;
                }
                if ((i & 4) != 0) {
                    z = false;
                }
                playerView.showErrorMessage(obj, onDismissListener, z);
            }
        }
    }

    void sendUserEvent(String titleId, Integer action, boolean isValnora,
                       Integer position, String source, boolean[] isLos, String eventName);

    void showErrorMessage(Object o, DialogInterface.OnDismissListener listener, boolean z);

    /**
     * The playing episode's progress (EpisodePlayerFragment): its watch milestones, as
     * sendUserEvent sends them, for the series.
     */
    default void reportPlaybackProgress(String seriesId, Integer position, boolean isPlaying, Integer duration,
                                        String mediaId, boolean[] flags, String parentId) {
        // The seven values pass in order to the seven-argument sendUserEvent, with isPlaying
        // negated.
        sendUserEvent(seriesId, position, !isPlaying, duration, mediaId, flags, parentId);
    }

    /**
     * The title's start: the first watch milestone of the title.
     */
    default void sendUserEvent(String titleId) {
        // Fills the remaining arguments with action 0, isValnora false, no position, the title id
        // again as source, five false flags and an empty event name.
        sendUserEvent(titleId, 0, false, null, titleId, new boolean[5], "");
    }

    TrackConstraints getPlaybackTracker();

    void showPinDialog(Integer minLength, Integer maxLength, String titleId);
}
