/*
 * Builds a TabTheme from a kids mini-controller background, progress bar, tint color, play and
 * pause icons and a small circular button background.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.TabTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsMiniControllerTheme extends TabTheme {
  public KidsMiniControllerTheme(ThemeId themeId) {
    super(themeId, R.drawable.bg_minicontroller_kids, R.drawable.progressbar_horizontal_kids, R.color.stz_kids_3,
        R.drawable.ic_play_minicontroller_kids, R.drawable.ic_pause_minicontroller_kids,
        R.drawable.bg_circular_small_button_kids);
  }
}
