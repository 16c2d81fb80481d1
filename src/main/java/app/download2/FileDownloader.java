package app.download2;

import com.fenvatix.sdk.provider.downloads.network.HttpException;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a URL into a file.
 */
public interface FileDownloader {

    void download(String url, File target) throws IOException, HttpException;
}
