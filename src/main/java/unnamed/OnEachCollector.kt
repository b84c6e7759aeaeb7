/*
 * Runs the suspending action on each value before forwarding that value downstream.
 */
package unnamed

class OnEachCollector<T>(private val collector: yh0<T>, private val action: suspend (T) -> Unit) : yh0<T> {
    override suspend fun emit(value: T) {
        action(value)
        collector.emit(value)
    }
}
