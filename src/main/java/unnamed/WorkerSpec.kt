/*
 * Pairs a worker class with a trigger mode and builds a WorkManager request.
 */
package unnamed

open class WorkerSpec(
    protected val workerClass: Class<out androidx.work.ListenableWorker>,
    protected val type: TriggerMode
) {
    /**
     * By default builds a one-time request with builder defaults; subclasses may override it.
     */
    open fun toWorkRequest(): androidx.work.WorkRequest =
        androidx.work.OneTimeWorkRequest.Builder(workerClass).build()
}
