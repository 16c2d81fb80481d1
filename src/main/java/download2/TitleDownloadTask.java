/*
 * Fetches catalogue details for a title on a worker thread, stores its thumbnail and posts the
 * result to the handler as a Message with what 2. run() builds the stream profile list, adding the
 * two HEVC profiles only when the device reported HEVC support at construction, then fetches the
 * main title and its PST image. When relatedId differs from titleId, it also fetches the related
 * title and its LSD image and posts that title instead of the main one. Each fetch maps its
 * failure to a negative code, posts it and throws AbortException, which run() swallows.
 */
package download2;

import android.os.Handler;
import android.os.Message;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.provider.downloads.network.HttpException;
import com.fenvatix.sdk.utils.PegContentUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import app.catalog2.CatalogService;
import app.errors.ErrorCategory;
import app.sdk.SdkCore;

public class TitleDownloadTask extends DownloadTask {

    //region Members

    public final String titleId;
    public final String relatedId;
    public final File downloadDir;

    /**
     * Catalogue service taken from the SDK singleton at construction; both fetches go through it.
     */
    public final CatalogService catalogRepo;

    /**
     * Read once in the constructor; run() uses it to decide whether the HEVC profiles are
     * requested.
     */
    public boolean useHevc;

    //endregion

    //region Constructors

    public TitleDownloadTask(String titleId, String relatedId, File downloadDir, Handler handler) {
        super(handler);
        this.titleId = titleId;
        this.relatedId = relatedId;
        this.downloadDir = downloadDir;
        this.catalogRepo = SdkCore.getInstance().getMediaCatalogManager();
        this.useHevc = SdkCore.getInstance().getCatalogCache().isHevcSupported();
    }

    //endregion

    //region Overridden Methods

    @Override
    public String getTag() {
        // The tag is keyed on relatedId, the id of the title that is posted when it differs from
        // titleId.
        return TitleDownloadTask.class.getName() + "|" + relatedId;
    }

    @Override
    public void run() {
        log("Starting title fetch");
        // Three profiles are always requested; with HEVC there are five.
        ArrayList<CatalogService.StreamProfile> profiles = new ArrayList<CatalogService.StreamProfile>();
        profiles.add(CatalogService.StreamProfile.DASH_WIDEVINE_SPA);
        profiles.add(CatalogService.StreamProfile.DASH_WIDEVINE_OD_SPA);
        profiles.add(CatalogService.StreamProfile.FILMSTRIP_199X110);
        if (useHevc) {
            profiles.add(CatalogService.StreamProfile.DASH_WIDEVINE_HEVC_OD_SPA);
            profiles.add(CatalogService.StreamProfile.DASH_WIDEVINE_HEVC_SPA);
        }
        try {
            Title pstTitle = fetchPstTitle(profiles);
            // The main title is fetched even when the related one will be posted, so its PST
            // thumbnail is stored either way, and an error there stops the run before the related
            // fetch.
            if (!titleId.equals(relatedId)) {
                fetchLsdTitle(profiles);
            } else {
                sendTitle(pstTitle);
            }
        } catch (AbortException e) {
            // quiet
        }

    }

    //endregion

    //region Helper Methods

