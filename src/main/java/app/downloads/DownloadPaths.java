/*
 * Declares where download artifacts live, mostly keyed by title id, with Title overloads that
 * ContextDownloadPaths turns into getTitleId() calls.
 */
package app.downloads;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import java.io.File;

/**
 * Resolves paths within {@link com.fenvatix.sdk.provider.downloads.ContentDownloadProvider}.
 */
public interface DownloadPaths {
    File getImageDir();
    File getLicenseFile(Title title);
    File getTempDir(Title title);
    File getFilmstripFile(Title title);
    File getRootDir();
    File getTempDir(String titleId);
    File getFilmstripFile(String titleId);
    File getTitleDir(String titleId);
    File getLicenseFile(String titleId);
    File getManifestFile(String titleId);
    File getManifestFile(Title title);
    /**
     * In ContextDownloadPaths the path is relative to the title's directory, and missing parent
     * folders are created.
     */
    File getTitleFile(Title title, String path);
    File getSubtitleFile(String languageCode);
}
