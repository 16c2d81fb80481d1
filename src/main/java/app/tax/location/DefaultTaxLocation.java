package app.tax.location;

import android.content.Context;

import app.dialogs.MessagesContract;
import app.manager.UserApi;

/**
 * The fallback when neither the user's settings nor the geolocation name a country: the country
 * and subdivision given (none from TaxLocationResolver) are saved as they are.
 */
public class DefaultTaxLocation extends GeolocationTaxLocation {

    public final Context context;
    public final MessagesContract messages;

    public DefaultTaxLocation(Context context, MessagesContract messages, UserApi userApi, String country, String subdivision) {
        super(userApi, country, subdivision);
        this.context = context;
        this.messages = messages;
    }
}
