/*
 * Extends ExoPlayer's DASH parser so that parsing also records, as a side effect, the licence
 * server URL from a ContentProtection element. The parsed result itself is passed on unchanged.
 */
package manifest;

import android.util.Pair;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses a DASH manifest and keeps the licence server URL that its content protection names.
 */
public class ManifestParser extends DashManifestParser {

    public String licenseUrl;

    @Override
    protected Pair<String, DrmInitData.SchemeData> parseContentProtection(XmlPullParser xpp)
            throws XmlPullParserException, IOException {
        Pair<String, DrmInitData.SchemeData> protection = super.parseContentProtection(xpp);
        // The last protection parsed that names a URL wins; protections without one leave the
        // field as it was.
        if (protection.second != null && protection.second.licenseServerUrl != null) {
            licenseUrl = protection.second.licenseServerUrl;
        }
        return protection;
    }
}
