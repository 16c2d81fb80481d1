/*
 * Builds an EpisodeTheme from a fixed set of kids drawable and color resource ids, forwarding the
 * caller's theme id and shape style unchanged.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.EpisodeTheme;
import app.theme3.EpisodeTheme.ShapeStyle;
import app.theme.ThemeFactory.ThemeId;

public final class KidsBasicDownloadProgressTheme extends EpisodeTheme {
  /**
   * The shape style is passed straight through; KidsThemeProvider uses this class only when the
   * requested style is BASIC.
   */
  public KidsBasicDownloadProgressTheme(ThemeId themeId, ShapeStyle type) {
    super(themeId, type, R.drawable.download_progress_kids, R.drawable.download_shape_init_kids,
        R.drawable.download_shape_kids, R.color.stz_kids_3, R.color.transparent, R.color.stz_purple_dark,
        R.drawable.ic_download_kids, R.drawable.ic_download_kids, R.drawable.ic_download_pause_kids,
        R.drawable.ic_download_alert_kids, R.drawable.ic_downloaded_kids);
  }
}
