/*
 * Adds voucher redemption by code and a reload action to PaymentView.
 */
package app.voucher;

import app.payment.PaymentView;

public interface VoucherPresenter extends PaymentView {

    void redeemVoucher(String code);

    void reload();
}
