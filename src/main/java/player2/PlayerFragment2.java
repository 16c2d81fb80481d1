package player2;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsManager;

import app.catalog2.CatalogService;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewIds;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout;
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout;
import com.fenvatix.sdk.utils.AssetTypeUtils;

import controls.ControlsHandler;
import controls.DefaultControlsHandler;

import events.AnalyticsEvent;

import eventtypes.EventAction;
import eventtypes.EventCategory;
import eventtypes.EventMetric;
import analytics.event.EventType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import sdk.SdkComponents;

import videoplayer.Player;
import videoplayer.PlayerController;
import videoplayer.PlayerManager;

/**
 * Preview player: it is never live, has no next title and hides episode navigation.
 */
public final class PlayerFragment2 extends BasePlayerFragment {
    /**
     * Views cached by id. The cache is cleared in onDestroyView so views from a destroyed
     * hierarchy are not reused.
     */
    public Map<Integer, View> _$_findViewCache;

    public PlayerFragment2() {
        _$_findViewCache = new LinkedHashMap<>();
    }

    @Override
    public void onPlaybackFinished() {
        SdkComponents sdkComponents = getSdkComponents();
        if (sdkComponents != null) {
            AnalyticsManager analyticsManager = sdkComponents.getAnalyticsManager();
            if (analyticsManager != null) {
                // The finish event is sent only when both SDK components and the analytics manager
                // exist. The metric value is 1.
                analyticsManager.sendEvent(new AnalyticsEvent(EventCategory.player.name(), EventAction.player_finish.getAction(), getAnalyticsLabel(),
                        String.valueOf(EventMetric.player_metric_finish.getIndexMetric()), 1, EventType.CUSTOM));
            }
        }
        // Playback is marked inactive before the screen closes.
        setPlaybackActive(false);
        finish();
    }

    @Override
    public void playNextTitle(Title title, Integer position) {
        // The current player is released before the next title starts, so two players never run at
        // once.
        releasePlayer();
        PlayerController playerController = getPlayerController();
        if (playerController != null) {
            playerController.play(title, getPlaybackContext());
        }
    }

    @Override
    public void hideEpisodeButtons() {
        ImageButton previousButton = getPreviousEpisodeButton();
        if (previousButton != null) {
            previousButton.setVisibility(View.GONE);
        }
        ImageButton nextButton = getNextEpisodeButton();
        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTitle(Title title) {
        Intrinsics.checkNotNullParameter(title, "title");
        super.showTitle(title);
        setTitleText(title.getTitle());
    }

    @Override
    public void setupPlayer() {
        SdkComponents sdkComponents = getSdkComponents();
        PlayerManager playerManager;
        Player player;
        // Without SDK components or a player manager, the player stays null.
        if (sdkComponents != null && (playerManager = sdkComponents.getPlayerManager()) != null) {
            player = playerManager.createPlayer(getActivity(), getPresenter().getPlaybackTracker(), (SurfaceView) _$_findCachedViewById(ViewIds.surfaceView),
                    (StarzAspectRatioFrameLayout) _$_findCachedViewById(ViewIds.videoFrame), (StarzSubtitleLayout) _$_findCachedViewById(ViewIds.subtitles),
                    getPlayerListener());
        } else {
            player = null;
        }
        setPlayer(player);
        // Runs even when the player is null.
        onPlayerReady();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    @Override
    public void onItemSelected(int position, boolean selected) {}

    @Override
    public ControlsHandler createControlsHandler() {
        FragmentActivity activity = getActivity();
        // Throws if the fragment is detached or has no controls view.
        Intrinsics.checkNotNull(activity);
        View view = getControlsView();
        Intrinsics.checkNotNull(view);
        return new DefaultControlsHandler(activity, view);
    }

    @Override
    public Title getNextTitle() {
        // Null means nothing is queued after this title.
        return null;
    }

    @Override
    public void loadTitle(String titleId) {
        Intrinsics.checkNotNullParameter(titleId, "titleId");
        PlayerView presenter = getPresenter();
        // Only the basic stream profiles are offered for playback here.
        ArrayList<CatalogService.StreamProfile> list = new AssetTypeUtils().getBasicForPlaying();
        presenter.showAssetTypes(titleId, list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, once the view hierarchy is gone.
        _$_clearFindViewByIdCache();
    }

    // Looks a view up by id once and keeps it for later calls
    @Override
    public View _$_findCachedViewById(int id) {
        // Only successful lookups are cached, so a miss is retried on the next call. The result is
        // null while the fragment has no view.
        Map<Integer, View> cache = _$_findViewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public boolean isPreviewPlayer() {
        return true;
    }

    @Override
    public boolean isLivePlayer() {
        return false;
    }
}
