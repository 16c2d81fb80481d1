/*
 * Runs downloads one at a time, moving each through a series of tasks. startDownload switches to
 * RUNNING, starts the engine and loads a Download from the DAO, either by id or the next one
 * queued, as a DownloadJob. runDownload marks it in progress and executes the task that createTask
 * picks for the job's state. Tasks report back through handler. handleTaskMessage stores their
 * results on the job, and advanceDownload moves an IDLE job to its next state and executes that
 * task. Completion or an error loads the next download. When none is left, the engine stops and
 * idleCallback fires. DownloadEventListener receives progress, finish, stop, delete and error
 * events.
 */
package com.fenvatix.sdk.managers.downloads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.download.DownloadDao;
import engine.DownloadEngine;
import jobs.DownloadJob;
import download3.DelegatingDownloadListener;
import manifest.ParsedManifest;
import model.Download;
import model.ExpiryPolicy;
import app.downloads.ContextDownloadPaths;
import app.downloads.DownloadPaths;
import app.prefs.DownloadSettings;

import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import download2.DashDownloadTask;
import download2.DownloadPreflightTask;
import download2.DownloadTask;
import download2.DrmLicenseDownloadTask;
import download2.FilmstripDownloadTask;
import download2.ManifestDownloadTask;
import download2.MultiDirClearTask;
import download2.TitleDownloadTask;

import java.util.Calendar;
import java.util.TimeZone;

public class ContentDownloader {

    public enum State {
        IDLE, RUNNING
    }

    public interface IdleCallback {
        void onIdle();
    }

    public interface DownloadEventListener {
        void onDownloadStopped(String titleId, String message);

        void onDownloadFinished(Title title, String message);

        void onProgress(Title title, String titleId, float percent, long bytesTotal);

        void onDownloadDeleted(String titleId);

        void onDownloadUpdated(String titleId, String message);

        void onDownloadError(DownloadError inError, String name, String titleId);
    }

    public final DownloadPaths store;

    public final DownloadDao downloadStore;

    public final DownloadSettings client;


    /**
     * RUNNING from startDownload until stopEngine. It stops startDownload from starting twice and
     * stops advanceDownload from queuing tasks after a stop.
     */
    public State state = State.IDLE;

    public DownloadEventListener listener;
    public IdleCallback idleCallback;

    /**
     * The job being processed. Several paths set it to null, and handler ignores task messages
     * while it is null.
     */
    public DownloadJob current;

    public DownloadEngine engine;

    public DelegatingDownloadListener logger;

    public ContentDownloader(Context context) {
        this.downloadStore = new DownloadDao(context.getContentResolver());
        this.engine = new DownloadEngine();
        this.store = new ContextDownloadPaths(context);
        this.client = new DownloadSettings(context);
        this.logger = new DelegatingDownloadListener();
    }

    /**
     * Start a new download
     */
    public synchronized void startDownload(String titleId) {
        if (state == State.IDLE) {
            state = State.RUNNING;
            engine.start();
            // Paused records are reset before a download is picked, so downloads paused by an
            // earlier stopEngine can be chosen again.
            downloadStore.resetPausedDownloads();
            // A null id means "whatever is queued next", which is how startNext resumes the queue.
            if ( titleId == null ) loadNextDownload();
            else loadDownload(titleId);
        } else {
            log("No need to start, already running");
        }
    }


    public synchronized void stopDownload() {
        if ( current != null ) {
            stopEngine();
            // The title id is passed as both arguments.
            if (listener != null) listener.onDownloadStopped(current.listener.getTitleId(), current.getListener().getTitleId());
            current = null;
        }
    }

