/*
 * Builds a DialogTheme from fixed kids resource ids; KidsThemeProvider.getGridTheme returns a new
 * one on each call.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.DialogTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsDownloadsTheme extends DialogTheme {
  public KidsDownloadsTheme(ThemeId themeId) {
    // The same ic_download_kids drawable fills three consecutive icon slots, so those slots all
    // show one icon.
    super(themeId, R.drawable.bg_dialog_downloads_kids, R.color.stz_grey_light_2, R.color.stz_kids_3,
        R.drawable.ic_download_pause_kids, R.drawable.ic_dialog_cancel_kids, R.drawable.ic_download_kids,
        R.drawable.ic_download_kids, R.drawable.ic_download_kids, R.drawable.ic_dialog_viewall_kids,
        R.drawable.ic_download_delete_kids, R.drawable.ic_download_play_kids);
  }
}
