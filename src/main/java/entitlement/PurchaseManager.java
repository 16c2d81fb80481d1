package entitlement;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDrm;

import com.fenvatix.sdk.exception.FenvaTixError;

import java.util.UUID;

import app.concurrency.ConcurrencyManager;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.manager.DevicesManager;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

/**
 * The SDK's restriction manager, for what the device can play: which DRM it offers (Widevine
 * first, else PlayReady), whether Widevine runs at the secure level L1, and whether it decodes
 * HEVC. Downloads and playback pick their streams by it. When a user signs in it registers this
 * device with the account.
 */
public class PurchaseManager extends ErrorTracker implements DrmManager {

    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    public static final UUID PLAYREADY_UUID = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);

    public final Context context;
    public final DevicesManager devicesManager;
    public final ConcurrencyManager concurrencyManager;
    private boolean drmInitialized;

    public PurchaseManager(Context context, DevicesManager devicesManager, ConcurrencyManager concurrencyManager,
                           ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.RestrictionManager);
        this.context = context;
        this.devicesManager = devicesManager;
        this.concurrencyManager = concurrencyManager;
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public void checkDrmSupport(Callback<Boolean> callback) {
        // The player asks with no callback as it is released (BasePlayer.release).
        if (callback != null) {
            callback.onSuccess(getDrmType() != DrmType.UNKNOWN);
        }
    }

    @Override
    public boolean isDrmInitialized() {
        return drmInitialized;
    }

    @Override
    public boolean isPlayReadySupported() {
        return isSupported(PLAYREADY_UUID);
    }

    @Override
    public boolean isWidevineSupported() {
        return isSupported(WIDEVINE_UUID);
    }

    @Override
    public boolean isDrmSecure() {
        if (!isWidevineSupported()) {
            return false;
        }
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(WIDEVINE_UUID);
            return "L1".equals(drm.getPropertyString("securityLevel"));
        } catch (Exception e) {
            return false;
        } finally {
            if (drm != null) {
                drm.close();
            }
        }
    }

    @Override
    /**
     * The callback may be null: the account check and the login presenter only start the DRM.
     */
    public void initDrm(ActionCallback callback) {
        if (getDrmType() == DrmType.UNKNOWN) {
            if (callback != null) {
                callback.onFailure(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.DRM)));
            }
            return;
        }
        drmInitialized = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public DrmType getDrmType() {
        if (isWidevineSupported()) {
            return DrmType.WIDEVINE;
        }
        return isPlayReadySupported() ? DrmType.PLAYREADY : DrmType.UNKNOWN;
    }

    /**
     * Downloads need Widevine.
     */
    public boolean isDeviceCompatible() {
        return isWidevineSupported();
    }

    public boolean isHevcSupported() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/hevc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers this device (with its push token, which may be null) with the signed-in account.
     */
    public void onUserLoggedIn(String pushToken) {
        devicesManager.registerDevice(pushToken, null);
    }

    private static boolean isSupported(UUID scheme) {
        try {
            return MediaDrm.isCryptoSchemeSupported(scheme);
        } catch (Exception e) {
            return false;
        }
    }
}
