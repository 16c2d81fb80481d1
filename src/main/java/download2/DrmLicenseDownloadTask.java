/*
 * Obtains a Widevine offline license for a title's first media and posts it to the Handler as code
 * 5 with the license bytes. A license already saved at licenseFile is read back and sent without
 * any network work. Otherwise it fetches a DRM token, loads DRM init data from period 0 of the
 * manifest, downloads the license and saves it. Failures post negative codes, and the saved file
 * is removed so a later run starts fresh.
 */
package download2;

import android.os.Handler;
import android.os.Message;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import app.drm.WidevineLicenseCallback;
import app.errors.ErrorCategory;
import app.sdk.BaseSdk;
import app.sdk.SdkCore;
import entitlement.TokenService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DrmLicenseDownloadTask extends DownloadTask {
    public final String licenseUrl;
    public final TokenService tokenService;
    public final File licenseFile;
    public final Media media;
    public final DashManifest manifest;

    public DrmLicenseDownloadTask(Title title, DashManifest manifest, String drmLicenseUrl, File downloaded, Handler handler) {
        super(handler);
        this.media = title.getMedia().get(0);
        this.manifest = manifest;
        this.licenseUrl = drmLicenseUrl;
        this.licenseFile = downloaded;
        // The catalog repository serves as the token source.
        this.tokenService = SdkCore.getInstance().getCatalogRepository();
    }

    @Override
    public void run() {
        Message msg = new Message();
        // task names the step in progress and becomes the first field of the DownloadError when a
        // failure is reported.
        String task = "";

        try {
            if(licenseFile.exists()){
                log("License already downloaded");

                // The buffer is sized from the file length and filled by one read call.
                int size = (int)licenseFile.length();
                byte[] buffer = new byte[size];

                try (BufferedInputStream bufferedReader = new BufferedInputStream(new FileInputStream(licenseFile))) {
                    bufferedReader.read(buffer, 0 , size);
                }

                msg.obj = buffer;
                msg.what = 5;

                if(!Thread.currentThread().isInterrupted()){
                    handler.sendMessage(msg);
                }

                // Returning here skips the error cleanup and the final send below, since this
                // branch has already sent its message.
                return;
            }
            log("Downloading vualto Token");
            task = "Downloading vualto Token";
            String token = tokenService.getDrmToken(media);

            log("Extracting license");
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(BaseSdk.HeaderKey.PEG_USERAGENT.name(), null);
            HttpDataSource dataSource = httpDataSourceFactory.createDataSource();

            WidevineLicenseCallback licenseCallback = new WidevineLicenseCallback();
            // The callback gets the token and the license URL before the session manager is built
            // around it.
            licenseCallback.setToken(token);
            licenseCallback.onUrl(licenseUrl);

            // The result is unused; the call throws UnsupportedDrmException where Widevine is
            // unavailable, which is reported as -1 before any license request.
            FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID);

            DefaultDrmSessionManager sessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER).build(licenseCallback);
            OfflineLicenseHelper licenseHelper = new OfflineLicenseHelper(sessionManager, new DrmSessionEventListener.EventDispatcher());

            task = "Downloading DRM init data";
            // The init data comes from the first period only.
            Format formatWithDrmInitData = DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0));

            task = "Downloading License";
            byte[] licenseData = licenseHelper.downloadLicense(formatWithDrmInitData);

            log("Saving license data");
            task = "Saving License";
            // The bytes are saved before the success message, so a rerun takes the cached branch
            // above.
            writeFile(licenseData, licenseFile);

            msg.what = 5;
            msg.obj = licenseData;
        } catch (UnsupportedDrmException e) {
            // No body is attached in this case.
            msg.what = -1;
        } catch (FileNotFoundException | SocketTimeoutException e) {
            msg.what = -3;
            msg.obj = new DownloadError(task, e.getMessage(), -3);

        } catch (UnknownHostException e) {
            msg.what = -4;
            msg.obj = new DownloadError(task, e.getMessage(), -4);

        } catch (FenvaTixError e) {
            // SDK errors in the network category map to -4, and all others to -1. Both keep the
            // SDK's URL and code.
            if(e.getErrorInfo().category == ErrorCategory.NETWORK){
                msg.what = -4;
            } else {
                msg.what = -1;
            }

            msg.obj = new DownloadError(e.getErrorUrl(), e.getErrorMessage(), e.getErrorCode());

        } catch (IOException e) {
            if(e.getCause() instanceof ErrnoException){
                if(((ErrnoException)e.getCause()).errno == OsConstants.ENOSPC){
                    // A full disk is recognized by ENOSPC in the cause or by a message exactly
                    // equal to the device text, and that case carries no body.
                    msg.what = -5;
                } else {
                    msg.what = -1;
                    msg.obj = new DownloadError(task, e.getMessage(), -1);
                }

            } else if("No space left on device".equals(e.getMessage())){
                msg.what = -5;
            } else {
                msg.what = -1;
                msg.obj = new DownloadError(task, e.getMessage(), -1);
            }
        } catch (Exception e){
            // Any other exception, runtime ones included, maps to -1, so a message is still sent.
            msg.what = -1;
            msg.obj = new DownloadError(task, e.getMessage(), -1);

        }

        // Remove a possibly incomplete license file on error
        if(msg.what < 0){
            if(licenseFile.exists()) licenseFile.delete();
        }

        // An interrupted thread sends nothing, whether the run succeeded or failed.
        if(!Thread.currentThread().isInterrupted()){
            handler.sendMessage(msg);
        }
    }

    @Override
    public String getTag() {
        // Tagged by manifest location.
        return DrmLicenseDownloadTask.class.getName() + "|" + this.manifest.location;
    }
}
