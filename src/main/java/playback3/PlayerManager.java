/*
 * Implements PlayerFactory using services injected once at construction. Each creation method
 * passes those services into a new player, then attaches the caller's surface, layouts and
 * controller before returning it. Every player receives the account's customer id as its second
 * constructor argument. Construction ends by notifying the manager listener of INIT through the
 * ErrorTracker base.
 */
package playback3;

import android.content.Context;
import android.view.SurfaceView;

import account.service2.UserAccountService;

import app.analytics.AnalyticsTracker;

import app.concurrency.TitleLockListener;
import app.config.ConfigProvider;
import app.error.ReportSubmitter;
import app.manager.MediaListApi;
import app.player.controls.ControllerApi;
import app.playback.TrackConstraints;

import com.fenvatix.sdk.managers.downloads.DownloadManager;
import com.fenvatix.sdk.player2.view.StarzAspectRatioFrameLayout;
import com.fenvatix.sdk.player2.view.StarzSubtitleLayout;

import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

import entitlement.DrmManager;
import entitlement.TokenService;

import filmstrip.FilmStripService;

import tracking.Tracker;

public class PlayerManager extends ErrorTracker implements PlayerFactory {

    public final ConfigProvider config;

    public final TokenService subtitleLoader;

    /**
     * The user account
     */
    public final UserAccountService context;

    public final AnalyticsTracker sessionInfo;

    /**
     * Manager to get downloaded videos
     */
    public final DownloadManager downloadManager;

    public final Tracker analytics;

    /**
     * Event logger.
     */
    public final ReportSubmitter eventLogger;

    public final FilmStripService licenseProvider;

    public final MediaListApi mediaListManager;

    public final DrmManager listener;

    public final TitleLockListener drmSettings;

    public PlayerManager(UserAccountService context,
            ConfigProvider config,
            TokenService subtitleLoader,
            DrmManager listener, Tracker analytics,
            DownloadManager downloadManager,
            AnalyticsTracker sessionInfo,
            MediaListApi mediaListManager,
            ReportSubmitter eventLogger,
            FilmStripService licenseProvider,
            TitleLockListener drmSettings, ManagerListener managerListener) {
        super(managerListener, ManagerListener.ManagerType.PlayerManager);
        this.context = context;
        this.config = config;

        this.subtitleLoader = subtitleLoader;
        this.listener = listener;
        this.analytics = analytics;
        this.downloadManager = downloadManager;
        this.sessionInfo = sessionInfo;
        this.mediaListManager = mediaListManager;
        this.eventLogger = eventLogger;
        this.licenseProvider = licenseProvider;
        this.drmSettings = drmSettings;
        // INIT is sent only after every field is assigned, so a listener that reacts to it sees a
        // fully built manager.
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public OfflinePlayer createOfflinePlayer(
            Context context,
            SurfaceView renderer,
            StarzAspectRatioFrameLayout layout,
            StarzSubtitleLayout container,
            ControllerApi controllerApi) {
        // this.context is the account service field, not the Context parameter. Its customer id
        // fills the parameter that OfflinePlayer names contentId.
        final OfflinePlayer player = new OfflinePlayer(context,
                this.context.getCustomerId(),
                config,
                listener, analytics,
                downloadManager,
                sessionInfo, eventLogger);
        player.attachView(renderer, layout, container, controllerApi);
        return player;
    }

    @Override
    public DrmPlayer createDrmPlayer(
            Context context,
            TrackConstraints playerConfig,
            SurfaceView renderer,
            StarzAspectRatioFrameLayout layout,
            StarzSubtitleLayout container,
            ControllerApi controllerApi) {
        // Argument order matters here. The Tracker field named analytics fills DrmPlayer's tracker
        // parameter, and the AnalyticsTracker sessionInfo fills its analytics parameter.
        // subtitleLoader becomes the TokenService that DrmPlayer uses for license tokens.
        final DrmPlayer player = new DrmPlayer(context, this.context.getCustomerId(),
                config, playerConfig,
                subtitleLoader, listener,
                analytics,
                sessionInfo, mediaListManager,
                eventLogger, drmSettings);
        player.attachView(renderer, layout, container, controllerApi);
        return player;
    }

    @Override
    public ExtractorPlayer createExtractorPlayer(
            Context context,
            SurfaceView renderer,
            StarzAspectRatioFrameLayout layout,
            StarzSubtitleLayout container,
            ControllerApi controllerApi) {
        // ExtractorPlayer receives the same services as StreamingPlayer, with no download manager.
        final ExtractorPlayer player = new ExtractorPlayer(context, this.context.getCustomerId(),
                config,
                listener, analytics,
                sessionInfo, eventLogger);
        player.attachView(renderer, layout, container, controllerApi);
        return player;
    }

    @Override
    public StreamingPlayer createStreamingPlayer(
            Context context,
            SurfaceView renderer,
            StarzAspectRatioFrameLayout layout,
            StarzSubtitleLayout container,
            ControllerApi controllerApi) {
        final StreamingPlayer player = new StreamingPlayer(context, this.context.getCustomerId(),
                config,
                listener, analytics,
                sessionInfo, eventLogger);
        // Only the streaming player has the controller's default hidden time changed, to 1000, and
        // this happens before the views are attached.
        controllerApi.setDefaultHiddenTime(1000);
        player.attachView(renderer, layout, container, controllerApi);
        return player;
    }

    @Override
    public StreamPlayer createLivePlayer(
            Context context, TrackConstraints playerConfig,
            SurfaceView renderer,
            StarzAspectRatioFrameLayout layout,
            StarzSubtitleLayout container,
            ControllerApi controllerApi) {
        // The live player receives the most services, including the FilmStripService field, the
        // media list manager and the lock listener.
        final StreamPlayer player = new StreamPlayer(context,
                this.context.getCustomerId(), playerConfig,
                config,
                subtitleLoader,
                listener, analytics, sessionInfo,
                licenseProvider, mediaListManager,
                eventLogger, drmSettings);
        player.attachView(renderer, layout, container, controllerApi);
        return player;
    }

}
