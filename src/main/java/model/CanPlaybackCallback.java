package model;

/**
 * A series in the downloads list: how many of its episodes wait, are paused, are downloading,
 * failed or are done.
 */
public class CanPlaybackCallback extends DownloadItem {

    private int pending;
    private int paused;
    private int downloading;
    private int failed;
    private int finished;

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getPaused() {
        return paused;
    }

    public void setPaused(int paused) {
        this.paused = paused;
    }

    public int getDownloading() {
        return downloading;
    }

    public void setDownloading(int downloading) {
        this.downloading = downloading;
    }

    public int getFailed() {
        return failed;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    // The names the series' row (SeriesDownloadViewHolder) reads the counts by.
    public int getPausedCount() {
        return paused;
    }

    public int getPendingCount() {
        return pending;
    }

    public int getInProgressCount() {
        return downloading;
    }

    public int getCompletedCount() {
        return finished;
    }

    public int getTotalCount() {
        return pending + paused + downloading + failed + finished;
    }
}
