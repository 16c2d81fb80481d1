package app.errors;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.fenvatix.sdk.model.downloads.DownloadError;
import com.fenvatix.sdk.model.peg.error.PegErrorV02;
import com.fenvatix.sdk.model.peg.error.PegErrorV1;
import com.fenvatix.sdk.model.theplatform.ConcurrencyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import retrofit2.Response;

/**
 * What went wrong, as FenvaTixError carries it: where (domain), in which call (category), the code
 * that names the failure (a server's, a payment gateway's, Play's or one of ErrorCode's values),
 * its text, the HTTP status and URL when there were any, and the code reported to Splunk.
 * Callers may change category and errorCode after creation; splunkCode is fixed when created.
 */
public class ErrorFactory {

    public ErrorSource domain = ErrorSource.UNKNOWN;

    public ErrorCategory category = ErrorCategory.UNKNOWN;

    public int errorCode;

    public String errorDetail;

    public String errorMessage;

    public int httpResponseCode = -1;

    public String errorUrl;

    public long splunkCode;

    public ErrorFactory() {
    }

    private ErrorFactory(ErrorSource domain, ErrorCategory category, int errorCode) {
        this.domain = domain;
        this.category = category;
        this.errorCode = errorCode;
        this.splunkCode = ErrorCode.errorCodeToSplunkCode(category, errorCode);
    }

    /**
     * One of the app's own codes: downloads codes come from DOWNLOADS, Chromecast codes from
     * CHROMECAST, player, DRM, catalogue and playback codes from PLAYER, the rest from INTERNAL.
     */
    public static ErrorFactory create(ErrorCategory category, ErrorCode code) {
        String name = code.name();
        ErrorSource domain = ErrorSource.INTERNAL;
        if (name.startsWith("ERROR_DOWNLOADS_")) {
            domain = ErrorSource.DOWNLOADS;
        } else if (name.startsWith("ERROR_CHROMECAST_")) {
            domain = ErrorSource.CHROMECAST;
        } else if (name.startsWith("ERROR_DRM_") || name.startsWith("ERROR_PLAYER_") || name.startsWith("ERROR_MEDIACATALOG_")
                || name.startsWith("ERROR_PLAYBACK_") || name.startsWith("ERROR_EXYNOS_")) {
            domain = ErrorSource.PLAYER;
        }
        return new ErrorFactory(domain, category, code.getValue());
    }

    public static ErrorFactory create(ErrorCategory category, ErrorCode code, String detail) {
        ErrorFactory error = create(category, code);
        error.errorDetail = detail;
        return error;
    }

    public static ErrorFactory create(String url, ErrorCategory category, int code) {
        ErrorFactory error = fromCode(category, code);
        error.errorUrl = url;
        return error;
    }

    public static ErrorFactory fromCode(ErrorCategory category, int code) {
        return new ErrorFactory(ErrorSource.INTERNAL, category, code);
    }

    /**
     * A failure known only by the call it happened in; its code is 0.
     */
    public static ErrorFactory fromCategory(ErrorCategory category) {
        return fromCode(category, 0);
    }

    public static ErrorFactory fromMessage(String url, String message) {
        return withText(fromCategory(ErrorCategory.UNKNOWN), url, message);
    }

    /**
     * No answer came (no connection, a timeout, an empty body).
     */
    public static ErrorFactory networkError(String url, String message) {
        return withText(fromCategory(ErrorCategory.NETWORK), url, message);
    }

    /**
     * An answer came that could not be read.
     */
    public static ErrorFactory parseError(String url, String message) {
        return withText(fromCategory(ErrorCategory.PARSING), url, message);
    }

    private static ErrorFactory withText(ErrorFactory error, String url, String message) {
        error.errorUrl = url;
        error.errorMessage = message;
        return error;
    }

    /**
     * A player failure that carries the URL and HTTP status of the request behind it.
     */
    public static ErrorFactory fromException(Exception e, ErrorCategory category, int code, String url, int httpCode) {
        ErrorFactory error = new ErrorFactory(ErrorSource.PLAYER, category, code);
        error.errorMessage = e.getMessage();
        error.errorDetail = Log.getStackTraceString(e);
        error.errorUrl = url;
        error.httpResponseCode = httpCode;
        return error;
    }

