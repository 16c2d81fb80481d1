/*
 * Kids theme provider. It builds a new KidsDialogStyle for each palette request and maps each
 * indicator style to a selector class. Every selector it builds gets the theme id stored at
 * construction.
 */
package app.theme2;

import app.theme.BaseTheme;
import app.theme.DialogStyle;
import app.theme.ThemeFactory;
import app.theme.ThemeProvider;

import app.buttons.KidsActiveCircleSelector;
import app.buttons.KidsActiveCircleSelectorV2;
import app.buttons.KidsActiveCircleSelectorV3;
import app.buttons.KidsActiveCircleSelectorV4;
import app.buttons.KidsActiveRectangleSelector;
import app.buttons.KidsLineSmallRectangleSelector;
import app.buttons.KidsPrimaryRectangleSelector;

import kotlin.NotImplementedError;

import app.theme.styles.DefaultStyle;

public class ThemeStyleFactory implements ThemeProvider {
    public ThemeFactory.ThemeId themeId;

    /**
     * ThemeStyleFactory constructor.
     */
    public ThemeStyleFactory(ThemeFactory.ThemeId themeId) {
        this.themeId = themeId;
    }

    @Override
    public DialogStyle getPalette() {
        // A new style object is built on each call; nothing is cached.
        return new KidsDialogStyle(themeId);
    }

    /**
     * @param type indicatore
     * @return lo stile rispettivo del tipo di indicatore
     */
    @Override
    public BaseTheme createIndicator(BaseTheme.IndicatorStyle type) {
        BaseTheme style;
        // Switching on a null enum throws a NullPointerException, so type must be non-null.
        switch (type) {
            case PRIMARY:
                style = new KidsPrimaryRectangleSelector(themeId);
                break;
            case LINE:
                style = new KidsActiveCircleSelectorV4(themeId);
                break;
            case ACTIVE:
                style = new KidsActiveRectangleSelector(themeId);
                break;
            case CIRCULAR_PRIMARY:
                //TODO: Add implementation
                throw new NotImplementedError();
            case CIRCULAR_ACTIVE:
                style = new KidsActiveCircleSelector(themeId);
                break;
            case INACTIVE_DARK:
                style = new KidsActiveCircleSelectorV2(themeId);
                break;
            case SMALL_ACTIVE:
                //TODO: Add implementation
                throw new NotImplementedError();
            case SMALL_LINE:
                style = new KidsLineSmallRectangleSelector(themeId);
                break;
            case INACTIVE_LIGHT:
                style = new KidsActiveCircleSelectorV3(themeId);
                break;
            // Any indicator style without its own case gets DefaultStyle for the same theme.
            default:
                style = new DefaultStyle(themeId);
        }
        return style;
    }

    public ThemeFactory.ThemeId getThemeId() {
        return themeId;
    }
}
