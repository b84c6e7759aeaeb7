/*
 * Coroutine dispatcher that sends every task, including yields, to DefaultScheduler with its
 * blocking flag set. The yield path differs only in its last argument.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

// Runs blocking work on the shared default scheduler.
internal object IoDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.dispatchWithContext(block, true, false)
    }

    /**
     * checkParallelism validates the requested count first; requests at or above MAX_POOL_SIZE get
     * namedOrThis(name) instead of a limited view.
     */
    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        parallelism.checkParallelism()
        if (parallelism >= MAX_POOL_SIZE) {
            return namedOrThis(name)
        }
        return super.limitedParallelism(parallelism, name)
    }

    @InternalCoroutinesApi
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.dispatchWithContext(block, true, true)
    }

    override fun toString(): String = "Dispatchers.IO"
}
