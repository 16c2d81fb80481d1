package app.view.contract;

import mvp.BasePresenter;
import app.tax.TaxLocationResolver;

import com.lanlemex.starzconnect.ui.views.ConnectEditText;

import entitlement.EntitlementManager;

/**
 * Screen side of the payment form; because it extends BasePresenter, implementers also take on
 * that contract.
 */
public interface PaymentFormView extends BasePresenter {

    void onLoadingFinished();

    void showPaymentMethod(TaxLocationResolver paymentMethodType);

    ConnectEditText.ValidationType getPhoneInputWatcher();

    /**
     * Show error message to the field.
     * @param field The type of the field
     * @param errorMessage the error message that will be shown for the field
     */
    public void showFieldError(EntitlementManager.SocialProvider field, String errorMessage);

    public void showCountryCodes(String labelMsisdn, String[] displayCountryCodes, String[] valuesCountryCodes);
}
