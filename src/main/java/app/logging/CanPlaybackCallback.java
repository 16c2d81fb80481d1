package app.logging;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

/**
 * Encodes a map or a bundle as one query parameter of a tracking request (app.network2.HttpRequest):
 * a JSON object of its entries.
 */
public final class CanPlaybackCallback {

    private CanPlaybackCallback() {
    }

    public static String encodeMap(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }

    public static String encodeBundle(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (org.json.JSONException e) {
                AppLogger.logException(e);
            }
        }
        return json.toString();
    }
}
