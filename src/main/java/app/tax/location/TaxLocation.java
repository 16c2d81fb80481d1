package app.tax.location;

import com.fenvatix.sdk.model.peg.User;

import app.request.ApiRequest;

/**
 * Where the user pays tax, as TaxLocationResolver resolves it; executing it makes sure that the
 * account's settings hold it.
 */
public abstract class TaxLocation extends ApiRequest<User> {
}
