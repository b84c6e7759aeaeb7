/*
 * Forwards values while the predicate holds; the first value that fails it throws a
 * FlowAbortException carrying this collector, which takeWhile catches and checks against the
 * instance it created before ending collection.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class TakeWhileCollector<T>(
    private val predicate: suspend (T) -> Boolean,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            collector.emit(value)
        } else {
            throw FlowAbortException(this)
        }
    }
}
