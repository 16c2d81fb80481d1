package ui.settings;

import mvp.BasePresenter;

/**
 * Presenter contract for loading the subscription status
 */

public interface SubscriptionView extends BasePresenter {

    /**
     * Fetches the status and passes the result to the attached view.
     */
    void  loadSubscriptionStatus();
}
