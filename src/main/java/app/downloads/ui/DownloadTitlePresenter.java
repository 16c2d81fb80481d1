/*
 * Presenter behind a title's download button: it checks DRM support, add-on and subscription
 * eligibility, the network type with the Wi-Fi-only setting, and geolocation before handing a
 * title to the DownloadManager. Each result is shown on a DownloadItemViewHolder and on the
 * PermissionView. The DownloadsView entry points feed private chains: showDownloadDialog and
 * replaceDownload run startDownloadFlow, then checkNetworkConnected, then the geolocation check
 * (immediate if the location is resolved, otherwise via callback), then proceedWithDownload, an
 * optional mobile-data confirm dialog, startOrOpenDownload and finally enqueueDownload. The view's
 * progress indicator is shown at the start of startDownloadFlow and hidden by most branches that
 * end the flow.
 */
package app.downloads.ui;

import android.view.View;

import account.service.PaymentService;
import analytics.event.UiAction;
import app.analytics2.TitleGenreEvent;
import app.analytics2.VideoDownloadEvent;
import app.dialogs.MessagesContract;
import app.manager.UserApi;
import app.network.NetworkStatus;
import app.prefs.DownloadSettings;
import app.prefs.SubscriptionDetailsStore;
import app.prefs.SubscriptionStore;
import app.settings.SettingsSection;
import entitlement.DrmManager;
import location.GeoLocationChecker;
import model.Download;
import mvp.BasePresenter2;
import app.analytics.AnalyticsTracker;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.settings.menu.SettingsFragment;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.downloads.DownloadManager;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.AssetTypeUtils;
import com.fenvatix.sdk.utils.PegContentUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds only nullable collaborators passed in at construction (geoblockingProvider and
 * downloadStatus excepted) and keeps no download state of its own; that state is read from the
 * DownloadManager.
 */
public final class DownloadTitlePresenter extends BasePresenter2<PermissionView> implements DownloadsView {
    /**
     * Nullable; the methods that use it check it first, and many public calls then do nothing when
     * it is null.
     */
    private DownloadManager downloadManager;

    /**
     * Keeps the view holders passed through removeViewHolder and has its listener registered and
     * unregistered by showStorageWarning and showEmptyState.
     */
    @NotNull
    private final DownloadPresenter downloadStatus;
    /**
     * Read only by isDownloadEnabled and isDownloadRestricted; when it is null both return false,
     * so canStartDownload always denies.
     */
    private DrmManager downloadConfig;
    /**
     * Compared against ACTIVE; any other status, including null, sends startDownloadFlow into the
     * add-on check.
     */
    private UserApi.UserStatus downloadState;
    /**
     * Kept separately from the base class; getView returns this field, so setView changes where
     * every later call on the view goes.
     */
    private PermissionView view;
    private User user;
    private NetworkStatus networkInfo;

    /**
     * Marked not null and used without checks, both for the immediate location test and for the
     * callback that resolves the location.
     */
    @NotNull
    private GeoLocationChecker geoblockingProvider;
    private AnalyticsTracker analytics;
    /**
     * Only its first type for playing is used: it picks the duration reported in the title
     * analytics event.
     */
    private final AssetTypeUtils assetTypes;
    /**
     * This field and the three after it are read only after a successful enqueue, to refresh
     * billing or user data.
     */
    private PaymentService playbackController;
    private UserApi paywallView;
    private SubscriptionDetailsStore accountInfo;
    private SubscriptionStore titleInfo;

