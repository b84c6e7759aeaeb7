package unnamed

/**
 * Started lazily. A strategy that starts the upstream when the first downstream subscriber appears and keeps it active forever.
 */
internal class LazySharingStarted() : ShareStrategy {

    override fun shareIn(subscriptionCount: ReadOnlyValue0<Int>): Flow2<ReplayAction> = callbackFlowBuilder<ReplayAction> {
        var started = false

        // START is emitted once, on the first positive count. Later drops to zero emit nothing, so
        // the upstream is never stopped.
        subscriptionCount.collect { count ->
            if (count <= 0) {
                return@collect
            } else if (!started) {
                started = true
                emit(ReplayAction.START)
            }
        }
    }

    override fun toString(): String = "SharingStarted.Lazily"
}
