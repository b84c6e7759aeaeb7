/*
 * Skips values while the predicate holds; the first value that fails it sets matched for good, so
 * that value and every later one go straight to the collector without further predicate calls.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class DropWhileCollector<T>(
    private val predicate: suspend (T) -> Boolean,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    private var matched = false

    override suspend fun emit(value: T) {
        if (matched) {
            collector.emit(value)
        } else {
            if (!predicate(value)) {
                matched = true
                collector.emit(value)
            }
        }
    }
}