    /**
     * Main constructor; every dependency except geoblockingProvider and the DownloadPresenter may
     * be null.
     */
    public DownloadTitlePresenter(
            @Nullable MessagesContract displayStrategy,
            @Nullable User user,
            @Nullable UserApi.UserStatus downloadState,
            @Nullable DrmManager downloadConfig,
            @Nullable NetworkStatus networkInfo,
            @NotNull GeoLocationChecker geoblockingProvider,
            @Nullable DownloadManager downloadManager,
            @Nullable AnalyticsTracker analytics,
            @Nullable AssetTypeUtils assetTypes,
            @Nullable PaymentService playbackController,
            @Nullable SubscriptionDetailsStore accountInfo,
            @Nullable UserApi paywallView,
            @Nullable SubscriptionStore titleInfo,
            @Nullable PermissionView view,
            @NotNull DownloadPresenter downloadStatusProvider
    ) {
        super(view, displayStrategy, null, 4, null);
        this.user = user;
        this.downloadState = downloadState;
        this.downloadConfig = downloadConfig;
        this.networkInfo = networkInfo;
        this.geoblockingProvider = geoblockingProvider;
        this.downloadManager = downloadManager;
        this.analytics = analytics;
        this.assetTypes = assetTypes;
        this.playbackController = playbackController;
        this.accountInfo = accountInfo;
        this.paywallView = paywallView;
        this.titleInfo = titleInfo;
        this.view = view;
        this.downloadStatus = downloadStatusProvider;
    }

    /**
     * Convenience constructor that builds the DownloadPresenter around the same DownloadManager,
     * so both read the same manager.
     */
    public DownloadTitlePresenter(MessagesContract displayStrategy, User user, UserApi.UserStatus downloadState,
            DrmManager downloadConfig, NetworkStatus networkInfo, GeoLocationChecker geoblockingProvider,
            DownloadManager downloadManager, AnalyticsTracker analytics, AssetTypeUtils assetTypes,
            PaymentService playbackController, SubscriptionDetailsStore accountInfo, UserApi paywallView,
            SubscriptionStore titleInfo, PermissionView view) {
        this(displayStrategy, user, downloadState, downloadConfig, networkInfo, geoblockingProvider, downloadManager,
                analytics, assetTypes, playbackController, accountInfo, paywallView, titleInfo, view,
                new DownloadPresenter(downloadManager));
    }

    // ====================== Public =========================

    @Override
    public boolean isDownloading(@NotNull String titleId) {
        // With no manager every title counts as not downloaded, so tryOpenDownloaded falls
        // through.
        if (this.downloadManager == null) return false;
        return this.downloadManager.hasDownload(titleId);
    }

    /**
     * Does not start anything directly: it runs the network rules first, and on Wi-Fi or other
     * allowed non-mobile networks it resumes titleId right away.
     */
    @Override
    public void bindViewHolder(@NotNull String titleId, @Nullable DownloadItemViewHolder viewHolder) {
        startDownloadOnNetwork(titleId, viewHolder);
    }

    /**
     * Only asks the manager to sync its downloads; the view is not touched.
     */
    @Override
    public void hideLoading() {
        if (downloadManager != null) {
            downloadManager.syncDownloads();
        }
    }

    /**
     * Can return null after setView(null), so each use in this class checks it first.
     */
    public PermissionView getView() {
        return view;
    }

    @Override
    public void setView(PermissionView view) {
        this.view = view;
    }

    /**
     * Order matters: the holder is handed to downloadStatus, eligibility is checked, an existing
     * download is bound, a queued one is reset, and only then is the first media item checked for
     * downloadability. The title must have at least one media item, because get(0) on an empty
     * list throws.
     */
    @Override
    public void showDownloadConfirm(@NotNull Title title, @Nullable DownloadItemViewHolder viewHolder) {
        removeViewHolder(viewHolder);
        if (!canStartDownload(title, viewHolder)) return;

        String titleId = title.getTitleId();

        if (tryOpenDownloaded(titleId, viewHolder)) return;
        if (handleAlreadyQueued(titleId, viewHolder)) return;

        Media firstMedia = title.getMedia().get(0);
        startMpegDashDownload(firstMedia, viewHolder);
    }

    /**
     * The same title acts as both parent and download target, as for a movie.
     */
    @Override
    public void showDownloadDialog(@NotNull Title downloadTitle,
                                   @Nullable DownloadItemViewHolder viewHolder) {
        startDownloadFlow(downloadTitle, downloadTitle, viewHolder);
    }

