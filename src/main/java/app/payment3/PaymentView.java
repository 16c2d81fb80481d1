/*
 * View contract for a payment screen: show plan and card details, toggle a voucher logo, show
 * loading and errors, and react to payment success.
 */
package app.payment3;

import mvp.BaseView;

public interface PaymentView extends BaseView {

    void showPaymentDetails(String planName, String planPrice, String planId, String email);
    void showCardNumber(String maskNumber);

    void setVoucherState(String logoUrl, boolean visible);

    void onPaymentSuccess();

    void showErrorMessage(String messageId);

    void showLoading();

    void hideLoading();

    void showThankYouImage(String url);

}
