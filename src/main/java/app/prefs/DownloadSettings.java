/*
 * Reads and writes download preferences in the store named "PREFERENCE_FILE_DOWNLOADS": a quality
 * level, a network-type flag and a resume-on-reconnect flag. getBitrateMap turns the stored
 * quality level into a bitrate for each codec.
 */
package app.prefs;

import android.content.Context;
import app.playback.VideoTrack;
import storage.PreferenceStore;

import java.util.HashMap;

public class DownloadSettings {
    public final Context context;
    
    public PreferenceStore settings;
    
    @Deprecated
    public static final int[] bitrateLimits = {200000, 1600000, 2500000};

    public DownloadSettings(Context context){
        this.context = context;

        settings = new PreferenceStore(context, "PREFERENCE_FILE_DOWNLOADS");
    }

    /**
     * Levels 0, 1 and 2 map to fixed bitrates, with HEVC always lower than H264. For example, an
     * unset store reads as level 0 and yields H264 600000 and HEVC 300000. Any other stored level
     * returns an empty map.
     */
    public HashMap<VideoTrack.Codec, Integer> getBitrateMap() {
        HashMap<VideoTrack.Codec, Integer> map = new HashMap<>();
        final int quality = getDefaultQuality();

        switch(quality) {
            case 2:
                map.put(VideoTrack.Codec.H264, 2500000);
                map.put(VideoTrack.Codec.HEVC, 1700000);
                break;
            case 1:
                map.put(VideoTrack.Codec.H264, 1200000);
                map.put(VideoTrack.Codec.HEVC, 650000);
                break;
            case 0:
                map.put(VideoTrack.Codec.H264, 600000);
                map.put(VideoTrack.Codec.HEVC, 300000);
                break;
        }

        return map;
    }

    public int getDefaultQuality(){
        return settings.getInt("PREFERENCE_DEFAULT_DOWNLOAD_QUALITY", 0);
    }

    /**
     * Returns true when nothing has been stored yet.
     */
    public boolean isWifiOnlyDownload() {
        return settings.getBoolean("PREFERENCE_DOWNLOAD_NETWORK_TYPE", true);
    }

    /**
     * Returns false until setResumeOnReconnect stores a value.
     */
    public boolean isResumeOnReconnect() {
        return settings.getBoolean("PREFERENCE_RESUME_DOWNLOAD_ON_RECONNECTION", false);
    }

    public void setWifiOnlyDownload(boolean val){
        settings.putBoolean("PREFERENCE_DOWNLOAD_NETWORK_TYPE", val);
    }

    public void setDefaultQuality(int quality) {
        settings.putInt("PREFERENCE_DEFAULT_DOWNLOAD_QUALITY", quality);
    }

    public void setResumeOnReconnect(boolean val) {
        settings.putBoolean("PREFERENCE_RESUME_DOWNLOAD_ON_RECONNECTION", val);
    }
}
