/*
 * Wraps a collector so each emitted value is delivered inside a given context without
 * redispatching. The thread-context elements and the emit lambda are built once and reused for
 * every value.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class UndispatchedContextCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    private val threadContextElements: Any =
        kotlinx.coroutines.internal.threadContextElements(context)
    private val emitRef: suspend (value: T) -> Unit = {
        collector.emit(it)
    }

    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, threadContextElements, emitRef)
    }
}