    /**
     * Passes a distinct parent along with the title to download; both go through unchanged to
     * DownloadManager.addDownload.
     */
    @Override
    public void replaceDownload(@NotNull Title parentTitle,
                                @NotNull Title downloadTitle,
                                @Nullable DownloadItemViewHolder viewHolder) {
        startDownloadFlow(parentTitle, downloadTitle, viewHolder);
    }

    /**
     * Pairs with showEmptyState; calls are not counted, so callers should alternate them.
     */
    @Override
    public void showStorageWarning() {
        downloadStatus.registerListener();
    }

    @Override
    public void showEmptyState() {
        this.downloadStatus.unregisterListener();
    }

    /**
     * Removes the download whose id is given, despite the parameter name.
     */
    @Override
    public void showErrorMessage(@NotNull String title) {
        if (this.downloadManager == null) return;
        this.downloadManager.removeDownload(title);
    }

    /**
     * Pauses the download with this id; nothing happens without a manager.
     */
    @Override
    public void showRemoveDialog(@NotNull String titleId) {
        if (this.downloadManager == null) return;
        this.downloadManager.pauseDownload(titleId);
    }

    /**
     * Builds the event before checking analytics, so getBitrateLabel runs even when nothing is
     * sent.
     */
    @Override
    public void showActionEvent(@NotNull String action, @NotNull String label, @NotNull String bitrate) {
        VideoDownloadEvent action1 = new VideoDownloadEvent(action, label, bitrate, getBitrateLabel());
        AnalyticsTracker analyticsTracker = this.analytics;
        if (analyticsTracker == null) return;
        analyticsTracker.sendEvent(action1);
    }

    /**
     * Hands the holder to downloadStatus rather than removing it; showDownloadConfirm calls this
     * first for every request.
     */
    @Override
    public void removeViewHolder(@Nullable DownloadItemViewHolder viewHolder) {
        this.downloadStatus.addViewHolder(viewHolder);
    }

    // ====================== Private =========================

    private boolean isDownloadEnabled() {
        // Counts as enabled only when the DRM manager exists and its isWidevineSupported check
        // passes.
        return downloadConfig != null && downloadConfig.isWidevineSupported();
    }

    private boolean isDownloadRestricted() {
        // A true isPlayReadySupported result blocks downloads in canStartDownload even when
        // isDownloadEnabled is true.
        return downloadConfig != null && downloadConfig.isPlayReadySupported();
    }

    private boolean isDownloadActive() {
        // Only the ACTIVE status passes; null or any other status fails.
        return this.downloadState == UserApi.UserStatus.ACTIVE;
    }

    private boolean isGeoblockingEnabled() {
        // True means the location is already resolved, so startDownloadFlow can check it at once
        // instead of waiting for a callback.
        return geoblockingProvider.isLocationResolved();
    }

    private void registerGeoCallback(@Nullable GeoLocationChecker.LocationCallback callback) {
        // Asks the provider to resolve the location and report back through callback; the
        // presenter keeps no reference to the callback itself.
        this.geoblockingProvider.resolveLocation(callback);
    }

    /**
     * Example: with DRM enabled and not restricted, a title with add-on content "X" is allowed
     * only if the user has an Active add-on named "X". A title with no add-on content passes on
     * DRM alone. When denied, the holder gets showDownloadCanceled(false).
     */
    private boolean canStartDownload(@NotNull Title title, @Nullable DownloadItemViewHolder viewHolder) {
        boolean allowed = !isDownloadRestricted()
                && isDownloadEnabled()
                && (!hasExternalAddon(title) || isAddonSubscribed(title));

        if (!allowed && viewHolder != null) {
            viewHolder.showDownloadCanceled(false);
        }
        return allowed;
    }