    public final Title fetchPstTitle(ArrayList<CatalogService.StreamProfile> profiles) throws AbortException {
        // Reads titleId through getFirstTitle; the image goes to downloadDir under titleId and is
        // skipped when the URL is missing or the file already exists.
        String thumbnailUrl = "";
        try {
            Title pstTitle = catalogRepo.getFirstTitle(true, titleId, null, profiles);
            BasicTitle.Thumbnail thumbnail = PegContentUtils.findThumbnail("PST", pstTitle.getThumbnails());
            File imageFile = new File(downloadDir, titleId);
            if (thumbnail != null && thumbnail.getUrl() != null && !imageFile.exists()) {
                thumbnailUrl = thumbnail.getUrl();
                download(thumbnailUrl, imageFile);
            }
            return pstTitle;
        } catch (FileNotFoundException | SocketTimeoutException e) {
            // Not found or timeout gives -3, unknown host or connect failure gives -4, and HTTP
            // errors give -2 with the status code; each payload names the thumbnail URL, which is
            // still empty when the error arises during the catalogue call.
            sendMessage(-3, new DownloadError(thumbnailUrl, e.getMessage(), -3));
            throw new AbortException();
        } catch (UnknownHostException | ConnectException e) {
            sendMessage(-4, new DownloadError(thumbnailUrl, e.getMessage(), -4));
            throw new AbortException();
        } catch (HttpException e) {
            sendMessage(-2, new DownloadError(thumbnailUrl, e.getMessage(), e.getStatusCode()));
            throw new AbortException();
        } catch (IOException e) {
            // ENOSPC in the cause, or the "No space left on device" message, gives -5 without
            // payload; any other IOException gives -1.
            if (e.getCause() instanceof ErrnoException) {
                if (((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                    sendError(-5);
                } else {
                    sendError(-1);
                }
            } else if ("No space left on device".equals(e.getMessage())) {
                sendError(-5);
            } else {
                sendError(-1);
            }
            throw new AbortException();
        } catch (FenvaTixError e) {
            // SDK errors in the NETWORK category are reported as -4 with the error's own URL,
            // message and code; every other SDK error, and any other exception caught below,
            // becomes -1.
            if (e.getErrorInfo().category == ErrorCategory.NETWORK) {
                sendMessage(-4, new DownloadError(e.getErrorUrl(), e.getErrorMessage(), e.getErrorCode()));
            } else {
                sendError(-1);
            }
            throw new AbortException();
        } catch (Exception e) {
            sendError(-1);
            throw new AbortException();
        }
    }

    /**
     * Uses the same error mapping as fetchPstTitle, but reads relatedId through getTitleDetails,
     * looks for the LSD image and posts the title itself on success.
     */
    public final void fetchLsdTitle(ArrayList<CatalogService.StreamProfile> profiles) throws AbortException {
        String thumbnailUrl = "";
        try {
            Title lsdTitle = catalogRepo.getTitleDetails(true, relatedId, profiles);
            BasicTitle.Thumbnail thumbnail = PegContentUtils.findThumbnail("LSD", lsdTitle.getThumbnails());
            File imageFile = new File(downloadDir, relatedId);
            if (thumbnail != null && !imageFile.exists()) {
                thumbnailUrl = thumbnail.getUrl();
                download(thumbnailUrl, imageFile);
            }
            // The post happens inside the try, so a failure while fetching the image prevents the
            // title from being posted.
            sendTitle(lsdTitle);
        } catch (FileNotFoundException | SocketTimeoutException e) {
            sendMessage(-3, new DownloadError(thumbnailUrl, e.getMessage(), -3));
            throw new AbortException();
        } catch (UnknownHostException | ConnectException e) {
            sendMessage(-4, new DownloadError(thumbnailUrl, e.getMessage(), -4));
            throw new AbortException();
        } catch (HttpException e) {
            sendMessage(-2, new DownloadError(thumbnailUrl, e.getMessage(), e.getStatusCode()));
            throw new AbortException();
        } catch (IOException e) {
            if (e.getCause() instanceof ErrnoException) {
                if (((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                    sendError(-5);
                } else {
                    sendError(-1);
                }
            } else if ("No space left on device".equals(e.getMessage())) {
                sendError(-5);
            } else {
                sendError(-1);
            }
            throw new AbortException();
        } catch (FenvaTixError e) {
            if (e.getErrorInfo().category == ErrorCategory.NETWORK) {
                sendMessage(-4, new DownloadError(e.getErrorUrl(), e.getErrorMessage(), e.getErrorCode()));
            } else {
                sendError(-1);
            }
            throw new AbortException();
        } catch (Exception e) {
            sendError(-1);
            throw new AbortException();
        }
    }

    /**
     * Sends the error code with a null payload.
     */
    public final void sendError(int errorCode) {
        sendMessage(errorCode, null);
    }

    /**
     * Logs instead of sending when the current thread has been interrupted.
     */
    public final void sendMessage(int what, Object payload) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = payload;
        if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        } else {
            log("Ignoring message");
        }
    }

    /**
     * Posts the fetched title with what 2, under the same interrupt rule as sendMessage.
     */
    public final void sendTitle(Title title) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = title;
        if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        } else {
            log("Ignoring message");
        }
    }

    //endregion
}
