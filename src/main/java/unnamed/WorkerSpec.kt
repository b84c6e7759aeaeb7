package unnamed

/**
 * Open, so subclasses pass their worker class and TriggerMode through this constructor.
 */
open class WorkerSpec(
    private val workerClass: Class<out androidx.work.ListenableWorker>,
    private val type: TriggerMode
)
