package unnamed

/** Returns a flow containing only non-null elements emitted by the given flow. */
public fun <T : Any> fh0<T?>.filterNotNull(): fh0<T> = object : fh0<T> {
    // Nothing runs until collect is called, and each collection collects upstream again.
    override suspend fun collect(collector: yh0<T>) {
        this@filterNotNull.collect(FilterNotNullCollector(collector))
    }
}


/** Returns a flow which performs the given [action] on each value of the original flow. */
public fun <T> fh0<T>.onEach(action: suspend (T) -> Unit): fh0<T> = object : fh0<T> {
    override suspend fun collect(collector: yh0<T>) {
        // The action sees each value before downstream does.
        this@onEach.collect(OnEachCollector(collector, action))
    }
}

/**
 * Returns a flow of [IndexedValue] containing the values of the original flow and their indexes, starting from zero.
 */
public fun <T> fh0<T>.withIndex(): fh0<IndexedValue<T>> = object : fh0<IndexedValue<T>> {
    // A new IndexingCollector per collect makes every collection restart indexes at zero.
    override suspend fun collect(collector: yh0<IndexedValue<T>>) {
        this@withIndex.collect(IndexingCollector(collector))
    }
}
