package jobs;

import model.Download;

/**
 * The name ContentDownloader gives one download on its way through its steps: download.DownloadTask,
 * which keeps what each step brought and picks the next step from it.
 */
public class DownloadJob extends download.DownloadTask {

    public DownloadJob(Download download) {
        super(download);
    }
}
