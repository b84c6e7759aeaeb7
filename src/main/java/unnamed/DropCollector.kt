/*
 * Swallows the first count values and forwards every later one to the wrapped collector; drop
 * creates a fresh instance per collection, so the counter restarts each time.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class DropCollector<T>(
    private val count: Int,
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    private var dropped = 0

    override suspend fun emit(value: T) {
        if (dropped < count) {
            dropped++
        } else {
            collector.emit(value)
        }
    }
}