    /**
     * When the manager already holds this title, the stored Download is bound to the holder;
     * hasDownload returning true is assumed to mean getDownload returns non-null, and
     * requireNonNull throws otherwise.
     */
    private boolean tryOpenDownloaded(@NotNull String titleId, @Nullable DownloadItemViewHolder viewHolder) {
        if (isDownloading(titleId)) {
            Download download = this.downloadManager != null ? this.downloadManager.getDownload(titleId) : null;
            if (viewHolder != null) {
                viewHolder.bindDownload(Objects.requireNonNull(download));
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the queued flag even without a holder, so the caller stops either way; the holder is
     * only reset when present.
     */
    private boolean handleAlreadyQueued(@NotNull String titleId, @Nullable DownloadItemViewHolder viewHolder) {
        if (this.downloadManager == null) return false;
        boolean queued = this.downloadManager.isQueued(titleId);
        if (queued && viewHolder != null) {
            viewHolder.resetDownload();
            return true;
        }
        return queued;
    }

    private void startMpegDashDownload(@NotNull Media media, @Nullable DownloadItemViewHolder viewHolder) {
        // Uses the media's own asset type when it has one, else the literal "MPEG-DASH", which is
        // also passed as the requested type.
        String streamType = PegContentUtils.getAssetTypeOrDefault(media, "MPEG-DASH");
        if (downloadManager == null) return;

        downloadManager.checkDownloadable(media.getMediaGuid(), "MPEG-DASH", streamType, new DownloadStartCallback(viewHolder));
    }

    /**
     * Static, so it holds only the holder and not the presenter while the manager's check is
     * pending.
     */
    private static final class DownloadStartCallback implements DownloadManager.ResultCallback<Boolean> {
        private final DownloadItemViewHolder viewHolder;

        private DownloadStartCallback(DownloadItemViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onSuccess(Boolean aBoolean) {
            // The manager's Boolean result is passed straight to the holder; on failure false is
            // shown instead.
            if (viewHolder != null) viewHolder.showDownloadCanceled(aBoolean);
        }

        @Override
        public void onFailure(FenvaTixError error) {
            if (viewHolder != null) viewHolder.showDownloadCanceled(false);
        }
    }

    /**
     * Handles both new downloads and replacements; parentTitle is only forwarded and never
     * inspected here.
     */
    private void startDownloadFlow(@NotNull Title parentTitle,
                                   @NotNull Title downloadTitle,
                                   @Nullable DownloadItemViewHolder viewHolder) {
        AssetTypeUtils uiAssets = assetTypes;
        // The analytics event is sent only when at least one type for playing is configured and
        // the title lists at least one language.
        if (uiAssets != null && !uiAssets.getTypesForPlaying().isEmpty()) {
            // Locale.ROOT keeps the lowercasing independent of the device locale before the name
            // is used as a lookup key.
            String assetStreamType = uiAssets.getTypesForPlaying().get(0).name().toLowerCase(Locale.ROOT);

            int duration = PegContentUtils.getDurationWithFallback(downloadTitle, assetStreamType);
            BasicTitle.ProgramType type = downloadTitle.getType();

            // Episodes are reported as SERIES; every other program type is sent unchanged.
            if (downloadTitle.getType() == BasicTitle.ProgramType.EPISODE) {
                type = BasicTitle.ProgramType.SERIES;
            }

            AnalyticsTracker analyticsTracker = analytics;
            if (analyticsTracker != null && !downloadTitle.getLanguages().isEmpty()) {
                TitleGenreEvent event = new TitleGenreEvent(
                        String.valueOf(type),
                        downloadTitle.getId(),
                        downloadTitle.getTitle(),
                        (long) duration,
                        downloadTitle.getLanguages().get(0)
                );
                analyticsTracker.sendEvent(event);
            }
        }

        if (getView() != null) {
            // Progress shown here must be hidden by the later branches; the subscription,
            // permission, network and geolocation failures each do so.
            getView().showProgress();
        }

        // Example: an inactive user passes this gate only if the title has external add-on content
        // and that add-on is Active for the user; an ACTIVE user always passes.
        if (!isDownloadActive() && (!hasExternalAddon(downloadTitle) || !isAddonSubscribed(downloadTitle))) {
            if (getView() != null) getView().hideProgress();
            if (viewHolder != null) viewHolder.showDownloadRemoved();
            if (getView() != null) getView().showSubscriptionRequired();
            return;
        }

        // A true requestPermission result ends the flow here, hiding progress and resetting the
        // holder; a null view counts as false.
        boolean isEmu = getView() != null && getView().requestPermission();
        if (isEmu) {
            if (getView() != null) {
                getView().hideProgress();
            }
            if (viewHolder != null) {
                viewHolder.showDownloadRemoved();
            }
            return;
        }

        if (!checkNetworkConnected(viewHolder)) return;

        // Resolved location: the check runs now. Otherwise the callback first checks that
        // geolocation was available, then that the location is allowed, and only then continues
        // with the titles it captured.
        if (isGeoblockingEnabled()) {
            boolean isGeoAllowed = checkGeolocation();
            if (isGeoAllowed) {
                proceedWithDownload(parentTitle, downloadTitle, viewHolder);
            } else if (viewHolder != null) {
                viewHolder.showDownloadRemoved();
            }
        } else {
            registerGeoCallback(new GeoLocationChecker.LocationCallback() {
                @Override
                public void onLocationResolved(boolean isGeoCallbackAvailable) {
                    if (isGeolocationAvailable(DownloadTitlePresenter.this, isGeoCallbackAvailable)) {
                        if (isGeoAllowed(DownloadTitlePresenter.this)) {
                            resumeProceedWithDownload(DownloadTitlePresenter.this, parentTitle, downloadTitle, viewHolder);
                        } else if (viewHolder != null) {
                            viewHolder.showDownloadRemoved();
                        }
                    } else if (viewHolder != null) {
                        viewHolder.showDownloadRemoved();
                    }
                }
            });
        }
    }

    /**
     * networkInfo must be non-null here, because requireNonNull throws on the null that a missing
     * networkInfo produces. Returns false after hiding progress, resetting the holder and showing
     * network_lost.
     */
    private boolean checkNetworkConnected(@Nullable DownloadItemViewHolder viewHolder) {
        Boolean disconnected = networkInfo != null ? networkInfo.isDisconnected() : null;
        if (Objects.requireNonNull(disconnected)) {
            if (getView() != null) {
                getView().hideProgress();
            }
            if (viewHolder != null) {
                viewHolder.showDownloadRemoved();
            }
            BasePresenter2.showMessage(this, R.string.network_lost, null, false, 0, 14, null);
            return false;
        }
        return true;
    }

    private void proceedWithDownload(@NotNull Title parentTitle,
                                     @NotNull Title downloadTitle,
                                     @Nullable DownloadItemViewHolder viewHolder) {
        // Reached with a connected network; the Wi-Fi-only setting decides between continuing and
        // the blocked dialog.
        if (isDownloadAllowedOnNetwork()) {
            String networkType = networkInfo != null ? networkInfo.getNetworkType() : null;
            // Only "MOBILE" asks for confirmation: confirming calls startOrOpenDownload and
            // cancelling hides progress and resets the holder. Any other allowed type continues
            // directly.
            if (Objects.equals(networkType, "MOBILE")) {
                MessagesContract messagesDialog = getMessagesContract();
                if (messagesDialog == null) {
                    return;
                }

                MessagesContract.DisplayDefaults.displayConfirm(
                        messagesDialog,
                        null,
                        R.string.downloads_3g_warning,
                        v -> onDownloadWarningConfirmed(DownloadTitlePresenter.this, parentTitle, downloadTitle, viewHolder, v),
                        v -> onDownloadDialogCancelled(DownloadTitlePresenter.this, viewHolder, v),
                        0,
                        0,
                        0,
                        null,
                        192,
                        null
                );


            } else {
                startOrOpenDownload(parentTitle, downloadTitle, viewHolder);
            }
        } else {
            // Blocked by the Wi-Fi-only setting: the UI is reset first, then a dialog whose
            // confirm opens the settings screen at the downloads subsection.
            if (this.getView() != null) {
                this.getView().hideProgress();
            }
            if (viewHolder != null) {
                viewHolder.showDownloadRemoved();
            }

            MessagesContract messagesDialog = getMessagesContract();
            if (messagesDialog == null) {
                return;
            }
            MessagesContract.DisplayDefaults.displayConfirm(
                    messagesDialog,
                    null,
                    R.string.downloads_3g_blocked,
                    v -> openDownloadSettings(DownloadTitlePresenter.this, v),
                    null,
                    0,
                    0,
                    0,
                    null,
                    192,
                    null
            );
        }
    }

    /**
     * Same rules as proceedWithDownload, but for a title already known by id: it resumes the
     * download instead of enqueueing it, and the blocked dialog opens settings without
     * preselecting a section.
     */
    private void startDownloadOnNetwork(@NotNull String titleId, @Nullable DownloadItemViewHolder viewHolder) {
        if (isDownloadAllowedOnNetwork()) {
            String networkType = networkInfo != null ? networkInfo.getNetworkType() : null;
            if (Objects.equals(networkType, "MOBILE")) {
                MessagesContract messagesDialog = getMessagesContract();
                if (messagesDialog == null) {
                    return;
                }
                MessagesContract.DisplayDefaults.displayConfirm(
                        messagesDialog,
                        null,
                        R.string.downloads_3g_warning,
                        v -> onConfirmDownloadClicked(DownloadTitlePresenter.this, titleId, viewHolder, v),
                        null,
                        0,
                        0,
                        0,
                        null,
                        192,
                        null
                );

            } else {
                openDownload(titleId);
                if (viewHolder != null) {
                    viewHolder.showDownloadRemoved();
                }
            }
        } else {
            MessagesContract messagesDialog = getMessagesContract();
            if (messagesDialog == null) {
                return;
            }
            MessagesContract.DisplayDefaults.displayConfirm(
                    messagesDialog,
                    null,
                    R.string.downloads_3g_blocked,
                    v -> onDownloadBlockedDismissed(DownloadTitlePresenter.this, v),
                    null,
                    0,
                    0,
                    0,
                    null,
                    192,
                    null
            );
        }
    }

    /**
     * Example: "WIFI" returns true without reading settings; "MOBILE" with Wi-Fi-only on returns
     * false, with it off true. Outside Wi-Fi the manager and its settings must exist, or
     * requireNonNull throws.
     */
    private boolean isDownloadAllowedOnNetwork() {
        boolean isWifi = Objects.equals(networkInfo != null ? networkInfo.getNetworkType() : null, "WIFI");
        if (isWifi) {
            return true;
        }
        DownloadSettings settings = downloadManager != null ? downloadManager.getDownloadSettings() : null;
        Boolean wifiOnly = settings != null ? settings.isWifiOnlyDownload() : null;
        return !Objects.requireNonNull(wifiOnly);
    }

    private boolean hasExternalAddon(@NotNull Title title) {
        // True only for non-empty add-on content that differs from the single excluded literal;
        // null, empty or that literal all count as no external add-on.
        CharSequence addonContent = title.getAddonContent();
        return !(addonContent == null || addonContent.length() == 0) && !Objects.equals(title.getAddonContent(), "starz");
    }

    /**
     * Matching is exact and case-sensitive through List.contains, and the list is never null.
     */
    private boolean isAddonSubscribed(@NotNull Title title) {
        List<String> names = getActiveAddonNames();
        return (names != null && !names.isEmpty()) && names.contains(title.getAddonContent());
    }


    /**
     * Builds a fresh list on each call with the names of addons whose status is exactly "Active";
     * a missing user, settings or addon list gives an empty list.
     */
    @NotNull
    private List<String> getActiveAddonNames() {
        List<String> names = new ArrayList<>();
        User user = this.user;
        if (user != null && user.getSettings() != null && user.getSettings().getAddons() != null) {
            for (UserSettings.Addon addon : user.getSettings().getAddons()) {
                if (Objects.equals(addon.getStatus(), "Active")) {
                    String name = addon.getName();
                    names.add(name);
                }
            }
        }
        return names;
    }

    /**
     * On denial it hides progress, sends a download_error event labelled "geolocation_error" with
     * an empty bitrate, and shows the message before returning false.
     */
    private boolean checkGeolocation() {
        boolean customAvailability = geoblockingProvider.isLocationAllowed();

        if (customAvailability) {
            return true;
        } else {
            if (getView() != null) {
                getView().hideProgress();
            }
            showActionEvent(UiAction.download_error.getAction(), "geolocation_error", "");
            BasePresenter2.showMessage(this, R.string.geolocation_error, null, false, 0, 14, null);
            return false;
        }
    }

    /**
     * Static bridge that lets the anonymous location callback reach the instance check.
     */
    private static boolean isGeoAllowed(DownloadTitlePresenter downloadTitlePresenter) {
        return downloadTitlePresenter.checkGeolocation();
    }

    /**
     * Used only by the callback path; false means the location could not be determined, reported
     * with its own analytics label and message.
     */
    private boolean checkGeoAvailability(boolean isAvailable) {
        if (isAvailable) {
            return true;
        } else {
            if (getView() != null) {
                getView().hideProgress();
            }
            showActionEvent(UiAction.download_error.getAction(), "geolocation_unavailable_error", "");
            BasePresenter2.showMessage(this, R.string.geolocation_unavailable_error, null, false, 0, 14, null);
            return false;
        }
    }

    private static boolean isGeolocationAvailable(DownloadTitlePresenter downloadTitlePresenter, boolean available) {
        return downloadTitlePresenter.checkGeoAvailability(available);
    }

    /**
     * Bridges the location callback back into the same network and confirm step used by the
     * immediate geolocation path.
     */
    private static void resumeProceedWithDownload(DownloadTitlePresenter downloadTitlePresenter, Title parentTitle, Title downloadTitle, DownloadItemViewHolder viewHolder) {
        downloadTitlePresenter.proceedWithDownload(parentTitle, downloadTitle, viewHolder);
    }

    /**
     * An existing download for downloadTitle is resumed and the UI reset; only titles the manager
     * does not yet have are enqueued.
     */
    private void startOrOpenDownload(@NotNull Title parentTitle, @NotNull Title downloadTitle, @Nullable DownloadItemViewHolder viewHolder) {
        boolean downloadExists = downloadManager != null && downloadManager.hasDownload(downloadTitle.getTitleId());
        if (downloadExists) {
            String titleId = downloadTitle.getTitleId();
            openDownload(titleId);

            if (getView() != null) {
                getView().hideProgress();
            }
            if (viewHolder != null) {
                viewHolder.showDownloadRemoved();
            }
        } else {
            enqueueDownload(parentTitle, downloadTitle, viewHolder);
        }
    }

    /**
     * Opening an existing download means resuming it through the manager; nothing happens without
     * a manager.
     */
    private void openDownload(@NotNull String id) {
        if (downloadManager != null) downloadManager.resumeDownload(id);
    }

    /**
     * Confirm handler of the mobile-data warning; the clicked View is ignored.
     */
    private static void onDownloadWarningConfirmed(DownloadTitlePresenter owner, Title parentTitle, Title downloadTitle, DownloadItemViewHolder viewHolder, View it) {
        owner.startOrOpenDownload(parentTitle, downloadTitle, viewHolder);
    }

    private static void onDownloadDialogCancelled(DownloadTitlePresenter owner, DownloadItemViewHolder viewHolder, View it) {
        if (owner.getView() != null) {
            owner.getView().hideProgress();
        }
        if (viewHolder != null) {
            viewHolder.showDownloadRemoved();
        }
    }

    /**
     * Confirm handler for the id-based flow: it resumes and resets the holder without touching
     * progress, because that flow never shows it.
     */
    private static void onConfirmDownloadClicked(DownloadTitlePresenter owner, String titleId, DownloadItemViewHolder viewHolder, View it) {
        owner.openDownload(titleId);
        if (viewHolder != null) {
            viewHolder.showDownloadRemoved();
        }
    }

    /**
     * Opens settings without choosing a section, unlike openDownloadSettings.
     */
    private static void onDownloadBlockedDismissed(DownloadTitlePresenter owner, View it) {
        if (owner.getView() != null) {
            owner.getView().openSettings();
        }
    }

    /**
     * Sets the static section and subsection on SettingsFragment before openSettings, so they are
     * already in place when the settings screen opens.
     */
    private static void openDownloadSettings(DownloadTitlePresenter owner, View it) {
        SettingsFragment.Companion settingsMenu = SettingsFragment.Companion;
        settingsMenu.setSelectedSectionId(SettingsSection.ACCOUNT_SETTINGS.getSectionId());
        settingsMenu.setSelectedSubSectionId(SettingsSection.DOWNLOADS_SETTINGS.getSectionId());

        if (owner.getView() != null) {
            owner.getView().openSettings();
        }
    }

    /**
     * Without a manager nothing is enqueued and neither callback runs.
     */
    private void enqueueDownload(@NotNull Title parentTitle, @NotNull Title downloadTitle, @Nullable DownloadItemViewHolder viewHolder) {
        if (downloadManager != null) {
            downloadManager.addDownload(parentTitle, downloadTitle, new DownloadManager.StatusCallback() {
                @Override
                public void onSuccess() {
                    if (getView() != null) {
                        getView().hideProgress();
                    }

                    // After a successful enqueue, external add-on titles refresh the user when no
                    // add-on subscriptions are stored; other titles reload the billing account
                    // when no subscription end date is stored.
                    boolean externalAddon = isExternalAddonTitle(DownloadTitlePresenter.this, downloadTitle);
                    if (externalAddon) {
                        boolean likeOrEmpty = getTitleInfo(DownloadTitlePresenter.this) == null ||
                                (getTitleInfo(DownloadTitlePresenter.this).getAddonSubscriptions() == null ||
                                        getTitleInfo(DownloadTitlePresenter.this).getAddonSubscriptions().isEmpty());
                        if (likeOrEmpty) {
                            if (getPaywallView(DownloadTitlePresenter.this) != null)
                                getPaywallView(DownloadTitlePresenter.this).refreshUser(null);
                        }
                    } else if (getAccountInfo(DownloadTitlePresenter.this) == null || getAccountInfo(DownloadTitlePresenter.this).getSubscriptionEndDate() == null) {
                        if (getPlaybackController(DownloadTitlePresenter.this) != null)
                            getPlaybackController(DownloadTitlePresenter.this).loadBillingAccountCallback(false, true, null);
                    }

                    if (viewHolder != null) {
                        viewHolder.showDownloadQueued();
                    }
                }

                @Override
                public void onError(FenvaTixError error) {
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                    if (viewHolder != null) {
                        viewHolder.showDownloadRemoved();
                    }

                    // An error whose code is 571102 still resets the UI but shows no error
                    // message; any other error, null included, is passed to showError.
                    boolean alreadyQueued = error != null &&
                            error.getErrorInfo() != null &&
                            error.getErrorInfo().errorCode == 571102;

                    if (!alreadyQueued) {
                        BasePresenter2.showError(DownloadTitlePresenter.this, error, null, false, 0, 14, null);
                    }
                }
            });
        }
    }

    /**
     * This accessor and the ones below give the anonymous StatusCallback access to the presenter's
     * fields and checks.
     */
    private static SubscriptionDetailsStore getAccountInfo(DownloadTitlePresenter downloadTitlePresenter) {
        return downloadTitlePresenter.accountInfo;
    }

    private static PaymentService getPlaybackController(DownloadTitlePresenter downloadTitlePresenter) {
        return downloadTitlePresenter.playbackController;
    }

    private static SubscriptionStore getTitleInfo(DownloadTitlePresenter presenter) {
        return presenter.titleInfo;
    }

    private static UserApi getPaywallView(DownloadTitlePresenter presenter) {
        return presenter.paywallView;
    }

    private static boolean isExternalAddonTitle(DownloadTitlePresenter presenter, Title title) {
        return presenter.hasExternalAddon(title);
    }

    /**
     * String.valueOf turns missing settings into the text "null", so analytics always receive a
     * label.
     */
    private String getBitrateLabel() {
        DownloadSettings settings = this.downloadManager != null ? this.downloadManager.getDownloadSettings() : null;
        return String.valueOf(settings != null ? settings.getDefaultQuality() : null);
    }
}
