package app.errors;

/**
 * Codes of playback refusals, as the text that ErrorCode.errorCodeToSplunkCode looks for in a
 * PLAYBACK error code.
 */
public enum PlaybackErrorCodes {
    PlaybackSelectorGeneric("571107"),
    PlaybackNotLogged("571108"),
    PlaybackProspectUser("571109"),
    PlaybackDeactivated("571110"),
    PlaybackSessionExpired("571114");

    private final String code;

    PlaybackErrorCodes(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
