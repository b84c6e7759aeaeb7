/*
 * Runs action against a SafeEmitter that wraps collector. Any failure is held until
 * releaseIntercepted has run and is only then rethrown. After success, a wrapped collector that is
 * itself a SafeFlowCollector gets its own collectSafely run. emit passes values straight to
 * collector.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

class SafeFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val action: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> {
    suspend fun collectSafely() {
        val safeEmitter = SafeEmitter(collector, coroutineContext)
        var exception: Throwable? = null
        try {
            action(safeEmitter)
        } catch (e: Throwable) {
            // Remember this exception so we can release intercepted coroutines and only then rethrow it
            exception = e
        }
        // This runs on both success and failure, so intercepted coroutines are released before a
        // failure is rethrown.
        safeEmitter.releaseIntercepted()
        exception?.let { throw it }
        (collector as? SafeFlowCollector<*>)?.collectSafely()
    }

    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
