/*
 * Re-emits upstream values but drops each one whose key, taken by keySelector, areEquivalent
 * judges the same as the last emitted key. The first value always passes.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class DistinctUntilChangedFlow<T>(
    private val upstream: Flow2<T>,
    @JvmField val keySelector: (T) -> Any,
    @JvmField val areEquivalent: (a: Any, b: Any) -> Boolean
) : Flow2<T> {
    override suspend fun collect(collector: FlowCollector<T>): Unit {
        // NULL marks that no key has been seen yet
        var previousKey: Any = NULL

        // previousKey changes only when a value is emitted, so each key is compared with the last
        // emitted key. For example, keys 1, 1, 2 emit the first and third values.
        fun isFirstOrDistinct(v: T): Boolean {
            val key = keySelector(v)
            return when {
                previousKey === NULL -> {
                    previousKey = key
                    true
                }
                areEquivalent(previousKey, key) -> false
                else -> {
                    previousKey = key
                    true
                }
            }
        }

        // previousKey is local to this collect call, so every new collection starts with no key
        // seen.
        upstream.collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                if (isFirstOrDistinct(value)) {
                    collector.emit(value)
                }
            }
        })
    }
}
