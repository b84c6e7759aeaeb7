/*
 * Wraps a downstream flow collector so that each emitted value is passed on by running the
 * collector block in the given coroutine context. The context's thread elements are computed once,
 * and every emit reuses them along with one shared block.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class ContextPreservingEmitter<T>(
    downstream: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    private val contextState = ThreadContextUtils.threadContextElements(context)

    private val collectorBlock: suspend (T) -> Unit = { value ->
        downstream.emit(value)
    }

    override suspend fun emit(value: T) {
        CoroutineUtils.withContextUndispatched(context, value, contextState, collectorBlock)
    }
}
