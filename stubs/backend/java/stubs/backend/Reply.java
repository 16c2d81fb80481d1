/*
 * Stand-in for the app's REST backend: one answer, and the error bodies that the app parses.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Reply {

    public static final Gson GSON = new Gson();

    final int status;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.body = body;
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
    }

    /**
     * 200 with the value as JSON (a JsonElement as it stands, any other object through Gson).
     */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int status, Object value) {
        return bytes(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    /**
     * A status with no body, e.g. 204 for a DELETE.
     */
    public static Reply empty(int status) {
        return new Reply(status, null, new byte[0]);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * The error body of the API version that the request named: PegErrorV1's fields
     * (error_code, description, correlation_id) for v1, PegErrorV02's (httpStatusCode, errorCode,
     * details, message, and a payment gateway's paymentGatewayCode when it has one) for v0.2 and
     * for paths without a version.
     */
    static Reply error(Request request, int status, String code, String message) {
        return error(request, status, code, null, message);
    }

    static Reply error(Request request, int status, String code, String gatewayCode, String message) {
        JsonObject error = new JsonObject();
        if (request != null && "v1".equals(request.version)) {
            error.addProperty("error_code", code);
            error.addProperty("description", message);
            error.addProperty("correlation_id", UUID.randomUUID().toString());
        } else {
            error.addProperty("httpStatusCode", status);
            error.addProperty("errorCode", code);
            error.addProperty("details", message);
            error.addProperty("message", message);
            if (gatewayCode != null) {
                error.addProperty("paymentGatewayCode", gatewayCode);
            }
        }
        return json(status, error);
    }

    void send(HttpExchange exchange) throws IOException {
        headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
