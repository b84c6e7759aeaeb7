package unnamed

class CancellableJobs {

    private val jobs = ArrayList<Cancellable>()

    fun addJob(job: Cancellable) {
        this.jobs.add(job)
    }

    /**
     * Cancels the jobs in the order they were added, then empties the list, so a second call
     * cancels nothing again.
     */
    fun cancelAll() {
        val iJobs: Iterator<Cancellable> = jobs.iterator()
        while (iJobs.hasNext()) {
            val job: Cancellable = iJobs.next()
            job.cancel()
        }
        jobs.clear()
    }
}

// Hands this job to [jobs], to be cancelled with them.
fun Cancellable.addTo(jobs: CancellableJobs) = jobs.addJob(this)
