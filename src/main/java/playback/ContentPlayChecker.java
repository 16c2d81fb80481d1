/*
 * Presenter contract for checking whether a launchable item may play, reporting completion or a
 * play error, plus a static helper that applies default arguments to checkCanPlayContent.
 */
package playback;

import mvp.BasePresenter;

import app.launch.Launchable;

public interface ContentPlayChecker extends BasePresenter {

    void checkCanPlayContent(final Launchable launchable, final String assetType, String assetId, final boolean switchNetworkIfNeeded);
    void onCheckComplete(Launchable launchable);
    void showPlayError(Launchable launchable, String nagraFailParam);


    final class ContentPlayCheckerDefaults {
        // Fills in the default arguments whose bits are set in mask.
        public static void checkCanPlayContent(ContentPlayChecker contentPlayChecker, Launchable launchable, String assetType, String assetId, boolean switchNetworkIfNeeded, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkCanPlayContent");
            }
            // Bit 2 nulls assetType, bit 4 nulls assetId, bit 8 forces switchNetworkIfNeeded to
            // false, and launchable is always passed through; e.g. mask 6 clears both asset
            // fields.
            contentPlayChecker.checkCanPlayContent(launchable, (mask & 2) != 0 ? null : assetType, (mask & 4) != 0 ? null : assetId, (mask & 8) != 0 ? false : switchNetworkIfNeeded);
        }
    }
}
