package coroutines

import app.coroutine.CoroutineScopes

/**
 * The app's scopes (app.coroutine.CoroutineScopes): background work on the default dispatcher.
 */
class DefaultDispatcherProvider(private val scopes: CoroutineScopes = CoroutineScopes()) : DispatcherProvider {
    override fun backgroundScope() = scopes.defaultScope()
    override fun mainScope() = scopes.mainScope()
    override fun onDestroy() = scopes.job.cancel()
}
