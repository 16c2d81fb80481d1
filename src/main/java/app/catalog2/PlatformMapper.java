/*
 * Maps a device type string to the platform and form factor values sent to the catalog client:
 * "phone" and "tablet" give android with mobile or tablet, and any other value gives androidtv and
 * tv.
 */
package app.catalog2;

public class PlatformMapper {
    public static String platformFor(String deviceType) {
        String platform = "androidtv";
        switch (deviceType) {
            case "tablet":
            case "phone":
                platform = "android";
                break;
        }
        return platform;
    }

    public static String formFactorFor(String deviceType) {
        String formFactor = "tv";
        switch (deviceType) {
            case "tablet":
                formFactor = "tablet";
                break;
            case "phone":
                formFactor = "mobile";
                break;
        }
        return formFactor;
    }
}
