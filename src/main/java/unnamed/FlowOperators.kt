package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns a flow that skips the first [count] values from the original flow and
 * emits remaining values.
 *
 * ```
 * flowOf(1, 2, 3).drop(1) // 2, 3
 * ```
 *
 * @param count number of elements to skip. Should be non-negative.
 * @throws IllegalArgumentException if [count] is negative.
 */
public fun <T> Flow<T>.drop(count: Int): Flow<T> {
    // A zero count is allowed and passes every value through.
    require(count >= 0) { "Drop count should be non-negative, but had $count" }
    return object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            // A new DropCollector is made for each collect call, so each collection skips its own
            // first count values.
            this@drop.collect(DropCollector(count, collector))
        }
    }
}

/**
 * Returns a flow, which skips first elements until the [predicate] return true for one of them,
 * and emits downstream all of the following values.
 *
 * ```
 * flowOf(1, 2, 3, 1).dropWhile { it < 2 } // 2, 3, 1
 * ```
 */
public fun <T> Flow<T>.dropWhile(predicate: suspend (T) -> Boolean): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@dropWhile.collect(DropWhileCollector(predicate, collector))
    }
}

/**
 * Returns a flow that emits values of the original flow while [predicate] returns true
 * and stops collecting at the first value for which it returns false.
 */
public fun <T> Flow<T>.takeWhile(predicate: suspend (T) -> Boolean): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Made per collect call, so each collection throws its own abort.
        val takeWhileCollector = TakeWhileCollector(predicate, collector)
        try {
            this@takeWhile.collect(takeWhileCollector)
        } catch (e: FlowAbortException) {
            // The abort is checked against this collector, the same object TakeWhileCollector
            // passes when it throws.
            e.checkOwnership(owner = takeWhileCollector)
        }
    }
}
