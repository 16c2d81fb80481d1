package app.payment;

import app.tax.TaxLocationResolver;

/**
 * What a payment screen asks of its presenter (PaymentsPresenter): whether the user has bought or
 * may buy in the geolocation's country, a currency's label, the payment's title, and the tax
 * location that the payment binds before it goes on.
 */
public interface PaymentView {

    boolean isPremiumUser();

    boolean isPaymentEnabled();

    String getPaymentLabel(String currencyCode);

    void bindPaymentState(TaxLocationResolver tax);

    String getPaymentTitle();
}
