/*
 * Prepares one title for offline download on a worker thread and reports each outcome to the
 * handler as a Message. run() first checks device compatibility. It then blocks on three
 * callback-based checks in order: DRM initialisation, the timestamp log and asset validation, each
 * waiting on the same WaitLatch for up to 15000 ms. After that it fetches thumbnails and
 * subtitles, writes a Download row, downloads the DASH manifest and uses its first period to pick
 * a video bitrate and estimate the size. Failures other than subtitle downloads post a negative
 * what code and stop the run; after the record is built, negative codes other than -5 also delete
 * both manifest files.
 */
package download2;

import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.model.downloads.TimestampLogResponse;
import com.fenvatix.sdk.model.downloads.ValidateAssetResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.provider.downloads.network.HttpException;
import com.fenvatix.sdk.utils.PegContentUtils;
import com.fenvatix.sdk.utils.Settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import app.download.DownloadDao;
import app.downloads.DownloadPaths;
import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;
import app.playback.VideoTrack;
import app.sdk.SdkCore;
import download.ManifestDownloader;
import download.RepresentationSelector;
import entitlement.DrmManager;
import callbacks.ResultCallback;
import model.Download;
import model.TitleInfo;
import sync.WaitLatch;
import manifest.ManifestParser;
import com.fenvatix.sdk.managers.downloads.DownloadManager;

/**
 * Task state is fixed at construction: mainTitle supplies the primary thumbnail and title info,
 * while secondaryTitle supplies the asset id, media, subtitles, manifest and the task's identity.
 */
public class ContentDownloadTask extends DownloadTask  {
    public final String tag = ContentDownloadTask.class.getSimpleName();

    public final Title mainTitle;
    public final Title secondaryTitle;

    public final DownloadPaths storage;
    public final DownloadDao database;
    /**
     * Codec-to-integer map handed to the selector whenever a video representation is chosen, in
     * both selectVideoBitrate and computeDownloadSize, so both methods choose from the same
     * priorities.
     */
    public final HashMap<VideoTrack.Codec, Integer> trackPriority;

    public final ManifestParser parser;
    public final ManifestDownloader downloader2;
    public final RepresentationSelector selector;


    /**
     * Fields are assigned before downloader2 is built because its arguments call
     * storage.getManifestFile and getManifestFile(), which read storage and secondaryTitle;
     * reordering would dereference a null storage field.
     */
    public ContentDownloadTask(DownloadDao database, Title mainTitle, Title secondaryTitle, HashMap<VideoTrack.Codec, Integer> trackPriority, DownloadPaths storage, Handler h) {
        super(h);
        this.database = database;
        this.mainTitle = mainTitle;
        this.secondaryTitle = secondaryTitle;
        this.trackPriority = trackPriority;
        this.storage = storage;

        this.parser = new ManifestParser();
        this.downloader2 = new ManifestDownloader(secondaryTitle, parser, storage.getManifestFile(secondaryTitle), getManifestFile(), downloader);

        this.selector = new RepresentationSelector();
    }

    /***
     * Two ContentDownloadTask instances are equal if they are meant to download the same asset id
     *
     * @param o target object to check
     * @return true if these tasks are equal
     */
    @Override
    public boolean equals(Object o) {
        // Identity rests only on the secondary title id, the same id used by getTag, so two tasks
        // for one asset compare equal even when their main titles or handlers differ.
        return o instanceof ContentDownloadTask && secondaryTitle.getTitleId().equals(((ContentDownloadTask) o).secondaryTitle.getTitleId());
    }

