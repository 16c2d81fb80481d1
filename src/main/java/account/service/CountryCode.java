package account.service;

/**
 * The billing types that PaymentService.isPurchased recognises: none.
 */
public enum CountryCode {
}
