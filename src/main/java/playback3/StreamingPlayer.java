/*
 * Plays MPEG-DASH streams for a title. playTitle takes the title's first media, builds its dash_t
 * url and loads it from position 0. createOptions returns a default playback config with no token
 * or license step.
 */
package playback3;

import android.content.Context;
import android.net.Uri;

import app.analytics.AnalyticsTracker;

import app.config.ConfigProvider;
import app.error.ReportSubmitter;
import app.playback.DefaultPlaybackConfig;
import app.playback.PlaybackConfig;

import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.PegContentUtils;

import entitlement.DrmManager;

import metadata.PlaybackMeta;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.Reporter;

import tracking.Tracker;

public class StreamingPlayer extends
        BasePlayer {

    public String url;

    public Title title2;

    public StreamingPlayer(Context context, String service,
            ConfigProvider config, DrmManager drm,
            Tracker tracker, AnalyticsTracker analytics,
            ReportSubmitter eventLogger) {
        super(context, config, drm, tracker, analytics, eventLogger);
        // The service argument, which PlayerManager fills with the customer id, is stored in url.
        // playTitle builds its own uri and does not read this field.
        this.url = service;
    }

    @Override
    public void openMedia() {

    }

    public final Uri buildUri(Media next) {
        // The format and asset type are fixed, so other asset types in the media are not
        // considered.
        return Uri.parse(PegContentUtils.getStreamingUrlByFormat(next, "MPEG-DASH", "dash_t"));
    }

    @Override
    public PlaybackConfig createOptions() {
        return new DefaultPlaybackConfig(context);
    }

    public void playTitle(Title title2) {
        this.title2 = title2;
        media = title2.getMedia().get(0);
        final Uri uri = buildUri(media);
        // Always starts at 0, so this player keeps no resume position.
        loadUri(uri, 0);
    }

    @Override
    public JSONObject buildErrorMeta(PlaybackMeta meta) {
        JSONObject json = null;
        if (meta != null) {
            try {
                json = meta.toJson();
                json.put("playerVersion", "Exo2");
                json.put("offlineContent", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public void sendAnalytics(Reporter reporter) {
        reporter.send();
    }

    @Override
    public void detachPlayer() {

    }

}
