/*
 * Presents the account/login screen as a chain of steps: a refresh checks crash state, then the
 * network, then geolocation. Only when the entitlement manager reports authenticated does it go on
 * to check pending purchases, report the country and load the user profile. Each step runs in the
 * callback of the previous asynchronous call, and the chain ends in finishLoading,
 * showLoginRequired or handleError, each of which updates the attached view. Every collaborator is
 * null-checked before use, so a missing service just skips its step. Separately, it replays cached
 * pending subscription purchases and reads the billing account to tell the view whether a wallet
 * payment method exists.
 */
package app.account.login;

import android.content.Context;
import android.content.DialogInterface;

import mvp.BasePresenter2;

import account.service.PaymentService;

import com.android.billingclient.api.Purchase;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.cache.PendingGIAPSubCache;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.downloads.DownloadManager;
import com.fenvatix.sdk.managers.subscription.service.SyncSubscriptionService;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.GoogleWalletMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;

import entitlement.DrmManager;
import entitlement.EntitlementManager;

import app.errors.ErrorCategory;

import java.util.Objects;

import app.manager.UserApi;
import app.dialogs.MessagesContract;
import app.network.NetworkStatus;
import app.prefs.SubscriptionDetailsStore;
import app.prefs.SubscriptionStore;
import app.resources2.SdkFacade;
import app.signup.BaseSubscriptionPresenter;
import kotlin.text.StringsKt;

public final class LoginPresenter extends BaseSubscriptionPresenter<AccountView> implements AccountPresenter {

    /**
     * Consulted only for isNetworkAvailable in checkLoginState; when it is null, the network is
     * treated as available.
     */
    public final NetworkStatus accountService;
    /**
     * Compared case-insensitively with an error's key in handleError; a match, like a match on
     * loginErrorKey, makes the view show the error as a loading error.
     */
    public final String accountErrorKey = "starz_esb_account_code_401_error";

    /**
     * Reloads the billing account, reports the country and replays add-on purchases; the base
     * subscription sync uses the SDK facade's own PaymentService instead.
     */
    public final PaymentService billingService;
    /**
     * Its isAuthenticated result is what isLocationAllowed returns; it also runs the geolocation
     * fetches and supplies the country for reportCountry.
     */
    public final EntitlementManager geolocationService;
    public final DownloadManager downloadsManager;
    public final String loginErrorKey = "starz_esb_login_code_403042_error";

    /**
     * Returned by getPresenterHelper; initDrm is called on it once a logged-in user has loaded.
     */
    public final DrmManager preferences;

    /**
     * Source of the subscription end date that checkPendingPurchases reads.
     */
    public SubscriptionDetailsStore sessionStore;

    public SubscriptionStore configManager;

    /**
     * The only view reference this class reads: attachView replaces it, getView returns it, and
     * every view call checks it for null.
     */
    public AccountView view;

    public LoginPresenter(MessagesContract messageContracts,
                          EntitlementManager geolocationService,
                          UserApi userApi,
                          DrmManager preferences,
                          NetworkStatus accountService,
                          PaymentService billingService,
                          DownloadManager downloadsManager,
                          SubscriptionDetailsStore sessionStore,
                          SubscriptionStore configManager,
                          AccountView view) {
        // The base class also receives the view, messages, user API and config store; this class
        // keeps its own references to the view and configManager alongside.
        super(view, messageContracts, userApi, configManager);
        this.geolocationService = geolocationService;
        this.preferences = preferences;
        this.accountService = accountService;
        this.billingService = billingService;
        this.downloadsManager = downloadsManager;
        this.sessionStore = sessionStore;
        this.configManager = configManager;
        this.view = view;

    }

    /**
     * Reloads the billing account, with no callback, only when a subscription end date exists and
     * isExpired reports that it has passed; otherwise it does nothing.
     */
    public final void checkPendingPurchases() {
        SubscriptionDetailsStore sessionStore = this.sessionStore;
        if ((sessionStore != null ? sessionStore.getSubscriptionEndDate() : null) != null) {
            SubscriptionDetailsStore sessionStore2 = this.sessionStore;
            if (isExpired(sessionStore2 != null ? sessionStore2.getSubscriptionEndDate() : null)) {
                PaymentService paymentService = this.billingService;
                if (paymentService != null) {
                    paymentService.loadBillingAccountCallback(false, true, null);
                }
            }
        }
    }

