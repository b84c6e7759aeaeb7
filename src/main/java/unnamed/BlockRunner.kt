package unnamed

/**
 * A [CoroutineScope] that is also a [Channel] of [T] and accepts blocks to run.
 */
interface BlockRunner<T> : CoroutineScope, Channel<T> {
    /**
     * Suspending operation that runs the given block.
     *
     * @param block The block of code to be run.
     */
    suspend fun runBlock(block: () -> Unit)
}
