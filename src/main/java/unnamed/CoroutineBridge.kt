package unnamed

/**
 * Internal utility to send to a channel from blocking code.
 */
internal object CoroutineBridge {
    /**
     * Attempts to send an element to the channel by calling [Channel3.trySend],
     * and if it's not successful, blocks the current thread until [Channel3.send] completes.
     * Returns a successful result, or a failed one carrying the cause if sending threw.
     */
    @JvmStatic
    fun <E> sendBlocking(
        producer: Channel3<in E>,
        value: E,
    ): SendResult<Unit> {
        // trySend never suspends, so the common case returns without blocking.
        val result = producer.trySend(value)

        if (!result.isFailure) {
            return SendResult.success(Unit)
        }

        // Fallback to "runBlocking" if "trySend" fails
        return runBlocking {
            // An exception from send is returned as a failed SendResult rather than thrown.
            val sendResult = runCatching { producer.send(value) }
            if (sendResult.isSuccess) SendResult.success(Unit) else SendResult.failure(sendResult.exceptionOrNull())
        }
    }
}
