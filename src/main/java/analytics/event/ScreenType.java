package analytics.event;

/**
 * What a screen event reports: a screen the user sees.
 */
public enum ScreenType {
    SCREEN
}
