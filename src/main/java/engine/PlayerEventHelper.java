package engine;

import java.util.ArrayList;

import app.catalog2.CatalogService.StreamProfile;
import entitlement.DrmManager;

/**
 * Which stream profiles a player asks for, by the device's DRM: Smooth Streaming with PlayReady
 * where only PlayReady is there, else DASH with Widevine.
 */
public class PlayerEventHelper {

    public final DrmManager drmManager;

    public PlayerEventHelper(DrmManager drmManager) {
        this.drmManager = drmManager;
    }

    public ArrayList<StreamProfile> getStreamProfiles() {
        ArrayList<StreamProfile> profiles = new ArrayList<>();
        if (drmManager != null && drmManager.getDrmType() == DrmManager.DrmType.PLAYREADY) {
            profiles.add(StreamProfile.HSS_PLAYREADY_SPA);
        } else {
            profiles.add(StreamProfile.DASH_WIDEVINE_SPA);
        }
        return profiles;
    }
}
