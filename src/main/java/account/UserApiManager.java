package account;

import app.manager.UserApi;

/**
 * UserApi under the name that the SMS payment's verification (payment2.PaymentVerificationPresenter)
 * takes it by; app.manager.UserManagerImpl implements it.
 */
public interface UserApiManager extends UserApi {
}
