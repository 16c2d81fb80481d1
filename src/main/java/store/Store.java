package store;

import app.coroutine.CoroutineScopeProvider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Adds to CoroutineScopeProvider only scope(), the background (IO) scope in which presenters run
 * their fetches, blocking ones too (MobileLiteThankYouPresenter.getPaymentMethod, PaymentsPresenter);
 * what touches views goes on mainScope().
 */
public interface Store extends CoroutineScopeProvider {

    default CoroutineScope scope() {
        return ioScope();
    }
}