    public synchronized void cancelDownload(String titleId) {
        log("Cancelling download: " + titleId);

        // Worked out before current is cleared. It decides both whether the engine stops now and
        // whether the queue restarts once the files are gone.
        boolean wasCurrent = (current != null && titleId.equals(current.listener.getTitleId()));
        downloadStore.cancelDownload(titleId);
        if ( wasCurrent ) {
            stopEngine();
            current = null;
        }

        // Handler's no-argument constructor needs a looper on the calling thread. Deletion results
        // come back as -1 (files left in place, record kept) or 8 (files gone, record finished or
        // deleted, listeners told).
        runTask(titleId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case -1: // files could not be deleted
                        log("Error deleting: " + titleId);
                        break;
                    case 8: // files deleted
                        downloadStore.finishOrDelete(titleId);
                        notifyRemoved(titleId);
                        if ( wasCurrent ) {
                            // Only a cancel that interrupted the active job restarts the queue.
                            // Cancelling a queued title leaves the current download alone.
                            startNext();
                        }
                        log("Download deleted: " + titleId);
                }
            }
        });

    }

    /**
     * Clears the title's directory, license, temp directory and subtitle file on a new thread and
     * reports the outcome to the given handler.
     */
    public final void runTask(String titleId, Handler handler) {
        MultiDirClearTask clearTask = new MultiDirClearTask(
                store.getTitleDir(titleId),
                store.getLicenseFile(titleId),
                store.getTempDir(titleId),
                store.getSubtitleFile(titleId),
                handler);

        new Thread(clearTask).start();
    }

    /**
     * Does nothing unless RUNNING. Otherwise it stops the engine, pauses every record in the DAO
     * and drops back to IDLE.
     */
    public final void stopEngine() {
        if ( state == State.RUNNING ) {
            log("Stopping download egine");
            engine.stop();
            downloadStore.pauseAll();
            state = State.IDLE;
        }
    }


    /**
     * Start the next download in the list
     */
    public void startNext() {
        // Does nothing while already RUNNING, because startDownload only logs in that case.
        startDownload(null);
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    public synchronized void release() {
        // Like stopDownload, but the listener gets no stop event.
        if (current != null) {
            stopEngine();
            current = null;
        }
    }


    /**
     * Time of the last progress update that got through, in epoch milliseconds; 0 means none yet,
     * so the first progress event always passes.
     */
    public long lastProgressTime = 0;
    /**
     * Created when the downloader is constructed, so it is tied to that thread's looper, and every
     * task result is handled there in order.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ( current != null ) {
                handleTaskMessage(msg);
            }
        }
    };

    public final void handleError(Message msg) {
        // 4: failed
        current.listener.setStatus(4);
        // Update DAO
        downloadStore.updateDownload(current.listener);

        if ( msg.obj instanceof DownloadError ) {
            notifyError((DownloadError) msg.obj);
        } else {
            // A result that carries no DownloadError is still reported, as an empty error that
            // holds the message code.
            notifyError(new DownloadError("","", msg.what));
        }

        // A failure moves straight on to the next queued download.
        loadNextDownload();
    }

    /**
     * Builds the task for the job's current stage. Every stage except chunks sets the job back to
     * IDLE right away, so the next advanceDownload moves it on. The chunk stage keeps
     * DOWNLOAD_CHUNKS, and advanceDownload does not pass it on its own. Any other state returns
     * null, with no logger attached.
     */
    public final DownloadTask createTask() {
        DownloadTask task = null;
        switch (current.state) {
            case DOWNLOAD_ELEGIBLE:
                task = new DownloadPreflightTask(current.listener.getTitleId(), handler);
                current.state = DownloadJob.DownloadState.IDLE;
                break;
            case DOWNLOAD_TITLE:
                task = new TitleDownloadTask(current.listener.getParentTitleId(), current.listener.getTitleId(), store.getImageDir(), handler);
                current.state = DownloadJob.DownloadState.IDLE;
                break;
            case DOWNLOAD_MANIFEST:
                task = new ManifestDownloadTask(current.title, store.getManifestFile(current.title), store.getTempDir(current.title), handler);
                current.state = DownloadJob.DownloadState.IDLE;
                break;
            case DOWNLOAD_LICENSE:
                task = new DrmLicenseDownloadTask(current.title, current.manifest, current.mediaUrl, store.getLicenseFile(current.title), handler);
                current.state = DownloadJob.DownloadState.IDLE;
                break;
            case DOWNLOAD_FILMSTRIP:
                task = new FilmstripDownloadTask(current.title, store.getFilmstripFile(current.title), store.getTempDir(current.title), handler);
                current.state = DownloadJob.DownloadState.IDLE;
                break;
            case DOWNLOAD_CHUNKS:
                task = new DashDownloadTask(current, store, handler);
                break;
        }

        if ( task != null ) {
            task.setLogger(logger);
        }

        return task;
    }

    // Handles the result codes sent by the download tasks
    public final void handleTaskMessage(Message msg) {
        // Codes: 11 eligible, 2 title, 3 manifest, 10 filmstrip, 5 license, 6 progress, 7
        // complete, -5 pause, -1 to -3 errors.
        switch (msg.what) {
            case 10:
                current.filmstripDownloaded = true;
                break;
            case 2:
                current.title = (Title) msg.obj;
                break;
            case 3:
                ParsedManifest parsed = (ParsedManifest) msg.obj;
                current.manifest = parsed.manifest;
                current.mediaUrl = parsed.mediaUrl;
                current.manifestUrl = parsed.manifestUrl;
                break;
            case 11:
                current.downloadRequested = true;
                break;
            case 5:
                current.license  = (byte[]) msg.obj;
                break;
            case 6:
                current.chunkInfo = (DashDownloadTask.DownloadProgress)msg.obj;
                notifyProgress();
                break;
            case -5:
                pauseDownload();
                break;
            case 7:
                completeDownload();
                break;
            case -3:
            case -2:
            case -1:
                handleError(msg);
                break;
        }

        // Runs after every code. After a completion or error, current already holds the next job;
        // after a pause, state is IDLE, so nothing more is queued.
        advanceDownload();
    }

    public final void completeDownload() {
        // 3: completed
        current.getListener().setStatus(3);
        current.getListener().setProgressPercentage(100);
        // The finish and expiry dates come from one UTC calendar. For example, if the policy gives
        // 30 days, the expiry is 30 calendar days after the finish instant.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        current.getListener().setFinishDate(now.getTime());
        now.add(Calendar.DAY_OF_MONTH, ExpiryPolicy.DEFAULT.getDays());
        current.getListener().setExpirationDate(now.getTime());
        // Update DAO
        downloadStore.updateDownload(current.getListener());
        if ( listener != null ) listener.onDownloadFinished(current.title, current.getListener().getTitleId());
        // Process next
        loadNextDownload();
    }

    public final void notifyRemoved(final String titleId) {
        if (listener != null) listener.onDownloadDeleted(titleId);
    }

    public final void notifyError(final DownloadError error) {
        if (listener != null) listener.onDownloadError(error, current.listener.getTitleId(), current.getListener().getTitleId());
    }

    public final void notifyStarted() {
            if (listener != null) listener.onDownloadUpdated(current.getListener().getTitleId(), current.getListener().getTitleId());
    }

    public final void pauseDownload() {
        if ( listener != null ) {
            // The DAO records are suspended only when a listener is registered; the engine is
            // stopped whenever a job exists.
            downloadStore.suspendAll();
        }

        if (current != null) {
            stopEngine();
        }
    }

    /**
     * Lets at most one progress update through every 500 ms. With the last update at 1000, a call
     * at 1400 returns false, and a call at 1600 returns true and stores 1600.
     */
    public final boolean shouldUpdateProgress() {
        if (lastProgressTime == 0
                || System.currentTimeMillis() - lastProgressTime > 500) {

            lastProgressTime = System.currentTimeMillis();
            return true;
        } else
            return false;
    }

    public final void notifyProgress() {
        // The throttle and the DAO write both depend on a listener being set; without one, the
        // stored percentage is not updated during chunk download.
        if (listener != null && shouldUpdateProgress()) {
            // The float percent is truncated for storage, so 42.9 is saved as 42.
            current.getListener().setProgressPercentage((int) current.chunkInfo.getPercent());
            downloadStore.updateDownload(current.getListener());
            listener.onProgress(current.title, current.listener.getTitleId(), current.chunkInfo.getPercent(), current.listener.getEstimatedSize());
        }
    }

    public final void runDownload() {
        log("Running download "+current.getListener().getTitleId());
        // 1: in progress
        current.getListener().setStatus(1);
        downloadStore.updateDownload(current.getListener());
        // createTask leaves the job IDLE for every stage but chunks, so the advanceDownload that
        // follows at once moves the job to its next state and queues that task as well.
        engine.execute(createTask());

        advanceDownload();
    }

    /**
     * Works the same as loadNextDownload, but looks up the given id. An unknown id stops the
     * engine and reports idle just as an empty queue does.
     */
    public final void loadDownload(String titleId) {
        Download next = downloadStore.getDownload(titleId);
        if (next != null) {
            current = new DownloadJob(next);
            notifyStarted();
            runDownload();
        } else {
            stopEngine();
            if ( idleCallback != null) idleCallback.onIdle();

            log("No downloads pending...");
        }
    }

    public final void loadNextDownload() {
        Download next = downloadStore.getNextDownload();
        if (next != null) {
            current = new DownloadJob(next);
            notifyStarted();
            runDownload();
        } else {
            stopEngine();
            if ( idleCallback != null) idleCallback.onIdle();
            log("No downloads pending...");
        }
    }

    public final void advanceDownload() {
        // Needs current to be non-null while RUNNING. updateState decides the next stage, and
        // createTask builds its task.
        if ( state == State.RUNNING && current.state == DownloadJob.DownloadState.IDLE ) {
            // set next download state
            current.updateState();
            engine.execute(createTask());
        }
    }

    public final void log(String text) {
        logger.onDownloadEvent("ContentDownloader", text);
    }



    public void setIdleCallback(IdleCallback idleCallback) {
        this.idleCallback = idleCallback;
    }

    public void setListener(DownloadEventListener listener) {
        this.listener = listener;
    }
}
