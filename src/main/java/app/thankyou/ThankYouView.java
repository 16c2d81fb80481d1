package app.thankyou;

import mvp.BaseView;

/**
 * The thank-you screen's view: told how the payment ended.
 */
public interface ThankYouView extends BaseView {

    void onPaymentSuccess();

    void onPaymentError();
}
