package unnamed

import kotlinx.coroutines.Job

/**
 * Wraps a coroutine Job so that it can be cancelled through Cancellable.
 */
class JobCanceller(private val job: Job) : Cancellable {
    override fun cancel() {
        job.cancel()
    }
}
