package unnamed

interface ShareStrategy {
    /**
     * Transforms the [subscriptionCount] values into a flow of [ReplayAction] values.
     */
    fun shareIn(subscriptionCount: ReadOnlyValue<Int>): Flow2<ReplayAction>

    companion object {
        val Eagerly: ShareStrategy = EagerSharingStarted()

        val Lazily: ShareStrategy = LazySharingStarted()

        /**
         * Creates a [WhileSubscribed] strategy with the given stop timeout and replay expiration.
         */
        fun whileSubscribed(
            stopTimeoutMillis: Long = 0,
            replayExpirationMillis: Long = Long.MAX_VALUE,
        ): ShareStrategy {
            // The defaults give a zero stop timeout and a replay expiration of Long.MAX_VALUE.
            return WhileSubscribed(stopTimeoutMillis, replayExpirationMillis)
        }
    }
}
