/*
 * Pairs each value with a zero-based count before forwarding it downstream.
 */
package unnamed

internal class IndexingCollector<T>(private val collector: yh0<IndexedValue<T>>) : yh0<T> {
    private var index = 0
    override suspend fun emit(value: T) {
        // Post-increment yields the old count; past Int.MAX_VALUE it wraps negative and triggers
        // the overflow error.
        val currentIndex = index++
        if (currentIndex < 0) throw ArithmeticException("Index overflow has happened")
        collector.emit(IndexedValue(currentIndex, value))
    }
}
