package parser;

import com.fenvatix.sdk.model.theplatform.ConcurrencyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the concurrency service's error body (ConcurrencyError's fields: exception, title,
 * description, responseCode, isException). A missing or unreadable body gives an empty error.
 */
public final class ConcurrencyErrorParser {

    private ConcurrencyErrorParser() {
    }

    public static ConcurrencyError parse(ResponseBody body) {
        ConcurrencyError error = null;
        if (body != null) {
            try {
                error = new Gson().fromJson(body.string(), ConcurrencyError.class);
            } catch (IOException | JsonParseException e) {
                error = null;
            }
        }
        return error != null ? error : new ConcurrencyError();
    }
}
