/*
 * Supplies main, IO and default coroutine scopes plus the IO dispatcher, and an onDestroy hook to
 * end them.
 */
package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public interface CoroutineScopeProvider {

  CoroutineScope mainScope();

  CoroutineScope ioScope();

  CoroutineDispatcher ioDispatcher();

  CoroutineScope defaultScope();

  void onDestroy();
}
