/*
 * Downloads one DASH title's media on a worker thread and reports to a Handler. run first picks
 * representations from period 0 of the manifest and adds each one's estimated size to totalBytes,
 * then walks every chosen representation segment by segment. Each segment goes to a temp file and
 * is renamed into the title's cache; a segment whose final file already exists is skipped, so a
 * rerun resumes. Progress (code 6), finish (7) and negative error codes are posted as Messages,
 * and the first error aborts the whole run.
 */
package download2;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.system.ErrnoException;
import android.system.OsConstants;

import app.download2.ResumableFileDownloader;
import app.downloads.DownloadPaths;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.provider.downloads.network.HttpException;

import download.RepresentationSelector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class DashDownloadTask extends DownloadTask implements ResumableFileDownloader.ProgressListener {

    public final DownloadPaths cache;
    public final RepresentationSelector selector;
    /**
     * params carries the manifest, its URL, the title and the listener that supplies the preferred
     * video bitrate.
     */
    public final download.DownloadTask params;
    public List<Representation> representations;
    /**
     * The manifest URL with its last path segment removed; segment URLs have this prefix stripped
     * to form their cache-relative paths.
     */
    public String baseUrl;

    // Progress
    public long totalBytes;
    /**
     * Bytes of completed segments, counting both freshly downloaded and already cached ones; bytes
     * still in flight are added only when progress is sent.
     */
    public long downloadedBytes;

    /**
     * Starts as CHECKING and switches to DOWNLOADING once the first segment that is not yet cached
     * is fetched.
     */
    public DownloadState state;
    public long periodDurationUs;

    public DashDownloadTask(download.DownloadTask params, DownloadPaths cache, Handler handler) {
        // The resumable downloader is created here and is then told to report its byte counts back
        // to this task's onProgress.
        super(new ResumableFileDownloader(), handler);

        ((ResumableFileDownloader)downloader).setListener(this);

        this.state = DownloadState.CHECKING;
        this.representations = new ArrayList<>();
        this.totalBytes = 0;
        this.downloadedBytes = 0;

        this.params = params;
        this.cache = cache;

        // Segment counts are computed against the duration of period 0 only, matching
        // selectRepresentations, which also reads period 0.
        this.periodDurationUs = params.manifest.getPeriodDurationUs(0);

        this.selector = new RepresentationSelector();

        Uri uri = Uri.parse(params.manifestUrl);
        String fileName = uri.getLastPathSegment();
        // Example: a manifest URL ending in "x/y/stream.mpd" gives a base ending in "x/y/";
        // replace drops every occurrence of the last segment, not only the trailing one.
        String manifestName = params.manifestUrl.replace(fileName, "");

        this.baseUrl = manifestName;
    }

    public long lastProgressTime = 0;
    @Override
    public void onProgress(int bytesRead, int bytesWritten) {
        // Throttle progress updates to one per second
        if(System.currentTimeMillis() - lastProgressTime > 1000){
            // bytesRead is reported on top of downloadedBytes, the bytes of finished segments.
            sendProgress(bytesRead);
            // The timestamp is refreshed only when an update is sent, so calls inside the same
            // second are dropped, not delayed.
            lastProgressTime = System.currentTimeMillis();
        }
    }

    public final void addRepresentation(Representation representation) {
        representations.add(representation);
        // totalBytes is the sum of the selector's size estimates, not of real file lengths, and it
        // is the denominator of every progress report.
        totalBytes += selector.estimateSize(params.manifest, representation);
        log("Representation " + representation.format.containerMimeType + " added, total bytes: " + totalBytes);
    }

    public final boolean isDownloaded(String segment){
        // A segment counts as downloaded only once its final file exists; temp files left by an
        // interrupted run do not count.
        return getFinalFile(segment).exists();
    }

    public final void downloadSegment(String segment, String relativePath) throws AbortException{
        // Paths that climb above the cache root are rejected before any file access, and the whole
        // run ends with error -1.
        if(!staysWithinBase(relativePath)){
            sendMessage(-1, new DownloadError(segment, "Invalid segment path: " + relativePath, -1));
            throw new AbortException();
        }

        try {
            if(isDownloaded(relativePath)){
                // Cached segments still add their length, so progress on a resumed run starts from
                // what is already on disk.
                downloadedBytes += getFinalFile(relativePath).length();
            } else {
                if(state != DownloadState.DOWNLOADING) state = DownloadState.DOWNLOADING;
                download(segment, getTempFile(relativePath));
                downloadedBytes += getTempFile(relativePath).length();
                // Writing to a temp file and then renaming keeps partial segments from ever
                // appearing as final files; a failed rename becomes an IOException reported as -1.
                if(!getTempFile(relativePath).renameTo(getFinalFile(relativePath))){
                    throw new IOException("Could not move segment to " + getFinalFile(relativePath));
                }

                // The argument is 0 because the finished segment's bytes are already counted in
                // downloadedBytes.
                sendProgress(0);
            }

        } catch (FileNotFoundException | SocketTimeoutException e) {
            // Error codes: -3 missing file or timeout, -4 unreachable host, -2 HTTP failure
            // carrying its status code, -5 full disk, -1 anything else.
            sendMessage(-3, new DownloadError(segment, e.getMessage(), -3));
            throw new AbortException();
        } catch (UnknownHostException | ConnectException e) {
            sendMessage(-4, new DownloadError(segment, e.getMessage(), -4));
            throw new AbortException();
        } catch (HttpException e) {
            sendMessage(-2, new DownloadError(segment, e.getMessage(), e.getStatusCode()));
            throw new AbortException();
        } catch (IOException e) {
            // A full disk is detected either by ENOSPC on the wrapped errno or by the message
            // text; these codes are sent without a DownloadError body.
            if(e.getCause() instanceof ErrnoException){
                if(((ErrnoException)e.getCause()).errno == OsConstants.ENOSPC){
                    sendError(-5);
                } else {
                    sendError(-1);
                }

            } else if(e.getMessage()!= null && e.getMessage().contains("No space left on device")){
                sendError(-5);
            } else {
                sendError(-1);
            }
            // Each caught failure throws AbortException, so downloadAll stops at the first bad
            // segment.
            throw new AbortException();
        }
    }

    /**
     * Tracks directory depth over the parts split on / or \: a name goes down one level, ".." goes
     * up one, and empty parts and "." are ignored. Example: "a/../b" goes 1, 0, 1 and passes;
     * "a/../../b" reaches -1 at the second ".." and fails.
     */
    private static boolean staysWithinBase(String relativePath){
        int depth = 0;
        for(String part : relativePath.split("[/\\\\]")){
            if(part.equals("..")){
                if(--depth < 0) return false;
            } else if(!part.isEmpty() && !part.equals(".")){
                depth++;
            }
        }
        return true;
    }

    public final File getFinalFile(String segment){
        // Final files live under the cache's location for the title, keyed by the relative path.
        return this.cache.getTitleFile(params.title, segment);
    }

    public final File getTempFile(String segment){
        // Temp files use the same relative path inside the title's temp directory, so the rename
        // in downloadSegment maps one to one.
        return new File(this.cache.getTempDir(params.title), segment);
    }

    public final void downloadRepresentation(Representation representation) throws AbortException{
        // Single segment
        if(representation instanceof Representation.SingleSegmentRepresentation){
            Representation.SingleSegmentRepresentation ssr = (Representation.SingleSegmentRepresentation)representation;

            String segmentUrl = ssr.uri.toString();
            // A single-segment representation is stored under its file name alone.
            String relativePath = ssr.uri.getLastPathSegment();

            downloadSegment(segmentUrl, relativePath);

        } else {
            DashSegmentIndex index = representation.getIndex();

            // Multi-segment representations fetch the initialization segment first, then each
            // media segment in index order.
            String segmentUrl = representation.getInitializationUri().resolveUriString(representation.baseUrl);
            // Stripping baseUrl leaves the path below the manifest's directory; a URL that does
            // not contain that prefix is left whole.
            String relativePath = segmentUrl.replace(baseUrl, "");

            downloadSegment(segmentUrl, relativePath);

            // Example: a first segment number of 1 with a count of 3 fetches segments 1, 2 and 3;
            // the count is evaluated for periodDurationUs on every pass.
            for(long i = index.getFirstSegmentNum(); i < index.getFirstSegmentNum() + index.getSegmentCount(periodDurationUs); i++){
                RangedUri uri = index.getSegmentUrl(i);
                segmentUrl = uri.resolveUriString(representation.baseUrl);

                relativePath = segmentUrl.replace(baseUrl, "");
                downloadSegment(segmentUrl, relativePath);
            }
        }
    }

    public final void downloadAll(){
        try {
            for(Representation representation : representations){
                // Representations download in the order selectRepresentations added them, which is
                // adaptation-set order.
                downloadRepresentation(representation);
            }

            // Sent only when every segment of every representation succeeded; on abort the error
            // has already been posted by downloadSegment, so the exception is swallowed.
            sendFinished();

        } catch (AbortException e) {
        }
    }

    public final void selectRepresentations(){
        // Only the first period is considered.
        Period period = params.manifest.getPeriod(0);

        List<String> selectedAudioLanguages = new ArrayList<>();
        boolean selectedVideo = false;
        for(int i = 0, l = period.adaptationSets.size(); i < l; i++){
            AdaptationSet adaptationSet = period.adaptationSets.get(i);

            switch (adaptationSet.type){
                case C.TRACK_TYPE_VIDEO:
                    // Only the first video adaptation set contributes, with the representation the
                    // selector picks for the listener's video bitrate.
                    if(!selectedVideo){
                        int bestIndex = selector.selectByBitrate(adaptationSet, params.listener.getVideoBitrate());
                        addRepresentation(adaptationSet.representations.get(bestIndex));
                        selectedVideo = true;
                    }
                    break;

                case C.TRACK_TYPE_AUDIO:
                    // One audio track per language, keyed by the first representation's language;
                    // a null language counts as one more key.
                    if(!selectedAudioLanguages.contains(adaptationSet.representations.get(0).format.language)){
                        int bestIndex = selector.selectByBitrate(adaptationSet, 96000);
                        // If the pick for a 96000 target has a bitrate of exactly 64000, the set
                        // is skipped and its language is not recorded, so a later set in that
                        // language can still be chosen.
                        if(adaptationSet.representations.get(bestIndex).format.bitrate != 64000){
                            addRepresentation(adaptationSet.representations.get(bestIndex));
                            selectedAudioLanguages.add(adaptationSet.representations.get(0).format.language);
                        }
                    }
                    break;

                case C.TRACK_TYPE_TEXT:
                    // Every text adaptation set adds its first representation, with no language
                    // deduplication.
                    addRepresentation(adaptationSet.representations.get(0));
                    break;
            }
        }
    }

    /**
     * Like the other senders, this drops the message when the running thread is interrupted.
     */
    public final void sendMessage(int what, Object body){
        Message msg = new Message();
        msg.what = what;
        msg.obj = body;

        if(!Thread.currentThread().isInterrupted()){
            handler.sendMessage(msg);
        } else {
            log("Ignoring message");
        }
    }

    public final void sendError(int code){
        // Error codes sent here carry no body.
        sendMessage(code, null);
    }

    public final void sendFinished(){
        Message msg = new Message();
        // Download finished
        msg.what = 7;

        if(!Thread.currentThread().isInterrupted()){
            handler.sendMessage(msg);
        } else {
            log("Ignoring message");
        }
    }

    public final void sendProgress(long current){
        Message msg = new Message();
        // Progress update
        msg.what = 6;
        // Example: 3,000 bytes of finished segments plus 500 in flight, over an estimate of
        // 10,000, reports 3,500 of 10,000.
        msg.obj = new DownloadProgress(downloadedBytes + current, totalBytes);

        if(!Thread.currentThread().isInterrupted()){
            handler.sendMessage(msg);
        } else {
            log("Ignoring message");
        }
    }

    @Override
    public void run() {
        // Selection has to come before downloading, because it fills representations and
        // totalBytes, which downloadAll and the progress reports read.
        selectRepresentations();
        downloadAll();
    }

    @Override
    public String getTag() {
        // The tag identifies the task by its class and the manifest location.
        return DashDownloadTask.class.getName() + "|" + this.params.manifest.location;
    }

    public static class DownloadProgress{
        public final long totalBytes;
        public final long downloadedBytes;

        public DownloadProgress(long downloadedBytes, long totalBytes){
            this.totalBytes = totalBytes;
            this.downloadedBytes = downloadedBytes;
        }

        public float getPercent(){
            // Example: 2,500 of 10,000 gives 25.0. With totalBytes at 0, float division gives NaN
            // or infinity rather than throwing.
            return (float)downloadedBytes/totalBytes*100;
        }
    }

    public enum DownloadState{
        CHECKING, DOWNLOADING
    }
}
