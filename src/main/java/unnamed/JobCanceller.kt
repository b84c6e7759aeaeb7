package unnamed

/**
 * Wraps a coroutine Job so that it can be cancelled through CancellableJob2.
 */
class JobCanceller(private val job: Job) : CancellableJob2 {
    override fun cancel() {
        job.cancel()
    }
}