    //region Preflight
    public final void waitForDeviceRegistration(final WaitLatch latch) throws InterruptedException, FenvaTixError {
        // The one-element array lets the anonymous callback, which can only capture effectively
        // final locals, hand its error back to this thread; it is read only after the wait ends.
        final FenvaTixError[] e = new FenvaTixError[1];
        e[0] = null;
        // On success the latch is released from a new thread after a 500 ms sleep, and it is still
        // released if that sleep is interrupted; on failure it is released at once with the error
        // stored.
        SdkCore.getInstance().getCatalogCache().initDrm(new DrmManager.ActionCallback() {
            @Override
            public void onFailure(FenvaTixError e1) {
                e[0] = e1;
                latch.release();
            }

            @Override
            public void onSuccess() {
                // release the latch after a short delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        latch.release();
                    }
                }).start();
            }
        });
        try {
            // Blocks up to 15000 ms; a TimeoutException is turned into an error built from the
            // timeout message, and an InterruptedException propagates to the caller unchanged.
            latch.await(15000);
        } catch (TimeoutException e1) {
            e[0] = new FenvaTixError(ErrorFactory.fromMessage("",e1.getMessage()));
        }
        if(e[0] !=null){
            throw e[0];
        }

    }

    /**
     * Same wait pattern as the DRM step: success only releases the latch, failure records the
     * callback's error, and a timeout after 15000 ms becomes an error thrown here.
     */
    public final void waitForTimestampLog(final WaitLatch latch) throws InterruptedException, FenvaTixError {

        final FenvaTixError[] e = new FenvaTixError[1];
        e[0] = null;

        SdkCore.getInstance().getDownloadsManager().checkTimestampLog(new ResultCallback<TimestampLogResponse>() {
            @Override
            public void onSuccess(TimestampLogResponse timestampLogResponse) {
                latch.release();
            }

            @Override
            public void onFailure(FenvaTixError throwable) {
                e[0] = throwable;
                latch.release();
            }
        });

        try {
            latch.await(15000);
        } catch (TimeoutException e1) {
            e[0] = new FenvaTixError(ErrorFactory.fromMessage("",e1.getMessage()));

        }
        if(e[0] != null){
            throw  e[0];
        }
    }
    //endregion


    //region Media Fetch
    public final void downloadThumbnails() throws AbortException {
        // Holds the URL being fetched so each error payload names it; it stays empty if the
        // failure happens before the first download starts, for example during the thumbnail
        // lookup.
        String thumbnailUrl = "";
        // One Message serves all branches because each branch sends it once and then throws
        // AbortException.
        Message msg = new Message();
        try {

            BasicTitle.Thumbnail pstThumb = PegContentUtils.findThumbnail("PST", mainTitle.getThumbnails());
            File imageFile = getThumbnailFile(mainTitle.getTitleId());
            // The PST image of the main title is stored under the main title id and fetched only
            // when a URL exists and the file is missing, so a rerun skips images already on disk.
            if (pstThumb != null && pstThumb.getUrl() != null && !imageFile.exists()) {
                thumbnailUrl = pstThumb.getUrl();
                download(thumbnailUrl, imageFile);
            }

            // When both titles share an id, the second image would land in the same file, so the
            // LSD image is fetched only for a distinct secondary title.
            if (!mainTitle.getTitleId().equals(secondaryTitle.getTitleId())) {
                BasicTitle.Thumbnail lsdThumb = PegContentUtils.findThumbnail("LSD", secondaryTitle.getThumbnails());
                imageFile = getThumbnailFile(secondaryTitle.getTitleId());
                if (lsdThumb != null && !imageFile.exists()) {
                    thumbnailUrl = lsdThumb.getUrl();
                    download(thumbnailUrl, imageFile);
                }
            }
        } catch (FileNotFoundException | SocketTimeoutException e) {
            // The narrower exceptions are caught before the general IOException branch: not found
            // or timeout gives -3, unknown host or connect failure gives -4, and HTTP errors give
            // -2 with the status code in the payload.
            msg.what = -3;
            msg.obj = new DownloadError(thumbnailUrl, e.getMessage(), -3);
            sendMessage(msg);
            throw new AbortException();
        } catch (UnknownHostException | ConnectException e) {
            msg.what = -4;
            msg.obj = new DownloadError(thumbnailUrl, e.getMessage(), -4);
            sendMessage(msg);
            throw new AbortException();
        } catch (HttpException e) {
            msg.what = -2;
            msg.obj = new DownloadError(thumbnailUrl, e.getMessage(), e.getStatusCode());
            sendMessage(msg);
            throw new AbortException();
        } catch (IOException e) {
            // Out-of-space is recognised in two ways, by an ErrnoException cause carrying ENOSPC
            // or by a message equal to "No space left on device"; both give -5 with no payload,
            // and any other IOException gives -1.
            if (e.getCause() instanceof ErrnoException) {
                if (((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                    msg.what = -5;
                    sendMessage(msg);
                } else {
                    msg.what = -1;
                    sendMessage(msg);
                }
            } else if ("No space left on device".equals(e.getMessage())) {
                msg.what = -5;
                sendMessage(msg);
            } else {
                msg.what = -1;
                sendMessage(msg);
            }
            throw new AbortException();
        }
    }

    /**
     * Only the first Media entry of the secondary title is scanned; each DFXP content is saved as
     * <language>.xml under that title's subtitle directory.
     */
    public final void downloadSubtitles() {
        if (secondaryTitle != null
                && secondaryTitle.getMedia() != null
                && secondaryTitle.getMedia().size() > 0) {
            List<Media.MediaContent> mediaList = secondaryTitle.getMedia().get(0).getMediaContentList();

            if (mediaList != null) {
                if (mediaList.size() > 0) {

                    for (Media.MediaContent media : mediaList) {
                        if (media != null && "DFXP".equals(media.getFormat())) {
                            String streamingUrl = ((Media.BasicMedia) media).getStreamingUrl();

                            // Every exception from one file is swallowed, so the loop moves on to
                            // the next DFXP entry and run() never learns that a subtitle is
                            // missing.
                            try {
                                download(streamingUrl, new File(getSubtitleDir(secondaryTitle.getTitleId()), ((Media.BasicMedia) media).getLanguage() + ".xml"));
                            } catch (Exception e) {
                                // a failed subtitle does not stop the download
                            }
                        }
                    }
                }
            }
        }
    }


    //endregion

    //region Database Methods
    public final int selectVideoBitrate(DashManifest manifest) {
        // Returns the bitrate of the track the selector picks from the first video adaptation set
        // of period 0, or 0 when there is none.
        int maxBitrate = 0;

        Period period = manifest.getPeriod(0);
        for (int adapterSetIndex = 0; adapterSetIndex < period.adaptationSets.size(); adapterSetIndex++) {
            AdaptationSet current = period.adaptationSets.get(adapterSetIndex);
            switch (current.type) {
                case C.TRACK_TYPE_VIDEO:
                    // The guard lets a later video set be tried only while the result is still 0,
                    // so a selected track that reports bitrate 0 moves the choice to the next
                    // video set.
                    if (maxBitrate == 0) {
                        int index = selector.selectByCodecBitrate(current, trackPriority);
                        Representation track = current.representations.get(index);
                        maxBitrate = track.format.bitrate;
                    }
                    break;
            }

        }

        return maxBitrate;
    }

    /**
     * Sums per-track estimates for period 0, each divided by 1048576 with integer division before
     * adding, so each remainder is dropped; for example, estimates of 3,000,000 and 500,000,000
     * give 2 + 476 = 478.
     */
    public final long computeDownloadSize(DashManifest manifest) {
        Period period = manifest.getPeriod(0);
        long size = 0;
        boolean videoSelected = false;
        // Holds the languages already counted; the language of a set's first representation
        // decides whether the whole set is skipped.
        ArrayList<String> languages = new ArrayList<>();
        for (int adapterSetIndex = 0; adapterSetIndex < period.adaptationSets.size(); adapterSetIndex++) {
            AdaptationSet current = period.adaptationSets.get(adapterSetIndex);
            switch (current.type) {
                case C.TRACK_TYPE_AUDIO:
                    // selecting one representation
                    String language = current.representations.get(0).format.language;
                    if (!languages.contains(language)) {
                        // select audio
                        int index = selector.selectByBitrate(current, 96000);
                        Representation track = current.representations.get(index);
                        if (track.format.bitrate == 64000) {
                            //filter audio track
                        } else {
                            // select audio & get size
                            long duration = selector.estimateSize(manifest, track);
                            duration = duration / 1048576L;
                            size = size + duration;
                            languages.add(language);
                        }
                    }
                    break;
                case C.TRACK_TYPE_VIDEO:
                    // Only the first video adaptation set is counted, using the same codec
                    // priorities as selectVideoBitrate.
                    if (!videoSelected) {
                        // select video and get size
                        int index = selector.selectByCodecBitrate(current, trackPriority);
                        Representation track = current.representations.get(index);
                        long duration = selector.estimateSize(manifest, track);
                        duration = duration / 1048576L;
                        size = size + duration;
                        videoSelected = true;
                    }
                    break;
            }

        }

        return size;
    }

    /**
     * Builds the record from both titles, inserts it and returns it with the id the database
     * assigned; database exceptions propagate to run(), which maps them to error codes.
     */
    public final Download buildDownloadRecord() throws RemoteException, OperationApplicationException {

        //region Build main title
        String mainEnTitle = "";
        String mainArTitle = "";
        String mainFrTitle = "";

        // For each of en, ar and fr, a present localized value wins and otherwise the plain title
        // is used, so a missing map or entry still yields a name.
        if(this.mainTitle.getTitleLocalized() != null && this.mainTitle.getTitleLocalized().get("en") != null){
            mainEnTitle = this.mainTitle.getTitleLocalized().get("en");
        }else{
            mainEnTitle = this.mainTitle.getTitle();
        }

        if(this.mainTitle.getTitleLocalized() != null && this.mainTitle.getTitleLocalized().get("ar") != null){
            mainArTitle = this.mainTitle.getTitleLocalized().get("ar");
        }else{
            mainArTitle = this.mainTitle.getTitle();
        }

        if(this.mainTitle.getTitleLocalized() != null && this.mainTitle.getTitleLocalized().get("fr") != null){
            mainFrTitle = this.mainTitle.getTitleLocalized().get("fr");
        }else{
            mainFrTitle = this.mainTitle.getTitle();
        }

        // This local shadows the mainTitle field; it is the TitleInfo passed to insertDownload,
        // while this.mainTitle still refers to the Title.
        TitleInfo mainTitle = new TitleInfo(this.mainTitle.getTitleId(),
                mainEnTitle,
                mainArTitle,
                mainFrTitle,
                PegContentUtils.isMovieType(this.mainTitle),
                this.mainTitle.getArAgeRating(),
                this.mainTitle.getAddonContent());
        //endregion


        //region Build secondary title
        String secondaryEnTitle = "";
        String secondaryArTitle = "";
        String secondaryFrTitle = "";

        if(this.secondaryTitle.getTitleLocalized() != null && this.secondaryTitle.getTitleLocalized().get("en") != null){
            secondaryEnTitle = this.secondaryTitle.getTitleLocalized().get("en");
        }else{
            secondaryEnTitle = this.secondaryTitle.getTitle();
        }

        if(this.secondaryTitle.getTitleLocalized() != null && this.secondaryTitle.getTitleLocalized().get("ar") != null){
            secondaryArTitle = this.secondaryTitle.getTitleLocalized().get("ar");
        }else{
            secondaryArTitle = this.secondaryTitle.getTitle();
        }

        if(this.secondaryTitle.getTitleLocalized() != null && this.secondaryTitle.getTitleLocalized().get("fr") != null){
            secondaryFrTitle = this.secondaryTitle.getTitleLocalized().get("fr");
        }else{
            secondaryFrTitle = this.secondaryTitle.getTitle();
        }
        //endregion

        int season = 0;
        // Season and episode stay 0 unless the secondary title is an Episode.
        int episode = 0;
        if (this.secondaryTitle instanceof Episode) {
            season = ((Episode)this.secondaryTitle).getTvSeasonNumber();
            episode = ((Episode)this.secondaryTitle).getTvSeasonEpisodeNumber();
        }

        String packageId;
        float assetDuration;
        // The HEVC package is chosen only when the first media entry offers it under MPEG-DASH;
        // otherwise the non-HEVC package is used, and the duration is read for whichever package
        // was chosen.
        if (PegContentUtils.hasAssetType(this.secondaryTitle.getMedia().get(0), "MPEG-DASH", "dash_widevine_hevc_od_spa")) {
            packageId = "dash_widevine_hevc_od_spa";
            assetDuration = PegContentUtils.getDurationWithFallback(this.secondaryTitle, "dash_widevine_hevc_od_spa");
        } else {
            packageId = "dash_widevine_od_spa";
            assetDuration = PegContentUtils.getDurationWithFallback(this.secondaryTitle, "dash_widevine_od_spa");
        }

        Download download = new Download(this.mainTitle.getTitleId(),
                this.secondaryTitle.getTitleId(),
                mainEnTitle, mainArTitle, mainFrTitle,
                secondaryEnTitle, secondaryArTitle, secondaryFrTitle,
                season, episode, packageId, assetDuration);

        // run() later updates this row with bitrate, size and status, but only when a manifest is
        // parsed.
        long id = database.insertDownload(mainTitle, download);
        download.setId(id);

        return download;
    }
    //endregion


    @Override
    public void run() {
        // A single Message carries the outcome of whichever step ends the run; every exit path
        // sends it at most once.
        Message msg = new Message();
        //region Check device compatibility

        if(!SdkCore.getInstance().getCatalogCache().isDeviceCompatible()){
            // An incompatible device ends the run with -6 before any network wait.
            ErrorFactory error = ErrorFactory.create(ErrorCategory.DOWNLOAD,ErrorCode.ERROR_DOWNLOADS_DEVICE_NOT_COMPATIBLE);
            msg.obj = new FenvaTixError(error);
            msg.what = -6;
            sendMessage(msg);
            return;
        }

        //endregion

        final WaitLatch latch = new WaitLatch();
        // Errors from the first two waits are posted as -7 with the error attached; anything else
        // thrown, including InterruptedException, becomes -1 without payload. The same latch
        // object is passed to all three waits.
        try {
            waitForDeviceRegistration(latch);
        }catch (Throwable e){
            if(e instanceof FenvaTixError){
                msg.what = -7;
                msg.obj = e;

            }else {

                msg.what = -1;
            }
            sendMessage(msg);
            return;
        }

        //region Check if devices synced
        try {
            waitForTimestampLog(latch);
        }catch (Throwable e){
            if(e instanceof FenvaTixError){
                msg.what = -7;
                msg.obj = e;
            }else {
                msg.what = -1;
            }
            sendMessage(msg);
            return;
        }
        //endregion

        //region Validate asset
        try {
            // A failed or refused validation of the secondary title id is posted as -8.
            validateAsset(secondaryTitle.getTitleId(),latch);
        }catch (Throwable e){
            if(e instanceof FenvaTixError){
                msg.what = -8;
                msg.obj = e;
            }else {
                msg.what = -1;
            }
            sendMessage(msg);
            return;
        }
        //endregion

        //region download media
        try {
            // AbortException from thumbnails has already posted its error, so the run stops
            // here.
            downloadThumbnails();
            // downloadSubtitles never throws AbortException, so only thumbnail failures reach the
            // catch below.
            downloadSubtitles();
        } catch (AbortException e) {
            //Exception to abort
            return;
        }
        //endregion

        String manifestUrl = "";
        // manifestUrl is read before the download so the catch blocks can name it; it stays empty
        // if buildDownloadRecord fails first.
        try {
            Download download = buildDownloadRecord();
            manifestUrl = downloader2.getManifestUrl();
            // A null manifest yields -1, and the row is left without size or bitrate.
            DashManifest manifest = downloader2.download();
            if(manifest!=null) {
                download.setVideoBitrate(selectVideoBitrate(manifest));
                // The size comes back in 1048576-byte units and is scaled back before the space
                // check; with 478 units, the check receives 501,219,328.
                long downloadSize = computeDownloadSize(manifest);
                //required space before download
                boolean outOfStorage = isExpired(downloadSize * 1048576L);
                download.setEstimatedSize(downloadSize);
                // When isExpired returns true, the result is 9 and the status is left as built;
                // otherwise the status is set to 5 and the result is -5. Both paths save the size
                // and bitrate through updateDownload.
                if (outOfStorage) {
                    msg.what = 9;
                } else {
                    download.setStatus(5);
                    msg.what = -5;
                }
                database.updateDownload(download);

            }else{
                msg.what = -1;
            }
        } catch (FileNotFoundException | SocketTimeoutException e) {
            // Uses the same mapping as for thumbnails, except that ConnectException has no branch
            // here; it falls through to the general IOException handling and gives -1 unless it
            // signals no space.
            msg.what = -3;
            msg.obj = new DownloadError(manifestUrl, e.getMessage(), -3);
        } catch (UnknownHostException e) {
            msg.what = -4;
            msg.obj = new DownloadError(manifestUrl, e.getMessage(), -4);
        } catch (HttpException e) {
            msg.what = -2;
            msg.obj = new DownloadError(manifestUrl, e.getMessage(), e.getStatusCode());
        } catch (IOException | RemoteException | OperationApplicationException e) {
            // RemoteException and OperationApplicationException from the database share this
            // branch, so the ENOSPC and message checks apply to them as well.
            if (e.getCause() instanceof ErrnoException) {
                if (((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                    msg.what = -5;
                } else {
                    msg.what = -1;
                }
            } else if ("No space left on device".equals(e.getMessage())) {
                msg.what = -5;
            } else {
                msg.what = -1;

            }
        }
        // Any negative result other than -5 deletes both the temp manifest and the stored manifest
        // for the secondary title; results -5 and 9 keep them.
        if (msg.what < 0 && msg.what != -5) {
            if (getManifestFile().exists())
                getManifestFile().delete();
            if (storage.getManifestFile(secondaryTitle).exists()) {
                storage.getManifestFile(secondaryTitle).delete();
            }
        }
        // As in sendMessage, the final result is dropped when the worker thread has been
        // interrupted.
        if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Drops the message when the current thread is interrupted, so an interrupted task posts
     * nothing further.
     */
    public final void sendMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Asks the downloads manager whether the asset may be downloaded. A response marked not valid
     * becomes a user-not-allowed error, a failure passes its own error through, and a timeout
     * after 15000 ms becomes an error built from the timeout message.
     */
    public final void validateAsset(final String assetId, final WaitLatch latch) throws InterruptedException, FenvaTixError {
        final FenvaTixError[] e = new FenvaTixError[1];
        e[0] = null;

        SdkCore.getInstance().getDownloadsManager().validateAsset(assetId, new DownloadManager.ResultCallback<ValidateAssetResponse>() {
            @Override
            public void onSuccess(ValidateAssetResponse validateAssetResponse) {
                if(validateAssetResponse.isValid()){
                    latch.release();
                }else{
                    e[0] = new FenvaTixError(ErrorFactory.create(ErrorCategory.DOWNLOAD, ErrorCode.ERROR_DOWNLOADS_USER_NOT_ALLOWED));
                    latch.release();

                }

            }

            @Override
            public void onFailure(FenvaTixError throwable) {
                e[0]=throwable;
                latch.release();
            }
        });

        try {
            latch.await(15000);
        } catch (TimeoutException e1) {
            e[0] = new FenvaTixError(ErrorFactory.fromMessage("",e1.getMessage()));
        }
        if(e[0]!= null) throw e[0];
    }

    /**
     * Builds the same key that getTag returns for a task with that secondary title id, so the key
     * can be formed without an instance.
     */
    public static String buildTaskKey(String secondaryTitleId) {
        return ContentDownloadTask.class.getName() + "|" + secondaryTitleId;
    }

    @Override
    public String getTag() {
        return ContentDownloadTask.class.getName() + "|" + secondaryTitle.getTitleId();
    }

    /**
     * Returns true when the expected size is strictly smaller than free space minus
     * getRemainingBytes; for example, 501,219,328 against 2,000,000,000 free with 500,000,000
     * remaining gives true.
     */
    public final boolean isExpired(long expectedSize) {
        return expectedSize < Settings.getFreeSpace() - database.getRemainingBytes();
    }




    /**
     * Temp manifest path, manifest.mpd inside the secondary title's temp directory; run() deletes
     * it on negative results other than -5.
     */
    public File getManifestFile() {
        return new File(storage.getTempDir(secondaryTitle), "manifest.mpd");
    }

    /**
     * Images are stored flat in the image directory, named only by title id.
     */
    public final File getThumbnailFile(String titleId) {
        return new File(storage.getImageDir(), titleId);
    }

    public final File getSubtitleDir(String labelId) {
        return storage.getSubtitleFile(labelId);
    }

}
