package app.coroutine;

import ld.e0_2;
import ld.i0;

/**
 * Only the IO dispatcher is exposed here. Main and default come only as scopes.
 */
public interface CoroutineScopeProvider {

  i0 mainScope();

  i0 ioScope();

  e0_2 ioDispatcher();

  i0 defaultScope();

  void onDestroy();
}
