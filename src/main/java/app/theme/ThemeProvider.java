/*
 * Contract for a theme source: it returns its DialogStyle palette and creates a BaseTheme for a
 * given IndicatorStyle.
 */
package app.theme;

public interface ThemeProvider {

    DialogStyle getPalette();

    BaseTheme createIndicator(BaseTheme.IndicatorStyle style);

}
