/*
 * Callbacks a presenter uses to drive the account screen: progress, location loading,
 * login-required, error, no-network and network-error states, geolocation display, purchase
 * toggling and a crash-state query.
 */
package app.account.login;

import mvp.BaseView;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;

public interface AccountView extends BaseView {
    void setGoogleWalletAvailable(boolean z);

    void showLocationLoading();

    void showLoginRequired();

    void showError(boolean isLoadingError, FenvaTixError error);

    @Override
    void showProgress();

    void showGeolocation(Geolocation geolocation);

    void showNoNetwork();

    boolean hasCrashed();

    void setPurchaseEnabled(boolean enabled);

    void showNetworkError();
}
