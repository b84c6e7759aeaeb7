/*
 * Builds a WorkManager request for the configured worker class, picking periodic or one-time
 * scheduling from the trigger mode; the interval, initial delay and time unit are fixed at
 * construction.
 */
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
     * Only the periodic branch uses amountOfTime, as the repeat interval; one-time requests apply
     * just the initial delay.
     */
    override fun toWorkRequest(): androidx.work.WorkRequest = if (type == TriggerMode.Periodic)
        androidx.work.PeriodicWorkRequest.Builder(workerClass, amountOfTime, timeUnit).setInitialDelay(initialDelay, timeUnit).build()
    else
        androidx.work.OneTimeWorkRequest.Builder(workerClass).setInitialDelay(initialDelay, timeUnit).build()

    companion object {
        private val TAG = DelayedWorkRequest::class.java.name
    }
}
