package account.service;

/**
 * The flags that PaymentService.isSubscribed recognises: none.
 */
public enum EmptyFlag {
}
