/*
 * Season theme with large margins, built with its own DownloadEpisodeTheme and SeasonSelectorTheme
 * from the same id.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.SeasonTheme;

import com.lanlemex.shoq.R;

public final class DetailsPageLargeTheme extends SeasonTheme {
    public DetailsPageLargeTheme(ThemeId id) {
        // Unlike DetailsSmallTheme, it uses margin_xxl, sets all three flags true, uses
        // transparent colors, and passes 0 where that theme passes margin_xl.
        super(id, new DownloadEpisodeTheme(id), new SeasonSelectorTheme(id), R.dimen.margin_xxl, true,
                true, true, R.color.transparent, R.color.transparent,
                0, R.drawable.season_selector_bg, R.color.stz_grey_light_2,
                R.drawable.ic_arrow_down, R.color.stz_grey_shades, R.drawable.progressbar_horizontal_normal,
                R.color.stz_grey_black);
    }
}
