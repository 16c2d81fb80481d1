/*
 * Coordinates offline downloads: it builds its own storage, database, settings and
 * download-controller helpers, binds to a background download service, and passes each service
 * event on to registered listeners while sending a report for it. A new download goes through
 * startDownload, which enqueues the title on the controller and reacts to result codes posted back
 * on a Handler; on success, startDownloadService asks the bound service to fetch the title. The
 * serviceBound flag and the downloadService reference are shared state set by the inner
 * ServiceConnection, and most service calls are skipped or deferred until binding completes.
 * Account and integrity checks can delete downloads on worker threads and log the user out.
 */
package com.fenvatix.sdk.managers.downloads;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.config.DownloadsConfig;
import com.fenvatix.sdk.model.downloads.DownloadAvailabilityResponse;
import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.model.downloads.NotifyDownloadResponse;
import com.fenvatix.sdk.model.downloads.TimestampLogResponse;
import com.fenvatix.sdk.model.downloads.ValidateAssetResponse;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.FileUtils;

import callbacks.ResultCallback;

import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

import app.download.DownloadDao;

import app.downloads.ContextDownloadPaths;
import app.downloads.DownloadController;
import app.downloads.DownloadPaths;

import entitlement.DrmManager;

import model.Download;
import model.ExpiryPolicy;
import model.DownloadItem;
import model.EpisodeDownload;

import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import logging.Logger;

import org.json.JSONObject;

import account.service.PaymentService;

import app.prefs.DownloadSettings;
import app.prefs.UserSessionStore;

import download3.DownloadRepository;

import reporting.Reporter;

import download2.DirClearTask;
import download2.MultiDirClearTask;

import app.manager.UserApi;

/**
 * Also acts as the service's DownloadEventListener. Manager-level events such as INIT and the
 * deletion events are raised through notifyManager, which comes from ErrorTracker.
 */
