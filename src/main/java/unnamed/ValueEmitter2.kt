package unnamed

interface ValueEmitter2<T> {
    /**
     * Suspends, so an implementation may wait before it accepts the value.
     */
    suspend fun emit(value: T)
}
