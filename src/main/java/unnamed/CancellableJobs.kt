package unnamed

class CancellableJobs {

    private val jobs = ArrayList<CancellableJob2>()

    fun addJob(job: CancellableJob2) {
        this.jobs.add(job)
    }

    /**
     * Cancels the jobs in the order they were added, then empties the list, so a second call
     * cancels nothing again.
     */
    fun cancelAll() {
        val iJobs: Iterator<CancellableJob2> = jobs.iterator()
        while (iJobs.hasNext()) {
            val job: CancellableJob2 = iJobs.next()
            job.cancel()
        }
        jobs.clear()
    }
}
