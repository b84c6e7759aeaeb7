package unnamed

import kotlin.coroutines.coroutineContext

class SafeFlowCollector<T>(
    private val collector: ValueEmitter2<T>,
    private val action: suspend ValueEmitter2<T>.() -> Unit
) : ValueEmitter2<T> {
    suspend fun collectSafely() {
        val safeEmitter = SafeEmitter(collector, coroutineContext)
        var exception: Throwable? = null
        try {
            action(safeEmitter)
        } catch (e: Throwable) {
            // Remember this exception so we can release intercepted coroutines and only then rethrow it
            exception = e
        }
        // Intercepted coroutines are released whether action finished or threw. A caught exception
        // is rethrown only afterwards.
        safeEmitter.releaseIntercepted()
        exception?.let { throw it }
        (collector as? SafeFlowCollector<*>)?.collectSafely()
    }

    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
