package app.tax.location;

import com.fenvatix.sdk.model.peg.User;

/**
 * The tax country (and subdivision) that the user's settings already hold: nothing to save.
 */
public class CountryTaxSettings extends TaxLocation {

    public final String country;
    public final String subdivision;

    public CountryTaxSettings(String country, String subdivision) {
        this.country = country;
        this.subdivision = subdivision;
    }

    @Override
    public void execute(Callback<User> callback) {
        callback.onSuccess(null);
    }
}
