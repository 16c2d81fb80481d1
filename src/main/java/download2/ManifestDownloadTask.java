/*
 * Fetches and parses a title's DASH manifest and posts a ParsedManifest to the Handler as code 3.
 * The fetching is done by a ManifestDownloader built from the title, the parser, the target file,
 * a temp file and this task's downloader. The URL is read first so that error reports can name it.
 * A null manifest posts -1; exceptions map to negative codes and remove both manifest files.
 */
package download2;

import android.os.Handler;
import android.os.Message;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.provider.downloads.network.HttpException;

import download.ManifestDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import manifest.ManifestParser;
import manifest.ParsedManifest;

public class ManifestDownloadTask extends DownloadTask {
    public final Title title;
    public final File file;
    public final File directory;

    public final ManifestParser parser;
    public final ManifestDownloader fetcher;

    public ManifestDownloadTask(Title title, File file, File cacheLocation, Handler handler) {
        super(handler);

        this.title = title;
        this.parser = new ManifestParser();
        this.file = file;
        this.directory = cacheLocation;
        // getManifestFile is called from the constructor, so directory has to be assigned before
        // this line.
        this.fetcher = new ManifestDownloader(title, parser, file, getManifestFile(), downloader);
    }

    @Override
    public void run() {
        Message msg = new Message();
        // Stays empty in error reports if getManifestUrl itself throws.
        String url = "";
        try {
            url = fetcher.getManifestUrl();
            DashManifest dashManifest = this.fetcher.download();

            // The parser's licenseUrl is read after download returns, and it is wrapped with the
            // manifest and URL even when the manifest is null.
            ParsedManifest manifest = new ParsedManifest(dashManifest, parser.licenseUrl, url);

            if(dashManifest != null){
                msg.what = 3;
                msg.obj = manifest;
            } else {
                // A null manifest gets -1 with no body, which also triggers the cleanup.
                msg.what = -1;
            }

        } catch (FileNotFoundException | SocketTimeoutException e) {
            msg.what = -3;
            msg.obj = new DownloadError(url, e.getMessage(), -3);

        } catch (UnknownHostException e) {
            msg.what = -4;
            msg.obj = new DownloadError(url, e.getMessage(), -4);

        }catch (HttpException e) {
            msg.what = -2;
            msg.obj = new DownloadError(url, e.getMessage(), e.getStatusCode());

        } catch (IOException e) {
            if(e.getCause() instanceof ErrnoException){
                if(((ErrnoException)e.getCause()).errno == OsConstants.ENOSPC){
                    msg.what = -5;
                } else {
                    msg.what = -1;
                }

            } else if("No space left on device".equals(e.getMessage())){
                // A full disk means an ENOSPC cause or the exact device message, and that case
                // carries no body.
                msg.what = -5;
            } else {
                msg.what = -1;
            }
        }

        // Clean up partial files on error
        if(msg.what < 0){
            if(getManifestFile().exists()) getManifestFile().delete();
            if(this.file.exists()) this.file.delete();
        }

        if(!Thread.currentThread().isInterrupted()){
            handler.sendMessage(msg);
        }
    }

    @Override
    public String getTag() {
        // Tagged by title id, the same key form as the filmstrip task but with a different class
        // prefix.
        return ManifestDownloadTask.class.getName() + "|" + this.title.getTitleId();
    }

    public File getManifestFile(){
        // Temp manifest path inside the cache location.
        return new File(this.directory, "manifest.mpd");
    }
}