    /**
     * A view must be attached: with no view, hasCrashed stays null and requireNonNull throws a
     * NullPointerException.
     */
    public final void handleCrashState() {
        Boolean hasCrashed;
        AccountView accountView = getView();
        if (accountView != null) {
            hasCrashed = accountView.hasCrashed();
        } else {
            hasCrashed = null;
        }
        Objects.requireNonNull(hasCrashed);
        if (hasCrashed) {
            // After a crash, the login flow waits until the crash message is dismissed, and the
            // dismiss handler then calls retryLogin; the remaining arguments take their defaults
            // through showMessage$default.
            BasePresenter2.showMessage$default(this, R.string.error_crash, di -> onCrashDialogDismiss(this, di), false, 0, 12, null);
        } else {
            retryLogin();
        }
    }

    public final void checkLoginState() {
        NetworkStatus networkStatus = this.accountService;
        // Only a present service that reports no network stops the flow; a null accountService
        // falls through to the geolocation check.
        if (!(networkStatus != null && !networkStatus.isNetworkAvailable())) {
            // The blocking check is requested before the silent geolocation fetch, and both go
            // through the same entitlement manager.
            showGeoLocationCheck();
            fetchGeolocation();
            return;
        }
        AccountView accountView = getView();
        if (accountView != null) {
            accountView.showNoNetwork();
        }
    }

