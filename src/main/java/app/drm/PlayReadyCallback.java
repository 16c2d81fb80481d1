/*
 * Sends PlayReady licence and provisioning requests over HTTP through the inherited executePost.
 * Any IOException is turned into the MediaDrmCallbackException that ExoPlayer's DRM session
 * expects.
 */
package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A MediaDrmCallback for PlayReady content (Smooth Streaming): the key request goes to the licence
 * server that the stream's protection header names, with the token when there is one.
 */
public class PlayReadyCallback extends HttpDrmCallback {

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        Map<String, String> properties = new HashMap<>();
        // Makes this a SOAP licence request: the challenge body is XML, and SOAPAction names the
        // AcquireLicense operation.
        properties.put("Content-Type", "text/xml");
        properties.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        // The inherited token is added as a header only when it is set.
        if (token != null) {
            properties.put("token", token);
        }
        try {
            return executePost(request.getLicenseServerUrl(), request.getData(), properties);
        } catch (IOException e) {
            throw new MediaDrmCallbackException(null, null, null, 0L, e);
        }
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
        try {
            // Provisioning sends no body and no extra headers. The request data is turned into a
            // String with the platform charset and appended to the default URL as a query
            // parameter.
            return executePost(request.getDefaultUrl() + "&signedRequest=" + new String(request.getData()), null, null);
        } catch (IOException e) {
            throw new MediaDrmCallbackException(null, null, null, 0L, e);
        }
    }
}
