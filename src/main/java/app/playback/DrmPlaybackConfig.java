/*
 * Sets up playback of local files with DRM, reading media through a file data source and using no
 * bandwidth meter. The constructor creates one renderer factory and one DRM manager and registers
 * a listener on the FileEventDispatcher. When a file is reported ready, the listener passes the
 * audio key value to that renderer factory. It also reads the file's bytes as a stored license and
 * switches the wrapped DefaultDrmSessionManager to playback mode with them. The getters return
 * those same two instances, so the listener's changes reach the objects handed out for playback.
 */
package app.playback;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

import java.io.File;
import java.io.FileInputStream;

import app.drm.DrmBase;
import app.drm.WidevineDrm;
import playback3.FileEventDispatcher;
import app.player.PlayerTrackSelector;
import app.player.RendererFactory;

public class DrmPlaybackConfig implements PlaybackConfig {

    public RendererFactory renderersFactory;
    public WidevineDrm drmSessionManager;

    public DrmPlaybackConfig(Context context, FileEventDispatcher fileEventDispatcher) throws UnsupportedDrmException {
        renderersFactory = new RendererFactory(context);
        drmSessionManager = new WidevineDrm();

        // The listener reads both fields through the static getters, so they must be assigned
        // before it can fire, which is why the two assignments come first.
        fileEventDispatcher.setListener(new FileEventDispatcher.FileListener() {
            @Override
            public void onFileReady(int audioKeyReceived, File file) {
                getRenderersFactory(DrmPlaybackConfig.this).setAudioKeyReceived(audioKeyReceived);
                // Play back using the license bytes stored in the file
                ((DefaultDrmSessionManager) (getSessionManager(DrmPlaybackConfig.this).getSessionManager())).setMode(DefaultDrmSessionManager.MODE_PLAYBACK, loadLicense(file));
            }
        });
    }

    /**
     * Allocates a buffer of the file's length and fills it with a single read; on any exception it
     * prints the stack trace and still returns the buffer, so callers get an array rather than an
     * error. For a file that does not exist, File.length() is 0 and an empty array comes back.
     */
    public static byte[] readFileBytes(File file) {
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream i = new FileInputStream(file)) {
            i.read(buffer);
            i.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Static accessor used by the anonymous listener to reach this config's renderer factory.
     */
    public static RendererFactory getRenderersFactory(DrmPlaybackConfig drmPlaybackConfig) {
        return drmPlaybackConfig.renderersFactory;
    }

    /**
     * The license is simply the file's raw bytes, with no parsing or checks.
     */
    public static byte[] loadLicense(File file) {
        return DrmPlaybackConfig.readFileBytes(file);
    }

    /**
     * Static accessor used by the anonymous listener to reach this config's DRM manager.
     */
    public static WidevineDrm getSessionManager(DrmPlaybackConfig drmPlaybackConfig) {
        return drmPlaybackConfig.drmSessionManager;
    }

    @Override
    public PlayerTrackSelector createRenderersFactory(Context context) {
        return renderersFactory;
    }

    @Override
    public DataSource.Factory createDataSourceFactory() {
        return new FileDataSourceFactory();
    }

    @Override
    public DrmBase getDrmSessionManager() {
        return drmSessionManager;
    }

    @Nullable
    @Override
    public BandwidthMeter getBandwidthMeter() {
        return null;
    }

}
