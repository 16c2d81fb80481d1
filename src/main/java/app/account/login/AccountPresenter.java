/*
 * Actions the account screen asks of its presenter: syncing pending purchases, refreshing, and
 * loading the billing account.
 */
package app.account.login;

import android.content.Context;

import mvp.BasePresenter;

import app.resources2.SdkFacade;

public interface AccountPresenter extends BasePresenter {
    void syncPendingPurchases(Context context, SdkFacade sdkFacade);

    void onRefresh();

    void loadBillingAccount();
}
