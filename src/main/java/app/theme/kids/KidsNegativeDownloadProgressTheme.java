/*
 * Builds the NEGATIVE variant of the kids episode download theme, forwarding theme id and shape
 * style unchanged.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.EpisodeTheme;
import app.theme3.EpisodeTheme.ShapeStyle;
import app.theme.ThemeFactory.ThemeId;

public final class KidsNegativeDownloadProgressTheme extends EpisodeTheme {
  public KidsNegativeDownloadProgressTheme(ThemeId themeId, ShapeStyle type) {
    // Matches KidsBasicDownloadProgressTheme in every argument except the two shape drawables,
    // which use their _negative versions, so icons and colors stay the same.
    super(themeId, type, R.drawable.download_progress_kids, R.drawable.download_shape_init_kids_negative,
        R.drawable.download_shape_kids_negative, R.color.stz_kids_3, R.color.transparent,
        R.color.stz_purple_dark, R.drawable.ic_download_kids, R.drawable.ic_download_kids,
        R.drawable.ic_download_pause_kids, R.drawable.ic_download_alert_kids, R.drawable.ic_downloaded_kids);
  }
}
