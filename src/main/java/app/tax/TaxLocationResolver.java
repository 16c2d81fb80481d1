/*
 * Picks the TaxLocation used for taxation. resolveTax delegates to resolveTaxSettings, which uses
 * the country and subdivision stored in the user's settings when a tax country is present and
 * otherwise falls back to resolveLocation. resolveLocation builds a GeolocationTaxLocation from
 * the geolocation's country and subdivision1. It builds a DefaultTaxLocation from context, config
 * and session when there is no geolocation or no country. Country codes are compared with AE
 * ignoring case.
 */
package app.tax;

import android.content.Context;

import app.dialogs.MessagesContract;

import app.manager.UserApi;

import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.utils.StringUtils;

import kotlin.text.StringsKt;

import app.tax.location.CountryTaxSettings;
import app.tax.location.DefaultTaxLocation;
import app.tax.location.GeolocationTaxLocation;
import app.tax.location.TaxLocation;

/**
 * Resolve the most appropriate country taxation settings
 * based on application context
 */
public class TaxLocationResolver {
    public Geolocation geolocation;
    public MessagesContract config;
    public UserApi sessionManager;
    public User user;
    public Context context;

    /**
     * Stores the collaborators. resolveLocation reads context, config, session and geolocation,
     * and resolveTaxSettings reads user.
     */
    public TaxLocationResolver(Context context, MessagesContract config, UserApi session, User user,
                               Geolocation geolocation) {
        this.context = context;
        this.config = config;
        this.sessionManager = session;
        this.user = user;
        this.geolocation = geolocation;
    }

    /**
     * Resolve the TaxLocation from the geolocation's country and subdivision1 properties,
     * falling back to the default tax location when no geolocation or country is given.
     */
    public final TaxLocation resolveLocation() {
        TaxLocation taxLocation = null;
        // Without a geolocation there is nothing to read, so the default location is built with
        // null for its last two arguments.
        if (geolocation == null) {
            taxLocation = new DefaultTaxLocation(context, config, sessionManager, null, null);
        } else {
            String country = geolocation.getCountry();
            String stateProvince = geolocation.getSubdivision1();

            // Taken for any non-empty country other than AE, and for AE when a subdivision is
            // present. For example, country "us" with no subdivision lands here because the
            // comparison ignores case.
            if ((!StringUtils.isEmpty(country) && !StringsKt.equals(country, "AE", true))
                || (!StringUtils.isEmpty(country) && StringsKt.equals(country, "AE", true)
                    && !StringUtils.isEmpty(stateProvince))) {
                taxLocation = new GeolocationTaxLocation(sessionManager, country, stateProvince);

            } else if (!StringUtils.isEmpty(country) && StringsKt.equals(country, "AE", true)
                    && (StringUtils.isEmpty(stateProvince))) {
                // AE without a subdivision also builds a geolocation-based location and passes the
                // subdivision along unchanged.
                taxLocation = new GeolocationTaxLocation(sessionManager, country, stateProvince);
            } else {
                // Get default country taxation rules as fallback
                taxLocation = new DefaultTaxLocation(context, config, sessionManager, null, null);
            }
        }
        return taxLocation;
    }

    public final TaxLocation resolveTaxSettings() {
        TaxLocation taxLocation = null;
        // A user whose settings are null goes straight to the geolocation path.
        if (user != null && user.getSettings() == null) {
            return resolveLocation();
        }

        // With a null user or null settings, both values become null instead of throwing.
        String country = user != null && user.getSettings() != null ? user.getSettings().getTaxCountry() : null;
        String stateProvince = user != null && user.getSettings() != null ? user.getSettings().getTaxSubdivision1() : null;

        // With no stored tax country, the location is resolved from the geolocation instead.
        if (StringUtils.isEmpty(country)) {
            return resolveLocation();
        } else {
            // Any non-AE country, or AE with a subdivision, builds settings from the stored
            // values. For example, "ae" with a non-empty subdivision matches here because the
            // comparison ignores case.
            if (!StringsKt.equals(country, "AE", true)
                    || (StringsKt.equals(country, "AE", true) && !StringUtils.isEmpty(stateProvince))) {
                taxLocation = new CountryTaxSettings(country, stateProvince);
            } else if (StringsKt.equals(country, "AE", true)
                    && (StringUtils.isEmpty(stateProvince))) {
                // AE without a subdivision yields the same settings type, with the subdivision
                // passed as it is.
                taxLocation = new CountryTaxSettings(country, stateProvince);
            }
        }
        // On this path one of the two branches has always set taxLocation, because together their
        // conditions cover every non-empty country.
        return taxLocation;
    }

    public final TaxLocation resolveTax() {
        // Entry point for callers, returning the settings-first result.
        return resolveTaxSettings();
    }
}
