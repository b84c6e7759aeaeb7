package unnamed

// Wraps the event flow so that every emitted event is mapped through [transform].
internal fun <T : Any, R : Any> PagingData<T>.transform(transform: suspend (T) -> R): PagingData<R> {
  val parent = this
  return PagingData(
      flow = object : Flow<PagingEvent<R>> {
        override suspend fun collect(collector: ValueEmitter<PagingEvent<R>>) {
          // Each collection of the new flow collects the parent flow afresh; listener and config
          // are reused unchanged.
          parent.flow.collect(TransformingCollector(collector, transform))
        }
      },
      listener = parent.listener,
      config = parent.config)
}
