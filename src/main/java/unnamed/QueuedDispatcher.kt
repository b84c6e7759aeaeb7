package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

internal class QueuedDispatcher : CoroutineDispatcher() {
    @JvmField
    val dispatchQueue = TaskQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Every dispatched block goes through the queue and never runs inline here.
        dispatchQueue.enqueue(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // Dispatch whenever the immediate main dispatcher needs to;
        // otherwise only when the queue cannot run the block right away.
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) return true
        // Runs inline only when the main immediate dispatcher doesn't need dispatch and the queue
        // can run now.
        return !dispatchQueue.canRun()
    }
}
