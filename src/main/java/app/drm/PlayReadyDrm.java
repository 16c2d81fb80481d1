/*
 * A DrmBase whose setCustomData stores custom data as the callback token and, when the UUID is
 * C.PLAYREADY_UUID, also as a PRCustomData key request parameter inside the session manager. It
 * reaches that parameter by reflection on the session manager's private
 * optionalKeyRequestParameters field.
 */
package app.drm;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.UUID;

public class PlayReadyDrm extends DrmBase {
    public PlayReadyDrm(UUID uuid, HttpDrmCallback httpDrmCallback) throws UnsupportedDrmException {
        super(uuid, httpDrmCallback);
    }

    /**
     * Requires a non-null callback; it throws NoSuchFieldException if either reflected field is
     * absent at runtime.
     */
    public void setCustomData(String customData) throws NoSuchFieldException, IllegalAccessException {
        this.callback.setToken(customData);
        if (C.PLAYREADY_UUID.equals(this.uuid)) {
            DefaultDrmSessionManager drmSessionManager = (DefaultDrmSessionManager)this.getSessionManager();
            // Clear the final flag so the key request parameters of the session manager can be replaced.
            Field requestParameters = drmSessionManager.getClass().getDeclaredField("optionalKeyRequestParameters");
            requestParameters.setAccessible(true);
            // On the Android runtime, accessFlags is the Field member that holds the modifier
            // bits.
            Field modifiers = Field.class.getDeclaredField("accessFlags");
            modifiers.setAccessible(true);
            // -17 is ~16, and 16 is Modifier.FINAL, so this clears only the final bit and keeps
            // the other modifiers.
            modifiers.setInt(requestParameters, requestParameters.getModifiers() & -17);
            // The new map replaces any earlier parameters completely, and every later key request
            // carries this single header.
            HashMap headers = new HashMap();
            headers.put("PRCustomData", customData);
            requestParameters.set(drmSessionManager, headers);
        }
    }
}
