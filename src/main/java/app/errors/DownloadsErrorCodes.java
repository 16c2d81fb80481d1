package app.errors;

/**
 * Codes that the downloads service answers with, as the text that ErrorCode.errorCodeToSplunkCode
 * looks for in a DOWNLOAD error code; 70300 is its generic failure.
 */
public enum DownloadsErrorCodes {
    DeviceNotFound("70301"),
    AuthError("70302"),
    DatabaseErrorRemovingDevice("70303"),
    GenericErrorRemovingDevice("70304"),
    DatabaseErrorDownloadingContent("70305"),
    GenericErrorDownloadingContent("70306"),
    DatabaseErrorTimestamp("70307"),
    GenericErrorTimestamp("70308"),
    DatabaseErrorValidating("70309"),
    MaxDownloadsError("70310"),
    DownloadsOnSameDeviceError("70311"),
    DownloadsDeviceNotCompatible("70312");

    private final String code;

    DownloadsErrorCodes(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
