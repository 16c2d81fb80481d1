package store;

import app.coroutine.CoroutineScopeProvider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Adds to CoroutineScopeProvider only scope(), the main thread's scope, in which presenters
 * (PaymentsPresenter) launch their work.
 */
public interface Store extends CoroutineScopeProvider {

    default CoroutineScope scope() {
        return mainScope();
    }
}
