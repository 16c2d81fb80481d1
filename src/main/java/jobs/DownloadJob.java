package jobs;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

import download2.DashDownloadTask;
import model.Download;

/**
 * One download on its way through ContentDownloader's steps: the eligibility check, the title,
 * the manifest, the licence, the film strip and the media chunks. What each step brought is kept
 * here, and updateState picks the next step from it.
 */
public class DownloadJob {

    public enum DownloadState {
        IDLE,
        CHECKING,
        DOWNLOADING,
        DOWNLOAD_ELEGIBLE,
        DOWNLOAD_TITLE,
        DOWNLOAD_MANIFEST,
        DOWNLOAD_LICENSE,
        DOWNLOAD_FILMSTRIP,
        DOWNLOAD_CHUNKS
    }

    public final Download listener;
    public DownloadState state = DownloadState.IDLE;
    public boolean downloadRequested;
    public Title title;
    public DashManifest manifest;
    public String mediaUrl;
    public String manifestUrl;
    public byte[] license;
    public boolean filmstripDownloaded;
    public DashDownloadTask.DownloadProgress chunkInfo;

    public DownloadJob(Download download) {
        this.listener = download;
    }

    public Download getListener() {
        return listener;
    }

    public void updateState() {
        if (!downloadRequested) {
            state = DownloadState.DOWNLOAD_ELEGIBLE;
        } else if (title == null) {
            state = DownloadState.DOWNLOAD_TITLE;
        } else if (manifest == null) {
            state = DownloadState.DOWNLOAD_MANIFEST;
        } else if (license == null) {
            state = DownloadState.DOWNLOAD_LICENSE;
        } else if (!filmstripDownloaded) {
            state = DownloadState.DOWNLOAD_FILMSTRIP;
        } else {
            state = DownloadState.DOWNLOAD_CHUNKS;
        }
    }
}
