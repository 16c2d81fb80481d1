package manifest;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

/**
 * A downloaded title's parsed manifest, with its licence URL and where it came from.
 */
public class ParsedManifest {

    public final DashManifest manifest;
    public final String mediaUrl;
    public final String manifestUrl;

    public ParsedManifest(DashManifest manifest, String mediaUrl, String manifestUrl) {
        this.manifest = manifest;
        this.mediaUrl = mediaUrl;
        this.manifestUrl = manifestUrl;
    }
}
