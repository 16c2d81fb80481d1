/*
 * Declares how each kind of player is created from the surface, layouts and controller it renders
 * into: offline, extractor, DRM, streaming and live. Only the DRM and live variants also take
 * TrackConstraints.
 */
package playback3;

import android.content.Context;
import android.view.SurfaceView;

import app.player.controls.ControllerApi;
import app.playback.TrackConstraints;

import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout;
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout;

public interface PlayerFactory {

    /**
     * PlayerManager's implementation attaches the given views and controller before it returns the
     * player.
     */
    OfflinePlayer createOfflinePlayer(Context context, SurfaceView renderer,
                                      StarzAspectRatioFrameLayout layout, StarzSubtitleLayout container,
                                      ControllerApi controllerApi);

    /**
     * Returns ExtractorPlayer, a type separate from the offline player created above.
     */
    ExtractorPlayer createExtractorPlayer(Context context,
            SurfaceView renderer,
            StarzAspectRatioFrameLayout layout, StarzSubtitleLayout container,
            ControllerApi controllerApi);

    /**
     * PlayerManager passes playerConfig straight into the DrmPlayer constructor.
     */
    DrmPlayer createDrmPlayer(Context context, TrackConstraints playerConfig, SurfaceView renderer,
                              StarzAspectRatioFrameLayout layout, StarzSubtitleLayout container,
                              ControllerApi controllerApi);

    StreamingPlayer createStreamingPlayer(Context context, SurfaceView renderer, StarzAspectRatioFrameLayout layout, StarzSubtitleLayout container, ControllerApi controllerApi);

    StreamPlayer createLivePlayer(Context context, TrackConstraints playerConfig, SurfaceView renderer, StarzAspectRatioFrameLayout layout,
                                  StarzSubtitleLayout container, ControllerApi controllerApi);

}
