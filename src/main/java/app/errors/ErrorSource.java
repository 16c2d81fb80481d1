package app.errors;

/**
 * Reordering these constants changes their ordinal() values and compareTo results.
 */
public enum ErrorSource {

    ESB,

    GIGYA,

    INTERNAL,

    GOOGLE_IAP,

    THEPLATFORM,

    /** Player errors. */
    PLAYER,

    /** Chromecast errors. */
    CHROMECAST,

    /** Downloads errors. */
    DOWNLOADS,

    UNKNOWN,

    MEDIASERVICE
}
