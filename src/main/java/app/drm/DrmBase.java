/*
 * Wraps one DRM scheme, chosen by its UUID, for ExoPlayer playback. The constructor opens a
 * FrameworkMediaDrm for that UUID and builds a DefaultDrmSessionManager that routes its key and
 * provisioning requests through the given HttpDrmCallback. The getters expose these three objects.
 * getSchemeName maps the UUID to a label, and getSecurityLevel reads a property from the opened
 * media DRM.
 */
package app.drm;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.util.List;
import java.util.UUID;

public class DrmBase {
    public final String securityLevelKey = "securityLevel";

    public UUID uuid;
    public FrameworkMediaDrm mediaDrm;
    public ExoMediaDrm.Provider mediaDrmProvider;
    public DrmSessionManager sessionManager;
    public HttpDrmCallback callback;

    public final String widevineName = "WIDEVINE";
    public final String playReadyName = "PLAYREADY";
    public final String unknownName = "UNKNOWN";

    public DrmBase (UUID uuid, HttpDrmCallback callback) throws UnsupportedDrmException {
        this.uuid = uuid;
        // Throws UnsupportedDrmException when the device cannot open this scheme, and the
        // constructor passes it on.
        this.mediaDrm = FrameworkMediaDrm.newInstance(this.uuid);
        this.mediaDrmProvider = FrameworkMediaDrm.DEFAULT_PROVIDER;

        this.callback = callback;
        this.sessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(this.uuid, this.mediaDrmProvider).build(this.callback);
    }

    public String getSecurityLevel() {
        if (this.mediaDrm != null) {
            return this.mediaDrm.getPropertyString(securityLevelKey);
        } else {
            return  "";
        }
    }

    public String getSchemeName() {
        String result = unknownName;
        // Any UUID other than the two ExoPlayer constants yields "UNKNOWN".
        if (C.PLAYREADY_UUID.equals(this.uuid)) { result = playReadyName; } else if (C.WIDEVINE_UUID.equals(this.uuid)) { result = widevineName; }
        return result;
    }

    public HttpDrmCallback getCallback() {
        return this.callback;
    }

    public DrmSessionManager getSessionManager() {
        return this.sessionManager;
    }

    public FrameworkMediaDrm getMediaDrm() {
        return this.mediaDrm;
    }

    /**
     * The list comes from DeviceUtils and does not depend on this instance's UUID.
     */
    public List<String> getSupportedSchemes() {
        return DeviceUtils.getDrmSchemes();
    }
}
