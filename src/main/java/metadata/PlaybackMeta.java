/*
 * Pairs a PlaybackProvider snapshot with the playing video format and renders both, as JSON for
 * error reports or as text for the state view.
 */
package metadata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the player's error reports and state view say about the playback: the stream and its
 * protocol, the state, the position and length (milliseconds), and the playing video format.
 */
public class PlaybackMeta {

    public final PlaybackProvider playback;
    public final String videoCodecs;
    public final int videoBitrate;
    public final int videoWidth;
    public final int videoHeight;

    public PlaybackMeta(PlaybackProvider playback, String videoCodecs, int videoBitrate, int videoWidth, int videoHeight) {
        this.playback = playback;
        this.videoCodecs = videoCodecs;
        this.videoBitrate = videoBitrate;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // String.valueOf writes a null uri, protocol or state as the text "null" instead of
        // failing.
        json.put("url", String.valueOf(playback.uri));
        json.put("protocol", String.valueOf(playback.protocol));
        json.put("state", String.valueOf(playback.state));
        json.put("position", playback.positionMs);
        json.put("duration", playback.durationMs);
        json.put("videoCodecs", videoCodecs);
        json.put("videoBitrate", videoBitrate);
        // Width and height go into one value, for example 1920 and 1080 give "1920x1080".
        json.put("videoSize", videoWidth + "x" + videoHeight);
        return json;
    }

    @Override
    public String toString() {
        // Shows position over duration, for example 5000/60000, and leaves out the player state
        // that the JSON carries.
        return "url: " + playback.uri + "\nprotocol: " + playback.protocol + "\nposition: " + playback.positionMs
                + "/" + playback.durationMs + "\nvideo: " + videoCodecs + " " + videoBitrate + " " + videoWidth + "x"
                + videoHeight;
    }
}
