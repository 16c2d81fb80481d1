/*
 * Builds an ItemTheme from fixed kids resource ids: a dialog background, two colors and a close
 * icon.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.ItemTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsCastTheme extends ItemTheme {
  public KidsCastTheme(ThemeId themeId) {
    super(themeId, R.drawable.bg_cast_dialog_kids, R.color.stz_kids_3, R.color.stz_purple_kids,
        R.drawable.ic_page_close_kids);
  }
}
