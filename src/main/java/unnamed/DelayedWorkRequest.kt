package unnamed

import java.util.concurrent.TimeUnit

/**
 * Work request for [workerClass] with an [amountOfTime] and an [initialDelay], both in [timeUnit].
 */
class DelayedWorkRequest(
    workerClass: Class<out androidx.work.ListenableWorker>,
    type: TriggerMode,
    private val amountOfTime: Long,
    private val initialDelay: Long,
    private val timeUnit: TimeUnit
) : WorkerSpec(workerClass, type) {

    /**
     * Fully qualified class name, e.g. unnamed.DelayedWorkRequest.
     */
    companion object {
        private val TAG = DelayedWorkRequest::class.java.name
    }
}
