/*
 * Declares a producer tied to a ProducerJob. produceIfNeeded passes its block a value provider and
 * whether the value is the first one.
 */
package unnamed

interface ProducerFlow2<T> : CoroutineScopeHolder {
    val scope: ProducerJob
    suspend fun produce(block: suspend ProducerScope<T>.() -> Unit)
    suspend fun <R> produceIfNeeded(block: suspend (value: SuspendingValueProvider<T>, isFirstValue: Boolean) -> R): R
}
