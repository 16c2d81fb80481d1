/*
 * Fetches a title's filmstrip file to a temp name in directory and renames it to file, posting 10
 * with true to the Handler on success. A title with no filmstrip URL, or one whose file already
 * exists, reports success without downloading. Errors post negative codes, and both the temp and
 * final files are deleted.
 */
package download2;

import android.os.Handler;
import android.os.Message;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.provider.downloads.network.HttpException;
import com.fenvatix.sdk.utils.PegContentUtils;
import com.fenvatix.sdk.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class FilmstripDownloadTask extends DownloadTask {

    public String titleId;
    public String url;
    public File file;
    public File directory;

    public FilmstripDownloadTask(Title title, File file, File directory, Handler handler) {
        super(handler);

        this.titleId = title.getTitleId();
        // The URL comes from the title's first media.
        this.url = PegContentUtils.getFilmstripUrl(title.getMedia().get(0));
        this.file = file;
        this.directory = directory;

    }

    @Override
    public void run() {
        Message msg = new Message();

        try {
            if(StringUtils.isEmpty(url)){
                // An empty URL counts as success, so a title without a filmstrip does not fail.
                msg.what = 10;
                msg.obj = true;
            } else if(!file.exists()){
                download(url, getFilmstripFile());

                if(getFilmstripFile().renameTo(file)){
                    msg.what = 10;
                    msg.obj = true;
                } else {
                    // A failed rename reports -1 with false, which the cleanup below also treats
                    // as an error.
                    msg.what = -1;
                    msg.obj = false;
                }

            } else {
                msg.what = 10;
                msg.obj = true;
            }

        } catch (FileNotFoundException | SocketTimeoutException e) {
            // Codes match the other tasks: -3 missing file or timeout, -4 unknown host, -2 HTTP
            // status, -5 full disk, -1 anything else.
            msg.what = -3;
            msg.obj = new DownloadError(url, e.getMessage(), -3);

        } catch (UnknownHostException e) {
            msg.what = -4;
            msg.obj = new DownloadError(url, e.getMessage(), -4);

        } catch (HttpException e) {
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
                msg.what = -5;
            } else {
                msg.what = -1;
            }
        }

        // Clean up partial files on error
        if(msg.what < 0){
            // The final file is deleted as well, so a rerun downloads it afresh.
            if(getFilmstripFile().exists()) getFilmstripFile().delete();
            if(this.file.exists()) this.file.delete();
        }

        if(!Thread.currentThread().isInterrupted()){
            handler.sendMessage(msg);
        }
    }

    @Override
    public String getTag() {
        // Tagged by title id.
        return FilmstripDownloadTask.class.getName() + "|" +  this.titleId;
    }

    public final File getFilmstripFile(){
        // A fixed temp name inside directory, the same on every run.
        return new File(this.directory, "filmstrip.fs");
    }
}
