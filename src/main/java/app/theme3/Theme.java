package app.theme3;

import app.theme.ThemeFactory.ThemeId;

/**
 * The title detail screen's theme, with the seasons theme that it nests. Arguments are resource
 * ids, in constructor order.
 */
public abstract class Theme {
    public final ThemeId themeId;

    public SeasonTheme seasonTheme;
    public int accentColor;
    public int placeholder;

    public Theme(ThemeId themeId, SeasonTheme seasonTheme, int backgroundColor, int titleColor, int subtitleColor,
            int textColor, int progressDrawable, int accentColor, int highlightTextColor, int dividerColor,
            int labelColor, int linkColor, int gradient, int selectedButton, int unselectedButton,
            int buttonTextColor, int trailerIcon, int addToListIcon, int addedToListIcon, int downloadIcon,
            int downloadProgressColor, int downloadTrackColor, int downloadStopIcon, int downloadPausedIcon,
            int iconColor, int ratingColor, int itemTextColor, int inactiveColor, int placeholder) {
        this.themeId = themeId;
        this.seasonTheme = seasonTheme;
        this.accentColor = accentColor;
        this.placeholder = placeholder;
    }

    /**
     * The seasons and episodes theme: the large one on tablets, the small one on phones.
     */
    public final SeasonTheme getSeasonTheme() {
        return seasonTheme;
    }

    /**
     * The colour of highlighted labels in the detail text.
     */
    public final int getAccentColor() {
        return accentColor;
    }

    /**
     * The drawable that a poster shows while it loads and when it fails.
     */
    public final int placeholderImage() {
        return placeholder;
    }
}
