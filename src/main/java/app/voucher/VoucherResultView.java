package app.voucher;

import app.payment.BillingView;

import java.util.List;

/**
 * Receives the voucher result on top of the billing view callbacks.
 */
public interface VoucherResultView extends BillingView {

    /**
     * Shows the discount granted by the applied voucher.
     *
     * @param products        names of the discounted subscriptions
     * @param durationNbr     the discount duration in months
     * @param durationValue   the discount duration value
     * @param durationMeasure the unit of the discount duration value
     */
    void showDiscount(List<String> products, int durationNbr, int durationValue, String durationMeasure);
}