public class ContentDownloadManager extends ErrorTracker implements com.fenvatix.sdk.managers.downloads.DownloadManager,
        ContentDownloader.DownloadEventListener {

    public final Context context;
    public final DownloadDao repository;
    /**
     * Listener callbacks iterate this plain ArrayList, so adding or removing a listener from
     * inside a callback would throw ConcurrentModificationException.
     */
    public List<DownloadListener> listeners = new ArrayList<>();
    /**
     * Stays null until onServiceConnected runs; callers check serviceBound before using it.
     */
    public DownloadContentService downloadService;
    public final DownloadPaths storage;
    /**
     * One connection object is reused for every bind, so it holds at most one pending title; a
     * second request made before the service connects replaces the first.
     */
    public DownloadServiceConnection serviceConnection = new DownloadServiceConnection();
    public final DownloadController downloadStarter;
    public UserSessionStore licenseManager;
    public final DownloadRepository apiClient;

    public final DownloadSettings networkMonitor;
    public DownloadsConfig config;
    public DrmManager downloadSettings;
    public PaymentService contentSettings;
    public UserApi userStatusProvider;

    /**
     * Set true in onServiceConnected and false in onServiceDisconnected; it is the only guard used
     * before calling into downloadService.
     */
    public boolean serviceBound;

    /**
     * The order matters: config must be set before the service class is read from it, and the
     * repository, storage and license store must exist before checkDownloadsIntegrity runs last,
     * because that check may start a background wipe and log out.
     */
    public ContentDownloadManager(final Context context, final DownloadRepository apiClient, final DownloadsConfig config,
                                  final UserApi userStatusProvider, final DrmManager downloadSettings,
                                  final PaymentService contentSettings, final ManagerListener managerListener) {
        super(managerListener, ManagerListener.ManagerType.DownloadManager);
        this.context = context;

        this.config = config;
        this.downloadSettings = downloadSettings;
        this.contentSettings = contentSettings;
        this.userStatusProvider = userStatusProvider;

        repository = new DownloadDao(context.getContentResolver());
        storage = new ContextDownloadPaths(context);
        networkMonitor = new DownloadSettings(context);
        this.apiClient = apiClient;
        // The controller shares this manager's repository, storage and settings instances, so
        // records it writes are the ones the manager later queries.
        downloadStarter = new DownloadController(repository, storage, networkMonitor);
        licenseManager = new UserSessionStore(context);

        // serviceClass is a static field, so this value applies to every DownloadContentService
        // launch in the process, not just this manager's.
        DownloadContentService.serviceClass = config.getDownloadsActivity();
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
        checkDownloadsIntegrity();
    }

    /**
     * Bridges Android bind callbacks to the outer manager's fields, and starts a download that was
     * requested before the service was available.
     */
    public class DownloadServiceConnection implements ServiceConnection {

        public String pendingTitleId;   // If set, start this download once connected

        public DownloadServiceConnection() {
        }

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // cast the IBinder and get the service instance
            serviceBound = true;
            DownloadContentService.DownloadLocalBinder binder = (DownloadContentService.DownloadLocalBinder) service;
            downloadService = binder.getService();
            // Registers the manager as the service listener, so the service's progress, finish,
            // error and delete events reach the onDownload* methods below.
            downloadService.setListener(ContentDownloadManager.this);
            if (pendingTitleId != null) {   // There is a pending title id, start download of it
                DownloadContentService.startDownloadOf(context, pendingTitleId);
                // Cleared after use so a later reconnect does not start the same title a second
                // time.
                this.pendingTitleId = null;
            }
        }

        public void setPendingTitleId(final String pendingTitleId) {
            this.pendingTitleId = pendingTitleId;
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // downloadService keeps its old reference here; only the flag marks the service as
            // unusable.
            serviceBound = false;
        }
    }

    /**
     * When bound, sends the start command directly. Otherwise it launches the service, stores the
     * title as pending, and binds; the title is then started from onServiceConnected once the
     * binder arrives.
     */
    public final void sendServiceCommand(final String titleId) {
        if (serviceBound) {
            DownloadContentService.startDownloadOf(context, titleId);
        } else {
            Intent service = DownloadContentService.launch(context);
            if (!serviceBound) {
                serviceConnection.setPendingTitleId(titleId);
                context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Sends a warning-level report whose error type is "DEBUG_APP_" plus the event; for example,
     * checkUserSubscription produces "DEBUG_APP_ContentDownloadManagerImpl_checkUserSubscription".
     */
    public final void logDebugEvent(final String event) {
        Reporter reporter = Reporter.create(Reporter.Environment.PRD,
                Reporter.AppSection.SYSTEM, Reporter.LogLevel.WARNING);
        reporter.reportDefault(Reporter.ReportBuilder.createWithContext(context)
                .setErrorType("DEBUG_APP_" + event)).send();
    }

    /**
     * Does nothing unless the repository returns a next queued download. It then sends the
     * start-downloads intent and binds only if not already bound, so repeated calls do not stack
     * bindings.
     */
    public void bindDownloadService() {
        if (repository.getNextDownload() != null) {
            Intent service = DownloadContentService.startDownloads(context);
            if (!serviceBound) {
                context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    @Override
    public void addListener(final DownloadListener listener) {
        // Duplicates, as judged by equals, are ignored, so a listener is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(final DownloadListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void checkUserSubscription(final User user) {
        logDebugEvent("ContentDownloadManagerImpl_checkUserSubscription");
        if (licenseManager.getUser() != null && repository.countDownloads() > 0) {
            boolean userActive = false;
            boolean userHaveEnabledAddons = false;
            List<String> addons = new ArrayList<>();
            if (user != null) {
                if (user.getSettings() != null && user.getSettings().getAccountStatus() != null) {
                    userActive = UserApi.UserStatus.ACTIVE.value.equals(user.getSettings().getAccountStatus());
                }
                if (user.getSettings() != null && user.getSettings().getAddons() != null) {
                    for (UserSettings.Addon addon : user.getSettings().getAddons()) {
                        // Only add-ons whose status is exactly "Active" count; null entries and
                        // any other status are skipped.
                        if (addon != null && "Active".equals(addon.getStatus())) {
                            addons.add(addon.getName());
                        }
                    }
                }
            }
            userHaveEnabledAddons = addons.size() > 0;
            // Removal is triggered if either condition fails; an active user with at least one
            // active add-on keeps everything.
            if ((userHaveEnabledAddons == false || userActive == false) && repository.countDownloads() > 0) {
                removeInactiveDownloads(true, userActive, addons, new Runnable() {
                    @Override
                    public void run() {
                        notifyManager(ManagerListener.ManagerEvent.DOWNLOADS_DELETED_FOR_INACTIVE_USER, null);
                    }
                });
                // Logout happens only when both checks fail. It runs right away on this thread,
                // while the file removal started above is still running on its worker thread.
                if (userActive == false && userHaveEnabledAddons == false) {
                    apiClient.logout();
                }
            }
        }
    }

    @Override
    public void startDownload(final Title title, final Title availability,
                              final StatusCallback callback) {
        if (repository.hasDownload(availability.getTitleId()) == false
                && !isDownloadInProgress(title.getTitleId())) {
            // A no-argument Handler attaches to the calling thread's Looper, so this method must
            // be called from a thread that has one, such as the main thread.
            Handler starterHandler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    super.handleMessage(msg);
                    // Result codes sent by the download controller
                    switch (msg.what) {
                        // On code 9 the caller is told of success before the service is asked to
                        // fetch the title.
                        case 9:
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            startDownloadService(availability.getTitleId());
                            break;
                        // The not-enough-space error is built and reported only when a callback
                        // exists; listeners get onNotEnoughSpace with the availability title
                        // either way.
                        case -5:
                            if (callback != null) {
                                FenvaTixError error = new FenvaTixError(ErrorFactory
                                        .create(ErrorCategory.NOT_ENOUGH_SPACE, ErrorCode.ERROR_DOWNLOADS_NOT_ENOUGH_SPACE));
                                callback.onFailure(error);
                                Reporter reporter = Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.ERROR);
                                reporter.reportEvent(error.getSplunkCode(),
                                        Reporter.ReportBuilder.createWithContext(context)
                                                .setErrorType(error.getErrorType().toString())
                                                .setDump(error.toString())).send();
                            }
                            for (DownloadListener listener : listeners) {
                                listener.onNotEnoughSpace(availability);
                            }
                            break;
                        case -7:
                        // These codes must carry a FenvaTixError in msg.obj; its error key is
                        // passed on under "validation_error".
                        case -6: {
                            if (callback != null) {
                                callback.onFailure((FenvaTixError) msg.obj);
                            }
                            for (DownloadListener listener : listeners) {
                                listener.onFailed((FenvaTixError) msg.obj, availability.getTitleId());
                            }
                            Bundle b = new Bundle();
                            b.putString("validation_error", ((FenvaTixError) msg.obj).getErrorKey());
                            notifyManager(ManagerListener.ManagerEvent.DOWNLOADS_VALIDATION_FAILED, b);

                        }
                        break;
                        // Code -8 reports the carried error first, then calls onFailure and
                        // listeners' onFailed. Like -6 and -7, it casts msg.obj to FenvaTixError.
                        case -8:
                            Reporter reporter = Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.ERROR);
                            reporter.reportEvent(((FenvaTixError) msg.obj).getSplunkCode(),
                                    Reporter.ReportBuilder.createWithContext(context)
                                            .setErrorType(((FenvaTixError) msg.obj).getErrorType().toString())
                                            .setDump(msg.obj.toString())).send();
                            if (callback != null) {
                                callback.onFailure((FenvaTixError) msg.obj);
                            }
                            for (DownloadListener listener : listeners) {
                                listener.onFailed((FenvaTixError) msg.obj, availability.getTitleId());
                            }
                            break;
                        // Code -4 is ignored: neither the callback nor the listeners are told.
                        case -4:
                            break;
                        // Network errors go to listeners through onError, not onFailed as in the
                        // validation codes.
                        case -2: {
                            FenvaTixError error = new FenvaTixError(ErrorFactory.create(ErrorCategory.NETWORK, ErrorCode.ERROR_GENERIC_NETWORK_CONNECTION));
                            if (callback != null) {
                                callback.onFailure(error);
                            }
                            for (DownloadListener listener : listeners) {
                                listener.onError(error, availability.getTitleId());
                            }
                        }
                        break;
                        case -3: {
                            FenvaTixError error = new FenvaTixError(ErrorFactory.create(ErrorCategory.NETWORK, ErrorCode.ERROR_GENERIC_NETWORK_TIMEOUT));
                            if (callback != null) {
                                callback.onFailure(error);
                            }
                            for (DownloadListener listener : listeners) {
                                listener.onError(error, availability.getTitleId());
                            }
                        }
                        break;
                        // Any code not listed above still ends the request, with an unknown
                        // download error.
                        default: {
                            FenvaTixError error = new FenvaTixError(ErrorFactory.create(ErrorCategory.DOWNLOAD, ErrorCode.ERROR_GENERIC_UNKNOWN));
                            if (callback != null) {
                                callback.onFailure(error);
                            }
                            for (DownloadListener listener : listeners) {
                                listener.onError(error, availability.getTitleId());
                            }
                        }
                        break;

                    }
                }
            };
            // The result arrives later on starterHandler, so this method returns before success or
            // failure is known.
            downloadStarter.enqueueDownload(title, availability, starterHandler);
        } else if (callback != null) {
            callback.onFailure(null);
        }
    }

    @Override
    public void startDownloadService(final String titleId) {
        if (serviceBound) {
            DownloadContentService.startDownloadOf(context, titleId);
        } else {
            Intent service = DownloadContentService.launch(context);
            if (!serviceBound) {
                serviceConnection.setPendingTitleId(titleId);
                context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Deletes the stored license of a download and starts the download again
     *
     * @param titleId
     */
    @Override
    public void refreshDownloadedContent(final String titleId) {
        // Code 8 from the clear task restarts the title through the service, and -1 only logs. Any
        // other code is ignored, so the title is not restarted.
        Handler starterHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 8:
                        sendServiceCommand(titleId);
                        break;
                    case -1:
                        Logger.error("Error deleting license: " + titleId);
                        break;
                }
            }
        };

        // The license file is deleted on a new thread; the report below is sent at once, before
        // the deletion or the restart has happened.
        DirClearTask task = new DirClearTask(storage.getLicenseFile(titleId), starterHandler);
        new Thread(task).start();
        Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.INFO)
                .reportDefault(Reporter.ReportBuilder
                        .createWithContext(context)
                        .setErrorType("Refreshed downloaded content: " + titleId)).send();
    }

    @Override
    public void resumeDownloads() {
        if (serviceBound) {
            DownloadContentService.startDownloads(context);
        }
    }

    @Override
    public void pauseDownloads() {
        if (serviceBound && downloadService.isDownloading()) {
            downloadService.cancelDownloads();
        }
    }

    @Override
    public void extendDownloadExpiry(final String titleId) {
        Calendar expiry = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        expiry.add(Calendar.DATE, ExpiryPolicy.DEFAULT.getDays());
        Download download = repository.getDownload(titleId);
        if (download.getExpirationDate() != null && expiry.getTime().getTime() > download.getExpirationDate().getTime()) {
            download.setExpirationDate(expiry.getTime());
            repository.updateDownload(download);
        }
    }

    @Override
    public void clearAllDownloads() {
        clearDownloadsInBackground(false);
        apiClient.logout();
    }

    @Override
    public boolean isDownloadInProgress(final String titleId) {
        return downloadStarter != null && downloadStarter.isDownloading(titleId);
    }

    @Override
    public void onNetworkChanged(final Bundle state) {
        String type = state.getString("");
        if ("MOBILE".equals(type)) {
            if (!networkMonitor.isWifiOnlyDownload()) {
                if (serviceBound) {
                    downloadService.clearNotification();
                }
                bindDownloadService();
            } else {
                resumeDownloads();
            }
        } else if ("WIFI".equals(type)) {
            if (networkMonitor.isResumeOnReconnect()) {
                if (serviceBound) {
                    downloadService.clearNotification();
                }
                bindDownloadService();
            }
        }
    }

    @Override
    public void onConnectionChanged(final Bundle state) {
        String type = state.getString("");
        if ("MOBILE".equals(type)) {
            if (networkMonitor.isWifiOnlyDownload()) {
                pauseDownloads();
            } else {
                bindDownloadService();
            }
        } else if ("WIFI".equals(type)) {
            if (networkMonitor.isResumeOnReconnect()) {
                bindDownloadService();
            }
        }
    }

    /**
     * Calls the service's own pauseDownloads, unlike this manager's pauseDownloads, which calls
     * cancelDownloads. The wipe threads below call this from a worker thread.
     */
    public final void stopDownloadService() {
        if (serviceBound) {
            downloadService.pauseDownloads();
        }
    }

    @Override
    public void onDownloadStopped(final String titleId, final String reason) {
        for (DownloadListener listener : listeners) {
            listener.onStopped(titleId);
        }
    }

    @Override
    public void onDownloadUpdated(final String titleId, final String url) {
        Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.INFO)
                .reportDefault(Reporter.ReportBuilder
                        .createWithContext(context).setErrorType("DownloadStart")
                        .setDump("TitleId: " + titleId)).send();
        for (DownloadListener listener : listeners) {
            listener.onStarted(titleId);
        }
    }

    @Override
    public void onDownloadError(final DownloadError error, final String titleId, final String s1) {
        JSONObject json = new JSONObject();
        try {
            json.put("TitleId", titleId);
            json.put("ERROR", error.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.ERROR)
                .reportEvent(error.getErrorCode(), Reporter.ReportBuilder
                        .createWithContext(context)
                        .setErrorType("DownloadFailed")
                        .setDumpObject(json)).send();
        // The service error is converted to a FenvaTixError so listeners receive the same error
        // type as the other paths.
        FenvaTixError sError = new FenvaTixError(ErrorFactory.fromDownloadError(error));
        for (DownloadListener listener : listeners) {
            listener.onError(sError, titleId);
        }
    }

    @Override
    public void onDownloadFinished(Title title, String s) {
        Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.INFO)
                .reportDefault(Reporter.ReportBuilder
                        .createWithContext(context)
                        .setErrorType("DownloadFinish")
                        .setDump("TitleId: " + title.getTitleId())).send();
        apiClient.notifyDownloadStarted(title.getTitleId(), new ResultCallback<NotifyDownloadResponse>() {
            @Override
            public void onSuccess(final NotifyDownloadResponse response) {
                if (response.getError() != null) {
                    FenvaTixError error = new FenvaTixError(ErrorFactory.fromDownloadError(response.getError()));
                    Reporter reporter = Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.ERROR);
                    reporter.reportEvent(error.getSplunkCode(), Reporter.ReportBuilder
                            .createWithContext(context)
                            .setErrorType(error.getErrorType().toString())
                            .setDump(error.toString())).send();
                }
            }

            @Override
            public void onFailure(final FenvaTixError error) {

            }
        });
        for (DownloadListener listener : listeners) {
            listener.onFinished(title);
        }
    }

    @Override
    public void onDownloadDeleted(final String titleId) {
        Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.INFO)
                .reportDefault(Reporter.ReportBuilder
                        .createWithContext(context)
                        .setErrorType("DownloadDeleted")
                        .setDump("TitleId: " + titleId)).send();
        if (getDownload(titleId) != null) {
            apiClient.notifyDownloadFinished(titleId, new ResultCallback<NotifyDownloadResponse>() {
                @Override
                public void onSuccess(final NotifyDownloadResponse response) {
                    if (response.getError() != null) {
                        FenvaTixError error = new FenvaTixError(ErrorFactory.fromDownloadError(response.getError()));
                        Reporter reporter = Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.ERROR);
                        reporter.reportEvent(error.getSplunkCode(), Reporter.ReportBuilder
                                .createWithContext(context)
                                .setErrorType(error.getErrorType().toString())
                                .setDump(error.toString())).send();
                    }
                    repository.deleteDownload(titleId);
                }

                @Override
                public void onFailure(final FenvaTixError error) {

                }
            });
        }
        for (DownloadListener listener : listeners) {
            listener.onDeleted(titleId);
        }
    }

    @Override
    public void onProgress(Title title, String s, float v, long l) {
        for (DownloadListener listener : listeners) {
            listener.onProgress(title, v);
        }
    }

    @Override
    public void removeDownload(final String downloadId) {
        if (serviceBound) {
            downloadService.cancelDownload(downloadId);
        } else {
            Handler starterHandler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case -1:
                            Logger.error("Error deleting: " + downloadId);
                            break;
                        case 8:
                            repository.finishOrDelete(downloadId);
                            onDownloadDeleted(downloadId);
                            break;
                    }
                }
            };
            repository.cancelDownload(downloadId);
            MultiDirClearTask task =
                    new MultiDirClearTask(storage.getTitleDir(downloadId),
                            storage.getLicenseFile(downloadId), storage.getTempDir(downloadId),
                            storage.getSubtitleFile(downloadId), starterHandler);
            new Thread(task).start();
        }
    }

    @Override
    public void removeTitleDownloads(final String titleId) {
        List<Download> episodes = repository.getDownloadsByParent(titleId);
        for (Download episode : episodes) {
            removeDownload(episode.getTitleId());
        }
    }

    @Override
    public void deleteDownload(Download download) {
        repository.updateDownload(download);
    }

    @Override
    public List<DownloadItem> getDownloads() {
        return repository.getActiveDownloads();
    }

    @Override
    public int getDownloadCount() {
        return repository.countDownloads();
    }

    @Override
    public File getDownloadFile(final String titleId) {
        File file = new File(storage.getImageDir(), titleId);
        return file;
    }

    @Override
    public void checkDownloadAvailable(final String titleId, final String channelId,
                                       final String seasonId, final ResultCallback<Boolean> callback) {
        if (config.isDownloadsEnabled()) {
            apiClient.checkDownloadAvailability(titleId, channelId, seasonId, new ResultCallback<DownloadAvailabilityResponse>() {
                @Override
                public void onSuccess(final DownloadAvailabilityResponse response) {
                    if (callback != null) {
                        callback.onSuccess(response.isDownloadable());
                    }
                }

                @Override
                public void onFailure(final FenvaTixError error) {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        } else if (callback != null) {
            callback.onSuccess(false);
        }
    }

    /**
     * Pauses every download, then, when logged in, syncs finished titles and checks each
     * in-progress record. The first title whose directory is missing or empty triggers a full wipe
     * with sync, a logout and the unusual-activity event, and the method returns, skipping later
     * checks. Otherwise, a missing session user clears everything without sync.
     */
    public void checkDownloadsIntegrity() {
        if (repository.countDownloads() > 0) {
            repository.pauseAll();
            if (apiClient.isLoggedIn()) {
                syncDownloadStatuses();
                // Expiry is compared in epoch milliseconds, so the local time zone of this
                // Calendar does not affect the result.
                Calendar now = Calendar.getInstance();
                List<Download> downloads = repository.getInProgressDownloads();
                for (Download download : downloads) {
                    // Check the expiry
                    if (download.getExpirationDate() != null && download.getExpirationDate().getTime() < now.getTime().getTime()) {
                        download.extendExpiry(7);
                        repository.updateDownload(download);
                    }
                    File titleDir = storage.getTitleDir(download.getTitleId());
                    if (!titleDir.exists()) {
                        cleanupAndRestoreDownloads();
                        apiClient.logout();
                        notifyManager(ManagerListener.ManagerEvent.DOWNLOADS_DELETED_FOR_UNUSUAL_ACTIVITY, null);
                        return;
                    } else {
                        if (titleDir.listFiles().length == 0) {
                            cleanupAndRestoreDownloads();
                            apiClient.logout();
                            notifyManager(ManagerListener.ManagerEvent.DOWNLOADS_DELETED_FOR_UNUSUAL_ACTIVITY, null);
                            return;
                        }
                    }
                }
            }
            // Also reached when not logged in, since the integrity loop above only runs for
            // logged-in users.
            if (licenseManager.getUser() == null) {
                clearDownloadsInBackground(false);
            }
        }
    }

    @Override
    public boolean hasDownload(final String titleId) {
        return repository.hasDownload(titleId);
    }

    @Override
    public void updateDownload(final Download download) {
        repository.updateDownload(download);
    }

    @Override
    public Download getDownload(final String key) {
        return repository.getDownload(key);
    }

    @Override
    public DownloadPaths getStorage() {
        return storage;
    }


    @Override
    public List<EpisodeDownload> getDownloadsForTitle(final String titleId) {
        return repository.getEpisodeDownloads(titleId);
    }


    @Override
    public void cleanupAndRestoreDownloads() {
        clearDownloadsInBackground(true);
    }

    @Override
    public DownloadSettings getNetworkMonitor() {
        return networkMonitor;
    }

    @Override
    public boolean isRunning() {
        // Reports false whenever unbound, even if records are queued.
        if (serviceBound) {
            return downloadService.isDownloading();
        } else {
            return false;
        }
    }

    /**
     * Each finished title is reported to the server, and its local record is deleted only on a
     * successful reply; titles whose call fails remain for the next sync.
     */
    public final void syncDownloadStatuses() {
        List<String> titleIds = repository.getFinishedTitleIds();
        for (final String titleId : titleIds) {
            apiClient.notifyDownloadFinished(titleId, new ResultCallback<NotifyDownloadResponse>() {
                @Override
                public void onSuccess(final NotifyDownloadResponse response) {
                    repository.deleteDownload(titleId);
                }

                @Override
                public void onFailure(final FenvaTixError error) {

                }
            });
        }
    }

    /**
     * Runs entirely on a new thread and gives no completion signal. The steps are: pause the
     * service, cancel all of the app's notifications, cancel all records, delete the whole storage
     * root, then finish or remove records. Finished records are then synced with the server when
     * sync is requested and a user exists; otherwise they are deleted locally only.
     */
    public final void clearDownloadsInBackground(final boolean sync) {
        new Thread() {
            @Override
            public void run() {
                stopDownloadService();
                NotificationManager notificationManager = (NotificationManager) context
                        .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                repository.cancelAll();
                FileUtils.deleteRecursively(storage.getRootDir());
                repository.completeOrRemoveAll();
                if (sync && licenseManager.getUser() != null) {
                    syncDownloadStatuses();
                } else {
                    List<String> downloads = repository.getFinishedTitleIds();
                    for (String titleId : downloads) {
                        repository.deleteDownload(titleId);
                    }
                }
            }
        }.start();
    }

    /**
     * The repository chooses which downloads are cancelled from activeUser and enabledAddons and
     * returns their ids. If it returns none, no files or records change and onFinished is never
     * posted, though notifications have already been cancelled.
     */
    public final void removeInactiveDownloads(final boolean sync, final boolean activeUser,
                                              final List<String> enabledAddons, final Runnable onFinished) {
        new Thread() {
            @Override
            public void run() {
                stopDownloadService();
                NotificationManager notificationManager = (NotificationManager) context
                        .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                List<String> inactiveDownloadsIds = repository.cancelMatching(activeUser, enabledAddons);
                if (inactiveDownloadsIds.size() > 0) {
                    // Only storage entries named by the returned ids are removed, so downloads
                    // that are still allowed keep their files.
                    FileUtils.deleteEntries(storage.getRootDir(), inactiveDownloadsIds);
                    repository.finishOrDeleteMatching(activeUser, enabledAddons);
                    if (sync && licenseManager.getUser() != null) {
                        syncDownloadStatuses();
                    } else {
                        List<String> downloads = repository.getFinishedTitleIds();
                        for (String titleId : downloads) {
                            repository.deleteDownload(titleId);
                        }
                    }
                    if (onFinished != null) {
                        // The worker thread posts onFinished to the main looper, so the completion
                        // action runs on the main thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(onFinished);
                    }
                }
            }
        }.start();
    }

    @Override
    public void checkTimestampLog(final callbacks.ResultCallback<TimestampLogResponse> callback) {
        // If user is logged, we skip this part.
        // Log api only available when not logged
        if (apiClient.isLoggedIn()) {
            callback.onSuccess(null);
        } else {
            apiClient.logTimestamp(new ResultCallback<TimestampLogResponse>() {
                @Override
                public void onSuccess(final TimestampLogResponse response) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(final FenvaTixError error) {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        }
    }

    @Override
    public void validateAsset(final String titleId, final ResultCallback<ValidateAssetResponse> callback) {
        if (repository.countInProgressDownloads() >= 10) {
            FenvaTixError error = new FenvaTixError(ErrorFactory.create(ErrorCategory.NETWORK, ErrorCode.ERROR_DOWNLOADS_MAX_DOWNLOADS_ERROR));
            Reporter reporter = Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.ERROR);
            reporter.reportEvent(error.getSplunkCode(),
                    Reporter.ReportBuilder.createWithContext(context)
                            .setErrorType(error.getErrorType().toString())
                            .setDump(error.toString())).send();

            if (callback != null) {
                callback.onFailure(error);
            }
        } else {
            apiClient.validateAsset(titleId, new ResultCallback<ValidateAssetResponse>() {
                @Override
                public void onSuccess(final ValidateAssetResponse response) {
                    // For an invalid response, the error is built and reported only when a
                    // callback exists; a valid response is passed through whole.
                    if (!response.isValid()) {
                        if (callback != null) {
                            FenvaTixError error = new FenvaTixError(ErrorFactory.fromDownloadError(response.getError()));
                            Reporter reporter = Reporter.create(Reporter.AppSection.DOWNLOADS).setLevel(Reporter.LogLevel.ERROR);
                            reporter.reportEvent(error.getSplunkCode(),
                                    Reporter.ReportBuilder.createWithContext(context)
                                            .setErrorType(error.getErrorType().toString())
                                            .setDump(error.toString())).send();
                            callback.onFailure(error);
                        }
                    } else if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(final FenvaTixError error) {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        }
    }
}
