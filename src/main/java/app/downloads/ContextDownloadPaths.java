/*
 * Maps download artifacts to files under two roots from ContentDownloadProvider: an external
 * directory for titles, temp data, images and subtitles, and a files directory for per-title
 * license folders. Each directory getter creates its directory when it is absent, so asking for a
 * path has a filesystem side effect. Each getter shown except getProviderSubdir and the license
 * getters calls getRootDir, which re-checks the external root every time. Title overloads forward
 * title.getTitleId() to the String versions.
 */
package app.downloads;

import android.content.Context;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.provider.downloads.ContentDownloadProvider;

import java.io.File;

public class ContextDownloadPaths implements DownloadPaths {
    public final Context context;

    public ContextDownloadPaths(Context context) {
        this.context = context;
    }

    @Override
    public File getRootDir() {
        File rootPath = ContentDownloadProvider.getExternalStarzDir(context);
        if(!rootPath.exists()) {
            // mkdir makes only the last path level, so the parent of the external directory has to
            // exist already.
            rootPath.mkdir();
        }
        return rootPath;
    }

    @Override
    public File getTempDir(String titleId) {
        // Example: titleId "t1" gives root/t1/.tmp. Since mkdir makes only .tmp, root/t1 must
        // already exist, for instance from an earlier getTitleDir call.
        File tempPath = new File(getRootDir(), titleId + File.separator + ".tmp");
        if(!tempPath.exists()) {
            tempPath.mkdir();
        }
        return tempPath;
    }

    @Override
    public File getTitleDir(String titleId) {
        File titlePath = new File(getRootDir(), titleId);
        if(!titlePath.exists()) {
            titlePath.mkdir();
        }
        return titlePath;
    }

    @Override
    public File getImageDir() {
        // java.io.File drops the extra separators in the child, so this resolves to root/img.
        File imgDir = new File(getRootDir(), File.separator + "img" + File.separator);
        if(!imgDir.exists()) {
            imgDir.mkdir();
        }
        return imgDir;
    }

    @Override
    public File getSubtitleFile(String languageCode) {
        File subsDir = new File(getRootDir(), File.separator + "subtitles" + File.separator);
        if(!subsDir.exists()) {
            subsDir.mkdir();
        }

        // Subtitle files are shared across titles and named only by languageCode, e.g.
        // root/subtitles/en; only the directory is created, never the file.
        return new File(subsDir, languageCode);
    }

    public File getFileInTitleDir(String titleId, String path) {
        File titleRootDir = getTitleDir(titleId);
        File file = new File(titleRootDir, path);
        if(!file.exists()) {
            // For a nested path such as "video/seg1" this creates root/t1/video; the file itself
            // is left for the caller to write.
            file.getParentFile().mkdirs();
        }
        return file;
    }

    public File getProviderSubdir(String name) {
        // Licenses live under the provider's files directory, apart from the media root, e.g.
        // filesDir/t1/license for title t1.
        File providerRootPath = ContentDownloadProvider.getFilesStarzDir(context);
        File subdir = new File(providerRootPath, name);
        if(!subdir.exists()) {
            subdir.mkdir();
        }
        return subdir;
    }

    @Override
    public File getLicenseFile(Title title) {
        return getLicenseFile(title.getTitleId());
    }

    @Override
    public File getTempDir(Title title) {
        return getTempDir(title.getTitleId());
    }

    @Override
    public File getFilmstripFile(Title title) {
        return getFilmstripFile(title.getTitleId());
    }

    @Override
    public File getFilmstripFile(String titleId) {
        // Asking for the filmstrip or manifest file creates the title directory but not the file.
        return new File(getTitleDir(titleId), "filmstrip.fs");
    }

    @Override
    public File getLicenseFile(String titleId) {
        return new File(getProviderSubdir(titleId), "license");
    }

    @Override public File getManifestFile(String titleId) {
        return new File(getTitleDir(titleId), "manifest.mpd");
    }

    @Override
    public File getManifestFile(Title title) {
        return getManifestFile(title.getTitleId());
    }

    @Override
    public File getTitleFile(Title title, String path) {
        return getFileInTitleDir(title.getTitleId(), path);
    }
}
