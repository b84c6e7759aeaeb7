/*
 * Builds a single request for GetCentersWorker once, when the object is first accessed. schedule()
 * hands it to WorkSpecScheduler, which it obtains with the application's context.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.domain.workers.GetCentersWorker
import java.util.concurrent.TimeUnit

object CentersWorkScheduler {

    /**
     * The list holds one periodic request, and both numeric arguments are 15, in the minutes unit
     * given last.
     */
    private val periodicWorkRequests: List<WorkerSpec> = listOf(
        DelayedWorkRequest(
            GetCentersWorker::class.java,
            TriggerMode.Periodic,
            15L,
            15L,
            TimeUnit.MINUTES
        )
    )

    fun schedule() {
        val context: Context = TelparkApplication.instance.context
        WorkSpecScheduler.getInstance(context).schedule(periodicWorkRequests)
    }
}
