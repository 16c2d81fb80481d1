package app.contract;

import mvp.BaseView;

/**
 * The add-on thank-you's view: told when the add-on's payment starts and when it fails.
 */
public interface ViewContract extends BaseView {

    void onPaymentStarted();

    void onPaymentFailed();
}
