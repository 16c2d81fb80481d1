/*
 * Turns an indicator style constant into a new style object bound to the factory's theme id, and
 * supplies a DefaultDialogStyle for the same theme as the palette. Every call builds a fresh
 * object from the current themeId, so changing that public field affects only later calls.
 */
package dialogs;

import app.theme.BaseTheme;
import app.theme.DialogStyle;
import app.theme.ThemeFactory.ThemeId;
import app.theme.ThemeProvider;

import app.theme.styles.ActiveWhiteStyle;
import app.theme.styles.CircularActiveStyle;
import app.theme.styles.CircularPrimaryStyle;
import app.theme.styles.DefaultStyle;
import app.theme.styles.InactiveDarkStyle;
import app.theme.styles.InactiveLightStyle;
import app.theme.styles.LineStyle;
import app.theme.styles.NewLineAlphaStyle;
import app.theme.styles.NewLineRoundedStyle;
import app.theme.styles.NewLineStyle;
import app.theme.styles.PrimaryStyle;
import app.theme.styles.SmallActiveStyle;
import app.theme.styles.SmallLineStyle;

public class ButtonStyleFactory implements ThemeProvider {

    /**
     * Public and mutable: reassigning it changes the theme of every style or palette created
     * afterwards, not of ones already returned.
     */
    public ThemeId themeId;

    @Override
    public BaseTheme createIndicator(BaseTheme.IndicatorStyle type) {

        // Switching on a null type throws NullPointerException; the default branch only covers
        // constants without a case of their own, which get DefaultStyle just like ACTIVE.
        switch (type) {

            case ACTIVE:
                return new DefaultStyle(themeId);

            case ACTIVE_WHITE:
                return new ActiveWhiteStyle(themeId);

            case SMALL_ACTIVE:
                return new SmallActiveStyle(themeId);

            // Shares SmallActiveStyle with SMALL_ACTIVE, so both constants produce the same style
            // class.
            case SMALL_SEARCH_ACTIVE:
                return new SmallActiveStyle(themeId);

            case PRIMARY:
                return new PrimaryStyle(themeId);

            case INACTIVE_DARK:
                return new InactiveDarkStyle(themeId);

            case INACTIVE_LIGHT:
                return new InactiveLightStyle(themeId);

            case LINE:
                return new LineStyle(themeId);

            case NEW_LINE_ROUNDED:
                return new NewLineRoundedStyle(themeId);

            case NEW_LINE_ALPHA:
                return new NewLineAlphaStyle(themeId);

            case NEW_LINE:
                return new NewLineStyle(themeId);

            case CIRCULAR_ACTIVE:
                return new CircularActiveStyle(themeId);

            case CIRCULAR_PRIMARY:
                return new CircularPrimaryStyle(themeId);

            // Both small line variants fall through to the same SmallLineStyle.
            case SMALL_LINE:
            case SMALL_LINE_PLAYER:
                return new SmallLineStyle(themeId);


            default:
                return new DefaultStyle(themeId);
        }
    }

    @Override
    public DialogStyle getPalette() {
        return new DefaultDialogStyle(themeId);
    }

    public ButtonStyleFactory(ThemeId themeId) {
        super();
        this.themeId = themeId;

    }

    // Default-argument constructor: bit 0 of mask selects ThemeId.NORMAL.
    public ButtonStyleFactory(ThemeId themeId, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Other mask bits and the marker are ignored; with mask 0 the given themeId is kept.
        this((mask & 1) != 0 ? ThemeId.NORMAL : themeId);
    }

    public final ThemeId getThemeId() {
        return this.themeId;
    }
}
