/*
 * Checks how ErrorFactory turns each kind of failure into a code, message, detail and category: an
 * HTTP error body in either of two JSON shapes, a non-JSON body, an app ErrorCode, a network or
 * parse failure, and a failed download. FenvaTixError wraps the factory and adds the translation
 * key and the reported code, so the tests read some results through its getters and others
 * straight from the factory's fields. httpError sends each case through the same Retrofit error
 * path that a real call takes.
 */
package app.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.downloads.DownloadError;

import app.resources2.StringIds;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/**
 * How a failure becomes the error code, message and translation key that the screens show, and the
 * code reported for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorFactoryTest {

    /**
     * Wraps a raw OkHttp response with the given status, the message "HTTP " plus that status, and
     * a fixed request URL. The body is always labelled JSON, even when its text is not JSON, so a
     * non-JSON body reaches the parser's fallback path.
     */
    private static Response<Object> httpError(int status, String body) {
        // The request URL built here is the value getErrorUrl must return in the first test.
        okhttp3.Response raw = new okhttp3.Response.Builder().code(status).message("HTTP " + status)
                .protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("http://localhost/v1/login").build()).build();
        return Response.error(ResponseBody.create(MediaType.parse("application/json"), body), raw);
    }

    @Test
    public void backendErrorBodiesGiveTheirCodeAndMessage() throws Exception {
        // v0.2 body: its errorCode and message; the key names a translated string.
        ErrorFactory login = ErrorFactory.create(ErrorCategory.LOGIN, httpError(401,
                "{\"httpStatusCode\":401,\"errorCode\":\"403042\",\"details\":\"bad password\",\"message\":\"Invalid login\"}"));
        FenvaTixError error = new FenvaTixError(login);
        assertEquals(403042, error.getErrorCode());
        assertEquals("Invalid login", error.getErrorMessage());
        assertEquals("bad password", error.getErrorDetail());
        assertEquals(401, error.getHttpResponseCode());
        assertEquals("http://localhost/v1/login", error.getErrorUrl());
        // The reported code depends on the category and the numeric code: LOGIN with 403042 maps
        // to the invalid-credentials value.
        assertEquals(ErrorCode.ERROR_LOGIN_INVALID_CREDENTIALS.getValue(), error.getSplunkCode());
        // The key joins the category's domain with the parsed code. The check that follows makes
        // sure a StringIds field of that name exists, which ties the key to a real translated
        // string.
        assertEquals("starz_esb_login_code_403042_error", error.getErrorKey());
        assertNotNull(StringIds.class.getField(error.getErrorKey()));

        // A payment gateway code wins over the errorCode.
        ErrorFactory payment = ErrorFactory.create(ErrorCategory.SUBSCRIPTION, httpError(402,
                "{\"httpStatusCode\":402,\"errorCode\":\"570399\",\"paymentGatewayCode\":\"101\",\"details\":\"\",\"message\":\"Declined\"}"));
        // The gateway's "101" is parsed as a number and replaces 570399.
        assertEquals(101, payment.errorCode);
        assertEquals(ErrorCode.ERROR_PAYMENTS_GATEWAY_ERROR_101.getValue(), payment.splunkCode);

        // v1 body: error_code and description, the correlation id as detail.
        ErrorFactory v1 = ErrorFactory.create(ErrorCategory.ACCOUNT, httpError(400,
                "{\"error_code\":\"100024\",\"description\":\"No such user\",\"correlation_id\":\"c-1\"}"));
        assertEquals(100024, v1.errorCode);
        assertEquals("No such user", v1.errorMessage);
        assertEquals("c-1", v1.errorDetail);
    }

    @Test
    public void otherFailuresKeepTheHttpStatus() {
        // The body is not JSON, so the code falls back to the status 401, the message to the raw
        // response's "HTTP 401", and the detail to the body text.
        ErrorFactory notJson = ErrorFactory.create(ErrorCategory.ACCOUNT, httpError(401, "Unauthorized"));
        assertEquals(401, notJson.errorCode);
        assertEquals("HTTP 401", notJson.errorMessage);
        assertEquals("Unauthorized", notJson.errorDetail);
        // Even in the fallback case, the key uses the ACCOUNT domain with the status as its code.
        assertEquals("starz_esb_account_code_401_error", new FenvaTixError(notJson).getErrorKey());

        ErrorFactory textCode = ErrorFactory.create(ErrorCategory.UNKNOWN, httpError(500,
                "{\"httpStatusCode\":500,\"errorCode\":\"INTERNAL\",\"details\":\"\",\"message\":\"Boom\"}"));
        // "INTERNAL" cannot be read as a number, so the code falls back to the status 500. The
        // body's message is still used.
        assertEquals(500, textCode.errorCode);
        assertEquals("Boom", textCode.errorMessage);
    }

    @Test
    public void appErrorsTakeTheirDomainFromTheCode() {
        // The key carries the enum's own number (571120 here) under the DRM category's domain.
        assertEquals("starz_player_drm_code_571120_error", new FenvaTixError(
                ErrorFactory.create(ErrorCategory.DRM, ErrorCode.ERROR_DRM_DOWNLOAD_MANIFEST)).getErrorKey());
        assertEquals("starz_downloads_not_enough_space_code_571202_error", new FenvaTixError(
                ErrorFactory.create(ErrorCategory.NOT_ENOUGH_SPACE, ErrorCode.ERROR_DOWNLOADS_NOT_ENOUGH_SPACE)).getErrorKey());
        // A network error has code 0 and gets the internal network domain.
        assertEquals("starz_internal_network_code_0_error", new FenvaTixError(
                ErrorFactory.networkError("http://localhost/", "timeout")).getErrorKey());
        assertEquals(ErrorCategory.PARSING, ErrorFactory.parseError("http://localhost/", "bad json").category);
    }

    @Test
    public void downloadErrorsSplitIntoNetworkAndDownload() {
        // The third argument is the download status. Here -3 gives NETWORK with code 0, 70310
        // gives NETWORK and keeps 70310, and -1 gives DOWNLOAD with code 0.
        ErrorFactory timeout = ErrorFactory.fromDownloadError(new DownloadError("u", "timeout", -3));
        assertEquals(ErrorCategory.NETWORK, timeout.category);
        assertEquals(0, timeout.errorCode);
        ErrorFactory server = ErrorFactory.fromDownloadError(new DownloadError("u", "max", 70310));
        assertEquals(ErrorCategory.NETWORK, server.category);
        assertEquals(70310, server.errorCode);
        ErrorFactory failed = ErrorFactory.fromDownloadError(new DownloadError("u", "io", -1));
        assertEquals(ErrorCategory.DOWNLOAD, failed.category);
        assertEquals("starz_downloads_download_code_0_error", new FenvaTixError(failed).getErrorKey());
        // The downloads service's codes are reported under the app's download values.
        assertEquals(ErrorCode.ERROR_DOWNLOADS_MAX_DOWNLOADS_ERROR.getValue(),
                ErrorCode.errorCodeToSplunkCode(ErrorCategory.DOWNLOAD, 70310));
        // 70300 has no value of its own, so it falls to the default download value.
        assertEquals(ErrorCode.ERROR_DOWNLOADS_DEFAULT.getValue(),
                ErrorCode.errorCodeToSplunkCode(ErrorCategory.DOWNLOAD, 70300));
    }
}
