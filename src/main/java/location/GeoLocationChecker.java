package location;

import com.fenvatix.sdk.model.peg.Geolocation;

import entitlement.EntitlementManager;

/**
 * Tells whether the country of the device's geolocation is one of the given ISO codes.
 */
public final class GeoLocationChecker {
    private final String[] countries;
    private final EntitlementManager entitlementManager;

    public GeoLocationChecker(String[] countries, EntitlementManager entitlementManager) {
        this.countries = countries;
        this.entitlementManager = entitlementManager;
    }

    /**
     * False while no geolocation is known.
     */
    public boolean isCountrySupported() {
        Geolocation geolocation = entitlementManager != null ? entitlementManager.getGeolocation() : null;
        String country = geolocation != null ? geolocation.getCountry() : null;
        if (country == null || countries == null) {
            return false;
        }
        for (String code : countries) {
            if (country.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }
}