    /**
     * The backend answered with an HTTP error. The code and message are the HTTP status and reason
     * unless the body is one of the backend's error bodies: a PegErrorV02 body (it has
     * httpStatusCode) gives its payment gateway code, else its provider code, else its errorCode,
     * with its message and details; a PegErrorV1 body gives error_code and description, with the
     * correlation id as detail. A code that is not a number leaves the HTTP status; a body that is
     * neither stays as the detail.
     */
    public static ErrorFactory create(ErrorCategory category, Response<?> response) {
        ErrorFactory error = new ErrorFactory(ErrorSource.ESB, category, response.code());
        error.httpResponseCode = response.code();
        error.errorUrl = response.raw().request().url().toString();
        error.errorMessage = response.message();
        String body = null;
        try {
            body = response.errorBody() != null ? response.errorBody().string() : null;
        } catch (IOException ignored) {
        }
        if (body != null && !body.isEmpty()) {
            try {
                JSONObject json = new JSONObject(body);
                if (json.has("httpStatusCode")) {
                    PegErrorV02 pegError = PegErrorV02.createFromJson(json);
                    String code = !pegError.getPaymentGatewayCode().isEmpty() ? pegError.getPaymentGatewayCode()
                            : !pegError.getProviderErrorCode().isEmpty() ? pegError.getProviderErrorCode() : pegError.getErrorCode();
                    error.errorCode = toCode(code, error.errorCode);
                    error.errorMessage = pegError.getMessage();
                    error.errorDetail = pegError.getDetails();
                } else {
                    PegErrorV1 pegError = PegErrorV1.createFromJson(json);
                    error.errorCode = toCode(pegError.getError_code(), error.errorCode);
                    error.errorMessage = pegError.getDescription();
                    error.errorDetail = pegError.getCorrelation_id();
                }
            } catch (JSONException e) {
                error.errorDetail = body;
            }
        }
        error.splunkCode = ErrorCode.errorCodeToSplunkCode(category, error.errorCode);
        return error;
    }

    private static int toCode(String code, int fallback) {
        try {
            return Integer.parseInt(code.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * The concurrency service refused: its category and code come from the exception it named.
     */
    public static ErrorFactory fromConcurrencyError(ConcurrencyError concurrencyError) {
        ErrorFactory error = new ErrorFactory(ErrorSource.THEPLATFORM, concurrencyError.getErrorType(),
                concurrencyError.getSplunkErrorCode());
        error.errorMessage = concurrencyError.getDescription();
        error.errorDetail = concurrencyError.getException();
        error.errorUrl = concurrencyError.getUrlError();
        error.httpResponseCode = toCode(concurrencyError.getResponseCode(), -1);
        return error;
    }

    /**
     * Play's billing answered with a failure: its response code and debug message.
     */
    public static ErrorFactory fromBillingResult(ErrorCategory category, BillingResult billingResult) {
        ErrorFactory error = new ErrorFactory(ErrorSource.GOOGLE_IAP, category, billingResult.getResponseCode());
        error.errorMessage = billingResult.getDebugMessage();
        return error;
    }

    /**
     * A download failed. A server code or an HTTP status (positive) and a timeout or unknown host
     * (-3, -4) are NETWORK errors, anything else a DOWNLOAD error; the app's own negative codes
     * become 0.
     */
    public static ErrorFactory fromDownloadError(DownloadError downloadError) {
        int code = downloadError.getErrorCode();
        ErrorCategory category = code > 0 || code == -3 || code == -4 ? ErrorCategory.NETWORK : ErrorCategory.DOWNLOAD;
        ErrorFactory error = new ErrorFactory(ErrorSource.DOWNLOADS, category, Math.max(code, 0));
        return withText(error, downloadError.getUrl(), downloadError.getErrorMessage());
    }
}
