package store;

import app.coroutine.CoroutineScopeProvider;

/**
 * Adds nothing to CoroutineScopeProvider, so implementers need only its members.
 */
public interface Store extends CoroutineScopeProvider {
}
