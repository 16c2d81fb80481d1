/*
 * Stand-in for the app's REST backend: routes each request to its endpoint by method and path.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints are added with one line each, e.g. router.get("/api/users/{userId}/devices", handler).
 * A {name} segment matches any one path segment and is read back with Request.param(name); a
 * last segment {name*} matches the rest of the path. The version segment that follows the first
 * segment (/api/v1/token, /api/v0.2/token) is taken off before matching, so a pattern names no
 * version; Request.version holds it. Where patterns overlap, the one with more fixed segments wins.
 */
public final class Router implements HttpHandler {

    /**
     * Answers one request; throws ApiException for an error answer, or gives null to leave the
     * request to the next handler of the same route (registered later).
     */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    public Router get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Router post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    public Router put(String pattern, Handler handler) {
        return add("PUT", pattern, handler);
    }

    public Router delete(String pattern, Handler handler) {
        return add("DELETE", pattern, handler);
    }

    public Router add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, Request.segments(pattern), handler));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, store);
        Reply reply;
        try {
            reply = dispatch(request);
        } catch (ApiException e) {
            reply = Reply.error(request, e.status, e.code, e.gatewayCode, e.getMessage());
        } catch (Exception e) {
            reply = Reply.error(request, 500, "500", String.valueOf(e));
        }
        reply.send(exchange);
    }

    private Reply dispatch(Request request) throws Exception {
        List<Route> best = new ArrayList<>();
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(request.segments);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(request.method) && (best.isEmpty() || route.fixed >= best.get(0).fixed)) {
                if (!best.isEmpty() && route.fixed > best.get(0).fixed) {
                    best.clear();
                }
                best.add(route);
                bestParams = params;
            }
        }
        if (best.isEmpty()) {
            throw pathKnown
                    ? new ApiException(405, "405", request.method + " is not allowed on " + request.path)
                    : new ApiException(404, "404", "No endpoint " + request.method + " " + request.path);
        }
        request.params.putAll(bestParams);
        for (Route route : best) {
            Reply reply = route.handler.handle(request);
            if (reply != null) {
                return reply;
            }
        }
        throw new ApiException(400, "400", "No handler took " + request.method + " " + request.path);
    }

    private static final class Route {
        final String method;
        final List<String> pattern;
        final Handler handler;
        final int fixed;

        Route(String method, List<String> pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
            this.fixed = (int) pattern.stream().filter(s -> !s.startsWith("{")).count();
        }

        /**
         * The path parameters, or null when the path doesn't fit the pattern.
         */
        Map<String, String> match(List<String> path) {
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < pattern.size(); i++) {
                String part = pattern.get(i);
                if (part.startsWith("{") && part.endsWith("*}") && i == pattern.size() - 1) {
                    if (path.size() <= i) {
                        return null;
                    }
                    params.put(part.substring(1, part.length() - 2), String.join("/", path.subList(i, path.size())));
                    return params;
                }
                if (i >= path.size()) {
                    return null;
                }
                if (part.startsWith("{") && part.endsWith("}")) {
                    params.put(part.substring(1, part.length() - 1), path.get(i));
                } else if (!part.equals(path.get(i))) {
                    return null;
                }
            }
            return pattern.size() == path.size() ? params : null;
        }
    }
}
