/*
 * Stand-in for the app's REST backend: the media service's programme guide (epg.EpgService through
 * app.epg.EpgRepository: the channel filters and the events airing on the channels, model.peg.epg).
 * The channels themselves are the add-ons among the subscriptions on sale (SubscriptionApi).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LiveApi {

    private LiveApi() {
    }

    static void register(Router router, Store store) {
        router.get("/media/epg/channel/config", request -> channelFilters(store));
        router.get("/media/epg/channel/events/airing", request -> airing(request, store));
    }

    /**
     * live.json's filters (one per add-on), each with the count of its channels; the app keeps
     * those with a count.
     */
    static Reply channelFilters(Store store) {
        JsonObject live = store.readJson("live.json").getAsJsonObject();
        JsonArray data = new JsonArray();
        for (JsonElement element : live.getAsJsonArray("filters")) {
            JsonObject filter = element.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement channel : live.getAsJsonArray("channels")) {
                if (filter.get("slug").getAsString().equals(channel.getAsJsonObject().get("parent_slug").getAsString())) {
                    count++;
                }
            }
            filter.addProperty("count", count);
            data.add(filter);
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        response.add("data", data);
        return Reply.json(response);
    }

    /**
     * The channels that "channels" names (a channel's slug, its add-on's slug, or "all"), within
     * the parental control "pg", one page of them, each with the programme airing at "when" (epoch
     * seconds, now if absent) and that programme's previous and next ones. Each channel plays its
     * programmes in a loop that started at the epoch, so there is always one on air; a programme's
     * status is "live", "upcoming" or "ended" by its times against the present.
     */
    static Reply airing(Request request, Store store) {
        long now = System.currentTimeMillis() / 1000;
        String channels = request.query("channels");
        long when = number(request.query("when"), now);
        long pg = number(request.query("pg"), Long.MAX_VALUE);
        int page = (int) Math.max(1, number(request.query("page"), 1));
        int limit = (int) Math.max(1, number(request.query("limit"), 20));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : store.readJson("live.json").getAsJsonObject().getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            boolean named = channels == null || "all".equals(channels)
                    || channels.equals(channel.get("slug").getAsString())
                    || channels.equals(channel.get("parent_slug").getAsString());
            if (named && channel.get("parentalControl").getAsLong() <= pg) {
                matching.add(channel);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(matching.size(), page * limit); i++) {
            JsonObject channel = matching.get(i).deepCopy();
            JsonArray programmes = (JsonArray) channel.remove("programmes");
            long cycle = 0;
            for (JsonElement programme : programmes) {
                cycle += programme.getAsJsonObject().get("minutes").getAsLong() * 60;
            }
            // The programme on air at "when": its index and its start.
            long start = when - Math.floorMod(when, cycle);
            int index = 0;
            long length = minutes(programmes, 0);
            while (start + length <= when) {
                start += length;
                index++;
                length = minutes(programmes, index);
            }
            JsonObject event = event(channel, programmes, index, start, now);
            event.add("prev", event(channel, programmes, index - 1, start - minutes(programmes, index - 1), now));
            event.add("next", event(channel, programmes, index + 1, start + length, now));
            JsonArray events = new JsonArray();
            events.add(event);
            channel.add("events", events);
            data.add(channel);
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        response.addProperty("total", matching.size());
        response.add("data", data);
        return Reply.json(response);
    }

    private static long minutes(JsonArray programmes, int index) {
        return programmes.get(Math.floorMod(index, programmes.size())).getAsJsonObject().get("minutes").getAsLong() * 60;
    }

    private static JsonObject event(JsonObject channel, JsonArray programmes, int index, long start, long now) {
        JsonObject programme = programmes.get(Math.floorMod(index, programmes.size())).getAsJsonObject();
        long end = start + minutes(programmes, index);
        String slug = channel.get("slug").getAsString();
        JsonObject event = new JsonObject();
        event.addProperty("id", slug + "-" + start);
        event.addProperty("slug", programme.get("slug").getAsString());
        event.addProperty("title", programme.get("title").getAsString());
        event.add("description", programme.get("description"));
        event.addProperty("tsStart", start);
        event.addProperty("tsEnd", end);
        event.addProperty("duration", end - start);
        event.addProperty("status", now < start ? "upcoming" : now > end ? "ended" : "live");
        event.add("images", new JsonArray());
        JsonObject stream = new JsonObject();
        stream.addProperty("url", StubBackend.baseUrl() + "/live/" + slug + ".mpd");
        stream.addProperty("format", "MPEG-DASH");
        JsonArray assetTypes = new JsonArray();
        assetTypes.add("dash_widevine_spa");
        stream.add("assetTypes", assetTypes);
        JsonArray streams = new JsonArray();
        streams.add(stream);
        event.add("streamingUrl", streams);
        event.addProperty("channelSlug", slug);
        event.add("parentChannelSlug", channel.get("parent_slug"));
        event.add("liveStreamId", channel.get("id"));
        return event;
    }

    private static long number(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
