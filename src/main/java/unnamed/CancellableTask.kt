package unnamed

/**
 * A running piece of work that can be stopped; CancellableJobs collects them to cancel at once.
 */
interface CancellableTask : Cancellable {
    override fun cancel()
}

/**
 * Hands this job to [jobs], so that jobs.cancelAll() stops it.
 */
infix fun Cancellable.otherwiseCancelledBy(jobs: CancellableJobs) = jobs.addJob(this)
