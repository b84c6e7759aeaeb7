package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

/**
 * Hands worker specs to WorkManager. A periodic job is kept unique by its request class and
 * worker, so scheduling it again leaves the running one in place.
 */
class WorkSpecScheduler private constructor(private val workManager: WorkManager) {

    fun schedule(specs: List<WorkerSpec>) {
        specs.forEach { spec ->
            when (val request = spec.toWorkRequest()) {
                is PeriodicWorkRequest -> workManager.enqueueUniquePeriodicWork(
                    spec.javaClass.name + ":" + request.workSpec.workerClassName,
                    ExistingPeriodicWorkPolicy.KEEP,
                    request
                )
                else -> workManager.enqueue(request)
            }
        }
    }

    companion object {
        fun getInstance(context: Context): WorkSpecScheduler = WorkSpecScheduler(WorkManager.getInstance(context))
    }
}
