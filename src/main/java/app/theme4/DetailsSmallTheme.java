/*
 * Compact season theme with its own DownloadEpisodeTheme and SeasonSelectorTheme, using margin_l
 * and margin_xl spacing.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.SeasonTheme;

import com.lanlemex.shoq.R;

public final class DetailsSmallTheme extends SeasonTheme {
    public DetailsSmallTheme(ThemeId id) {
        // Only the first of the three flags is true here, while DetailsPageLargeTheme sets all
        // three.
        super(id, new DownloadEpisodeTheme(id), new SeasonSelectorTheme(id), R.dimen.margin_l, true,
                false, false, R.color.stz_grey_inactive,
                R.color.black, R.dimen.margin_xl, R.drawable.season_selector_bg,
                R.color.stz_grey_light_2, R.drawable.ic_arrow_down, R.color.stz_grey_shades,
                R.drawable.progressbar_horizontal_normal, R.color.stz_grey_inactive);
    }
}
