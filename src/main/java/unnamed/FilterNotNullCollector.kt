/*
 * Forwards each non-null value to the wrapped collector and drops nulls.
 */
package unnamed

class FilterNotNullCollector<T : Any>(private val collector: yh0<T>) : yh0<T?> {
    override suspend fun emit(value: T?) {
        if (value != null) collector.emit(value)
    }
}