    /**
     * Shows progress, then asks the user API for the user; the callback chooses between finishing,
     * showing login-required, or error handling.
     */
    public final void loadUserProfile() {
        AccountView accountView = getView();
        if (accountView != null) {
            accountView.showProgress();
        }
        UserApi listener = getListener();
        if (listener != null) {
            listener.getUser(new UserApi.Callback<User>() {

                @Override
                public void onSuccess(User user) {
                    DownloadManager downloadsManager = LoginPresenter.this.getDownloadsManager();
                    if (downloadsManager != null) {
                        // Runs before the null check, so the downloads manager is also given a
                        // null user.
                        downloadsManager.checkUserSubscription(user);
                    }
                    if (user != null) {
                        // The status comparison ignores case, and any status other than
                        // NOT_LOGGED_IN counts as logged in; for a null user this branch is
                        // skipped and loading just finishes.
                        if (!StringsKt.equals(user.getSettings().getAccountStatus(), UserApi.UserStatus.NOT_LOGGED_IN.value, true)) {
                            DrmManager presenterHelper = LoginPresenter.this.getPresenterHelper();
                            if (presenterHelper != null) {
                                presenterHelper.initDrm(null);
                            }
                            LoginPresenter.this.checkAddonSubscriptions(user);
                            onFinishCallback(LoginPresenter.this);
                            return;
                        }
                        AccountView accountView = LoginPresenter.this.getView();
                        if (accountView != null) {
                            // This path returns without calling finishLoading, so hideProgress and
                            // setPurchaseEnabled are not called here.
                            accountView.showLoginRequired();
                        }
                        return;
                    }
                    onFinishCallback(LoginPresenter.this);
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    onErrorCallback(LoginPresenter.this, fenvaTixError);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        handleCrashState();
    }

    /**
     * Progress is hidden first in every case, and then one of three outcomes is chosen.
     */
    public final void handleError(FenvaTixError fenvaTixError) {
        AccountView accountView = getView();
        if (accountView != null) {
            accountView.hideProgress();
        }
        // Network errors get their own view state; a null error is not NETWORK and falls through
        // to the generic branch.
        if ((fenvaTixError != null ? fenvaTixError.getErrorType() : null) == ErrorCategory.NETWORK) {
            AccountView accountView2 = getView();
            if (accountView2 != null) {
                accountView2.showNetworkError();
                return;
            }
            return;
        }
        // Example: an error whose key is loginErrorKey written in upper case still matches,
        // because StringsKt.equals with true ignores case, so the view gets showError(true,
        // error).
        if (fenvaTixError != null && (StringsKt.equals(this.loginErrorKey, fenvaTixError.getErrorKey(), true) || StringsKt.equals(this.accountErrorKey, fenvaTixError.getErrorKey(), true))) {
            AccountView accountView4 = getView();
            if (accountView4 != null) {
                accountView4.showError(true, fenvaTixError);
                return;
            }
            return;
        }
        // Generic errors go both to the base presenter's showError, with default options, and to
        // the view as a non-loading error.
        BasePresenter2.showError$default(this, fenvaTixError, null, false, 0, 14, null);
        AccountView accountView5 = getView();
        if (accountView5 != null) {
            accountView5.showError(false, fenvaTixError);
        }
    }

    public AccountView getView() {
        return this.view;
    }

    /**
     * The entitlement manager's authenticated state gates the whole profile load and decides
     * whether purchasing is enabled; this returns false when that manager is null.
     */
    public final boolean isLocationAllowed() {
        EntitlementManager entitlementManager = this.geolocationService;
        return entitlementManager != null && entitlementManager.isAuthenticated();
    }

    @Override
    public void syncPendingPurchases(Context context, SdkFacade sdkFacade) {
        // Nothing happens unless both the facade and its pending cache exist.
        PendingGIAPSubCache pendingGiapSubCache = sdkFacade != null ? sdkFacade.getPendingGiapSubCache() : null;
        if (pendingGiapSubCache != null) {
            User user = sdkFacade.getUser();
            // May be null; it is still passed to the sync and to each add-on purchase.
            String globalUserId = user != null ? user.getGlobalUserId() : null;

            final PendingGIAPSubCache.BaseCache baseCache = pendingGiapSubCache.getBaseCache();
            if (baseCache != null) {
                // The access token comes from the facade's PaymentService, not from
                // billingService.
                PaymentService paymentService = sdkFacade.getPlaybackSession();
                // Starts syncing the cached base subscription with its plan, key, SKU,
                // acknowledge-only and deferred flags; the sixth argument is passed as null.
                SyncSubscriptionService.startSync(
                        context,
                        baseCache.getPlanId(),
                        globalUserId,
                        baseCache.getPublicKey(),
                        baseCache.getSKU_PRODUCT(),
                        null,
                        baseCache.getAckOnly(),
                        (paymentService != null ? paymentService.getAccessToken() : null),
                        baseCache.isDeferred());

            }
            // Each cached add-on is resubmitted through billingService; when that service is null,
            // every add-on is skipped.
            for (final PendingGIAPSubCache.AddonGiapCache addonGiapCache : pendingGiapSubCache.getAddonCaches()) {
                PaymentService paymentService = this.billingService;
                if (paymentService != null) {
                    paymentService.purchaseProduct(globalUserId,
                            addonGiapCache.getSku(),
                            addonGiapCache.getAddonName(),
                            addonGiapCache.getPurchaseTime(),
                            addonGiapCache.getPurchaseToken(),
                            addonGiapCache.getOrderId(),
                            addonGiapCache.getPurchaseState(),
                            addonGiapCache.getPaymentPlanId(),
                            addonGiapCache.getAckOnly(),
                            addonGiapCache.isDeferred(),
                            new PaymentService.PurchaseCallback<Purchase>() {
                                @Override
                                public void onCancelled() {

                                }

                                @Override
                                public void onPurchased(Purchase purchase, boolean z) {
                                    UserApi listener = LoginPresenter.this.getListener();
                                    if (listener != null) {
                                        // A successful add-on purchase triggers a user reload with
                                        // no callback; cancellation and failure are ignored.
                                        listener.getUser(null);
                                    }
                                }

                                @Override
                                public void onFailure(FenvaTixError fenvaTixError) {
                                }
                            });
                }
            }
        }
    }

    @Override
    public void attachView(AccountView accountView) {
        // Replaces the stored view, so every later getView call returns the new one; passing null
        // detaches it.
        this.view = accountView;
    }

    @Override
    public void loadBillingAccount() {
        AccountView
                accountView = getView();
        if (accountView != null)
            accountView.showProgress();
        if (this.billingService != null)
            this.billingService.loadBillingAccountCallback(false, true, new PaymentService.ResultCallback<BillingAccount>() {
                @Override
                public void onSuccess(BillingAccount billingAccount) {

                    AccountView accountView = LoginPresenter.this.getView();
                    if (accountView != null) {
                        accountView.hideProgress();
                    }

                    AccountView
                            accountView2 = LoginPresenter.this.getView();
                    if (accountView2 != null) {
                        PaymentMethod googleWalletMethod = null;
                        if (billingAccount != null) {
                            Iterable paymentMethods = billingAccount.getPaymentMethods();
                            if (paymentMethods != null) {

                                // Stops at the first GoogleWalletMethod, and the view learns only
                                // whether one exists; an absent list, a null account or no match
                                // all give false.
                                for (Object o : paymentMethods) {
                                    if (((PaymentMethod) o) instanceof GoogleWalletMethod) {

                                        googleWalletMethod = (GoogleWalletMethod) o;
                                        break;
                                    }
                                }
                            }
                        }


                        accountView2.setGoogleWalletAvailable(googleWalletMethod != null);
                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {

                    AccountView accountView = LoginPresenter.this.getView();
                    if (accountView != null) {
                        accountView.hideProgress();
                    }

                    AccountView accountView2 = LoginPresenter.this.getView();
                    if (accountView2 != null) {
                        // A failed load is reported as no wallet method, after progress has been
                        // hidden.
                        accountView2.setGoogleWalletAvailable(false);
                    }
                }
            });
    }

    /**
     * Static helpers called from callbacks; each one forwards to the instance method it wraps.
     */
    public static final void onPendingCheck(LoginPresenter loginPresenter) {
        loginPresenter.checkPendingPurchases();
    }

    public static final void onPendingCheckDone(LoginPresenter loginPresenter) {
        loginPresenter.reportCountry();
    }

    /**
     * Returns the presenter's isLocationAllowed result.
     */
    public static final boolean isViewAttached(LoginPresenter loginPresenter) {
        return loginPresenter.isLocationAllowed();
    }

    public static final void onErrorCallback(LoginPresenter loginPresenter, FenvaTixError fenvaTixError) {
        loginPresenter.handleError(fenvaTixError);
    }

    public static final void onFinishCallback(LoginPresenter loginPresenter) {
        loginPresenter.finishLoading();
    }

    /**
     * The dialog argument is ignored; dismissing the crash message restarts the login check.
     */
    public static final void onCrashDialogDismiss(LoginPresenter loginPresenter, DialogInterface dialogInterface) {
        loginPresenter.retryLogin();
    }

    /**
     * Requests a conditional-blocking fetch with true and no callback, so its result is not
     * observed here.
     */
    public final void showGeoLocationCheck() {
        EntitlementManager entitlementManager = this.geolocationService;
        if (entitlementManager != null) {
            entitlementManager.fetchConditionalBlocking(true, null);
        }
    }

    /**
     * Restarts the flow from the network check.
     */
    public final void retryLogin() {
        checkLoginState();
    }

    /**
     * Success and failure of the silent fetch both lead to the same authenticated check; only
     * success passes the geolocation on to the view.
     */
    public final void fetchGeolocation() {

        EntitlementManager geolocationService = this.geolocationService;
        if (geolocationService != null)
            geolocationService.fetchGeolocationSilently(false, new EntitlementManager.ResultCallback<Geolocation>() {

                @Override
                public void onSuccess(Geolocation geolocation) {
                    if (LoginPresenter.this.isLocationAllowed()) {

                        AccountView
                                accountView = LoginPresenter.this.getView();
                        if (accountView != null) {
                            accountView.showLocationLoading();
                        }

                        // Runs the pending-purchase check, then the country report, then the user
                        // profile load; the first two are given no callback that the next step
                        // depends on.
                        LoginPresenter.onPendingCheck(LoginPresenter.this);
                        LoginPresenter.onPendingCheckDone(LoginPresenter.this);
                        LoginPresenter.this.loadUserProfile();
                    } else {
                        // When not authenticated, loading finishes at once with purchasing
                        // disabled, and the view then shows the fetched geolocation.
                        LoginPresenter.onFinishCallback(LoginPresenter.this);

                        AccountView accountView2 = LoginPresenter.this.getView();
                        if (accountView2 != null) {
                            accountView2.showGeolocation(geolocation);
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    if (LoginPresenter.this.isLocationAllowed()) {
                        AccountView accountView = LoginPresenter.this.getView();
                        if (accountView != null) {
                            accountView.showLocationLoading();
                        }

                        LoginPresenter.onPendingCheck(LoginPresenter.this);
                        LoginPresenter.onPendingCheckDone(LoginPresenter.this);
                        LoginPresenter.this.loadUserProfile();
                    } else {
                        // With no geolocation available on failure, only finishLoading runs.
                        LoginPresenter.onFinishCallback(LoginPresenter.this);
                    }
                }
            });
    }

    /**
     * The country comes from the last geolocation held by the entitlement manager, or is null when
     * none is held; it is passed along with true and no callback.
     */
    public final void reportCountry() {
        PaymentService paymentService = this.billingService;
        if (paymentService != null) {
            EntitlementManager entitlementManager = this.geolocationService;
            Geolocation geolocation;
            String country;
            if (entitlementManager != null && (geolocation = entitlementManager.getGeolocation()) != null) {
                country = geolocation.getCountry();
            } else {
                country = null;
            }
            paymentService.fetchPaymentSubscriptionAsync(true, country, null);
        }
    }

    /**
     * Ends each successful load: hides progress and enables purchasing only when isLocationAllowed
     * is true.
     */
    public final void finishLoading() {
        AccountView accountView = getView();
        if (accountView != null) {
            accountView.hideProgress();
        }
        AccountView accountView2 = getView();
        if (accountView2 != null) {
            accountView2.setPurchaseEnabled(isLocationAllowed());
        }
    }

    public final DownloadManager getDownloadsManager() {
        return this.downloadsManager;
    }

    public final DrmManager getPresenterHelper() {
        return this.preferences;
    }
}
