/*
 * Maps each incoming paging event through transform and forwards the result to the wrapped
 * collector, in arrival order.
 */
package unnamed

class TransformingCollector<T : Any, R : Any>(
    private val collector: ValueEmitter<PagingEvent<R>>,
    private val transform: suspend (T) -> R) : ValueEmitter<PagingEvent<T>> {

  override suspend fun emit(value: PagingEvent<T>) {
    val transformed = value.transform(transform)
    collector.emit(transformed)
  }
}
