/*
 * Builds the RECTANGULAR variant of the kids episode download theme, forwarding theme id and shape
 * style unchanged.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.EpisodeTheme;
import app.theme3.EpisodeTheme.ShapeStyle;
import app.theme.ThemeFactory.ThemeId;

public final class KidsRectangularDownloadProgressTheme extends EpisodeTheme {
  public KidsRectangularDownloadProgressTheme(ThemeId themeId, ShapeStyle type) {
    // Against the basic variant, the two colors around the seventh argument swap places, and a
    // rectangular selector drawable replaces the transparent color between them.
    super(themeId, type, R.drawable.download_progress_kids, R.drawable.download_shape_init_kids,
        R.drawable.download_shape_kids, R.color.stz_purple_dark,
        R.drawable.button_kids_active_rectangular_selector, R.color.stz_kids_3, R.drawable.ic_download_kids,
        R.drawable.ic_download_kids, R.drawable.ic_download_pause_kids, R.drawable.ic_download_alert_kids,
        R.drawable.ic_downloaded_kids);
  }
}
