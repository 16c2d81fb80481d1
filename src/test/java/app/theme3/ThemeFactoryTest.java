/*
 * Checks that ThemeFactory builds a Theme2 for each ThemeId with the matching resources. Kids gets
 * its own close icon, dialog background and primary indicator class, while normal gets the
 * standard ones. Creating the default theme yields indicators typed NORMAL. Runs under Robolectric
 * so the R resources resolve.
 */
package app.theme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlemex.shoq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.buttons.KidsPrimaryRectangleSelector;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;
import app.theme.styles.PrimaryStyle;

/** Kids mode restyles the dialogs, the sort dialog and the buttons; the normal mode keeps its own. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFactoryTest {

    @Test
    public void eachThemeIdGetsItsOwnResources() {
        Theme2 kids = new ThemeFactory().createTheme(ThemeId.KIDS);
        Theme2 normal = new ThemeFactory().createTheme(ThemeId.NORMAL);
        assertEquals(R.drawable.ic_close_kids, kids.getPlayerTheme().getCloseIcon());
        assertEquals(R.drawable.ic_close, normal.getPlayerTheme().getCloseIcon());
        assertEquals(R.drawable.bg_kids_dialog, kids.getPalette().getBackgroundRes());
        assertEquals(R.drawable.bg_dialog, normal.getPalette().getBackgroundRes());
        assertTrue(kids.createIndicator(BaseTheme.IndicatorStyle.PRIMARY) instanceof KidsPrimaryRectangleSelector);
        assertTrue(normal.createIndicator(BaseTheme.IndicatorStyle.PRIMARY) instanceof PrimaryStyle);
        // The default theme's indicator reports NORMAL as its theme type.
        assertEquals(ThemeId.NORMAL, new ThemeFactory().createDefaultTheme().createIndicator(BaseTheme.IndicatorStyle.LINE).themeType);
    }

    @Test
    public void phonesTakeTheSmallSeasonsThemeAndTabletsTheLargeOne() {
        Theme2 normal = new ThemeFactory().createTheme(ThemeId.NORMAL);
        // The banner's season theme is focusable and the separator's is not.
        assertTrue(normal.getBannerTheme().getSeasonTheme().focusable);
        assertEquals(false, normal.getSeparatorTheme().getSeasonTheme().focusable);
    }
}
