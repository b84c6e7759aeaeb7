/*
 * Gives transaction engines a lazily built coroutine context and a close that runs once. The
 * context joins a SupervisorJob, the dispatcher and a name built from engineName. close flips
 * closed from 0 to 1 and then completes that job.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

abstract class EngineBase constructor(
    private val engineName: String
) : TransactionEngine {

    override fun close() {
        // Only the first caller wins the compare-and-set, so later or concurrent calls return
        // early.
        if (!closedUpdater.compareAndSet(this, 0, 1)) return
        (coroutineContext[Job] as? CompletableJob)?.complete()
    }

    /**
     * Built on first access, so an overridden dispatcher is read then.
     */
    private val lazyContext: CoroutineContext by lazy {
        SupervisorJob() + dispatcher + CoroutineName("$engineName-context")
    }

    // 0 while open, 1 once close() has run
    @Volatile
    private var closed: Int = 0
    override val coroutineContext: CoroutineContext
        get() = lazyContext

    open val dispatcher: CoroutineDispatcher = engineDispatcher()

    companion object {
        // The updater finds the volatile int field by the name "closed".
        private val closedUpdater: AtomicIntegerFieldUpdater<EngineBase> =
            AtomicIntegerFieldUpdater.newUpdater(EngineBase::class.java, "closed")
    }
}
