/*
 * Fetches licences for ExoPlayer key requests and answers provisioning requests with a POST. The
 * key id arrives through the UrlCallback onUrl hook and the token through setToken.
 * executeKeyRequest needs the token and sends both values, with the raw request data, through
 * LicenseClient to the host resolved by ConfigService.onHost. Failures are rethrown as
 * MediaDrmCallbackException so ExoPlayer treats them as callback errors.
 */
package app.drm;

import android.annotation.TargetApi;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.fenvatix.sdk.exception.WidevineFileNotFoundException;
import com.fenvatix.sdk.utils.LicenseClient;

import playback3.UrlCallback;
import service.ConfigService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A {@link MediaDrmCallback} for Widevine content.
 */
@TargetApi(18)
public class WidevineLicenseCallback extends HttpDrmCallback implements UrlCallback {
    public String keyId;

    @Override
    public void onUrl(String keyId) {
        // Only the first key id is kept; later calls are ignored, even when they pass a different
        // id.
        if (this.keyId == null) {
            this.keyId = keyId;
        }
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        // A null token fails the request before any network call; a null keyId is not checked and
        // is sent as a null value.
        if (this.token == null) {
            throw new MediaDrmCallbackException(null, null, null, 0L, new NullPointerException("'token' is null."));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("kid", this.keyId);
            map.put("token", this.token);

            try {
                // The key id and token go as parameters next to the raw key request data.
                // The setting ConfigService.HOST_PROPERTY points the licence server at this machine.
                return LicenseClient.requestLicense(ConfigService.onHost("https://widevine-license.vudrm.tech/proxy"), request.getData(), map);
            } catch (IOException e) {
                throw new MediaDrmCallbackException(null, null, null, 0L, new IOException(e));
            } catch (WidevineFileNotFoundException e) {
                // The exception is rebuilt with the same cause, file name and error code, then
                // wrapped.
                throw new MediaDrmCallbackException(null, null, null, 0L, new WidevineFileNotFoundException(e.getCause(), e.getFileName(), e.getErrorCode()));
            }
        }
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
        // The signed request data is decoded with the platform default charset and appended as a
        // query parameter, and the POST carries no body.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());

        try {
            return executePost(url, null, null);
        } catch (IOException e) {
            throw new MediaDrmCallbackException(null, null, null, 0L, new IOException(e));
        }
    }
}
