/*
 * Fetches the DASH manifest for a title once and parses it from local storage. download writes
 * into a temporary file and renames it into place, so an existing manifestFile counts as finished;
 * parseManifest reads that file, resolving against the same URL the download used.
 */
package download;

import android.net.Uri;

import app.download2.FileDownloader;
import logging.Logger;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.provider.downloads.network.HttpException;
import com.fenvatix.sdk.utils.PegContentUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ManifestDownloader {

    public final Title title;
    public final DashManifestParser parser;
    public final File tmpFile;
    public final File manifestFile;
    public final FileDownloader downloader;

    public ManifestDownloader(Title title, DashManifestParser parser, File manifestFile, File tmpFile, FileDownloader downloader) {
        this.title = title;
        this.manifestFile = manifestFile;
        this.tmpFile = tmpFile;
        this.downloader = downloader;
        this.parser = parser;
    }

    public DashManifest download() throws IOException, HttpException {

        boolean success = true;

        // Presence of the final file is the only cache check; its contents are not validated
        // before parsing.
        if (!isDownloaded()) {
            Logger.log("Launching Manifest download int tmp dir...");

            String url = getManifestUrl();
            downloader.download(url, tmpFile);

            Logger.log("Moving manifest to final dir...");

            // If the rename fails, success is false and download returns null without parsing.
            success = tmpFile.renameTo(manifestFile);

        }
        else {
            Logger.log("Manifest already downloaded");
        }

        return success ? parseManifest() : null;
    }

    public String getManifestUrl() {
        // Only the first media entry is consulted; the HEVC Widevine URL is preferred when that
        // asset type is present, otherwise the on-demand DASH URL is used.
        if(PegContentUtils.hasAssetType(title.getMedia().get(0), "MPEG-DASH", "dash_widevine_hevc_od_spa")){
            return PegContentUtils.getDashWidevineHevcOdUrl(title.getMedia().get(0));
        }
        return PegContentUtils.getOdDashUrl(title.getMedia().get(0));
    }

    public DashManifest parseManifest() throws IOException {
        try (FileInputStream ms = new FileInputStream(manifestFile)) {
            DashManifest parsedManifest = parser.parse(Uri.parse(getManifestUrl()), ms);
            return  parsedManifest;
        }
    }

    public final boolean isDownloaded() {
        return manifestFile.exists();
    }

}
