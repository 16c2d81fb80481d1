/*
 * Holds everything gathered for one offline download and derives which step comes next from what
 * is still missing: title, then manifest, then license, then filmstrip, then chunks. Fields are
 * public and filled in by callers; state only changes when updateState is called.
 */
package download;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import download2.DashDownloadTask;

import model.Download;

public class DownloadTask {
    public final Download listener;


    public DownloadTask(Download listener) {
        this.listener = listener;
    }

    public String mediaUrl;

    public Title title;

    public String manifestUrl;

    public DashManifest manifest;

    public byte[] license;

    /**
     * Stays IDLE until the first updateState call.
     */
    public DownloadState state = DownloadState.IDLE;

    public DashDownloadTask.DownloadProgress chunkInfo;

    public boolean filmstripDownloaded = false;

    public boolean downloadRequested = false;

    public enum DownloadState {
        IDLE,
        DOWNLOAD_ELEGIBLE,
        DOWNLOAD_TITLE,
        DOWNLOAD_MANIFEST,
        DOWNLOAD_INIT_CHUNK,
        DOWNLOAD_LICENSE,
        DOWNLOAD_FILMSTRIP,
        DOWNLOAD_CHUNKS
    }


    public Download getListener() {
        return listener;
    }

    /**
     * Checks run in a fixed order, so the first missing piece wins; e.g. with a title and manifest
     * but no license it returns DOWNLOAD_LICENSE even if the filmstrip is done.
     */
    public final DownloadState computeState() {
        if( !downloadRequested){
            return DownloadState.DOWNLOAD_ELEGIBLE;
        }
        if (title == null)
            return DownloadState.DOWNLOAD_TITLE;
        if (manifest == null)
            return DownloadState.DOWNLOAD_MANIFEST;
        else if (license == null) {
            return DownloadState.DOWNLOAD_LICENSE;
        }
        else if (!filmstripDownloaded) {
            return DownloadState.DOWNLOAD_FILMSTRIP;
        }
        else return DownloadState.DOWNLOAD_CHUNKS;
    }

    public void updateState() {
        this.state = computeState();
    }
}
