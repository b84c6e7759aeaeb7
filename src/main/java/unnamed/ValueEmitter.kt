package unnamed

/**
 * A [ListFlow] that values can also be emitted into.
 */
@SubclassOptInRequired
interface ValueEmitter<T : Any?> : ListFlow<T>, ValueCollector<T> {

    val subscriptionCount: ReadOnlyValue<Int>

    /**
     * Tries to emit a [value] without suspending.
     */
    fun tryEmit(value: T): Boolean

    fun clear()

    /**
     * Suspending counterpart of tryEmit; it may wait where tryEmit would not.
     */
    override suspend fun emit(value: T)
}
