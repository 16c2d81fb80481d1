/*
 * Plays a title from its first media entry through a DASH URL built by buildDashUri, on top of
 * BasePlayer's engine. playTitle stores the title and media, then loads that URI from position 0.
 * openMedia later rebuilds the same URI from the stored media and posts a TitleItem flagged true
 * with an empty asset type, so it relies on playTitle having run first. Error metadata is marked
 * with offlineContent true, analytics go straight to the reporter, and detaching does nothing.
 */
package playback3;

import android.content.Context;
import android.net.Uri;

import app.config.ConfigProvider;
import app.error.ReportSubmitter;
import app.playback.DefaultPlaybackConfig;
import app.playback.PlaybackConfig;
import metadata.PlaybackMeta;
import entitlement.DrmManager;
import model.TitleItem;
import tracking.Tracker;
import reporting.Reporter;
import app.analytics.AnalyticsTracker;

import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.PegContentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractorPlayer extends BasePlayer {

    public Title title4;
    public String userId;

    public ExtractorPlayer(Context context,
                          String userId,
                          ConfigProvider configProvider,
                          DrmManager drmManager,
                          Tracker tracker,
                          AnalyticsTracker analyticsTracker,
                          ReportSubmitter reportSubmitter) {

        super(context, configProvider, drmManager, tracker, analyticsTracker, reportSubmitter);

        this.userId = userId;

    }

    @Override
    public void openMedia() {

        eventBus.post(new TitleItem(player.getPlayerState(), userId, title4,
                buildDashUri(media).toString(), true, ""));
    }

    public void playTitle(Title title) {

        this.title4 = title;
        // Only the first media entry is played; an empty media list throws
        // IndexOutOfBoundsException.
        this.media = title.getMedia().get(0);

        Uri dashUri = buildDashUri(media);

        loadUri(dashUri, 0);
    }

    @Override
    public JSONObject buildErrorMeta(PlaybackMeta meta) {

        // Stays null when meta is null or toJson throws; if a put throws, the partly filled object
        // is returned after the trace is printed.
        JSONObject data = null;
        if (meta != null) {
            try {
                data = meta.toJson();
                data.put("playerVersion", "Exo2");
                data.put("offlineContent", true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;
    }


    @Override
    public void sendAnalytics(Reporter jsonData) {
        jsonData.send();
    }

    @Override
    public void detachPlayer() {
        // no op
    }

    public final Uri buildDashUri(Media media) {
        return Uri.parse(
                PegContentUtils.getStreamingUrlByFormat(media, "MPEG-DASH", "dash_t"));
    }


    @Override
    public PlaybackConfig createOptions() {
        return new DefaultPlaybackConfig(context);
    }

}
