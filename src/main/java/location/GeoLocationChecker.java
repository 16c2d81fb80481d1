package location;

import com.fenvatix.sdk.exception.FenvaTixError;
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
    /**
     * Playback's check: the country of the known geolocation is one of the codes.
     */
    public boolean isValid() {
        return isCountrySupported();
    }

    /**
     * The geolocation is known, so playback checks it at once; else it is fetched first (register).
     */
    public boolean isEnabled() {
        return entitlementManager != null && entitlementManager.getGeolocation() != null;
    }

    /**
     * Fetches the geolocation; the callback gets whether it came.
     */
    public void register(Callback callback) {
        if (entitlementManager == null) {
            callback.onResult(false);
            return;
        }
        entitlementManager.fetchGeolocation(true, new EntitlementManager.ResultCallback<Geolocation>() {
            @Override
            public void onSuccess(Geolocation result) {
                callback.onResult(result != null);
            }

            @Override
            public void onFailure(FenvaTixError error) {
                callback.onResult(false);
            }
        }, false);
    }

    public interface Callback {
        void onResult(boolean status);
    }

    // The names the download gate (DownloadTitlePresenter) calls them by.
    public boolean isLocationResolved() {
        return isEnabled();
    }

    public boolean isLocationAllowed() {
        return isValid();
    }

    public void resolveLocation(LocationCallback callback) {
        register(callback);
    }

    public interface LocationCallback extends Callback {
        void onLocationResolved(boolean available);

        @Override
        default void onResult(boolean status) {
            onLocationResolved(status);
        }
    }
}
