/*
 * A Store that takes its scopes from CoroutineScopes, so scope() returns the mainScope() that
 * class provides.
 */
package store;

import app.coroutine.CoroutineScopes;

public final class DefaultStore extends CoroutineScopes implements Store {
}
