/*
 * Base for background download jobs: it holds the Handler that receives results as Messages, the
 * FileDownloader that fetches URLs, and an optional logger. Subclasses implement run and getTag,
 * and throw AbortException to unwind a run.
 */
package download2;

import android.os.Handler;

import app.download2.FileDownloader;
import app.download2.HttpFileDownloader;
import download3.DownloadListener;

import com.fenvatix.sdk.provider.downloads.network.HttpException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class DownloadTask implements Runnable {

    // Receives the task results; negative message codes are errors
    public final Handler handler;
    public final FileDownloader downloader;
    public DownloadListener logger;

    public DownloadTask(Handler handler) {
        // Defaults to a plain HTTP downloader; DashDownloadTask supplies a resumable one instead.
        this(new HttpFileDownloader(), handler);
    }

    public DownloadTask(FileDownloader fileDownloader, Handler handler) {
        this.downloader = fileDownloader;
        this.handler = handler;
    }

    public void download(String url, File target) throws IOException, HttpException {
        this.downloader.download(url, target);
    }

    public static void writeFile(byte[] data, File file){
        try {
            // An IOException at any step is printed and not rethrown, so callers cannot tell
            // whether the bytes were written.
            if(!file.exists()) file.createNewFile();

            BufferedOutputStream bufferedWriter = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bufferedWriter.write(data);
                bufferedWriter.flush();
            } finally {
                bufferedWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void log(String msg){
        if(logger != null){
            // Nothing is logged until setLogger is called; events are tagged with the subclass's
            // canonical name.
            logger.onDownloadEvent(getClass().getCanonicalName(), msg);
        }
    }

    public abstract String getTag();

    public void setLogger(DownloadListener logger) {
        this.logger = logger;
    }

    public class AbortException extends Exception{}
}
