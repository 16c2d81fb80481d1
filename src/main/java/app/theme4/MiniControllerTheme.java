/*
 * Tab theme for the mini controller: its background, progress bar, play and pause icons, and a
 * small circular button background.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.TabTheme;

import com.lanlemex.shoq.R;

public final class MiniControllerTheme extends TabTheme {
    public MiniControllerTheme(ThemeId id) {
        super(id, R.drawable.bg_minicontroller, R.drawable.progressbar_horizontal_normal, R.color.stz_grey_light_2,
                R.drawable.ic_play_minicontroller, R.drawable.ic_pause_minicontroller,
                R.drawable.bg_circular_small_button_normal);
    }
}
