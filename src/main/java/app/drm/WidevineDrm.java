/*
 * A DrmBase fixed to C.WIDEVINE_UUID and built without an HTTP callback, so getCallback returns
 * null.
 */
package app.drm;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

public class WidevineDrm extends DrmBase {
    public WidevineDrm() throws UnsupportedDrmException {
        super(C.WIDEVINE_UUID, null);
    }
}
