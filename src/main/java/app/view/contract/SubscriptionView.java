/*
 * Callbacks a subscription screen implements: continue and cancel, purchase errors and failures, a
 * loading indicator, and addon choices with labels.
 */
package app.view.contract;

import mvp.BaseView;

import com.fenvatix.sdk.exception.FenvaTixError;

import java.util.ArrayList;

public interface SubscriptionView extends BaseView {
    void onContinue();

    void onCancel();

    void showPurchaseError(FenvaTixError errorInfo);

    void onFailure();

    void showLoading();

    void hideLoading();

    void showAddonChoices(ArrayList<String> userAddons, ArrayList<String> userAddonsLabels);
}
