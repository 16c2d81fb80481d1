/*
 * View contract that adds one switch to BaseView: whether add-on subscriptions are shown.
 */
package ui.settings;

import mvp.BaseView;

public interface SubscriptionStatusView extends BaseView {

    void showAddons(boolean shouldShow);

}
