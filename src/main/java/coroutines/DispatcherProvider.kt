package coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * The scopes a presenter runs its work in: the background and the main thread; onDestroy cancels
 * what still runs.
 */
interface DispatcherProvider {
    fun backgroundScope(): CoroutineScope
    fun mainScope(): CoroutineScope
    fun onDestroy()
}
