/*
 * Plays downloaded content from local storage. loadOffline refreshes the download record and reads
 * the manifest, license, filmstrip and subtitle files from storage. It then hands the license file
 * to the dispatcher and loads the media at the saved playback time. detachPlayer writes the
 * position back to the record. createOptions builds the dispatcher that loadOffline uses, so
 * createOptions has to run first.
 */
package playback3;

import android.content.Context;
import android.net.Uri;

import app.analytics.AnalyticsTracker;

import app.config.ConfigProvider;
import app.error.ReportSubmitter;
import app.playback.DrmPlaybackConfig;
import app.playback.PlaybackConfig;

import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvatix.sdk.managers.downloads.DownloadManager;
import com.fenvatix.sdk.model.filmstrip.FilmStripResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Subtitle;

import entitlement.DrmManager;

import metadata.PlaybackMeta;

import model.Download;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.Reporter;

import tracking.Tracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OfflinePlayer extends
        BasePlayer {

    public Download downloadInfo;

    public DownloadManager downloadManager;

    /**
     * Set from the constructor argument. loadOffline takes its own id parameter and does not read
     * this field.
     */
    public String contentId;

    public FileEventDispatcher fileDispatcher;

    public File mediaFile;

    public OfflinePlayer(Context context, String contentId,
            ConfigProvider config,
            DrmManager drmSettings, Tracker tracker,
            DownloadManager downloadManager,
            AnalyticsTracker sessionInfo, ReportSubmitter eventLogger) {
        super(context, config, drmSettings, tracker, sessionInfo, eventLogger);
        this.downloadManager = downloadManager;
        this.contentId = contentId;
    }

    @Override
    public void openMedia() {

    }

    /**
     * Stores the playback position in seconds, or 0 when less than ten seconds are left.
     */
    @Override
    public void detachPlayer() {
        // Both values are whole seconds after integer division. For example, with a duration of
        // 125000 ms and a position of 118000 ms, the difference is 125 - 118 = 7, which is under
        // 10, so 0 is stored and the next start is from the beginning.
        if (player != null) {
            long position = player.getCurrentPosition() / 1000L;
            long duration = player.getDuration() / 1000L;
            long diff = duration - position;
            if (diff < 10L) {
                position = 0L;
            }
            downloadInfo.setPlaybackTime((int) position);
            downloadManager.updateDownload(downloadInfo);
        }
    }

    public final void loadFilmStrip(File file) {
        // try-with-resources closes both streams. Any failure, including a null or missing file,
        // is printed and leaves the filmstrip unset.
        try (final FileInputStream fis = new FileInputStream(file);
                final InputStreamReader isr = new InputStreamReader(fis)) {
            final GsonBuilder builder = new GsonBuilder();
            final Gson gson = builder.create();
            final FilmStripResponse response = gson.fromJson(isr, FilmStripResponse.class);
            playerControl.setFilmStrip(buildFilmStrip(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadOffline(String contentId) {
        downloadManager.refreshDownloadedContent(contentId);
        downloadInfo = downloadManager.getDownload(contentId);
        final Uri signedUri = Uri.fromFile(
                downloadManager.getStorage().getManifestFile(contentId));
        mediaFile = downloadManager.getStorage().getLicenseFile(contentId);
        // fileDispatcher is created in createOptions, so this call depends on that method having
        // run.
        fileDispatcher.dispatchFile(downloadInfo.getContentType(), mediaFile);
        final File filmStripFile = downloadManager.getStorage().getFilmstripFile(contentId);
        final File dir = downloadManager.getStorage().getSubtitleFile(contentId);
        // Stays null when the subtitle directory is missing or empty, and is then passed to
        // loadMedia as null.
        List<Subtitle> subtitles = null;
        if (dir != null && dir.isDirectory()) {
            final File[] listFiles = dir.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                subtitles = new ArrayList<>(listFiles.length);
                // Each file becomes a Subtitle whose key is the name up to the first dot and whose
                // value is the file uri, so en.vtt gives key en. A name without a dot makes
                // indexOf return -1, and substring then throws.
                for (File subtitle : listFiles) {
                    final String name = subtitle.getName();
                    final int end = name.indexOf('.');
                    final String langKey = name.substring(0, end);
                    final String langValue = subtitle.toURI().toString();
                    subtitles.add(new Subtitle(langKey, langValue));
                }
            }
        }
        loadFilmStrip(filmStripFile);
        // Playback resumes at the time in seconds that detachPlayer stored.
        loadMedia(subtitles, signedUri, downloadInfo.getPlaybackTime());
    }

    @Override
    public PlaybackConfig createOptions()
            throws UnsupportedDrmException {
        // A new dispatcher replaces any earlier one for each config. If the license file is
        // already known it is dispatched again at once, so the new config still receives it.
        fileDispatcher = new FileEventDispatcher();
        final DrmPlaybackConfig config = new DrmPlaybackConfig(context,
                fileDispatcher);
        if (mediaFile != null) {
            fileDispatcher.dispatchFile(downloadInfo.getContentType(), mediaFile);
        }
        return config;
    }

    @Override
    public JSONObject buildErrorMeta(PlaybackMeta meta) {
        JSONObject json = null;
        if (meta != null) {
            try {
                json = meta.toJson();
                json.put("playerVersion", "Exo2");
                json.put("offlineContent", true);
                // Unlike the online players, this player takes the asset type from the download
                // record.
                json.put("assetType", downloadInfo.getAssetType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public void sendAnalytics(Reporter reporter) {
        // Offline reports are submitted through settings rather than sent directly.
        settings.submit(reporter);
    }

}
