package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.SubmitTheme;
import app.theme.styles.PrimaryStyle;

import com.lanlemex.shoq.R;

/**
 * Each instance builds its own PrimaryStyle from the same theme id.
 */
public final class GenreFilterDialogTheme extends SubmitTheme {
    public GenreFilterDialogTheme(ThemeId id) {
        super(id, R.color.stz_grey_light_2, R.color.black,
                R.drawable.selector_dialog_filter_genre_check_box, new PrimaryStyle(id));
    }
}
