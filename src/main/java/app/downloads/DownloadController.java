/*
 * Turns a pair of titles into a ContentDownloadTask, along with the settings' bitrate map, the
 * shared paths and a UI handler, and hands it to a queue owned by this controller. isDownloading
 * answers by asking the queue for the task key built from a title id.
 */
package app.downloads;

import android.os.Handler;

import app.download.DownloadDao;
import app.prefs.DownloadSettings;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import download2.ContentDownloadTask;
import downloadqueue.DownloadQueueManager;

// Queues content download tasks.
public class DownloadController {
    public final DownloadDao api;
    public final DownloadQueueManager queue;
    public final DownloadPaths paths;
    public final DownloadSettings config;

    public DownloadController(DownloadDao api, DownloadPaths paths, DownloadSettings config) {
        this.api = api;
        this.paths = paths;
        this.config = config;
        // The queue is created and started here, before any enqueueDownload call can add tasks to
        // it.
        this.queue = new DownloadQueueManager();
        queue.start();
    }

    public void enqueueDownload(Title mainTitle, Title offlineTitle, Handler uiHandler) {
        // The bitrate map is read from settings at enqueue time, so later settings changes do not
        // reach tasks already queued.
        ContentDownloadTask task = new ContentDownloadTask(api, mainTitle, offlineTitle, config.getBitrateMap(), paths, uiHandler);
        queue.add(task);
    }

    public boolean isDownloading(String titleId) {
        // A title counts as downloading exactly while the queue reports the key from
        // ContentDownloadTask.buildTaskKey(titleId) as queued.
        return queue.isQueued(ContentDownloadTask.buildTaskKey(titleId));
    }


}
