/*
 * Saves a given country and subdivision as the user's tax location: execute sends them through an
 * UpdateTaxInfoRequest on the stored UserApi, whose result reaches the callback.
 */
package app.tax.location;

import com.fenvatix.sdk.model.peg.User;

import app.manager.UserApi;
import app.request.UpdateTaxInfoRequest;

/**
 * The geolocation's country and subdivision, saved as the user's tax location.
 */
public class GeolocationTaxLocation extends TaxLocation {

    public final UserApi userApi;
    public final String country;
    public final String subdivision;

    public GeolocationTaxLocation(UserApi userApi, String country, String subdivision) {
        this.userApi = userApi;
        this.country = country;
        this.subdivision = subdivision;
    }

    @Override
    public void execute(Callback<User> callback) {
        // A new request is built on each call, so executing twice sends the update twice.
        new UpdateTaxInfoRequest(userApi, country, subdivision).execute(callback);
    }
}
