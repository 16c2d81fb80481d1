/*
 * Stand-in for the app's REST backend: one request as its endpoints read it.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class Request {

    private static final Pattern VERSION = Pattern.compile("v\\d+(\\.\\d+)*");

    public final String method;
    /**
     * The path without its version segment, e.g. /api/token for /api/v1/token.
     */
    public final String path;
    /**
     * The version segment (v1, v0.2, ...), or null when the path has none.
     */
    public final String version;
    public final String remoteAddress;
    final List<String> segments;
    final Map<String, String> params = new HashMap<>();
    private final Map<String, String> query = new HashMap<>();
    private final HttpExchange exchange;
    private final Store store;
    private String body;

    Request(HttpExchange exchange, Store store) {
        this.exchange = exchange;
        this.store = store;
        this.method = exchange.getRequestMethod();
        this.remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
        List<String> parts = segments(exchange.getRequestURI().getRawPath());
        String v = null;
        if (parts.size() > 1 && VERSION.matcher(parts.get(1)).matches()) {
            v = parts.remove(1);
        }
        this.version = v;
        this.segments = parts;
        this.path = "/" + String.join("/", parts);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    /**
     * The decoded, non-empty segments of a path.
     */
    static List<String> segments(String rawPath) {
        List<String> parts = new ArrayList<>();
        for (String part : rawPath.split("/")) {
            if (!part.isEmpty()) {
                parts.add(decode(part));
            }
        }
        return parts;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /**
     * A {name} segment of the route's pattern.
     */
    public String param(String name) {
        return params.get(name);
    }

    /**
     * A query parameter (its first value), or null.
     */
    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public synchronized String body() {
        if (body == null) {
            try {
                body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return body;
    }

    /**
     * The body as a JSON object; an empty object when there is no body, a 400 answer when it is
     * not a JSON object.
     */
    public JsonObject json() {
        if (body().trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(body());
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiException(400, "400", "The body is not a JSON object");
    }

    /**
     * A string member of the JSON body, or a 400 answer when it is missing or empty.
     */
    public String required(String member) {
        JsonElement value = json().get(member);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw new ApiException(400, "400", "Missing " + member);
        }
        return value.getAsString();
    }

    /**
     * The token of the Authorization header, which the app sends as "Bearer <token>" (some calls
     * send the bare token); null when there is none.
     */
    public String token() {
        String auth = header("Authorization");
        if (auth == null) {
            return null;
        }
        auth = auth.trim();
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
    }

    /**
     * The user whose token the request carries; a 401 answer when the token is missing or was not
     * issued by this backend, and 440 (the session timed out) with the error code 401 when it was
     * issued and has expired: the app answers that one by signing in again with the credentials it
     * stored (a 401 status makes its fetcher drop the session instead).
     */
    public Store.User user() {
        if (store.isExpired(token())) {
            throw new ApiException(440, "401", "The access token has expired");
        }
        Store.User user = store.userForToken(token());
        if (user == null) {
            throw new ApiException(401, "401", "Missing or invalid access token");
        }
        return user;
    }

    /**
     * The user of the token, who must also be the account that the path names.
     */
    public Store.User user(String globalUserId) {
        Store.User user = user();
        if (!user.id.equals(globalUserId)) {
            throw new ApiException(403, "403", "The access token is not valid for account " + globalUserId);
        }
        return user;
    }
}
