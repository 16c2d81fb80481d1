/*
 * Season theme for a details section that has a season selector but no download episode theme.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.SeasonTheme;

import com.lanlemex.shoq.R;

public final class DetailsSectionTheme extends SeasonTheme {
    public DetailsSectionTheme(ThemeId id) {
        // null goes in the slot the sibling season themes fill with a DownloadEpisodeTheme, and
        // the first flag is false.
        super(
                id, null, new SeasonSelectorTheme(id), R.dimen.margin_xxl, false,
                true, true, R.color.transparent, R.color.transparent, 0,
                R.drawable.season_selector_bg, R.color.stz_grey_light_2, R.drawable.ic_arrow_down,
                R.color.stz_grey_shades, R.drawable.progressbar_horizontal_normal, R.color.transparent
        );
    }
}
