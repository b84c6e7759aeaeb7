package unnamed

import kotlin.coroutines.coroutineContext

/**
 * A base class for safe [Flow] implementations.
 *
 * The downstream collector is wrapped in a [SafeCollector] bound to the caller's context.
 * The actual implementation of the flow shall override [collectSafely].
 */
public abstract class AbstractFlow<T> : Flow<T> {

    /**
     * This is final so subclasses cannot skip the SafeCollector wrapper. The finally block
     * releases it even on an exception or cancellation.
     */
    public final override suspend fun collect(collector: ValueEmitter<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun collectSafely(collector: ValueEmitter<T>)
}
