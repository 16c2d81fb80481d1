package app.player.launch;

import android.content.Context;

import app.player.quality.QualityMapper;
import app.preferences.BasePreferenceStore;
import app.prefs.KeyValueStore;
import app.storage.PreferenceReader;

/**
 * Keeps the preferred bitrate under one key and falls back to defaultBitrate when none is stored.
 */
public class BitratePreferences extends BasePreferenceStore {
  public static final Companion Companion = new Companion(null);
  public static final String KEY_PREFERRED_BITRATE = "KEY_PREFERRED_BITRATE";

  public final String defaultBitrate;

  public BitratePreferences(Context context, String defaultLanguage, String defaultBitrate) {
    super(context, defaultLanguage);
    this.defaultBitrate = defaultBitrate;
  }

  // Bit 4 of the mask selects the autoplay bitrate as default
  public BitratePreferences(Context context, String defaultLanguage, String defaultBitrate, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    // The default becomes the AUTOPLAY quality string. The marker is never read.
    this(context, defaultLanguage, (mask & 4) != 0 ? QualityMapper.VideoQuality.AUTOPLAY.getStringValue() : defaultBitrate);
  }

  public final String getPreferredBitrate() {
    PreferenceReader preferences = getPreferences();
    // A missing store or a missing entry both give defaultBitrate. A stored value comes back as
    // its toString() text.
    Object value = preferences == null ? null : preferences.get(KEY_PREFERRED_BITRATE);
    String bitrate = value == null ? null : value.toString();
    return bitrate  == null ? defaultBitrate : bitrate;
  }

  public final void setPreferredBitrate(String bitrate) {
    KeyValueStore preferences = getPreferences();
    preferences.put(KEY_PREFERRED_BITRATE, bitrate);
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
}
