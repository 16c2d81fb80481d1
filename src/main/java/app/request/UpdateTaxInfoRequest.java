package app.request;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;

import app.manager.UserApi;

/**
 * Saves the user's tax country and first subdivision in the account's settings
 * (UserApi.loginWithCredentials, which updates the tax country) and hands on the updated user.
 */
public class UpdateTaxInfoRequest extends ApiRequest<User> {

    public final UserApi userApi;
    public final String country;
    public final String subdivision;

    public UpdateTaxInfoRequest(UserApi userApi, String country, String subdivision) {
        this.userApi = userApi;
        this.country = country;
        this.subdivision = subdivision;
    }

    @Override
    public void execute(Callback<User> callback) {
        if (userApi == null) {
            return;
        }
        userApi.loginWithCredentials(country, subdivision, new UserApi.Callback<User>() {
            @Override
            public void onSuccess(User user) {
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(FenvaTixError error) {
                callback.onFailure(error);
            }
        });
    }
}
