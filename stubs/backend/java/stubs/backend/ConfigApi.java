/*
 * Stand-in for the app's REST backend: the remote config file (ConfigFile's fields), the CDN's
 * files (the translations) and what the start asks before sign-in, geolocation (model.peg.Geolocation) and conditional blocking
 * (model.peg.ConditionalBlocking).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

final class ConfigApi {

    private ConfigApi() {
    }

    static void register(Router router, Store store) {
        // The path of the configUrl of config.ProdConfig (ESBConfig), on this machine.
        router.get("/prd-peg-data/default/android/{version}/config.json",
                request -> Reply.bytes(200, "application/json; charset=utf-8", Files.readAllBytes(store.file("config.json"))));
        router.get("/cdn/{file*}", request -> cdnFile(request, store));
        router.get("/api/geolocation/country", request -> geolocation(request, store));
        router.get("/api/conditionalBlocking/level", request -> conditionalBlocking(request, store));
    }

    /**
     * A file of the CDN (the config's CDNBaseUrl): the translations files and the rest, from the
     * data folder's cdn/; 404 for one it doesn't hold.
     */
    static Reply cdnFile(Request request, Store store) throws IOException {
        Path cdn = store.file("cdn").normalize();
        Path file = cdn.resolve(request.param("file")).normalize();
        if (!file.startsWith(cdn) || !Files.isRegularFile(file)) {
            return Reply.error(request, 404, "NOT_FOUND", "no such file");
        }
        String type = file.toString().endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
        return Reply.bytes(200, type, Files.readAllBytes(file));
    }

    /**
     * The country and region of geolocation.json for the caller's address.
     */
    static Reply geolocation(Request request, Store store) {
        JsonObject geolocation = store.readJson("geolocation.json").getAsJsonObject();
        geolocation.addProperty("ip", request.remoteAddress);
        String forwarded = request.header("X-Forwarded-For");
        if (forwarded != null) {
            geolocation.addProperty("ipHeader", forwarded);
        }
        return Reply.json(geolocation);
    }

    /**
     * The blocking level of the user that globalUserId names, else the default one.
     */
    static Reply conditionalBlocking(Request request, Store store) {
        Store.User user = store.user(request.query("globalUserId"));
        if (user != null && user.conditionalBlocking != null) {
            return Reply.json(user.conditionalBlocking);
        }
        return Reply.json(store.readJson("conditional_blocking.json"));
    }
}
