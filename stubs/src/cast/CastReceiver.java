/*
 * Stand-in for a Cast receiver device (a device is not rebuilt): a plain receiver that the CastApi
 * stand-in finds while one is on the network (start(), stop()). It takes the app's commands on its
 * namespace (JSON with TYPE and COMMAND) and answers with the receiver's status messages that the
 * app parses: a load reads the stream's DASH manifest (the URL the load message carries) and
 * answers its audio and subtitle languages, play/pause/seek answer the player's state, a status
 * request answers the current metadata and media, and while playing it pings the position until
 * the stream's duration, where the title ends.
 * Answers arrive on the main thread, as the Cast framework delivers them.
 */
package cast;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;

public final class CastReceiver {

    private static CastReceiver onNetwork;

    /** Every command the receiver got, in order. */
    public final List<JsonObject> received = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Consumer<String> session;
    private JsonObject metadata;
    private String stream;
    private JsonArray audio = new JsonArray();
    private JsonArray captions = new JsonArray();
    private String audioLanguage;
    private String captionLanguage;
    private String state;
    private long playerTime;
    private long duration;
    private long pingSeconds;
    private final Runnable ping = this::ping;

    /** Puts a receiver on the network. */
    public static synchronized CastReceiver start() {
        onNetwork = new CastReceiver();
        return onNetwork;
    }

    /** Takes the receiver off the network; its session ends. */
    public static synchronized void stop() {
        if (onNetwork != null) {
            onNetwork.main.removeCallbacks(onNetwork.ping);
        }
        onNetwork = null;
    }

    static synchronized CastReceiver find() {
        return onNetwork;
    }

    synchronized void attach(Consumer<String> session) {
        this.session = session;
    }

    synchronized void detach() {
        session = null;
        main.removeCallbacks(ping);
    }

    public synchronized String getState() {
        return state;
    }

    public synchronized String getAudioLanguage() {
        return audioLanguage;
    }

    public synchronized String getCaptionLanguage() {
        return captionLanguage;
    }

    synchronized void receive(String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        received.add(message);
        String command = message.has("COMMAND") ? message.get("COMMAND").getAsString() : "";
        JsonObject payload = message.has("PAYLOAD") ? message.getAsJsonObject("PAYLOAD") : new JsonObject();
        switch (message.get("TYPE").getAsString() + " " + command) {
            case "PLAYER LOADMEDIA":
                load(payload);
                break;
            case "PLAYER PLAY":
                if (stream != null) {
                    audioLanguage = string(payload, "audio_language", audioLanguage);
                    captionLanguage = string(payload, "caption_language", captionLanguage);
                    playerState("PLAYING");
                }
                break;
            case "PLAYER PAUSE":
                if ("PLAYING".equals(state)) {
                    playerState("PAUSED");
                }
                break;
            case "PLAYER SEEKTO":
                playerTime = payload.get("seek_time").getAsLong();
                answer(player("STATE", "SEEKED"));
                break;
            case "PLAYER UNLOAD":
                stream = null;
                metadata = null;
                state = null;
                main.removeCallbacks(ping);
                break;
            case "METADATA SET":
                metadata = payload;
                break;
            case "PING START":
                pingSeconds = Long.parseLong(payload.get("ping_interval").getAsString());
                JsonObject started = new JsonObject();
                started.addProperty("TYPE", "PING");
                started.addProperty("MESSAGE", "STARTED");
                answer(started);
                break;
            case "GLOBAL GETSTATE":
                status();
                break;
            default:
                break;
        }
    }

    /** Plays the load message's stream: its languages come from its manifest, read off the main thread. */
    private void load(JsonObject payload) {
        String url = payload.has("media_license") ? string(payload.getAsJsonObject("media_license"), "license_token", null) : null;
        stream = url;
        state = "LOAD_START";
        playerTime = payload.has("media_start_time") ? payload.get("media_start_time").getAsLong() : 0;
        answer(player("STATE", "LOAD_START"));
        new Thread(() -> {
            JsonObject languages = player("MESSAGE", "LANGUAGES");
            try (InputStream in = new URL(url).openStream()) {
                Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                NodeList sets = manifest.getElementsByTagName("AdaptationSet");
                synchronized (this) {
                    duration = java.time.Duration.parse(manifest.getAttribute("mediaPresentationDuration")).getSeconds();
                    audio = new JsonArray();
                    captions = new JsonArray();
                    for (int i = 0; i < sets.getLength(); i++) {
                        Element set = (Element) sets.item(i);
                        if (set.hasAttribute("lang")) {
                            ("text".equals(set.getAttribute("contentType")) ? captions : audio).add(set.getAttribute("lang"));
                        }
                    }
                    JsonObject lists = new JsonObject();
                    lists.add("audio_languages", audio.deepCopy());
                    lists.add("caption_languages", captions.deepCopy());
                    languages.add("PAYLOAD", lists);
                }
            } catch (Exception e) {
                synchronized (this) {
                    stream = null;
                    state = "ERROR";
                }
                languages = player("STATE", "ERROR");
            }
            answer(languages);
        }).start();
    }

    /** The current metadata, then the media and its state; with nothing loaded, the landing screen. */
    private void status() {
        if (stream == null) {
            JsonObject landing = new JsonObject();
            landing.addProperty("TYPE", "LANDING");
            answer(landing);
            return;
        }
        if (metadata != null) {
            JsonObject current = new JsonObject();
            current.addProperty("TYPE", "METADATA");
            current.addProperty("MESSAGE", "CURRENTDATA");
            current.add("PAYLOAD", metadata);
            answer(current);
        }
        JsonObject media = player("MESSAGE", "CURRENTMEDIA");
        JsonObject payload = new JsonObject();
        payload.addProperty("source", stream);
        payload.add("audio", language(audio, audioLanguage));
        payload.add("captions", language(captions, captionLanguage));
        payload.addProperty("captions_showing", captionLanguage != null);
        payload.addProperty("player_state", state);
        media.add("PAYLOAD", payload);
        answer(media);
    }

    private void playerState(String newState) {
        state = newState;
        answer(player("STATE", newState));
        main.removeCallbacks(ping);
        if ("PLAYING".equals(newState) && pingSeconds > 0) {
            main.postDelayed(ping, pingSeconds * 1000);
        }
    }

    private synchronized void ping() {
        if (!"PLAYING".equals(state) || session == null) {
            return;
        }
        playerTime += pingSeconds;
        if (playerTime >= duration) {
            state = "ENDED";
            answer(player("STATE", "ENDED"));
            return;
        }
        JsonObject update = new JsonObject();
        update.addProperty("TYPE", "PING");
        update.addProperty("MESSAGE", "RESPONSE");
        JsonObject time = new JsonObject();
        time.addProperty("player_time", playerTime);
        update.add("PAYLOAD", time);
        answer(update);
        main.postDelayed(ping, pingSeconds * 1000);
    }

    private static JsonObject player(String key, String value) {
        JsonObject message = new JsonObject();
        message.addProperty("TYPE", "PLAYER");
        message.addProperty(key, value);
        return message;
    }

    private static JsonObject language(JsonArray options, String chosen) {
        JsonObject language = new JsonObject();
        language.add("options", options.deepCopy());
        language.addProperty("language", chosen);
        return language;
    }

    private static String string(JsonObject object, String key, String fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    private void answer(JsonObject message) {
        String text = message.toString();
        main.post(() -> {
            Consumer<String> to;
            synchronized (this) {
                to = session;
            }
            if (to != null) {
                to.accept(text);
            }
        });
    }
}
